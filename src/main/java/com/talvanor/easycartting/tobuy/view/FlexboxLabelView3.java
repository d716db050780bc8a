/*
 * Label view that inflates its own layout into itself and exposes the inner text view through
 * tv_content. Only the single-argument constructor inflates and binds. The XML constructors leave
 * the view without children and with a null tv_content unless setTv_content supplies one.
 */
package com.talvanor.easycartting.tobuy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvanor.easycartting.R;

public class FlexboxLabelView3 extends RelativeLayout {

    public TextView getTv_content() {
        return tv_content;
    }

    public void setTv_content(TextView tv_content) {
        this.tv_content = tv_content;
    }

    @BindView(R.id.tv_content)
    TextView tv_content;

    public FlexboxLabelView3(Context context) {
        super(context);

        // With this as the root, the layout is attached as a child and the returned view is this
        // itself, so the bind call searches this view's own children.
        View view = LayoutInflater.from(context).inflate(R.layout.item_flexbox_label3, this);

        ButterKnife.bind(this, view);
    }

    public FlexboxLabelView3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlexboxLabelView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
