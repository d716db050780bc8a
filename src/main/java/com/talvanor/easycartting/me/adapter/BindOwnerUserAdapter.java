/*
 * Binds each BindUserInfo to a group row that shows the group name, an add control and a nested
 * vertical list of that group's users drawn by BindOwnerUserAdapter1. Taps on the add control go
 * to the OnClickListener that the host sets through setOnClickListener, so the host must set it
 * before any row is tapped.
 */
package com.talvanor.easycartting.me.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.tobuy.entity.BindUserInfo;

import java.util.List;

public class BindOwnerUserAdapter extends BaseQuickAdapter<BindUserInfo, BaseViewHolder> {
    public BindOwnerUserAdapter(Context context, List<BindUserInfo> list) {
        super(R.layout.item_bindowner_user, list);
    }

    /**
     * Read when a tap happens, not when the row is bound, so replacing it later also changes rows
     * that are already on screen.
     */
    OnClickListener onClickListener;

    public interface OnClickListener {
        void addUser(BindUserInfo bindUserInfo);
    }

    @Override
    protected void convert(BaseViewHolder helper, BindUserInfo item) {
        helper.setText(R.id.tv_name, item.getGroupName());

        helper.getView(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.addUser(item);
            }
        });


        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.recyclerview);
        // A fresh inner adapter is built on every bind, recycled rows included, so the nested list
        // always shows this item's getUserList. Its showDelete keeps its default of false and no
        // OnCliclListener is set, so nested rows never show delete icons.
        BindOwnerUserAdapter1 adapter = new BindOwnerUserAdapter1(getContext(), item.getUserList());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    public BindOwnerUserAdapter.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(BindOwnerUserAdapter.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
