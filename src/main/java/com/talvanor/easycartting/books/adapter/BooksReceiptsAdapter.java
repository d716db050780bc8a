/*
 * Renders one card per month, showing the month number, the month's total spending with the
 * currency prefix, and a nested swipe list of that month's records. Events from the nested
 * BooksReceiptsAdapter1 are passed on to the host's OnClickListener. The swipe action depends on
 * App.app.userData's posType. For any value other than 1, the swipe offers delete:
 * Connector.deleteBuyed is called, and on success the record is removed locally and reRefresh is
 * invoked. For 1, the swipe offers reject, which is handed to the host. Rows are marked
 * non-recyclable, so each month keeps its own nested list.
 */
package com.talvanor.easycartting.books.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.books.entity.ReceiptsRecordData;
import com.talvanor.easycartting.books.entity.ReceiptsRecordInfo;
import com.talvanor.easycartting.books.view.LinearSpacingItemDecoration;
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.common.Connector;
import com.talvanor.easycartting.common.base.BaseEntity;
import com.talvanor.easycartting.common.util.ScaleUtils;
import com.talvanor.easycartting.common.util.TextUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class BooksReceiptsAdapter extends BaseQuickAdapter<ReceiptsRecordData, BaseViewHolder> {
    /**
     * Must be set before the user interacts with the list. Every forwarded event calls it without
     * a null check.
     */
    OnClickListener onClickListener;
    /**
     * Needed to post OkHttp results back to the main thread, because the network callbacks run on
     * a background thread.
     */
    Activity activity;

    public BooksReceiptsAdapter(Activity activity, List<ReceiptsRecordData> data) {
        super(R.layout.item_receipts_books, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, ReceiptsRecordData item) {
        // The nested list is rebuilt on every bind: a new inner adapter, swipe creator and
        // listeners are created each time.
        final SwipeMenuRecyclerView recyclerview = helper.getView(R.id.recyclerview);
        helper.setText(R.id.tv_month, item.getMonth() + "月");
        // The currency symbol and the month sum are concatenated before TextUtils.getShowString,
        // so the formatter receives the combined string, such as the symbol followed by 120.5.
        helper.setText(R.id.tv_number, "月总支出：" + TextUtils.getShowString(App.app.currency + item.getMonthSum()));
        // This is the same view as recyclerview, captured by the listeners below.
        SwipeMenuRecyclerView finalRecyclerview = recyclerview;
        BooksReceiptsAdapter1 booksReceiptsAdapter1 = new BooksReceiptsAdapter1(getContext(), item.getReceiptsRecordInfos());
        // Sends the inner adapter's four events out. Three are relayed to the outer listener;
        // smoothOpenRightMenu opens item i's right menu over 1500 ms.
        booksReceiptsAdapter1.setOnClickListener(new BooksReceiptsAdapter1.OnClickListener() {
            @Override
            public void smoothOpenRightMenu(int i) {
                finalRecyclerview.smoothOpenRightMenu(i, 1500);
            }

            @Override
            public void reject_cancel1(ReceiptsRecordInfo receiptsRecordInfo) {
                onClickListener.rejectCancel(receiptsRecordInfo);
            }

            @Override
            public void change(ReceiptsRecordInfo receiptsRecordInfo) {
                onClickListener.change(receiptsRecordInfo);
            }

            @Override
            public void showInfo1(ReceiptsRecordInfo receiptsRecordInfo) {
                onClickListener.showInfo(receiptsRecordInfo);
            }
        });
        // A long press opens the same swipe menu. Returning false does not mark the long click as
        // consumed.
        booksReceiptsAdapter1.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                finalRecyclerview.smoothOpenRightMenu(position, 1500);
                return false;
            }
        });
        //posType 不为1时侧滑删除，为1时侧滑驳回流水
        if (App.app.userData.getPosType() != 1) {
            recyclerview.setSwipeMenuCreator(new SwipeMenuCreator() {
                @Override
                public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                    // MATCH_PARENT：高度与Item一致
                    int width = ScaleUtils.dip2px(getContext(), 85f);
                    SwipeMenuItem deleteItem = new SwipeMenuItem(getContext())
                            .setText("删除")
                            .setTextColor(getContext().getColor(R.color.white))
                            .setBackground(R.drawable.left_slide)
                            .setTextSize(14)
                            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                            .setWidth(width);

                    rightMenu.addMenuItem(deleteItem);// 在Item右侧添加一个菜单。
                }
            });

            recyclerview.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
                @Override
                public void onItemClick(final SwipeMenuBridge menuBridge) {
                    // The menu is closed before the request, so the row slides back whether the
                    // delete succeeds or fails.
                    menuBridge.closeMenu();
                    // The record is resolved at tap time and captured. The response callback then
                    // removes that object rather than whatever sits at the position later.
                    final ReceiptsRecordInfo record = item.getReceiptsRecordInfos().get(menuBridge.getAdapterPosition());
                    // The numeric id is sent as a string.
                    Connector.deleteBuyed(record.getId() + "", new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // A failure only shows a toast; the local list is left as it was.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getContext(), "删除失败", Toast.LENGTH_LONG).show();
                                }
                            });

                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The body is read and parsed on the network thread, because reading
                            // it is blocking I/O. Only the parsed entity is passed to the UI
                            // thread.
                            BaseEntity entity = new Gson().fromJson(response.body().string(), BaseEntity.class);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (entity.isOK()) {
                                        Toast.makeText(getContext(), "删除成功", Toast.LENGTH_LONG).show();
                                        // Removes the record that was tapped, not the one now at
                                        // the bridge's position; the data list is changed
                                        // before reRefresh and before the inner adapter is
                                        // notified.
                                        item.getReceiptsRecordInfos().remove(record);
                                        onClickListener.reRefresh();
                                        booksReceiptsAdapter1.notifyDataSetChanged();
                                    } else {
                                        // When the server refuses, its own message is shown and
                                        // the record stays in the list.
                                        Toast.makeText(getContext(), entity.getMessage(), Toast.LENGTH_LONG).show();
                                    }
                                }
                            });

                        }
                    });
                }
            });
        } else {
            recyclerview.setSwipeMenuCreator(new SwipeMenuCreator() {
                @Override
                public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                    // MATCH_PARENT：高度与Item一致
                    int width = ScaleUtils.dip2px(getContext(), 125f);
                    SwipeMenuItem deleteItem = new SwipeMenuItem(getContext())
                            .setText("驳回流水")
                            .setTextColor(getContext().getColor(R.color.white))
                            .setBackground(R.drawable.left_slide)
                            .setTextSize(14)
                            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                            .setWidth(width);

                    rightMenu.addMenuItem(deleteItem);// 在Item右侧添加一个菜单。
                }
            });

            recyclerview.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
                @Override
                public void onItemClick(final SwipeMenuBridge menuBridge) {
                    menuBridge.closeMenu();
                    // No request is made here; the chosen record is handed to the host, which
                    // performs the reject.
                    onClickListener.reject(item.getReceiptsRecordInfos().get(menuBridge.getAdapterPosition()));
                }
            });
        }

        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        // Adds 4 dp of spacing between the records of a month.
        recyclerview.addItemDecoration(new LinearSpacingItemDecoration(getContext(), ScaleUtils.dip2px(getContext(), 4f)));
        recyclerview.setAdapter(booksReceiptsAdapter1);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Keeping holders out of the recycle pool stops one month's card, with its nested adapter
        // and swipe setup, from being reused for another month.
        holder.setIsRecyclable(false);
    }

    /**
     * Implemented by the host screen. reRefresh runs after a successful delete so the host can
     * reload its data.
     */
    public interface OnClickListener {

        void rejectCancel(ReceiptsRecordInfo receiptsRecordInfo);

        void change(ReceiptsRecordInfo receiptsRecordInfo);

        void showInfo(ReceiptsRecordInfo receiptsRecordInfo);

        void reject(ReceiptsRecordInfo receiptsRecordInfo);

        void reRefresh();
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
