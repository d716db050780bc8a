/*
 * Small label view that inflates its own layout into itself and exposes the inner text view
 * through tv_content. Only the single-argument constructor inflates and binds. An instance created
 * through the two XML constructors has no children, and its tv_content stays null unless
 * setTv_content supplies one.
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

public class FlexboxLabelView extends RelativeLayout {

    public TextView getTv_content() {
        return tv_content;
    }

    public void setTv_content(TextView tv_content) {
        this.tv_content = tv_content;
    }

    @BindView(R.id.tv_content)
    TextView tv_content;

    public FlexboxLabelView(Context context) {
        super(context);

        // Passing this as the root attaches the inflated layout as a child and returns this, so
        // the bind call searches this view's own tree.
        View view = LayoutInflater.from(context).inflate(R.layout.item_flexbox_label, this);

        ButterKnife.bind(this, view);
    }

    public FlexboxLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlexboxLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
