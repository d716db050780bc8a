/*
 * Label view holding a name text, an image and a linear container, inflated from its own layout
 * into itself. Only the single-argument constructor inflates and binds the three fields; the XML
 * constructors leave them null. The getters give callers direct access to the inner views, and the
 * setters only replace the references without changing the view tree.
 */
package com.talvanor.easycartting.tobuy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvanor.easycartting.R;

public class FlexboxLabelView4 extends RelativeLayout {

    public TextView getTv_name() {
        return tv_name;
    }

    public void setTv_name(TextView tv_name) {
        this.tv_name = tv_name;
    }

    public LinearLayout getLl_all() {
        return ll_all;
    }

    public void setLl_all(LinearLayout ll_all) {
        this.ll_all = ll_all;
    }

    public ImageView getImageview() {
        return imageview;
    }
    public void setImageview(ImageView imageview) {
        this.imageview = imageview;
    }

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.ll_all)
    LinearLayout ll_all;
    @BindView(R.id.imageview)
    ImageView imageview;


    public FlexboxLabelView4(Context context) {
        super(context);

        // Passing this as the root attaches the layout as a child and returns this, so the bind
        // call finds all three ids among this view's own children.
        View view = LayoutInflater.from(context).inflate(R.layout.item_flexbox_label4, this);

        ButterKnife.bind(this, view);
    }

    public FlexboxLabelView4(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlexboxLabelView4(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
