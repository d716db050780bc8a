/*
 * Shows a receipt that someone rejected and builds one of two views from the user's posType and
 * the receipt's rejected state: a read-only view with a reject-again button, or an editable form
 * that can be resubmitted until a 48-hour countdown runs out. onCreate wires the views, adapter
 * and location service, then loads the receipt into the shared buyedInfo, the plan list and an OSS
 * STS token. Photos from picker activities come back through onActivityResult into the
 * selectorImageInfos queue, which upPhoto compresses and uploads one head entry at a time. Receipt
 * uploads then go to OCR.
 */
package com.talvanor.easycartting.books.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClientOption;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.google.gson.Gson;
import com.huawei.hiai.vision.common.ConnectionCallback;
import com.huawei.hiai.vision.common.VisionBase;
import com.huawei.hiai.vision.common.VisionCallback;
import com.huawei.hiai.vision.common.VisionImage;
import com.huawei.hiai.vision.text.TextDetector;
import com.huawei.hiai.vision.visionkit.text.Text;
import com.huawei.hiai.vision.visionkit.text.config.VisionTextConfiguration;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.books.entity.ReceiptsRecordEntity;
import com.talvanor.easycartting.books.entity.ReceiptsRecordInfo;
import com.talvanor.easycartting.books.view.RejectDialog;
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.common.Connector;
import com.talvanor.easycartting.common.base.BaseActivity;
import com.talvanor.easycartting.common.base.BaseEntity;
import com.talvanor.easycartting.common.util.EditInputFilter;
import com.talvanor.easycartting.common.util.GlideUtil;
import com.talvanor.easycartting.common.util.LocationService;
import com.talvanor.easycartting.common.util.TimeUtils;
import com.talvanor.easycartting.common.util.UriPathUtils;
import com.talvanor.easycartting.common.view.RoundRectImageView;
import com.talvanor.easycartting.common.view.TopHintDialog;
import com.talvanor.easycartting.tally.entity.OSSStsEntity;
import com.talvanor.easycartting.tally.entity.OcrEntity;
import com.talvanor.easycartting.tally.entity.OcrEntity1;
import com.talvanor.easycartting.tally.entity.OcrInfo1;
import com.talvanor.easycartting.tally.view.LocationHintDialog1;
import com.talvanor.easycartting.tobuy.activity.CorrelationBuyedActivity;
import com.talvanor.easycartting.tobuy.activity.OcrHintActivity;
import com.talvanor.easycartting.tobuy.activity.OwnerActivity;
import com.talvanor.easycartting.tobuy.activity.PhotoOcrActivity;
import com.talvanor.easycartting.tobuy.activity.PhotoOcrPriceActivity;
import com.talvanor.easycartting.tobuy.activity.PhotographActivity;
import com.talvanor.easycartting.tobuy.adapter.CorrelationToBuyAdapter2;
import com.talvanor.easycartting.tobuy.entity.BuyedInfo;
import com.talvanor.easycartting.tobuy.entity.ImageInfo;
import com.talvanor.easycartting.tobuy.entity.ToBuyEntity;
import com.talvanor.easycartting.tobuy.entity.ToBuyInfo;
import com.talvanor.easycartting.tally.view.LocationHintDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * buyedInfo is the one model the screen edits. showData fills it from the server, the adapter
 * edits its plans list in place, photo uploads set its image URLs, and the submit click copies the
 * two text fields back into it before sending it with submit.
 */
public class BookRejectActivity1 extends BaseActivity {

    /**
     * Shown only by the non-posType-1 branch of showData in rejected state 1, and hidden again
     * when that branch's countdown reaches zero.
     */
    @BindView(R.id.tv_submit)
    TextView tv_submit;

    @BindView(R.id.iv_supermarket)
    ImageView iv_supermarket;
    @BindView(R.id.tv_createTime)
    TextView tv_createTime;
    @BindView(R.id.et_amount)
    EditText et_amount;
    @BindView(R.id.et_supermarket)
    EditText et_supermarket;
    @BindView(R.id.tv_currency)
    TextView tv_currency;
    @BindView(R.id.ll_name_hint)
    LinearLayout ll_name_hint;
    @BindView(R.id.tv_bill_hint)
    TextView tv_bill_hint;
    @BindView(R.id.tv_hint1)
    TextView tv_hint1;
    @BindView(R.id.ll_selector)
    LinearLayout ll_selector;
    @BindView(R.id.rl_bill)
    RelativeLayout rl_bill;
    @BindView(R.id.ll_bill_image)
    LinearLayout ll_bill_image;
    /**
     * Shows the first receipt image URL. iv_bill_delete hides it and clears buyedInfo's receipt
     * list, so the submit check then asks for a new receipt.
     */
    @BindView(R.id.iv_bill)
    RoundRectImageView iv_bill;
    @BindView(R.id.iv_bill_delete)
    ImageView iv_bill_delete;

    @BindView(R.id.tv_goods_hint)
    TextView tv_goods_hint;
    @BindView(R.id.rv_tobuys)
    SwipeMenuRecyclerView rv_tobuys;

    @BindView(R.id.tv_state_hint)
    TextView tv_state_hint;
    @BindView(R.id.tv_reject)
    TextView tv_reject;
    @BindView(R.id.tv_reject_time)
    TextView tv_reject_time;
    @BindView(R.id.tv_delete_hint)
    TextView tv_delete_hint;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_housekeeping_hint1)
    TextView tv_housekeeping_hint1;
    @BindView(R.id.tv_housekeeping_hint2)
    TextView tv_housekeeping_hint2;
    @BindView(R.id.ll_state_hint)
    LinearLayout ll_state_hint;
    @BindView(R.id.ll_correlation)
    LinearLayout ll_correlation;

    /**
     * Built in init over buyedInfo.getPlans() itself, so that list must be changed in place with
     * clear and addAll. Putting a new list into buyedInfo would leave the adapter showing the old
     * one.
     */
    protected CorrelationToBuyAdapter2 correlationToBuyAdapter2;

    BuyedInfo buyedInfo = new BuyedInfo();

    /**
     * Shown when an item photo or onResume needs a location but location services are off or
     * fine-location permission is missing. Its setLocation callback, set in init, sends the user
     * to the right permission or settings step.
     */
    LocationHintDialog locationHintDialog;

    /**
     * Request codes that onActivityResult switches on: 1 fills the market name from
     * PhotoOcrActivity, 2 queues receipt photos, 4 queues one item photo, 5 fills a price field
     * from OCR, and CORRELATION replaces the selected plans.
     */
    private final int START_ALBUM_REQUESTCODE1 = 1;
    private final int START_ALBUM_REQUESTCODE2 = 2;
    private final int START_ALBUM_REQUESTCODE4 = 4;
    private final int START_ALBUM_REQUESTCODE5 = 5;
    private final int CORRELATION = 6;

    /**
     * Passed to requestPermissions in init and startLocation, and matched in
     * onRequestPermissionsResult, which starts locationService only when this code comes back with
     * the first result granted.
     */
    int REQUESTPERMISSIONSLOCATION = 101;
    /**
     * Null until the first getSTSToken response succeeds, and then replaced by each refresh. When
     * it or its data is still null, upPhoto stops with a failure toast and empties the queue
     * instead of building an OSS client.
     */
    OSSStsEntity ossStsEntity;
    MyLocationListener myListener = new MyLocationListener();
    private LocationService locationService;
    TopHintDialog topHintDialog;
    /**
     * Upload queue. upPhoto only ever reads index 0. Number 1 marks a receipt image and number 3
     * an item photo, and the upload result handler uses that number to decide where the URL goes.
     */
    List<ImageInfo> selectorImageInfos = new ArrayList<>();
    /**
     * Created with the activity on the main thread, so posted runnables run on the UI thread. It
     * carries the delayed focus requests and the repeating STS token refresh, and onDestroy
     * removes everything still pending on it.
     */
    Handler handler = new Handler();
    /**
     * Set by the adapter's addImage just before the camera opens. It is read when an upload with
     * number 3 finishes, so it must still point at the same plan when that asynchronous upload
     * returns.
     */
    ToBuyInfo selectorToBuyInfo;
    /**
     * The price EditText from the row whose OCR button was tapped. The result for request code 5
     * writes the recognised price into this field.
     */
    EditText selectorEtPrice;
    /**
     * Becomes true only in the editable branch of showData for rejected state 1, and false again
     * when that countdown expires. It gates opening the receipt photo picker.
     */
    protected boolean canOperate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before init uses them, and init must build the adapter before the
        // network callbacks below can reach showData and call correlationToBuyAdapter2.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_reject1);
        ButterKnife.bind(this);
        init();
        getReceiptsRecordInfo();
        getPlanList();
        // The three requests run in parallel and can finish in any order. getPlanList only changes
        // visibility from buyedInfo.getPlans(), so its effect depends on whether showData has
        // already filled that list.
        getSTSToken();
    }

    protected void getReceiptsRecordInfo() {
        // The bookId extra is sent as text. A missing extra becomes "0". OkHttp calls back on a
        // worker thread, so the JSON is parsed there and every view change is posted to the UI
        // thread.
        Connector.getReceiptInfo(getIntent().getLongExtra("bookId", 0L) + "", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("操作失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                ReceiptsRecordEntity receiptsRecordEntity = new Gson().fromJson(string, ReceiptsRecordEntity.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (receiptsRecordEntity.isOK()) {
                            showData(receiptsRecordEntity.getData());
                        } else {
                            showToast(receiptsRecordEntity.getMessage());
                        }

                    }
                });
            }
        });
    }

    /**
     * Copies the server record into the views and into buyedInfo. The first branch, posType 1,
     * only displays the rejection; the other branch can unlock editing. Both branches then fill
     * the shared fields below.
     */
    private void showData(ReceiptsRecordInfo receiptsRecordInfo) {
        if (App.app.userData.getPosType() == 1) {
            tv_housekeeping_hint1.setTextColor(Color.parseColor("#404040"));
            // The name shown in the hint is "我" when the rejecting user's name matches the current
            // nickname, that name otherwise, and the default "对方" when no rejecting user is given.
            String name = "对方";
            if (receiptsRecordInfo.getRejectedUser() != null) {
                if (receiptsRecordInfo.getRejectedUser().equals(App.app.userData.getNickName())) {
                    name = "我";
                } else {
                    name = receiptsRecordInfo.getRejectedUser();
                }
            }
            // Reason code 1 shows the incomplete-item-information text. Every other code,
            // including 0, shows the content-was-wrong text.
            if (receiptsRecordInfo.getRejectedReason() == 1) {
                tv_housekeeping_hint1.setText(name + "的驳回原因：物品信息记录不全。");
            } else {
                tv_housekeeping_hint1.setText(name + "的驳回原因：内容记录有误。");
            }
            tv_housekeeping_hint2.setText("如仍有问题可再次点击驳回，否则自动通过");
            tv_reject_time.setVisibility(View.VISIBLE);
            // TimeUtils.getTimeStr is given seconds, so the millisecond timestamp is divided by
            // 1000 first. createTime is converted the same way further down.
            tv_reject_time.setText(TimeUtils.getTimeStr(receiptsRecordInfo.getRejectedTime() / 1000));
            // State 1 runs a live countdown, 2 only shows the reject button, 3 shows the timed-out
            // text, and 4 shows the reject button with the revoked hint. Any other value adds
            // nothing.
            switch (receiptsRecordInfo.getRejected()) {
                case 1:
                    ll_state_hint.setVisibility(View.VISIBLE);
                    timer = new Timer();
                    TimerTask task = new TimerTask() {
                        // Seconds left in a 48-hour window (172800000 ms) that starts at
                        // rejectedTime. Example: a rejection 47 hours ago gives (172800000 −
                        // 169200000) / 1000 = 3600 seconds. A rejection older than 48 hours gives
                        // a value of zero or less, so the first tick shows the timeout.
                        int time = (int) ((receiptsRecordInfo.getRejectedTime() + 172800000L - System.currentTimeMillis()) / 1000L);

                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // time is changed only inside the UI-thread runnable, so it is
                                    // not touched by two threads at once. The first tick fires at
                                    // once, with no delay, and already shows one second less than
                                    // computed.
                                    time--;
                                    if (time <= 0) {
                                        tv_time.setText(TimeUtils.timeConversion(0));
                                        tv_time.setText("已超时");
                                        tv_delete_hint.setVisibility(View.VISIBLE);
                                        tv_delete_hint.setText("此账单已无效，请对方重新记录");
                                        // Cancelling from inside the tick stops the schedule, so
                                        // the timeout text is written once and is not overwritten
                                        // on later ticks.
                                        timer.cancel();
                                    } else {
                                        tv_time.setText(TimeUtils.timeConversion(time));
                                    }
                                }
                            });
                        }
                    };
                    timer.schedule(task, 0L, 1000L);
                    break;
                case 2:
                    tv_reject.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    ll_state_hint.setVisibility(View.VISIBLE);
                    tv_time.setText("已超时");
                    tv_delete_hint.setVisibility(View.VISIBLE);
                    tv_delete_hint.setText("此账单已无效，请对方重新记录");
                    break;
                case 4:
                    ll_state_hint.setVisibility(View.VISIBLE);
                    tv_reject.setVisibility(View.VISIBLE);
                    tv_time.setText("驳回撤销");
                    tv_state_hint.setText(name + "已撤销了此次驳回操作");
                    break;
            }
        } else {
            // The rejected user sees who rejected the receipt and why, and can correct it only
            // while state 1 lasts.
            String name = "对方";
            if (receiptsRecordInfo.getRejectedUser() != null) {
                name = receiptsRecordInfo.getRejectedUser();
            }
            tv_housekeeping_hint1.setText(name + "对该笔账单的记录存疑，因此驳回了该笔账单");
            if (receiptsRecordInfo.getRejectedReason() == 1) {
                tv_housekeeping_hint2.setText("驳回原因：物品信息记录不全。");
            } else {
                tv_housekeeping_hint2.setText("驳回原因：内容记录有误。");
            }
            // Nicknames longer than 3 characters are cut to their first 3 plus an ellipsis, for
            // example "Alexander" becomes "Ale…". Shorter names are shown whole.
            if (App.app.userData.getUser().getNickname() != null && App.app.userData.getUser().getNickname().length() > 3) {
                tv_hint1.setText("(需在" + App.app.userData.getUser().getNickname().substring(0, 3) + "…住址处拍摄)");
            } else {
                tv_hint1.setText("(需在" + App.app.userData.getUser().getNickname() + "住址处拍摄)");
            }

            // Only states 1, 3 and 4 change this view. State 2, and any other value, leaves every
            // editing control hidden and disabled as the layout and init left them.
            switch (receiptsRecordInfo.getRejected()) {
                case 1:
                    // Unlocks every editing control together. The adapter flag makes the plan rows
                    // editable, and canOperate lets the receipt picker open.
                    canOperate = true;
                    tv_submit.setVisibility(View.VISIBLE);
                    ll_state_hint.setVisibility(View.VISIBLE);
                    ll_name_hint.setVisibility(View.VISIBLE);
                    iv_supermarket.setVisibility(View.VISIBLE);
                    tv_bill_hint.setVisibility(View.VISIBLE);
                    tv_hint1.setVisibility(View.VISIBLE);
                    ll_selector.setVisibility(View.VISIBLE);
                    et_supermarket.setEnabled(true);
                    et_amount.setEnabled(true);
                    correlationToBuyAdapter2.setCanOperate(true);
                    timer = new Timer();
                    TimerTask task1 = new TimerTask() {
                        // Same 48-hour countdown as the read-only branch. Reaching zero here also
                        // locks the form again.
                        int time = (int) ((receiptsRecordInfo.getRejectedTime() + 172800000L - System.currentTimeMillis()) / 1000L);

                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    time--;
                                    if (time <= 0) {
                                        tv_time.setText(TimeUtils.timeConversion(0));
                                        tv_time.setText("已超时");
                                        timer.cancel();
                                        // Undoes each unlock from state 1 and redraws the adapter,
                                        // so rows that are already visible lose their edit
                                        // controls.
                                        canOperate = false;
                                        tv_submit.setVisibility(View.GONE);
                                        ll_name_hint.setVisibility(View.GONE);
                                        iv_supermarket.setVisibility(View.GONE);
                                        tv_bill_hint.setVisibility(View.GONE);
                                        tv_hint1.setVisibility(View.GONE);
                                        ll_selector.setVisibility(View.GONE);
                                        et_supermarket.setEnabled(false);
                                        et_amount.setEnabled(false);
                                        correlationToBuyAdapter2.setCanOperate(false);
                                        correlationToBuyAdapter2.notifyDataSetChanged();
                                        tv_delete_hint.setVisibility(View.VISIBLE);
                                    } else {
                                        tv_time.setText(TimeUtils.timeConversion(time));
                                    }
                                }
                            });
                        }
                    };
                    timer.schedule(task1, 0L, 1000L);
                    break;
                case 3:
                    ll_state_hint.setVisibility(View.VISIBLE);
                    tv_time.setText("已超时");
                    tv_delete_hint.setVisibility(View.VISIBLE);
                    // The wording differs from the posType-1 branch: it asks this user to record
                    // the receipt again.
                    tv_delete_hint.setText("此账单已无效，请重新记录");
                    break;
                case 4:
                    ll_state_hint.setVisibility(View.VISIBLE);
                    tv_state_hint.setText(name + "已撤销了此次驳回操作");
                    tv_time.setText("驳回撤销");
                    break;
            }
        }
        tv_createTime.setText(TimeUtils.getTimeStr(receiptsRecordInfo.getCreateTime() / 1000));
        buyedInfo.setId(receiptsRecordInfo.getId());
        buyedInfo.setMarketName(receiptsRecordInfo.getMarketName());
        buyedInfo.setAmount(receiptsRecordInfo.getAmount() + "");
        // The server sends hasBill as an int. Only 1 maps to true; every other value maps to
        // false.
        if (receiptsRecordInfo.getHasBill() == 1) {
            buyedInfo.setHasBill(true);
        } else {
            buyedInfo.setHasBill(false);
        }
        buyedInfo.setReason(receiptsRecordInfo.getReason());
        if (receiptsRecordInfo.getReceiptImg() != null) {
            // Image URLs arrive as one comma-separated string. "a,b" becomes two entries, and only
            // the first is loaded into iv_bill. The entries are added to whatever the list already
            // holds.
            String[] s = receiptsRecordInfo.getReceiptImg().split(",");
            buyedInfo.getReceiptImg().addAll(Arrays.asList(s));
            GlideUtil.loadCircularImage(buyedInfo.getReceiptImg().get(0), iv_bill);
        }
        if (receiptsRecordInfo.getItemImg() != null) {
            String[] s = receiptsRecordInfo.getItemImg().split(",");
            buyedInfo.getItemImg().addAll(Arrays.asList(s));
        }
        // When there are fewer than 20 item images, one empty-string entry is added at the end.
        // For example, 3 URLs become 4 entries, with the last one empty.
        if (buyedInfo.getItemImg().size() < 20) {
            buyedInfo.getItemImg().add("");
        }
        if (receiptsRecordInfo.getPlanRespVOS() != null && receiptsRecordInfo.getPlanRespVOS().size() > 0) {
            buyedInfo.getPlans().addAll(receiptsRecordInfo.getPlanRespVOS());
        }
        et_supermarket.setText(buyedInfo.getMarketName());
        // The filter is set before setText, so the loaded amount also goes through
        // EditInputFilter.
        et_amount.setFilters(new InputFilter[]{new EditInputFilter()});
        et_amount.setText(buyedInfo.getAmount());
        // An empty plan list shows the hint text in place of the recycler. The same toggle is
        // repeated wherever the plan list changes.
        if (buyedInfo.getPlans().size() == 0) {
            tv_goods_hint.setVisibility(View.VISIBLE);
            rv_tobuys.setVisibility(View.GONE);
        } else {
            tv_goods_hint.setVisibility(View.GONE);
            rv_tobuys.setVisibility(View.VISIBLE);
        }
        correlationToBuyAdapter2.notifyDataSetChanged();
    }

    private void init() {
        tv_currency.setText(App.app.currency);

        // The adapter starts read-only. showData unlocks it only for the editable state 1.
        correlationToBuyAdapter2 = new CorrelationToBuyAdapter2(this, buyedInfo.getPlans());
        correlationToBuyAdapter2.setCanOperate(false);
        correlationToBuyAdapter2.setOnClickListener(new CorrelationToBuyAdapter2.OnClickListener() {
            @Override
            public void addImage(ToBuyInfo selectorToBuyInfo) {
                // With no known location and a user set, this only starts locating or shows the
                // hint dialog, and then returns without opening the camera. The user has to tap
                // again once App.app.location has been filled in.
                if (App.app.location == null && App.app.userData.getUser() != null) {
                    if (isLocServiceEnable(getApplicationContext()) && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        startLocation();
                    } else {
                        locationHintDialog.show();
                    }
                } else {
                    // This branch runs only when a location is known or no user is set. isAtHome
                    // returns true early when there is no user, so it never reads a null
                    // App.app.location.
                    if (!isAtHome()) {
                        LocationHintDialog1 locationHintDialog1 = new LocationHintDialog1(BookRejectActivity1.this, R.style.DialogTheme);
                        locationHintDialog1.show();
                    } else {
                        BookRejectActivity1.this.selectorToBuyInfo = selectorToBuyInfo;
                        String s = selectorToBuyInfo.getItem();
                        StringBuilder builder = new StringBuilder();
                        builder.append(s);
                        // && binds tighter than ||, so the " -" suffix is added when the quantity
                        // is meaningful or when the unit is non-empty. Example: item "Milk",
                        // quantity "2.0", unit "L" gives "Milk -2L". Quantity "0.0" with an empty
                        // unit gives just "Milk".
                        if (selectorToBuyInfo.getQuantity() != null && !selectorToBuyInfo.getQuantity().equals("0.0") || selectorToBuyInfo.getUnit() != null && !selectorToBuyInfo.getUnit().equals("")) {
                            builder.append(" -");
                            if (selectorToBuyInfo.getQuantity() != null && !selectorToBuyInfo.getQuantity().equals("0.0")) {
                                builder.append(subZeroAndDot(selectorToBuyInfo.getQuantity()));
                            }
                            if (selectorToBuyInfo.getUnit() != null && !selectorToBuyInfo.getUnit().equals("")) {
                                builder.append(selectorToBuyInfo.getUnit());
                            }
                        }
                        // The hint text is shown in PhotographActivity. The result comes back
                        // under START_ALBUM_REQUESTCODE4 and is queued as an item photo.
                        startActivityForResult(new Intent(getApplicationContext(), PhotographActivity.class).putExtra("type", 2).putExtra("hint", builder.toString()), START_ALBUM_REQUESTCODE4);
                    }
                }
            }

            @Override
            public void recognizePrice(ToBuyInfo toBuyInfo, EditText editText) {
                selectorEtPrice = editText;
                // The price OCR screen gets the plan id. Its "Price" result is written into the
                // EditText saved just above.
                startActivityForResult(new Intent(getApplicationContext(), PhotoOcrPriceActivity.class).putExtra("buyPlanId", toBuyInfo.getId()), START_ALBUM_REQUESTCODE5);
            }

            @Override
            public void delete(ToBuyInfo toBuyInfo) {
                // Removes by equality on the ToBuyInfo object. The adapter is not told in the
                // empty case because the recycler is hidden then.
                buyedInfo.getPlans().remove(toBuyInfo);
                if (buyedInfo.getPlans().size() == 0) {
                    tv_goods_hint.setVisibility(View.VISIBLE);
                    rv_tobuys.setVisibility(View.GONE);
                } else {
                    tv_goods_hint.setVisibility(View.GONE);
                    rv_tobuys.setVisibility(View.VISIBLE);
                    correlationToBuyAdapter2.notifyDataSetChanged();
                }
            }

            @Override
            public void computePrice() {
                // Warns only when the entered item prices add up to more than the total. Example:
                // total 20 with prices 12 and 9 leaves −1, so the toast shows. Plans with no price
                // are skipped, and text that is not a number is ignored silently.
                if (!TextUtils.isEmpty(et_amount.getText().toString())) {
                    try {
                        BigDecimal decimal = new BigDecimal(et_amount.getText().toString());
                        for (ToBuyInfo info : buyedInfo.getPlans()) {
                            if (!TextUtils.isEmpty(info.getAmount())) {
                                decimal = decimal.subtract(new BigDecimal(info.getAmount()));
                            }
                        }
                        if (decimal.compareTo(BigDecimal.ZERO) == -1) {
                            showToast("填写的商品价格之和大于总金额");
                        }
                    } catch (NumberFormatException e) {

                    }
                }
            }
        });
        rv_tobuys.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Each row gets one right-side swipe item, the delete icon. Tapping it is handled by
        // mMenuItemClickListener.
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                SwipeMenuItem item = new SwipeMenuItem(getApplicationContext()).setImage(R.mipmap.delete6).setHeight(ViewGroup.LayoutParams.WRAP_CONTENT).setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                rightMenu.addMenuItem(item);
            }
        };
        rv_tobuys.setSwipeMenuCreator(swipeMenuCreator);
        // 菜单点击监听。
        SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                menuBridge.closeMenu();
                // Removes by adapter position, which matches the plans list index because the
                // adapter is built directly on that list.
                buyedInfo.getPlans().remove(menuBridge.getAdapterPosition());
                correlationToBuyAdapter2.notifyDataSetChanged();
            }
        };
        correlationToBuyAdapter2.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // A long press opens the row's right menu over 1500 ms. Returning false does not
                // consume the long click.
                rv_tobuys.smoothOpenRightMenu(position, 1500);
                return false;
            }
        });
        rv_tobuys.setSwipeMenuItemClickListener(mMenuItemClickListener);
        rv_tobuys.setAdapter(correlationToBuyAdapter2);

        et_amount.setFilters(new InputFilter[]{new EditInputFilter()});
        // locationService delivers fixes to myListener, which fills App.app.location. onDestroy
        // unregisters the listener and stops the service.
        locationService = new LocationService(getApplicationContext());
        locationService.registerListener(myListener);
        locationHintDialog = new LocationHintDialog(BookRejectActivity1.this, R.style.DialogTheme);
        locationHintDialog.setOnClickListener(new LocationHintDialog.OnClickListener() {
            @Override
            public void setLocation() {
                // No permission and no rationale needed: show the explanation and ask. Rationale
                // needed: open the app's settings page and log it. Permission already granted but
                // location services off: open the location settings.
                if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(BookRejectActivity1.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        if (topHintDialog == null) {
                            topHintDialog = new TopHintDialog(BookRejectActivity1.this, R.style.DialogTheme);
                        }
                        topHintDialog.show();
                        topHintDialog.setData("定位权限说明", "用于确定雇主的住址位置（不精确到楼层等敏感信息），为家政购买的物品能在雇主住址记账提供依据。不授权该权限，将影响雇主角色用户的正常使用流程；影响已绑定雇主的家政，无法正常使用记账功能，但不影响未绑定雇主的家政角色用户的单独使用。");
                        ActivityCompat.requestPermissions(BookRejectActivity1.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUESTPERMISSIONSLOCATION);
                    } else {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                        Connector.updataLog("3", "receipt-noitempositionaccess","");
                    }
                } else {
                    if (!isLocServiceEnable(BookRejectActivity1.this)) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from a settings screen, so locating is tried
        // again or the hint dialog comes back. Nothing happens when no user is set.
        if (App.app.userData.getUser() != null) {
            if (isLocServiceEnable(getApplicationContext()) && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                startLocation();
            } else {
                locationHintDialog.show();
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_submit, R.id.ll_bill_image, R.id.iv_bill_delete, R.id.iv_supermarket, R.id.tv_reject, R.id.tv_selector, R.id.iv_ocr_hint, R.id.iv_correlation_hint})
    void OnClick(View view) {
        Intent intent = null;
        // Every view id in the @OnClick list is handled here, and each case starts at most one
        // activity or dialog.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_ocr_hint:
                intent = new Intent(getApplicationContext(), OcrHintActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_correlation_hint:
                showToast("缺动图");
                break;
            case R.id.tv_reject:
                RejectDialog dialog = new RejectDialog(BookRejectActivity1.this, R.style.DialogTheme);
                // The dialog's callback sends the rejection. Only a successful response closes
                // both the dialog and this screen; a failure leaves the dialog open with a toast.
                dialog.setOnClickListener(new RejectDialog.OnClickListener() {
                    @Override
                    public void refect(ReceiptsRecordInfo info, int rejectedReason, String rejectedOther) {
                        Connector.receiptBook(info.getId() + "", rejectedReason + "", rejectedOther, new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showToast("操作失败");
                                    }
                                });
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                String string = response.body().string();
                                BaseEntity baseEntity = new Gson().fromJson(string, BaseEntity.class);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (baseEntity.isOK()) {
                                            showToast("操作成功");
                                            dialog.dismiss();
                                            finish();
                                        } else {
                                            showToast(baseEntity.getMessage());
                                        }

                                    }
                                });
                            }
                        });
                    }
                });
                dialog.show();
                // The dialog gets a record built from the receipt id only. The callback above
                // receives that record back and sends its id.
                dialog.setReceiptsRecordInfo(new ReceiptsRecordInfo(buyedInfo.getId()));
                break;
            case R.id.tv_selector:
                intent = new Intent(getApplicationContext(), CorrelationBuyedActivity.class);
                // The current plans are handed to the selection screen. The list it returns
                // replaces them under the CORRELATION request code.
                intent.putParcelableArrayListExtra("buyedInfos", (ArrayList<? extends Parcelable>) buyedInfo.getPlans());
                startActivityForResult(intent, CORRELATION);
                break;
            case R.id.ll_bill_image:
                // Opening the receipt picker is blocked unless the editable state 1 countdown is
                // still running.
                if (canOperate) {
                    intent = new Intent(getApplicationContext(), PhotographActivity.class);
                    intent.putExtra("type", 2);
                    startActivityForResult(intent, START_ALBUM_REQUESTCODE2);
                }
                break;
            case R.id.iv_bill_delete:
                // Shows the add-receipt tile again and empties the receipt list, so submitting now
                // fails the receipt check until a new upload finishes.
                iv_bill.setVisibility(View.GONE);
                ll_bill_image.setVisibility(View.VISIBLE);
                iv_bill_delete.setVisibility(View.INVISIBLE);
                buyedInfo.getReceiptImg().clear();
                break;
            case R.id.iv_supermarket:
                intent = new Intent(getApplicationContext(), PhotoOcrActivity.class);
                startActivityForResult(intent, START_ALBUM_REQUESTCODE1);
                break;
            case R.id.tv_submit:
                // Checks run in a fixed order and stop at the first failure: market name, amount
                // present, amount numeric and at most 999999, a receipt image, at least one plan,
                // each plan's name, photo and price, then an exact price total. Some failures also
                // log an event code.
                if (et_supermarket.getText().toString().trim().length() == 0) {
                    showToast("输入超市或平台名称");
                    Connector.updataLog("2", "receipt-nomarket", "");
                    return;
                }
                if (et_amount.getText().toString().trim().length() == 0) {
                    showToast("输入当次购物金额");
                    Connector.updataLog("2", "receipt-noamount", "");
                    return;
                } else {
                    // Amounts above 999999 are refused, which keeps the integer part to 6 digits.
                    // Text the filter lets through but that is not a number, such as ".", is
                    // reported as a wrong amount.
                    try {
                        if (Double.parseDouble(et_amount.getText().toString()) > 999999) {
                            showToast("金额超出6位整数");
                            return;
                        }
                    } catch (NumberFormatException e) {
                        showToast("填写的金额错误");
                        return;
                    }
                }
                if (buyedInfo.getReceiptImg().size() == 0) {
                    showToast("请上传小票或者线上订单截图");
                    Connector.updataLog("2", "receipt-noreceipt", "");
                    return;
                }
                if (buyedInfo.getPlans().size() == 0) {
                    showToast("请选择已买物品");
                    Connector.updataLog("2", "receipt-noitem", "");
                    return;
                }
                // Stops at the first plan that is missing a name, photo or price. The name and
                // photo checks also set that plan's setHint flag.
                for (ToBuyInfo info : buyedInfo.getPlans()) {
                    if (info.getItem() == null || info.getItem().equals("")) {
                        info.setSetHint(true);
                        showToast("请填写“已买物品”名称");
                        return;
                    } else if (info.getImg() == null) {
                        info.setSetHint(true);
                        showToast("请提交“已买物品”照片");
                        Connector.updataLog("2", "receipt-noitemimg", "");
                        return;
                    } else if (TextUtils.isEmpty(info.getAmount())) {
                        showToast("请填写“已买物品”价格");
                        return;
                    }
                }
                if (!TextUtils.isEmpty(et_amount.getText().toString())) {
                    try {
                        // Here the total must match exactly, not only stay within bounds. Example:
                        // total 30 with item prices 10 and 15 leaves 5, which is reported as less
                        // than the total. BigDecimal.compareTo ignores scale, so "30" and "30.00"
                        // count as equal.
                        BigDecimal decimal = new BigDecimal(et_amount.getText().toString());
                        for (ToBuyInfo info : buyedInfo.getPlans()) {
                            if (!TextUtils.isEmpty(info.getAmount())) {
                                decimal = decimal.subtract(new BigDecimal(info.getAmount()));
                            }
                        }
                        if (decimal.compareTo(BigDecimal.ZERO) == -1) {
                            showToast("填写的商品价格之和大于总金额");
                            return;
                        } else if (decimal.compareTo(BigDecimal.ZERO) == 1) {
                            showToast("填写的商品价格之和小于总金额");
                            return;
                        }
                    } catch (NumberFormatException e) {
                        showToast("填写的金额错误");
                        return;
                    }
                }

                // The edited text fields are copied into buyedInfo only after every check has
                // passed, so a failed submit leaves the model's amount and market name as loaded.
                buyedInfo.setAmount(et_amount.getText().toString());
                buyedInfo.setMarketName(et_supermarket.getText().toString());
                submit(buyedInfo, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("提交失败");
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String string = response.body().string();
                        BaseEntity baseEntity = new Gson().fromJson(string, BaseEntity.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (baseEntity.isOK()) {
                                    showToast("提交成功");
                                    // On success the static OwnerActivity instance's fragments are
                                    // refreshed: the book list from page 1, and the plan list.
                                    // This needs OwnerActivity.ownerActivity and its fragments to
                                    // exist.
                                    OwnerActivity.ownerActivity.booksFragment.pageNo = 1;
                                    OwnerActivity.ownerActivity.booksFragment.getReceipts();
                                    OwnerActivity.ownerActivity.toBuyFragment.toBuyFragment2.getPlanList();
                                    finish();
                                } else {
                                    showToast(baseEntity.getMessage());
                                }
                            }
                        });
                    }
                });
                break;
        }
    }

    /**
     * Protected, so a subclass can send the same validated buyedInfo through another Connector
     * call.
     */
    protected void submit(BuyedInfo buyedInfo, Callback callback) {
        Connector.changeBuyed(buyedInfo, callback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pickers return early, so the queue and the fields stay unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case START_ALBUM_REQUESTCODE5:
                String stringExtra = data.getStringExtra("Price");
                // No recognised price clears the field. 200 ms later it takes focus and the
                // keyboard opens for typing the price by hand. A recognised price only takes
                // focus.
                if (stringExtra == null) {
                    showToast("未识别出有关内容，请手动输入商品金额");
                    selectorEtPrice.setText("");

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            selectorEtPrice.requestFocus();
                            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(selectorEtPrice, InputMethodManager.SHOW_IMPLICIT);
                        }
                    }, 200);
                } else {
                    showToast("图文识别成功");
                    selectorEtPrice.setText(stringExtra);

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            selectorEtPrice.requestFocus();

                        }
                    }, 200);
                }
                break;
            case CORRELATION:
                // Cleared and refilled in place, because the adapter holds this same list.
                buyedInfo.getPlans().clear();
                buyedInfo.getPlans().addAll(data.getParcelableArrayListExtra("buyedInfos"));
                if (buyedInfo.getPlans().size() == 0) {
                    tv_goods_hint.setVisibility(View.VISIBLE);
                    rv_tobuys.setVisibility(View.GONE);
                } else {
                    tv_goods_hint.setVisibility(View.GONE);
                    rv_tobuys.setVisibility(View.VISIBLE);
                    correlationToBuyAdapter2.notifyDataSetChanged();
                }
                break;
            case START_ALBUM_REQUESTCODE1:
                et_supermarket.setText(data.getStringExtra("supermarket"));
                break;
            case START_ALBUM_REQUESTCODE2:
                // A camera result carries a single file path. An album result carries a list, and
                // every selected path is queued as a receipt image, number 1.
                if (data.getBooleanExtra("photograph", false)) {
                    String filePath = data.getStringExtra("filePath");
                    selectorImageInfos.add(new ImageInfo(filePath, 1));
                } else {
                    List<ImageInfo> list = data.getParcelableArrayListExtra("selectorImageUrls");
                    for (ImageInfo info : list) {
                        selectorImageInfos.add(new ImageInfo(info.getPath(), 1));
                    }
                }
                // Receipt images go straight to upload. The screenshot and one-hour checks in
                // userGoodPhoto apply only to item photos.
                showLoading();
                upPhoto();
                break;
            case START_ALBUM_REQUESTCODE4:
                if (data.getBooleanExtra("photograph", false)) {
                    String filePath = data.getStringExtra("filePath");
                    selectorImageInfos.add(new ImageInfo(filePath, 3));
                } else {
                    List<ImageInfo> list = data.getParcelableArrayListExtra("selectorImageUrls");
                    // Only the first album selection is used for an item photo.
                    selectorImageInfos.add(new ImageInfo(list.get(0).getPath(), 3));
                }
                userGoodPhoto();
                break;
        }
    }

    /**
     * Checks every queued entry before uploading. A path containing "Screenshot" is rejected. The
     * EXIF DateTime must be within 3,600,000 ms of now: a photo taken 61 minutes ago gives
     * 3,660,000 and is rejected. Any exception, such as a missing EXIF date, is reported as the
     * one-hour error. Each failure empties the queue.
     */
    private void userGoodPhoto() {
        try {
            for (ImageInfo info : selectorImageInfos) {
                if (UriPathUtils.getRealFilePath(getApplicationContext(), Uri.parse(info.getPath())).contains("Screenshot")) {
                    showToast("不能使用截屏的图片");
                    selectorImageInfos.clear();
                    return;
                }
                ExifInterface exifInterface = new ExifInterface(UriPathUtils.getRealFilePath(getApplicationContext(), Uri.parse(info.getPath())));
                long photograph = TimeUtils.getTimeLong3(exifInterface.getAttribute(ExifInterface.TAG_DATETIME));
                if (System.currentTimeMillis() - photograph > 3600000) {
                    showToast("只能上传一个小时内拍照的图片");
                    selectorImageInfos.clear();
                    return;
                }
            }
            showLoading();
            upPhoto();
        } catch (Exception e) {
            showToast("只能上传一个小时内拍照的图片");
            selectorImageInfos.clear();
        }
    }

    /**
     * Compresses the queue head with Luban on a new thread into the getPath directory, then
     * uploads the compressed file. Calling it again after a finished item upload is how the rest
     * of the queue gets processed.
     */
    private void upPhoto() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Luban.with(getApplicationContext()).load(selectorImageInfos.get(0).getPath()).setTargetDir(getPath()).ignoreBy(70).setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        if (ossStsEntity == null || ossStsEntity.getData() == null) {
                            showToast("上传失败");
                            hideLoading();
                            selectorImageInfos.clear();
                            return;
                        }
                        OSS oss = null;
                        // The temporary credentials from the last STS response sign this upload.
                        // The client is rebuilt for every file, so a refreshed token is picked up
                        // on the next upload.
                        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                                ossStsEntity.getData().getAccessKeyId(),
                                ossStsEntity.getData().getAccessKeySecret(),
                                ossStsEntity.getData().getSecurityToken());
                        ClientConfiguration conf = new ClientConfiguration();
                        conf.setConnectionTimeout(15 * 1000); // 连接超时
                        conf.setSocketTimeout(15 * 1000); // socket超时
                        conf.setMaxConcurrentRequest(5); // 最大并发请求数
                        conf.setMaxErrorRetry(2); // 失败后最大重试次数
                        oss = new OSSClient(getApplicationContext(), "https://oss-cn-shenzhen.aliyuncs.com", credentialProvider, conf);
                        // The object key is feedback/<user id>/<current millis>.jpg. Two uploads
                        // in the same millisecond by the same user would get the same key.
                        String objectKey = "feedback/" + App.app.userData.getId() + "/" + System.currentTimeMillis() + ".jpg";
                        PutObjectRequest put = new PutObjectRequest("YOUR_BUCKET_NAME", objectKey, file.getPath());
                        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                            @Override
                            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The result is routed by the queue head's number: 1
                                        // replaces the receipt, runs OCR on it and empties the
                                        // queue, while 3 sets the selected item's image and
                                        // uploads the next queued photo one at a time.
                                        if (selectorImageInfos.get(0).getNumber() == 1) {
                                            // A receipt upload replaces any earlier receipt image
                                            // and swaps the add tile for the preview and delete
                                            // button. OCR then runs on the compressed file.
                                            buyedInfo.getReceiptImg().clear();
                                            buyedInfo.getReceiptImg().add("https://bucket.example/" + objectKey);
                                            ll_bill_image.setVisibility(View.GONE);
                                            GlideUtil.loadCircularImage(buyedInfo.getReceiptImg().get(0), iv_bill);
                                            iv_bill.setVisibility(View.VISIBLE);
                                            iv_bill_delete.setVisibility(View.VISIBLE);
                                            hideLoading();
                                            ocrFile(file);
                                            // Clearing the whole queue after a receipt means any
                                            // further receipts picked from the album are dropped,
                                            // not uploaded.
                                            selectorImageInfos.clear();
                                        } else if (selectorImageInfos.get(0).getNumber() == 3) {
                                            // The plan saved in addImage gets the uploaded URL.
                                            // The loading indicator stays up until the queue is
                                            // empty.
                                            selectorToBuyInfo.setImg("https://bucket.example/" + objectKey);
                                            correlationToBuyAdapter2.notifyDataSetChanged();
                                            selectorImageInfos.remove(0);
                                            if (selectorImageInfos.size() > 0) {
                                                upPhoto();
                                            } else {
                                                hideLoading();
                                            }
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // On failure the queue is cleared, so no failed entry
                                        // stays at the head for the next upload.
                                        hideLoading();
                                        selectorImageInfos.clear();
                                        if (clientExcepion != null) {
                                            showToast("客服端异常");
                                            Connector.updataLog("1", "oss", clientExcepion.getMessage());
                                        } else if (serviceException != null) {
                                            showToast("服务器异常");
                                            Connector.updataLog("1", "oss", serviceException.getMessage());
                                        }
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // When compression fails, the queue is dropped in the same way as an
                        // upload failure.
                        showToast("上传失败");
                        hideLoading();
                        selectorImageInfos.clear();
                    }
                }).launch();
            }
        }).start();
    }

    /**
     * Build.BRAND is matched exactly and case-sensitively. "HUAWEI" tries the on-device HiAI text
     * detector. "HONOR" shows a toast and falls through into the default branch, because its case
     * has no break. Every other brand goes straight to Baidu OCR.
     */
    private void ocrFile(File file) {
        switch (Build.BRAND) {
            case "HUAWEI":
                Log.e("getItemPrice", "BRANDHuawei");
                VisionBase.init(getApplicationContext(), new ConnectionCallback() {
                    @Override
                    public void onServiceConnect() {
                        TextDetector detector = new TextDetector(getApplicationContext());
                        VisionTextConfiguration config = new VisionTextConfiguration.Builder().setProcessMode(0).setDetectType(196611).setLanguage(0).build();
                        detector.setVisionConfiguration(config);
                        // Any prepare status other than 0, a detection error, or a service
                        // disconnect falls back to Baidu OCR on the same file.
                        int status = detector.prepare();
                        if (status == 0) {
                            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                            VisionImage image = VisionImage.fromBitmap(bitmap);

                            detector.detect(image, new Text(), new VisionCallback<Text>() {
                                @Override
                                public void onResult(Text text) {
                                    if (text.getValue() != null && text.getValue().length() > 0) {
                                        OcrEntity1 entity = new OcrEntity1();
                                        entity.setWords_result(new ArrayList<>());
                                        // Each line is inserted at index 0, so the list ends up
                                        // reversed. Text "A\nB\nC" gives the entries C, B, A. The
                                        // list is then serialised in the words_result shape the
                                        // Baidu path produces.
                                        for (String s : text.getValue().split("\n")) {
                                            entity.getWords_result().add(0, new OcrInfo1(s));
                                        }
                                        // Empty detector text sends nothing and does not fall back
                                        // to Baidu OCR.
                                        preprocessingFormat(new Gson().toJson(entity));
                                    }
                                }

                                @Override
                                public void onError(int i) {
                                    runBaiDuOcr(file);
                                }

                                @Override
                                public void onProcessing(float v) {

                                }
                            });
                        } else {
                            runBaiDuOcr(file);
                        }
                    }

                    @Override
                    public void onServiceDisconnect() {
                        runBaiDuOcr(file);
                    }
                });
                break;
            case "HONOR":
                showToast("ocrHONOR");
            default:
                runBaiDuOcr(file);
        }
    }

    /**
     * Runs Baidu's high-accuracy general recognition with direction detection on the compressed
     * file. Results are handled the same way as the HiAI path.
     */
    private void runBaiDuOcr(File file) {
        Log.e("getItemPrice", "runBaiDuOcr");
        // 通用文字高精度识别参数设置
        GeneralBasicParams param = new GeneralBasicParams();
        param.setDetectDirection(true);
        param.setImageFile(file);
        // 调用通用文字识别服务
        OCR.getInstance(getApplication()).recognizeAccurateBasic(param, new OnResultListener<GeneralResult>() {
            @Override
            public void onResult(GeneralResult result) {
                Gson gson = new Gson();
                OcrEntity ocrEntity = gson.fromJson(result.getJsonRes(), OcrEntity.class);
                // The raw JSON is forwarded only when it parses with a non-null words_result.
                // Errors are only logged, and the user sees no message.
                if (ocrEntity.getWords_result() != null) {
                    preprocessingFormat(result.getJsonRes());
                }
            }

            @Override
            public void onError(OCRError error) {
                Connector.updataLog("1", "ocr", "errorCode:" + error.getErrorCode() + ";errorMessage:" + error.getMessage());
            }
        });
    }

    /**
     * Sends the OCR JSON to the server through Connector. Nothing comes back into this screen.
     */
    private void preprocessingFormat(String string) {
        Connector.preprocessingFormat(string);
    }

    //获取图片缓存目录
    private String getPath() {
        // mkdirs returns false when the directory already exists, so its result is ignored and the
        // path is returned either way.
        String path = getFilesDir() + "/Luban/image/";
        File file = new File(path);
        if (file.mkdirs()) {

        }
        return path;
    }

    /**
     * The plan data in the response is not stored. A successful response only updates the goods
     * hint and recycler visibility from the plans that showData has loaded. Failures are silent.
     */
    private void getPlanList() {
        Connector.getPlanList(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                ToBuyEntity toBuyEntity = new Gson().fromJson(string, ToBuyEntity.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (toBuyEntity.isOK()) {
                            if (toBuyEntity.getData() != null) {
                                if (buyedInfo.getPlans().size() > 0) {
                                    tv_goods_hint.setVisibility(View.GONE);
                                    rv_tobuys.setVisibility(View.VISIBLE);
                                    correlationToBuyAdapter2.notifyDataSetChanged();
                                } else {
                                    tv_goods_hint.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            showToast(toBuyEntity.getMessage());
                        }
                    }
                });
            }
        });
    }

    /**
     * Fetches temporary OSS credentials. A success stores them and schedules the next fetch, so
     * they stay fresh while the screen is open.
     */
    private void getSTSToken() {
        Connector.getSTSToken(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        showToast("获取阿里云对象存储参数失败");
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.e("getSTSToken", "getSTSToken");
                String string = response.body().string();
                OSSStsEntity ossStsEntity = new Gson().fromJson(string, OSSStsEntity.class);
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (ossStsEntity.isOK()) {
                            BookRejectActivity1.this.ossStsEntity = ossStsEntity;
                            // Uses the token-taking postDelayed overload: token 1, delay 15 × 60 ×
                            // 1000 = 900000 ms. Each success schedules one more fetch. onDestroy's
                            // removeCallbacksAndMessages(null) removes it whatever the token.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getSTSToken();
                                }
                            }, 1, 15 * 60 * 1000);
                        } else {
                            showToast("获取阿里云对象存储参数失败");
                        }
                    }
                });

            }
        });
    }

    /**
     * Great-circle distance by the spherical law of cosines, with radius 6378.137 km, between the
     * user's stored coordinates and the last location fix. It returns true when no user is set.
     */
    private boolean isAtHome() {
        if (App.app.userData.getUser() == null) {
            return true;
        }
        double lat1 = App.app.userData.getUser().getLat() * (Math.PI / 180.0);
        double lat2 = App.app.location.getLatitude() * (Math.PI / 180.0);
        double lng1 = App.app.userData.getUser().getLng() * (Math.PI / 180.0);
        double lng2 = App.app.location.getLongitude() * (Math.PI / 180.0);
        //地球半径
        double d = 6378.137;
        // Example: same longitude, latitudes 0.005° apart. That is 0.005 × π / 180 ≈ 8.727e-5 rad,
        // times 6378.137 ≈ 0.557 km, which is over 0.5, so isAtHome returns false. Distance is
        // logged in whole metres, truncated.
        double len = d * Math.acos(Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(lng2 - lng1));
        Connector.updataLog("4", "distance", ((int) (len * 1000)) + "m");
        if (len > 0.5) {//五百米
            return false;
        } else {
            return true;
        }
    }

    /**
     * Receives fixes from locationService and handles them on the UI thread.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(final BDLocation location) {
            //获取定位类型、定位错误返回码，具体信息可参照类参考中BDLocation类中的说明
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only GPS, network and offline fix types are kept. They are stored in the
                    // app-wide App.app.location, which addImage and isAtHome read.
                    if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation || location.getLocType() == BDLocation.TypeOffLineLocation)) {
                        App.app.location = location;
                    } else {
                        // A rejected fix is logged with its type. The user sees "定位失败" only when
                        // location services are on; otherwise only the not-opened event is logged.
                        Connector.updataLog("1", "position", "LocType:" + location.getLocType() + ";LocTypeDescription:" + location.getLocTypeDescription());
                        if (!isLocServiceEnable(getApplicationContext())) {
                            Connector.updataLog("3", "receipt-notopenposition", "");
                        } else {
                            showToast("定位失败");
                        }
                    }
                }
            });
        }
    }

    /**
     * Without permission, shows its own explanation and requests it when no rationale is needed.
     * When a rationale is needed it only shows a toast and logs. With permission, it applies the
     * default client options and starts locating.
     */
    private void startLocation() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(BookRejectActivity1.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                if (topHintDialog == null) {
                    topHintDialog = new TopHintDialog(BookRejectActivity1.this, R.style.DialogTheme);
                }
                topHintDialog.show();
                topHintDialog.setData("定位权限说明", "用于确定雇主的住址位置（不精确到楼层等敏感信息），为家政购买的物品能在雇主住址记账提供依据。不授权该权限，将影响雇主角色用户的正常使用流程；影响已绑定雇主的家政，无法正常使用记账功能，但不影响未绑定雇主的家政角色用户的单独使用。");
                ActivityCompat.requestPermissions(BookRejectActivity1.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUESTPERMISSIONSLOCATION);
            } else {
                showToast("无法获取定位权限");
                Connector.updataLog("3", "receipt-noitempositionaccess", "");
            }
        } else {
            LocationClientOption mOption = locationService.getDefaultLocationClientOption();
            LocationService.setLocationOption(mOption);
            locationService.start();
        }
    }

    /**
     * Returns true when either the GPS or the network provider is enabled.
     */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps || network) {
            return true;
        }

        return false;
    }

    /**
     * Trailing zeros after the decimal point, and then a bare point, are removed. "2.50" becomes
     * "2.5" and "10.0" becomes "10". Strings without a dot after the first character, such as
     * "100" or ".5", are returned unchanged.
     */
    public static String subZeroAndDot(String s) {
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // topHintDialog is only created when a permission request is made; it is null when the
        // activity was recreated while the prompt was open.
        if (topHintDialog != null) topHintDialog.dismiss();
        // Only the first result, which is fine location in both request arrays, decides whether
        // locating starts. A refusal is only logged.
        if (grantResults.length > 0 && requestCode == REQUESTPERMISSIONSLOCATION) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                locationService.start();
            } else {
                Connector.updataLog("3", "receipt-noitempositionaccess", "");
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down outside the focused EditText, the keyboard is hidden. Then, if
        // exactly one plan has no price, it gets whatever is left of the total after the other
        // prices.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v != null) {
                try {
                    if (isShouldHideInput(v, ev)) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        if (!TextUtils.isEmpty(et_amount.getText().toString())) {
                            int count = 0;
                            ToBuyInfo info1 = null;
                            for (ToBuyInfo info : buyedInfo.getPlans()) {
                                if (TextUtils.isEmpty(info.getAmount())) {
                                    count++;
                                    info1 = info;
                                }
                            }
                            // Example: total 30.00 with prices 12.5, 7.5 and one empty gives
                            // 10.00, and the empty plan gets that value. A negative remainder
                            // shows the over-total toast and fills nothing. With zero or several
                            // empty prices nothing is filled.
                            if (count == 1) {
                                BigDecimal decimal = new BigDecimal(et_amount.getText().toString());
                                for (ToBuyInfo info : buyedInfo.getPlans()) {
                                    if (!TextUtils.isEmpty(info.getAmount())) {
                                        decimal = decimal.subtract(new BigDecimal(info.getAmount()));
                                    }
                                }
                                if (decimal.compareTo(BigDecimal.ZERO) == -1) {
                                    showToast("填写的商品价格之和大于总金额");
                                } else {
                                    info1.setAmount(decimal + "");
                                    correlationToBuyAdapter2.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Builds the focused EditText's rectangle from its position in the window plus its width and
     * height, and reports whether the touch falls outside it. A focused view that is not an
     * EditText never hides the keyboard.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return event.getRawX() < left || event.getRawX() > right || event.getY() < top || event.getRawY() > bottom;
        }
        return false;
    }

    /**
     * Shared by both countdowns in showData and cancelled in onDestroy, so no tick can touch views
     * after the activity is gone.
     */
    private Timer timer;

    @Override
    protected void onDestroy() {
        // Cleanup: the countdown, any pending handler work (including the STS refresh), and the
        // location listener and service registered in init are all stopped here.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        locationService.unregisterListener(myListener);
        locationService.stop();

    }
}
