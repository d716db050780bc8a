/*
 * Lets the user choose one of seven currency codes, "1" to "7", and save the choice to the server.
 * The header text shows the selected currency's label, and the three-column grid lists the other
 * codes. nowCurrency holds the pending choice; it is changed by grid clicks and read by
 * showCurrency and by submit. Only after the server reports OK does the code update
 * App.app.userData and the app-wide symbol in App.app.currency, set RESULT_OK and refresh the
 * receipts list reached through OwnerActivity. init must run before showCurrency, since
 * showCurrency uses the adapter that init creates.
 */
package com.talvanor.easycartting.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.common.Connector;
import com.talvanor.easycartting.common.base.BaseActivity;
import com.talvanor.easycartting.common.base.BaseEntity;
import com.talvanor.easycartting.me.adapter.CurrencyAdapter;
import com.talvanor.easycartting.tobuy.activity.OwnerActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class CurrencyActivity extends BaseActivity {

    @BindView(R.id.tv_currency)
    TextView tv_currency;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    CurrencyAdapter currencyAdapter;

    /**
     * Filled when the activity object is built, before onCreate, from the stored integer code, so
     * App.app.userData must already exist; for example, code 3 gives "3".
     */
    String nowCurrency = "" + App.app.userData.getCurrency();

    /**
     * Backs the grid adapter; showCurrency refills it in place each time the selection changes.
     */
    List<String> currencys = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_currency);
        ButterKnife.bind(this);

        init();
        showCurrency();
    }

    // Lists every currency except the one currently selected
    private void showCurrency() {
        // Clearing first lets showCurrency be called repeatedly without the seven codes piling up.
        currencys.clear();
        currencys.add("1");
        currencys.add("2");
        currencys.add("3");
        currencys.add("4");
        currencys.add("5");
        currencys.add("6");
        currencys.add("7");
        // The codes are strings so that nowCurrency can be matched against list entries by value;
        // for example, with "2" selected the grid holds "1" and "3" to "7".
        currencyAdapter.remove(nowCurrency);
        currencyAdapter.notifyDataSetChanged();

    }

    private void init() {
        // Any stored code outside 1 to 7 shows the first label and resets nowCurrency to "1", so
        // submit always sends one of the seven codes.
        switch (App.app.userData.getCurrency()) {
            case 1:
                tv_currency.setText("人民币CHN (￥)");
                break;
            case 2:
                tv_currency.setText("美元USD ($)");
                break;
            case 3:
                tv_currency.setText("欧元EUR (€)");
                break;
            case 4:
                tv_currency.setText("英镑GBP (￡)");
                break;
            case 5:
                tv_currency.setText("澳元AUD (A$)");
                break;
            case 6:
                tv_currency.setText("日元JPY (J¥)");
                break;
            case 7:
                tv_currency.setText("加元CAD (C$)");
                break;
            default:
                tv_currency.setText("人民币CHN (￥)");
                nowCurrency = "1";
        }

        // The adapter is created over the still-empty currencys list; showCurrency fills it right
        // after init returns.
        currencyAdapter = new CurrencyAdapter(this, currencys);
        currencyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The position indexes the list as currently displayed, which excludes the current
                // choice. Example: with "1" selected the grid is "2" to "7", and clicking position
                // 0 picks "2". The header updates, then showCurrency rebuilds the grid as "1" and
                // "3" to "7".
                switch (currencys.get(position)) {
                    case "1":
                        tv_currency.setText("人民币CHN (￥)");
                        break;
                    case "2":
                        tv_currency.setText("美元USD ($)");
                        break;
                    case "3":
                        tv_currency.setText("欧元EUR (€)");
                        break;
                    case "4":
                        tv_currency.setText("英镑GBP (￡)");
                        break;
                    case "5":
                        tv_currency.setText("澳元AUD (A$)");
                        break;
                    case "6":
                        tv_currency.setText("日元JPY (J¥)");
                        break;
                    case "7":
                        tv_currency.setText("加元CAD (C$)");
                        break;
                }
                nowCurrency = currencys.get(position);
                showCurrency();
            }
        });

        // Three columns, so the six codes shown fill two rows.
        recyclerview.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        recyclerview.setAdapter(currencyAdapter);
    }

    @OnClick({R.id.iv_back, R.id.tv_submit})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                // Only the pending code is sent; app state stays unchanged until the reply says
                // OK, so leaving with back discards the choice.
                Connector.setCurrency(nowCurrency, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast(e.toString());
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        Gson gson = new Gson();
                        final String s = response.body().string();
                        final BaseEntity baseEntity = gson.fromJson(s, BaseEntity.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The integer code and the display symbol are set together so the
                                // two stay in step for the rest of the app.
                                if (baseEntity.isOK()) {
                                    showToast("更换成功");
                                    switch (nowCurrency) {
                                        case "1":
                                            App.app.userData.setCurrency(1);
                                            App.app.currency = "￥";
                                            break;
                                        case "2":
                                            App.app.userData.setCurrency(2);
                                            App.app.currency = "$";
                                            break;
                                        case "3":
                                            App.app.userData.setCurrency(3);
                                            App.app.currency = "€";
                                            break;
                                        case "4":
                                            App.app.userData.setCurrency(4);
                                            App.app.currency = "￡";
                                            break;
                                        case "5":
                                            App.app.userData.setCurrency(5);
                                            App.app.currency = "A$";
                                            break;
                                        case "6":
                                            App.app.userData.setCurrency(6);
                                            App.app.currency = "J¥";
                                            break;
                                        case "7":
                                            App.app.userData.setCurrency(7);
                                            App.app.currency = "C$";
                                            break;
                                    }
                                    // The result is set but the activity stays open; the caller
                                    // sees RESULT_OK only when the user leaves.
                                    setResult(RESULT_OK);
                                    // Reached through OwnerActivity's static field, so that
                                    // activity and its booksFragment must exist when the save
                                    // succeeds.
                                    OwnerActivity.ownerActivity.booksFragment.booksReceiptsAdapter.notifyDataSetChanged();
                                }else{
                                    showToast(baseEntity.getMessage());
                                }
                            }
                        });
                    }
                });
                break;
        }
    }
}
