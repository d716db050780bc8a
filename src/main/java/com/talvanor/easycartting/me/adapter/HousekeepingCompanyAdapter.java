/*
 * Shows housekeeping companies as cards with the name, the first list2 entry's address, distance
 * and hotline, a licence link, and a two-column grid of service types from getList drawn by
 * HousekeepingTypeAdapter. Contact, licence and service-type taps go to the host's OnClickListener
 * with the company, and type taps also pass the chosen serveType. The call button opens the phone
 * dialer itself. Only the first element of list2 is ever read.
 */
package com.talvanor.easycartting.me.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.me.entity.HousekeepingCompanyInfo;

import java.text.DecimalFormat;
import java.util.List;

public class HousekeepingCompanyAdapter extends BaseQuickAdapter<HousekeepingCompanyInfo, BaseViewHolder> {
    public HousekeepingCompanyAdapter(Context context, List<HousekeepingCompanyInfo> list) {
        super(R.layout.item_housekeeping_company, list);
    }


    /**
     * Read when each forwarded tap happens, so it must be set through setOnClickListener before
     * rows are tapped.
     */
    OnClickListener onClickListener;

    public interface OnClickListener {
        void showType(HousekeepingCompanyInfo housekeepingCompanyInfo, int serveType);

        void showLicense(HousekeepingCompanyInfo housekeepingCompanyInfo);

        void showContact(HousekeepingCompanyInfo housekeepingCompanyInfo);
    }


    @Override
    protected void convert(BaseViewHolder helper, HousekeepingCompanyInfo item) {
        helper.setText(R.id.tv_name, item.getCompanyName());
        // With an empty list2 the address, hotline and distance are cleared and the contact
        // listeners removed, so recycled rows show nothing from an earlier company.
        if (item.getList2().size() > 0) {
            // Location and address are joined with no separator, for example location X and
            // address Y show as XY.
            helper.setText(R.id.tv_address, item.getList2().get(0).getLocation() + item.getList2().get(0).getAddress());
            // A distance of exactly 0 hides the distance row rather than showing 0.00km.
            if (item.getList2().get(0).getDistance() == 0) {
                helper.getView(R.id.ll_distance).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.ll_distance).setVisibility(View.VISIBLE);

                // The pattern always prints two decimals and at least one integer digit, using
                // DecimalFormat's default HALF_EVEN rounding. For example, 3.456 shows as 3.46km
                // and 0.5 shows as 0.50km.
                DecimalFormat df = new DecimalFormat("#####0.00");
                helper.setText(R.id.tv_distance, df.format(item.getList2().get(0).getDistance()) + "km");
            }
            helper.setText(R.id.tv_hotline, "电话：" + item.getList2().get(0).getHotline());
            // Both contact areas open the same showContact callback for this company.
            helper.getView(R.id.ll_contact1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.showContact(item);
                }
            });
            helper.getView(R.id.ll_contact2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.showContact(item);
                }
            });
            helper.getView(R.id.tv_call).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL only fills the number into the dialer, so no call permission is
                    // needed. The hotline is read again from the captured item at tap time.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + item.getList2().get(0).getHotline());
                    intent.setData(data);
                    getContext().startActivity(intent);
                }
            });
        } else {
            helper.setText(R.id.tv_address, "");
            helper.getView(R.id.ll_distance).setVisibility(View.GONE);
            helper.setText(R.id.tv_hotline, "");
            helper.getView(R.id.ll_contact1).setOnClickListener(null);
            helper.getView(R.id.ll_contact2).setOnClickListener(null);
            helper.getView(R.id.tv_call).setOnClickListener(null);
        }

        // The licence link is wired whatever list2 holds, so it also works for companies with no
        // contact entry.
        helper.getView(R.id.tv_license).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.showLicense(item);
            }
        });

        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.recyclerview);
        // A new type adapter is made on every bind. The position it reports is looked up in
        // item.getList(), the same list it displays, to get the serveType.
        HousekeepingTypeAdapter adapter = new HousekeepingTypeAdapter(getContext(), item.getList());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                onClickListener.showType(item, item.getList().get(position).getServeType());
            }
        });
        // Lays out the service types two per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(adapter);


    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
