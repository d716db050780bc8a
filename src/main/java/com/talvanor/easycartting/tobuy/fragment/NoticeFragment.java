package com.talvanor.easycartting.tobuy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.books.activity.BooksToBuyActivity;
import com.talvanor.easycartting.books.activity.StandbyDeductionInfoActivity;
import com.talvanor.easycartting.books.activity.StandbyIncreaseInfoActivity;
import com.talvanor.easycartting.books.entity.ReceiptsRecordEntity;
import com.talvanor.easycartting.common.Connector;
import com.talvanor.easycartting.common.base.BaseFragment;
import com.talvanor.easycartting.tobuy.activity.OwnerActivity;
import com.talvanor.easycartting.tobuy.adapter.MessageAdapter;
import com.talvanor.easycartting.tobuy.adapter.NoticeUserAdapter;
import com.talvanor.easycartting.tobuy.entity.BindUserEntity;
import com.talvanor.easycartting.tobuy.entity.BindUserInfo;
import com.talvanor.easycartting.tobuy.entity.BindUserMessageNumberEntity;
import com.talvanor.easycartting.tobuy.entity.BindUserMessageNumberInfo;
import com.talvanor.easycartting.tobuy.entity.NoticeMessageEntity;
import com.talvanor.easycartting.tobuy.entity.NoticeMessageInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The message tab: the linked users with their unread counts, and the chosen user's messages of
 * one category (system 1, standby 3, receipts 4). Reading a page marks it read on the server.
 */
public class NoticeFragment extends BaseFragment {
    @BindView(R.id.rv_user)
    RecyclerView rv_user;
    @BindView(R.id.ll_system)
    LinearLayout ll_system;
    @BindView(R.id.tv_system)
    TextView tv_system;
    @BindView(R.id.ll_system_number)
    LinearLayout ll_system_number;
    @BindView(R.id.tv_system_number)
    TextView tv_system_number;
    @BindView(R.id.ll_standby)
    LinearLayout ll_standby;
    @BindView(R.id.tv_standby)
    TextView tv_standby;
    @BindView(R.id.ll_standby_number)
    LinearLayout ll_standby_number;
    @BindView(R.id.tv_standby_number)
    TextView tv_standby_number;
    @BindView(R.id.ll_reject)
    LinearLayout ll_reject;
    @BindView(R.id.tv_reject)
    TextView tv_reject;
    @BindView(R.id.ll_reject_number)
    LinearLayout ll_reject_number;
    @BindView(R.id.tv_reject_number)
    TextView tv_reject_number;
    @BindView(R.id.rv_message)
    RecyclerView rv_message;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    public List<NoticeMessageInfo> noticeMessageInfos = new ArrayList<>();
    List<BindUserInfo> bindUserInfos = new ArrayList<>();
    NoticeUserAdapter noticeUserAdapter;
    MessageAdapter messageAdapter;
    BindUserInfo selectedUser;
    int msgType = 1;
    int pageNo = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notice, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        noticeUserAdapter = new NoticeUserAdapter(getContext(), bindUserInfos);
        noticeUserAdapter.setOnItemClickListener((adapter, view, position) -> {
            selectUser(bindUserInfos.get(position));
            reload();
        });
        rv_user.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rv_user.setAdapter(noticeUserAdapter);
        messageAdapter = new MessageAdapter(getContext(), noticeMessageInfos);
        messageAdapter.setOnClickListener(this::showInfo);
        rv_message.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_message.setAdapter(messageAdapter);
        refreshLayout.setOnRefreshListener(refreshLayout -> getBindUser(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            pageNo++;
            getMessages();
        });
        showCategory();
    }

    /**
     * Reloads the linked users and their unread counts; with updataMessage the chosen user's
     * messages are reloaded from the first page too.
     */
    public void getBindUser(boolean updataMessage) {
        Connector.getBindUserList1(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                BindUserEntity bindUserEntity = new Gson().fromJson(response.body().string(), BindUserEntity.class);
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(() -> {
                    if (!bindUserEntity.isOK()) {
                        refreshLayout.finishRefresh();
                        showToast(bindUserEntity.getMessage());
                        return;
                    }
                    bindUserInfos.clear();
                    bindUserInfos.addAll(bindUserEntity.getData());
                    BindUserInfo chosen = bindUserInfos.isEmpty() ? null : bindUserInfos.get(0);
                    for (BindUserInfo info : bindUserInfos) {
                        if (selectedUser != null && info.getId().equals(selectedUser.getId())) {
                            chosen = info;
                        }
                    }
                    selectUser(chosen);
                    getMessageNumber(updataMessage);
                });
            }
        });
    }

    private void getMessageNumber(boolean updataMessage) {
        Connector.getMessageNumber(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                BindUserMessageNumberEntity numberEntity = new Gson().fromJson(response.body().string(), BindUserMessageNumberEntity.class);
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(() -> {
                    if (!numberEntity.isOK()) {
                        showToast(numberEntity.getMessage());
                        return;
                    }
                    BindUserMessageNumberInfo selectedNumber = null;
                    for (BindUserInfo info : bindUserInfos) {
                        info.setMessageNumber(0);
                        for (BindUserMessageNumberInfo number : numberEntity.getData()) {
                            if (number.getGroupId() == info.getGroupId()) {
                                info.setMessageNumber((int) number.getCount());
                                if (info == selectedUser) {
                                    selectedNumber = number;
                                }
                            }
                        }
                    }
                    noticeUserAdapter.notifyDataSetChanged();
                    showNumber(ll_system_number, tv_system_number, selectedNumber == null ? 0 : selectedNumber.getSystemMsgCount());
                    showNumber(ll_standby_number, tv_standby_number, selectedNumber == null ? 0 : selectedNumber.getReserveMsgCount());
                    showNumber(ll_reject_number, tv_reject_number, selectedNumber == null ? 0 : selectedNumber.getRejectMsgCount());
                    if (updataMessage) {
                        reload();
                    } else {
                        refreshLayout.finishRefresh();
                    }
                });
            }
        });
    }

    private void showNumber(LinearLayout ll_number, TextView tv_number, long number) {
        ll_number.setVisibility(number > 0 ? View.VISIBLE : View.GONE);
        tv_number.setText(number + "");
    }

    private void selectUser(BindUserInfo user) {
        for (BindUserInfo info : bindUserInfos) {
            info.setSelector(info == user);
        }
        selectedUser = user;
        noticeUserAdapter.notifyDataSetChanged();
    }

    private void reload() {
        pageNo = 1;
        noticeMessageInfos.clear();
        messageAdapter.notifyDataSetChanged();
        getMessages();
    }

    private void getMessages() {
        if (selectedUser == null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            return;
        }
        Connector.getMessages(selectedUser.getGroupId(), msgType, pageNo, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (pageNo > 1) {
                    pageNo--;
                }
                failed(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                NoticeMessageEntity messageEntity = new Gson().fromJson(response.body().string(), NoticeMessageEntity.class);
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(() -> {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    if (messageEntity.isOK()) {
                        noticeMessageInfos.addAll(messageEntity.getData());
                        messageAdapter.notifyDataSetChanged();
                        // The page just read is read now: the counts and the tab's badge fall.
                        ((OwnerActivity) getActivity()).getUnReadMsgNum(false);
                    } else {
                        showToast(messageEntity.getMessage());
                    }
                });
            }
        });
    }

    private void failed(IOException e) {
        if (getActivity() != null) {
            runOnUiThread(() -> {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                showToast(e.toString());
            });
        }
    }

    /** Opens what a message is about: a standby record, or a receipt. */
    private void showInfo(NoticeMessageInfo info) {
        if (info.getMsgType() == 3) {
            Class<?> screen = info.getType() == 0 ? StandbyIncreaseInfoActivity.class : StandbyDeductionInfoActivity.class;
            startActivity(new Intent(getContext(), screen).putExtra("standbyInfoId", info.getOwnerId()));
            return;
        }
        Connector.getReceiptInfo(info.getOwnerId() + "", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ReceiptsRecordEntity recordEntity = new Gson().fromJson(response.body().string(), ReceiptsRecordEntity.class);
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(() -> {
                    if (recordEntity.isOK()) {
                        startActivity(new Intent(getContext(), BooksToBuyActivity.class).putExtra("receiptsRecordInfo", recordEntity.getData()));
                    } else {
                        showToast(recordEntity.getMessage());
                    }
                });
            }
        });
    }

    private void showCategory() {
        ll_system.setSelected(msgType == 1);
        tv_system.setSelected(msgType == 1);
        ll_standby.setSelected(msgType == 3);
        tv_standby.setSelected(msgType == 3);
        ll_reject.setSelected(msgType == 4);
        tv_reject.setSelected(msgType == 4);
    }

    @OnClick({R.id.ll_system, R.id.ll_standby, R.id.ll_reject})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_system:
                msgType = 1;
                break;
            case R.id.ll_standby:
                msgType = 3;
                break;
            case R.id.ll_reject:
                msgType = 4;
                break;
        }
        showCategory();
        reload();
    }
}
