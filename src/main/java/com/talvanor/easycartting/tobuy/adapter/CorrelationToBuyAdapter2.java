/*
 * Draws editable rows for related purchases. Each row shows a description built from item,
 * quantity and unit, an optional photo, and a price field. Typing in the price field writes the
 * amount back into the item and asks OnClickListener to recompute. When canOperate is false, the
 * field is disabled, price recognition is hidden and the photo controls get no click handlers.
 * Holders are marked non-recyclable, so every row keeps the watcher and listeners from its own
 * bind.
 */
package com.talvanor.easycartting.tobuy.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.common.util.EditInputFilter;
import com.talvanor.easycartting.common.util.GlideUtil;
import com.talvanor.easycartting.common.view.RoundRectImageView;
import com.talvanor.easycartting.tobuy.activity.PhotoViewActivity;
import com.talvanor.easycartting.tobuy.entity.ToBuyInfo;

import java.util.List;

/**
 * 关联购买
 */
public class CorrelationToBuyAdapter2 extends BaseQuickAdapter<ToBuyInfo, BaseViewHolder> {

    /**
     * The listener must be set before binding, because convert uses it inside handlers without
     * checks.
     */
    OnClickListener onClickListener;

    /**
     * Read on every bind. Calling setCanOperate affects only rows bound afterwards, so the host
     * has to refresh the adapter for the change to show.
     */
    boolean canOperate = true;

    public CorrelationToBuyAdapter2(Context context, List<ToBuyInfo> data) {
        super(R.layout.item_tobuy_correlation, data);

    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public boolean isCanOperate() {
        return canOperate;
    }

    public void setCanOperate(boolean canOperate) {
        this.canOperate = canOperate;
    }

    @Override
    protected void convert(BaseViewHolder helper, ToBuyInfo toBuyInfo) {


        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append(toBuyInfo.getItem());


        // A quantity counts only when it is non-null and not exactly "0.0", and a unit counts only
        // when it is non-null and non-empty. For example, item "Apple", quantity "2.50" and unit
        // "kg" give "Apple -2.5kg". Quantity "0.0" with an empty unit gives just "Apple".
        if ((toBuyInfo.getQuantity() != null && !toBuyInfo.getQuantity().equals("0.0")) ||
                (toBuyInfo.getUnit() != null && !toBuyInfo.getUnit().equals(""))) {
            stringBuilder.append(" -");

            if (toBuyInfo.getQuantity() != null && !toBuyInfo.getQuantity().equals("0.0")) {
                stringBuilder.append(subZeroAndDot(toBuyInfo.getQuantity()));
            }

            if (toBuyInfo.getUnit() != null && !toBuyInfo.getUnit().equals("")) {
                stringBuilder.append(toBuyInfo.getUnit());
            }
        }

        helper.setText(R.id.tv_content, stringBuilder.toString());

        LinearLayout ll_hint = helper.getView(R.id.ll_hint);
        RoundRectImageView image = helper.getView(R.id.image);
        ImageView iv_delete_image = helper.getView(R.id.iv_delete_image);
        image.setRadius(8);

        // With no image, the hint block asks the listener to add one. The delete icon is set
        // INVISIBLE rather than GONE, so it keeps its space in the layout.
        if (toBuyInfo.getImg() == null) {
            image.setVisibility(View.GONE);
            ll_hint.setVisibility(View.VISIBLE);

            // The hint's selected state follows the item's setHint flag.
            ll_hint.setSelected(toBuyInfo.isSetHint());

            ll_hint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.addImage(toBuyInfo);
                }
            });
            iv_delete_image.setVisibility(View.INVISIBLE);
        } else {
            GlideUtil.loadCircularImage(toBuyInfo.getImg(), image);


            image.setVisibility(View.VISIBLE);
            ll_hint.setVisibility(View.GONE);


            // These handlers are attached only when editing is allowed, so read-only rows cannot
            // delete or open the photo.
            if (canOperate) {
                iv_delete_image.setVisibility(View.VISIBLE);
                iv_delete_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing the image and refreshing every row makes this row rebind in the
                        // no-image branch, which shows the hint again.
                        toBuyInfo.setImg(null);
                        notifyDataSetChanged();
                    }
                });


                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the full-size viewer and passes the image reference under the
                        // "photoUrl" extra.
                        getContext().startActivity(new Intent(getContext(), PhotoViewActivity.class)
                                .putExtra("photoUrl", toBuyInfo.getImg()));
                    }
                });
            }
        }


        helper.setText(R.id.tv_currency, App.app.currency);


        EditText et_price = helper.getView(R.id.et_price);
        et_price.setEnabled(canOperate);
        // Typed input is restricted by EditInputFilter.
        et_price.setFilters(new InputFilter[]{new EditInputFilter()});

        // The stored amount is filled in before the watcher below is attached, so loading it does
        // not count as an edit for that watcher.
        et_price.setText(toBuyInfo.getAmount());
        et_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change copies the text into the item's amount and then calls
                // computePrice, so the host always reads the current value.
                toBuyInfo.setAmount(s.toString());
                onClickListener.computePrice();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        ImageView iv_recognize_price = helper.getView(R.id.iv_recognize_price);
        if (canOperate) {
            helper.getView(R.id.iv_recognize_price).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The EditText itself is passed so the listener can write the recognised price
                    // into it.
                    onClickListener.recognizePrice(toBuyInfo, et_price);
                }
            });
        } else {
            // Read-only rows hide the recognise button entirely.
            iv_recognize_price.setVisibility(View.GONE);

        }


        //获得焦点时将光标移到末尾
        et_price.setOnFocusChangeListener(new View.OnFocusChangeListener() {//焦点改变
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The selection is posted so it runs after focus handling has finished. Text
                    // of length 0 or 1 is left as it is.
                    et_price.post(new Runnable() {
                        @Override
                        public void run() {
                            int end = et_price.getText().length();
                            if (end > 1) {
                                et_price.setSelection(end);
                            }
                        }
                    });
                }
            }
        });

    }

    //条目不复用
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Each bind attaches a new TextWatcher and click handlers. Because these holders are not
        // reused, a watcher from one item can never write into another item's amount.
        holder.setIsRecyclable(false);

    }

    /**
     * Runs only when a dot appears after the first character. It strips trailing zeros and then a
     * trailing dot, so "2.50" becomes "2.5" and "3.00" becomes "3". "100" and ".50" come back
     * unchanged.
     */
    public static String subZeroAndDot(String s) {
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

    /**
     * convert calls addImage, recognizePrice and computePrice. The delete method is part of the
     * contract but is never called from this adapter.
     */
    public interface OnClickListener {
        void addImage(ToBuyInfo toBuyInfo);

        void recognizePrice(ToBuyInfo toBuyInfo, EditText et_price);

        void delete(ToBuyInfo toBuyInfo);

        void computePrice();
    }
}
