/*
 * Shows one receipt record passed in the intent: its market name, creation time and amount with
 * the app's currency, plus the count and a list of its planned items when it has any. doubleTrans
 * rounds the amount to two decimals and drops the fraction when it is zero.
 */
package com.talvanor.easycartting.books.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvanor.easycartting.R;
import com.talvanor.easycartting.books.adapter.BooksToBuyAdapter;
import com.talvanor.easycartting.books.entity.ReceiptsRecordInfo;
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.common.base.BaseActivity;
import com.talvanor.easycartting.common.util.TextUtils;
import com.talvanor.easycartting.common.util.TimeUtils;

import java.util.Locale;

public class BooksToBuyActivity extends BaseActivity {
    @BindView(R.id.tv_marketName)
    TextView tv_marketName;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_number)
    TextView tv_number;
    BooksToBuyAdapter booksToBuyAdapter;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_books_to_buy);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // The extra is required and is read as a Parcelable; the search screen's showInfo1 puts it
        // there.
        ReceiptsRecordInfo receiptsRecordInfo = getIntent().getParcelableExtra("receiptsRecordInfo");
        // Without planned items, both the count and the list stay unset.
        if (receiptsRecordInfo.getPlanRespVOS()!=null){
            tv_number.setText(receiptsRecordInfo.getPlanRespVOS().size()+"");
             booksToBuyAdapter = new BooksToBuyAdapter(getApplicationContext(),receiptsRecordInfo.getPlanRespVOS());
            recyclerview.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            recyclerview.setAdapter(booksToBuyAdapter);
        }
        tv_marketName.setText(receiptsRecordInfo.getMarketName());
        // createTime is divided by 1000 before TimeUtils formats it.
        tv_time.setText(TimeUtils.getTimeStr1(receiptsRecordInfo.getCreateTime()/1000));
        tv_money.setText(App.app.currency+ TextUtils.getShowString(doubleTrans(receiptsRecordInfo.getAmount())));
    }
    @OnClick(R.id.iv_back)
    void OnClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
    /**
     * Rounds to two decimals and prints whole values without a fraction: 12.5 gives "12.5", 12.004
     * rounds to 12.00 and gives "12", and 3.456 gives "3.46".
     */
    public static String doubleTrans(double num) {
        // Formatted with a point whatever the device's locale, as parseDouble reads it.
        String number = String.format(Locale.US, "%.2f", num);
        double newn  = Double.parseDouble (number);
        // Math.round matches the value only when it has no fractional part, so casting to long
        // loses nothing.
        if (Math.round(newn) - newn == 0) {
            return String.valueOf((long) newn);
        }
        return String.valueOf(newn);
    }
}
