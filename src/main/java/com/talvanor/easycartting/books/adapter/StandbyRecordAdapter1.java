/*
 * Binds each petty-cash entry (StandbyRecordInfo) to a row with a description, an amount, a
 * creation time and a status line. The revoked code decides the row first. When the entry is not
 * revoked or rejected, the confirm code, the flag and the current user's posType and id choose the
 * status text and whether the row is in its selected (active) style. The description comes from
 * the entry type and payment method, or from the market name when there is one, and iv_type's
 * selected state records which of the two it was. Tapping the description or the icon uses that
 * state to open a detail screen for a result or a bottom dialog.
 */
package com.talvanor.easycartting.books.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.books.activity.StandbyDeductionInfoActivity;
import com.talvanor.easycartting.books.activity.StandbyIncreaseInfoActivity;
import com.talvanor.easycartting.books.entity.StandbyRecordInfo;
import com.talvanor.easycartting.books.view.BuyedInfoDialog;
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.common.util.TextUtils;
import com.talvanor.easycartting.common.util.TimeUtils;

import java.util.List;
import java.util.Locale;

/**
 * 备用金流水
 *
 */
public class StandbyRecordAdapter1 extends BaseQuickAdapter<StandbyRecordInfo, BaseViewHolder> {

    /**
     * Used to call startActivityForResult, so results come back to that activity with request code
     * 12.
     */
    Activity activity;

    public StandbyRecordAdapter1(Activity activity, List<StandbyRecordInfo> data) {
        super(R.layout.item_standby_record1, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, StandbyRecordInfo standbyRecordInfo) {
        TextView tv_content = (TextView) helper.getView(R.id.tv_content);
        ImageView iv_type = (ImageView) helper.getView(R.id.iv_type);
        ImageView iv_change_money = (ImageView) helper.getView(R.id.iv_change_money);
        TextView tv_money = (TextView) helper.getView(R.id.tv_money);
        TextView tv_money1 = (TextView) helper.getView(R.id.tv_money1);

        // A revoked value of 1 or 2 overrides the confirm code. The row is drawn unselected with
        // the update time, which is converted from milliseconds to seconds before formatting.
        if (standbyRecordInfo.getRevoked() == 1) {//已撤销
            tv_content.setSelected(false);
            tv_money.setSelected(false);
            tv_money1.setVisibility(View.VISIBLE);
            tv_money1.setSelected(false);
            tv_money1.setText("已撤销  " + TimeUtils.getTimeStr5(standbyRecordInfo.getUpdateTime() / 1000));
        } else if (standbyRecordInfo.getRevoked() == 2) {//已驳回
            tv_content.setSelected(false);
            tv_money.setSelected(false);
            tv_money1.setVisibility(View.VISIBLE);
            tv_money1.setSelected(false);
            tv_money1.setText("已驳回  " + TimeUtils.getTimeStr5(standbyRecordInfo.getUpdateTime() / 1000));
        } else {
            // Only codes 0 to 3 are handled. For any other code the status line keeps whatever a
            // recycled view last showed.
            switch (standbyRecordInfo.getConfirm()) {
                case 0://待确认
                    if (standbyRecordInfo.getFlag() == 0) {
                        // The posType 1 user sees the pending staff member's name, shortened to
                        // its first three characters plus "…" when longer. For example, a
                        // five-character name shows three characters.
                        if (App.app.userData.getPosType() == 1) {//股东
                            if (standbyRecordInfo.getStaffName() != null&&standbyRecordInfo.getStaffName().length()>3) {
                                tv_money1.setText("待(" + standbyRecordInfo.getStaffName().substring(0,3)+"… )确认");
                            } else {
                                tv_money1.setText("待(" + standbyRecordInfo.getStaffName() + ")确认");
                            }
                        } else {
                            tv_money1.setText("待我确认");
                        }
                    } else {
                        // The creator is a string, so it is compared with the current user's id
                        // turned into a string. A null creator makes equals throw.
                        if (standbyRecordInfo.getCreator().equals(App.app.userData.getId() + "")) {
                            tv_money1.setText("待我确认");
                        } else {
                            tv_money1.setText("待(" + standbyRecordInfo.getNickname() + ")确认");

                        }
                    }
                    tv_money1.setVisibility(View.VISIBLE);
                    tv_money1.setSelected(true);
                    tv_content.setSelected(true);
                    tv_money.setSelected(true);

                    break;
                case 1://待确认
                    tv_money1.setVisibility(View.VISIBLE);
                    // With flag 0, the status shows who must confirm, compared the same way
                    // against the creator. Any other flag clears the text and leaves it
                    // unselected, while the content and amount stay selected.
                    if (standbyRecordInfo.getFlag() == 0) {
                        if(standbyRecordInfo.getCreator().equals(App.app.userData.getId()+"")){
                            tv_money1.setText("待我确认");
                        }else{
                            tv_money1.setText("待("+standbyRecordInfo.getNickname()+")确认");
                        }
                        tv_money1.setSelected(true);
                    } else {
                        tv_money1.setText("");
                        tv_money1.setSelected(false);
                    }
                    tv_content.setSelected(true);
                    tv_money.setSelected(true);

                    break;
                case 2://已拒绝
                    tv_content.setSelected(false);
                    tv_money.setSelected(false);

                    tv_money1.setVisibility(View.VISIBLE);
                    tv_money1.setText("已拒绝");
                    tv_money1.setSelected(false);
                    break;
                case 3:
                    tv_content.setSelected(false);
                    tv_money.setSelected(false);
                    tv_money1.setVisibility(View.VISIBLE);
                    tv_money1.setText("已撤销");
                    tv_money1.setSelected(false);
            }

        }
        // Without a market name, the text is built from type (0 means grant, otherwise deduction)
        // and the payment code (0 to 3). Any other payment code adds nothing. iv_type selected
        // marks this case for the click handlers.
        if (standbyRecordInfo.getMarketName() == null || standbyRecordInfo.getMarketName().equals("")) {
            StringBuilder stringBuilder = new StringBuilder();
            if (standbyRecordInfo.getType() == 0) {
                stringBuilder.append("发放备用金");
                iv_change_money.setSelected(true);
            } else {
                stringBuilder.append("扣减备用金");
                iv_change_money.setSelected(false);
            }
            switch (standbyRecordInfo.getPayment()) {
                case 0:
                    stringBuilder.append("（微信）");
                    break;
                case 1:
                    stringBuilder.append("（支付宝）");
                    break;
                case 2:
                    stringBuilder.append("（银行卡）");
                    break;
                case 3:
                    stringBuilder.append("（现金）");
            }
            tv_content.setText(stringBuilder.toString());
            iv_type.setSelected(true);
        } else {
            iv_change_money.setSelected(false);
            tv_content.setText("扣减" + "  " + standbyRecordInfo.getMarketName());
            iv_type.setSelected(false);

        }
        tv_money.setText(App.app.currency + TextUtils.getShowString(standbyRecordInfo.getAmount()));
        helper.setText(R.id.tv_time, TimeUtils.getTimeStr1(standbyRecordInfo.getCreateTime() / 1000));
        // Both the description and the icon run the same logic. Entry type 0 opens the increase
        // screen, and any other type opens the deduction screen, both with the entry id and
        // request code 12.
        tv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iv_type.isSelected()) {
                    if (standbyRecordInfo.getType() == 0) {
                        activity.startActivityForResult(new Intent(getContext(), StandbyIncreaseInfoActivity.class).putExtra("standbyInfoId", standbyRecordInfo.getId()), 12);
                    } else {
                        activity.startActivityForResult(new Intent(getContext(), StandbyDeductionInfoActivity.class).putExtra("standbyInfoId", standbyRecordInfo.getId()), 12);
                    }
                } else {
                    // The dialog is shown before showData is called, then filled with this entry.
                    BuyedInfoDialog dialog = new BuyedInfoDialog(getContext(), R.style.DialogTheme);
                    dialog.getWindow().setGravity(Gravity.BOTTOM);
                    dialog.show();
                    dialog.showData(standbyRecordInfo);
                }
            }
        });
        iv_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iv_type.isSelected()) {
                    if (standbyRecordInfo.getType() == 0) {
                        activity.startActivityForResult(new Intent(getContext(), StandbyIncreaseInfoActivity.class).putExtra("standbyInfoId", standbyRecordInfo.getId()), 12);
                    } else {
                        activity.startActivityForResult(new Intent(getContext(), StandbyDeductionInfoActivity.class).putExtra("standbyInfoId", standbyRecordInfo.getId()), 12);
                    }
                } else {
                    BuyedInfoDialog dialog = new BuyedInfoDialog(getContext(), R.style.DialogTheme);
                    dialog.getWindow().setGravity(Gravity.BOTTOM);
                    dialog.show();
                    dialog.showData(standbyRecordInfo);
                }
            }
        });
    }

    /**
     * Rounds to two places, then drops a zero fraction: 3.0 gives "3" and 2.456 gives "2.46".
     */
    public static String doubleTrans(double d) {
        // Formats with Locale.US so the decimal separator is always a dot, which
        // Double.parseDouble accepts, then parses back to keep the rounded value.
        d = Double.parseDouble(String.format(Locale.US, "%.2f", d));
        // A zero difference from the rounded value means no fraction remains. For example, 2.004
        // rounds to 2.00 and returns "2", while 2.5 returns "2.5".
        if (Math.round(d) - d == 0) {
            return String.valueOf((long) d);
        }
        return String.valueOf(d);

    }
}
