/*
 * Inflates item_flexbox_label5 into itself when constructed and keeps its tv_content for callers
 * to fill in. It has only a Context constructor, so it is built in code.
 */
package com.talvanor.easycartting.tobuy.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvanor.easycartting.R;

/**
 * A search-history chip.
 */
public class FlexboxLabelView5 extends RelativeLayout {
    TextView tv_content;

    public FlexboxLabelView5(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.item_flexbox_label5, this);
        tv_content = findViewById(R.id.tv_content);
    }

    public TextView getTv_content() {
        return tv_content;
    }
}
