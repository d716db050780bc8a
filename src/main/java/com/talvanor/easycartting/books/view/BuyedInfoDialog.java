/*
 * Shows one shopping record: a title line with the staff name, the market, the time, the total
 * amount, a list of bought items, a grid of images for unrecorded items, and a receipt image.
 * onCreate must run before showData, because showData writes into the views bound there;
 * Dialog.show runs onCreate on the first show. Image paths arrive as comma-separated strings and
 * are split into lists. Tapping a grid image or the receipt opens ImageShowActivity with that
 * path. show makes the window as wide as its parent.
 */
package com.talvanor.easycartting.books.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.books.activity.ImageShowActivity;
import com.talvanor.easycartting.books.adapter.BooksToBuyAdapter2;
import com.talvanor.easycartting.books.adapter.BooksToBuyAdapter3;
import com.talvanor.easycartting.books.entity.StandbyRecordInfo;
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.common.util.GlideUtil;
import com.talvanor.easycartting.common.util.TextUtils;
import com.talvanor.easycartting.common.util.TimeUtils;
import com.talvanor.easycartting.common.view.RoundRectImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BuyedInfoDialog extends Dialog {
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_supermarket)
    TextView tv_supermarket;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.riv_screenshot)
    RoundRectImageView riv_screenshot;
    @BindView(R.id.tv_noscreenshot)
    TextView tv_noscreenshot;
    @BindView(R.id.rv_tobuy)
    RecyclerView rv_tobuy;
    @BindView(R.id.tv_buyed_number)
    TextView tv_buyed_number;
    @BindView(R.id.tv_buyed_number1)
    TextView tv_buyed_number1;
    @BindView(R.id.ll_goods)
    LinearLayout ll_goods;
    @BindView(R.id.rv_goods)
    RecyclerView rv_goods;



    public BuyedInfoDialog(Context context) {
        super(context);
    }

    public BuyedInfoDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Set only when the record has bought items.
     */
    BooksToBuyAdapter2 booksToBuyAdapter2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_buyed_info);
        ButterKnife.bind(this);
    }

    public void showData(StandbyRecordInfo standbyRecordInfo) {
        tv_name.setText(standbyRecordInfo.getStaffName() + "购物流水");
        tv_supermarket.setText(standbyRecordInfo.getMarketName());
        // The creation time is divided by 1000 before formatting, so 5000 becomes 5.
        tv_time.setText(TimeUtils.getTimeStr1(standbyRecordInfo.getCreateTime() / 1000));
        // Puts the app-wide currency in front of the amount as shaped by TextUtils.getShowString.
        tv_money.setText("总计："+ App.app.currency+TextUtils.getShowString(standbyRecordInfo.getAmount()));

        // A null or empty list skips this block, which leaves the count label and the list as the
        // layout defines them.
        if (standbyRecordInfo.getPlanRespVOS() != null && standbyRecordInfo.getPlanRespVOS().size() > 0) {
            tv_buyed_number.setText("已买物品(" + standbyRecordInfo.getPlanRespVOS().size() + ")");
            booksToBuyAdapter2 = new BooksToBuyAdapter2(getContext(), standbyRecordInfo.getPlanRespVOS());
            rv_tobuy.setLayoutManager(new LinearLayoutManager(getContext()));
            rv_tobuy.setAdapter(booksToBuyAdapter2);
        }


        List<String> itemImages = new ArrayList<>();
        if (standbyRecordInfo.getItemImg() != null) {
            // A value such as "a.jpg,b.jpg" yields two paths, and the label shows a count of 2.
            itemImages.addAll(Arrays.asList(standbyRecordInfo.getItemImg().split(",")));
        }
        if (itemImages.size() > 0) {
            ll_goods.setVisibility(View.VISIBLE);
            tv_buyed_number1.setText("未记录的物品("+itemImages.size()+")");
            BooksToBuyAdapter3 booksToBuyAdapter3 = new BooksToBuyAdapter3(getContext(), itemImages);
            booksToBuyAdapter3.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    // The listener captures itemImages, so position indexes the same list that the
                    // adapter shows.
                    getContext().startActivity(new Intent(getContext(),ImageShowActivity.class).putExtra("imagePath",itemImages.get(position)));
                }
            });
            // Seven columns, so nine images fill one full row and two cells of a second row.
            rv_goods.setLayoutManager(new GridLayoutManager(getContext(), 7));
            rv_goods.setAdapter(booksToBuyAdapter3);
        }

        if (standbyRecordInfo.getReceiptImg() != null) {
            // receiptImages is a field rather than a local so that OnClick can open the first
            // receipt later.
            receiptImages.addAll(Arrays.asList(standbyRecordInfo.getReceiptImg().split(",")));
        }
        if (receiptImages.size() > 0) {
            riv_screenshot.setVisibility(View.VISIBLE);
            // Only the first receipt path is loaded, through GlideUtil.loadCircularImage.
            GlideUtil.loadCircularImage(receiptImages.get(0), riv_screenshot);
        } else {
            // With no receipt paths, the placeholder text is shown instead of the image.
            tv_noscreenshot.setVisibility(View.VISIBLE);
        }
    }

    List<String> receiptImages = new ArrayList<>();

    @OnClick({R.id.riv_screenshot})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.riv_screenshot:
                // Opens the same first path that showData loaded into the image.
                getContext().startActivity(new Intent(getContext(), ImageShowActivity.class).putExtra("imagePath", receiptImages.get(0)));
                break;
        }
    }

    /**
     * Strips trailing zeros after a decimal point, then a bare trailing point, so "12.500" gives
     * "12.5" and "12.000" gives "12". A string with no point, or with the point at index 0, comes
     * back unchanged, so "100" keeps its zeros.
     */
    public static String subZeroAndDot(String s) {
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }
    /**
     * 在参数修改后，调用对话框刷新参数的方法
     */
    @Override
    public void show() {
        super.show();

        // The window exists after super.show(). Its width then matches the parent and its height
        // wraps the content.
        WindowManager.LayoutParams params = this.getWindow().getAttributes();

        //设置dialog的宽和高
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        this.getWindow().setAttributes(params);
    }

}
