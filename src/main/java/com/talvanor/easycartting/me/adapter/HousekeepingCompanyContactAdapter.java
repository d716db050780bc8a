/*
 * Binds one housekeeping company to each list row, showing its abbreviation, hotline and address,
 * and wires two buttons per row. The map button passes the row's item to the OnClickListener given
 * through setOnClickListener, so the host screen decides how to show the map. The call button is
 * handled here by opening the phone dialer. The map click calls the listener directly, so the
 * listener has to be set before a map button is tapped.
 */
package com.talvanor.easycartting.me.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.me.entity.HousekeepingCompanyAddress;

import java.util.List;

public class HousekeepingCompanyContactAdapter extends BaseQuickAdapter<HousekeepingCompanyAddress, BaseViewHolder> {
    OnClickListener onClickListener;

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public HousekeepingCompanyContactAdapter(Context context, List<HousekeepingCompanyAddress> list) {
        super(R.layout.item_housekeeping_company_contact, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, final HousekeepingCompanyAddress item) {

        helper.setText(R.id.tv_name, item.getAbbreviation());

        helper.setText(R.id.tv_hotline, "电话：" + item.getHotline());

        // Location and address are joined with no separator between them.
        helper.setText(R.id.tv_address, "地址：" + item.getLocation() + item.getAddress());

        helper.getView(R.id.tv_goto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.showMap(item);
            }
        });

        helper.getView(R.id.tv_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only puts the number into the dialer; the user still places the
                // call, so no call permission is involved.
                Intent intent2 = new Intent(Intent.ACTION_DIAL);
                intent2.setData(Uri.parse("tel:" + item.getHotline()));
                getContext().startActivity(intent2);
            }
        });
    }

    /**
     * Implemented by the host screen to receive the tapped company for map display.
     */
    public interface OnClickListener {
        void showMap(HousekeepingCompanyAddress safeCompanyAddress);
    }
}
