/*
 * Shows one housekeeping company's service offerings as up to four selectable tabs, with the price
 * and description of the selected tab below them. init reads the company from the launching intent
 * and reveals a tab for each service entry whose serve type is 1 to 4, keeping that entry in the
 * matching slot field. showData renders whichever type the int field holds. A tab click only
 * rewrites that field and calls showData again, so the highlighted tab and the shown text come
 * from the same value.
 */
package com.talvanor.easycartting.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.base.BaseActivity;
import com.talvanor.easycartting.me.entity.HousekeepingCompanyInfo;
import com.talvanor.easycartting.me.entity.HousekeepingCompanyType;

/**
 * Expects the intent extra "HousekeepingCompany", a serialized company with its list of service
 * types, and optionally "type", the tab to open first.
 */
public class HousekeepingConpanyTypeActivity extends BaseActivity {

    @BindView(R.id.ll_type1)
    LinearLayout ll_type1;
    @BindView(R.id.ll_type2)
    LinearLayout ll_type2;
    @BindView(R.id.ll_type3)
    LinearLayout ll_type3;
    @BindView(R.id.ll_type4)
    LinearLayout ll_type4;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_companyname)
    TextView tv_companyname;

    private HousekeepingCompanyInfo housekeepingCompanyInfo;

    /**
     * One slot per serve type, filled in init from the company's list. If the list holds two
     * entries of the same type, the later one wins. A slot stays null when the company has no
     * entry of that type.
     */
    HousekeepingCompanyType housekeepingCompanyType1;
    HousekeepingCompanyType housekeepingCompanyType2;
    HousekeepingCompanyType housekeepingCompanyType3;
    HousekeepingCompanyType housekeepingCompanyType4;

    /**
     * The currently selected serve type. For a value outside 1 to 4, showData matches no case and
     * leaves the views unchanged.
     */
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks the views up in
        // the inflated content.
        setContentView(R.layout.activity_housekeeping_conpany_type);
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        housekeepingCompanyInfo = (HousekeepingCompanyInfo) getIntent().getSerializableExtra("HousekeepingCompany");

        // Only tabs whose type appears in the list are made visible, so the visible tabs match the
        // filled slots; entries with any other serve type are skipped.
        for (HousekeepingCompanyType companyType : housekeepingCompanyInfo.getList()) {
            if (companyType.getServeType() == 1) {
                ll_type1.setVisibility(View.VISIBLE);
                housekeepingCompanyType1 = companyType;
            } else if (companyType.getServeType() == 2) {
                ll_type2.setVisibility(View.VISIBLE);
                housekeepingCompanyType2 = companyType;
            } else if (companyType.getServeType() == 3) {
                ll_type3.setVisibility(View.VISIBLE);
                housekeepingCompanyType3 = companyType;
            } else if (companyType.getServeType() == 4) {
                ll_type4.setVisibility(View.VISIBLE);
                housekeepingCompanyType4 = companyType;
            }
        }

        // Defaults to 1 when the caller passes no "type" extra. The caller should pick a type the
        // company offers, because showData reads that type's slot directly.
        type = getIntent().getIntExtra("type", 1);

        showData();
        // The text reads "the above information is provided by", followed by the company name.
        tv_companyname.setText("以上信息由" + housekeepingCompanyInfo.getCompanyName() + "提供");
    }

    @OnClick({R.id.iv_back, R.id.ll_type1, R.id.ll_type2, R.id.ll_type3, R.id.ll_type4})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_type1:
                type = 1;
                showData();
                break;
            case R.id.ll_type2:
                type = 2;
                showData();
                break;
            case R.id.ll_type3:
                type = 3;
                showData();
                break;
            case R.id.ll_type4:
                type = 4;
                showData();
                break;
        }
    }

    /**
     * Marks exactly one tab as selected and fills the price and description from the chosen slot.
     * The price unit depends on the type: type 1 is priced per month, type 2 per unit of hours,
     * and types 3 and 4 per unit of days.
     */
    private void showData() {
        switch (type) {
            case 1:
                ll_type1.setSelected(true);
                ll_type2.setSelected(false);
                ll_type3.setSelected(false);
                ll_type4.setSelected(false);
                // A max price of 0 shows only the minimum. With min 3000 and max 0 the text is
                // 3000元/月; with min 3000 and max 5000 it is 3000-5000元/月.
                if (housekeepingCompanyType1.getMaxPrice() == 0) {
                    tv_price.setText(housekeepingCompanyType1.getMinPrice() + "元/月");
                } else {
                    tv_price.setText(housekeepingCompanyType1.getMinPrice() + "-" + housekeepingCompanyType1.getMaxPrice() + "元/月");
                }
                tv_content.setText(housekeepingCompanyType1.getServeDesc());
                break;
            case 2:
                ll_type1.setSelected(false);
                ll_type2.setSelected(true);
                ll_type3.setSelected(false);
                ll_type4.setSelected(false);
                // With min price 50 and unit 4 this reads 50元/4小时, i.e. 50 yuan per 4 hours.
                tv_price.setText(housekeepingCompanyType2.getMinPrice() + "元/" + housekeepingCompanyType2.getUnit() + "小时");
                tv_content.setText(housekeepingCompanyType2.getServeDesc());
                break;
            case 3:
                ll_type1.setSelected(false);
                ll_type2.setSelected(false);
                ll_type3.setSelected(true);
                ll_type4.setSelected(false);
                tv_price.setText(housekeepingCompanyType3.getMinPrice() + "元/" + housekeepingCompanyType3.getUnit() + "天");
                tv_content.setText(housekeepingCompanyType3.getServeDesc());
                break;
            case 4:
                ll_type1.setSelected(false);
                ll_type2.setSelected(false);
                ll_type3.setSelected(false);
                ll_type4.setSelected(true);
                tv_price.setText(housekeepingCompanyType4.getMinPrice() + "元/" + housekeepingCompanyType4.getUnit() + "天");
                tv_content.setText(housekeepingCompanyType4.getServeDesc());
                break;
        }
    }
}
