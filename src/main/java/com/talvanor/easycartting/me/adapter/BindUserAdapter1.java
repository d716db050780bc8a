/*
 * Lists bound groups, each with its name, a switch control, an optional rename control and a
 * nested member list drawn by BindOwnerUserAdapter1. Switch and rename taps both go to the host's
 * OnClickListener, which is read at tap time. Only rows whose position is 1 offer renaming.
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

public class BindUserAdapter1 extends BaseQuickAdapter<BindUserInfo, BaseViewHolder> {
    public BindUserAdapter1(Context context, List<BindUserInfo> list) {
        super(R.layout.item_bind_user1, list);
    }

    OnClickListener onClickListener;

    public interface OnClickListener {
        void switchover(BindUserInfo bindUserInfo);

        void compileName(BindUserInfo bindUserInfo);
    }

    @Override
    protected void convert(BaseViewHolder helper, BindUserInfo item) {
        helper.setText(R.id.tv_name, item.getGroupName());

        // Only position 1 shows the rename icon and gets the rename click. Other rows have the
        // container's click listener cleared.
        if (item.getPosition() == 1) {
            helper.getView(R.id.iv_compile_name).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_compile_name).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.compileName(item);
                }
            });
        } else {
            helper.getView(R.id.iv_compile_name).setVisibility(View.GONE);
            helper.getView(R.id.ll_compile_name).setOnClickListener(null);
        }

        // Every row forwards switch taps whatever its position. The item is captured at bind time,
        // so a recycled row forwards its new item.
        helper.getView(R.id.tv_switchover).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.switchover(item);
            }
        });

        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.recyclerview);
        // Built fresh on every bind. showDelete stays false and no OnCliclListener is set, so the
        // nested member rows never show delete icons.
        BindOwnerUserAdapter1 adapter = new BindOwnerUserAdapter1(getContext(), item.getUserList());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
