/*
 * Binds editable receipt line items, one row per ReceiptsGoodsInfo, and writes user edits straight
 * back into the item objects. Each bind removes the row's previous text watchers, fills the name,
 * quantity, price and amount fields from the item, then attaches fresh watchers. A change to
 * quantity or amount recomputes the unit price through calculatePrice and refreshes the price
 * label, and every amount change also notifies the listener's setAmount. Watchers are kept as view
 * tags so the next bind of a recycled row can find and remove them.
 */
package com.talvanor.easycartting.tally.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.tally.entity.ReceiptsGoodsInfo;

import java.math.BigDecimal;
import java.util.List;

public class EditorReceiptsAdapter extends BaseQuickAdapter<ReceiptsGoodsInfo, BaseViewHolder> {

    OnClickListener onClickListener;

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * The context argument is not kept; rows come from the list handed to the base adapter, and
     * the watchers mutate its items in place.
     */
    public EditorReceiptsAdapter(Context context, List<ReceiptsGoodsInfo> data) {
        super(R.layout.item_editor_receipts, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ReceiptsGoodsInfo item) {
        EditText et_name = helper.getView(R.id.et_name);
        EditText et_number = helper.getView(R.id.et_number);
        final TextView tv_price = helper.getView(R.id.tv_price);
        EditText et_money = helper.getView(R.id.et_money);
        detachWatcher(et_name);
        detachWatcher(et_number);
        detachWatcher(et_money);

        et_name.setText(item.getItemName());
        // A zero quantity shows as an empty field rather than 0, and the watcher below reads an
        // empty field back as zero.
        if (item.getQuantity() == 0) {
            et_number.setText("");
        } else {
            et_number.setText("" + item.getQuantity());
        }
        tv_price.setText("" + item.getPrice());
        if (item.getAmount() == 0) {
            et_money.setText("");
        } else {
            et_money.setText("" + item.getAmount());
        }

        // Watchers from the previous bind are removed before setText runs above and replaced here,
        // so each row only writes into the item it currently shows.
        attachWatcher(et_name, new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                item.setItemName(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

        attachWatcher(et_number, new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input counts as empty, so quantity and price drop to 0 without
                // going through calculatePrice.
                if (s.toString().isEmpty() || s.toString().trim().length() == 0) {
                    item.setQuantity(0);
                    item.setPrice(0);
                    tv_price.setText("" + item.getPrice());
                } else {
                    try {
                        item.setQuantity(Float.parseFloat(s.toString().trim()));
                        calculatePrice(item);
                        tv_price.setText("" + item.getPrice());
                    } catch (Exception e) {
                        Toast.makeText(getContext(), "请输入正确的数量", Toast.LENGTH_LONG).show();
                        // Clearing the field re-enters afterTextChanged with empty text, so an
                        // unparsable quantity such as "1..2" ends with quantity and price both
                        // reset to 0.
                        et_number.setText("");
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }
        });

        attachWatcher(et_money, new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().isEmpty() || s.toString().trim().length() == 0) {
                    item.setAmount(0);
                    item.setPrice(0);
                    tv_price.setText("" + item.getPrice());
                } else {
                    try {
                        item.setAmount(Float.parseFloat(s.toString().trim()));
                        calculatePrice(item);
                        tv_price.setText("" + item.getPrice());
                    } catch (Exception e) {
                        Toast.makeText(getContext(), "请输入正确的金额", Toast.LENGTH_LONG).show();
                        // Clearing re-enters this watcher with empty text, which zeroes amount and
                        // price and calls setAmount; the outer call then reaches setAmount as
                        // well, so a bad amount notifies the listener twice.
                        et_money.setText("");
                    }
                }
                onClickListener.setAmount();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }
        });
    }

    /**
     * Sets the unit price to amount divided by quantity, rounded half-up to two decimals through
     * BigDecimal. For example, amount 1 and quantity 8 give 0.125, stored as 0.13, and amount 10
     * with quantity 3 gives 3.33.
     */
    private void calculatePrice(ReceiptsGoodsInfo item) {
        // No quantity yet: the unit price cannot be derived
        if (item.getQuantity() == 0) {
            item.setPrice(0);
            return;
        }
        float p = Float.valueOf(item.getAmount()) / item.getQuantity();
        BigDecimal bd3 = new BigDecimal(p);
        BigDecimal bd2 = bd3.setScale(2, BigDecimal.ROUND_HALF_UP);
        item.setPrice(bd2.floatValue());
    }


    /**
     * Each watcher is stored as a tag keyed by the EditText's own resource id, which setTag(int,
     * Object) accepts as a key. When no watcher tag is present, nothing is removed.
     */
    private static void detachWatcher(EditText et) {
        Object old = et.getTag(et.getId());
        if (old instanceof TextWatcher) {
            et.removeTextChangedListener((TextWatcher) old);
        }
    }

    private static void attachWatcher(EditText et, TextWatcher watcher) {
        et.addTextChangedListener(watcher);
        et.setTag(et.getId(), watcher);
    }

    public interface OnClickListener {
        void setAmount();
    }
}
