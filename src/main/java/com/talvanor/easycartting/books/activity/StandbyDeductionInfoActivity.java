/*
 * Shows one standby-fund deduction record and lets the user act on it. init reads the record id,
 * sets up the reusable voucher dialog and starts a timer. The timer calls getData at once and then
 * every five seconds, and getData stores the reply in standbyRecordInfo and redraws the screen
 * through showData. The confirm, refuse and revoke actions each send a request keyed by the record
 * id and call getData on success. Adding a voucher image goes from the dialog to
 * PhotographActivity, then onActivityResult, Luban compression and upPhoto, which uploads the file
 * to object storage and hands the URL back to the dialog. onDestroy cancels the timer.
 */
package com.talvanor.easycartting.books.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.google.gson.Gson;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.books.entity.StandbyInfoEntity;
import com.talvanor.easycartting.books.entity.StandbyRecordInfo;
import com.talvanor.easycartting.books.view.StandbyDeductionDialog3;
import com.talvanor.easycartting.books.view.StandbyIncreaseRefuseDialog;
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.common.Connector;
import com.talvanor.easycartting.common.base.BaseActivity;
import com.talvanor.easycartting.common.base.BaseEntity;
import com.talvanor.easycartting.common.util.GlideUtil;
import com.talvanor.easycartting.common.util.TextUtils;
import com.talvanor.easycartting.common.util.TimeUtils;
import com.talvanor.easycartting.common.view.RoundRectImageView;
import com.talvanor.easycartting.tally.entity.OSSStsEntity;
import com.talvanor.easycartting.tobuy.activity.PhotographActivity;
import com.talvanor.easycartting.tobuy.entity.ImageInfo;

import java.io.File;
import java.io.IOException;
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
 * 备用金扣减详情
 */
public class StandbyDeductionInfoActivity extends BaseActivity {

    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_time1)
    TextView tv_time1;
    @BindView(R.id.tv_name1)
    TextView tv_name1;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.tv_type2)
    TextView tv_type2;
    @BindView(R.id.tv_name2)
    TextView tv_name2;
    @BindView(R.id.tv_time2)
    TextView tv_time2;
    @BindView(R.id.tv_pay2)
    TextView tv_pay2;
    @BindView(R.id.riv_photo)
    RoundRectImageView riv_photo;
    @BindView(R.id.ll_2)
    LinearLayout ll_2;
    @BindView(R.id.tv_type3)
    TextView tv_type3;
    @BindView(R.id.tv_name3)
    TextView tv_name3;
    @BindView(R.id.tv_time3)
    TextView tv_time3;
    @BindView(R.id.tv_reject)
    TextView tv_reject;
    @BindView(R.id.ll_3)
    LinearLayout ll_3;
    @BindView(R.id.ll_housekeeping_operate)
    LinearLayout ll_housekeeping_operate;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_submit_again)
    TextView tv_submit_again;
    /**
     * Drives the polling: created and scheduled in init, cancelled in onDestroy; its task runs
     * getData on the timer's own background thread, not the main thread.
     */
    Timer timer;
    /**
     * Read from the "standbyInfoId" intent extra, defaulting to 0 when the extra is absent, and
     * sent with every getStandbyInfo request.
     */
    long standbyInfoId;
    /**
     * The most recently fetched record; null until the first successful getData reply and replaced
     * on every poll, so showData and all click handlers read whatever the last poll returned.
     */
    StandbyRecordInfo standbyRecordInfo;

    /**
     * Matched in onActivityResult to recognise the image picked through PhotographActivity after
     * the dialog's addImage callback.
     */
    private final int START_ALBUM_REQUESTCODE = 11;
    /**
     * Created once in init and reused both for the first confirmation of a record with confirm 0
     * and flag 0 and for tv_submit_again; upPhoto adds uploaded image URLs to it.
     */
    private StandbyDeductionDialog3 standbyDeductionDialog3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_standby_info);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Runs once from onCreate: takes the record id, wires the dialog callbacks, starts polling and
     * sets the activity result.
     */
    private void init() {
        standbyInfoId = getIntent().getLongExtra("standbyInfoId", 0);
        // The dialog's listener covers two callbacks: addImage starts the image pick and confirm
        // submits the dialog's record to the server.
        standbyDeductionDialog3 = new StandbyDeductionDialog3(StandbyDeductionInfoActivity.this, R.style.DialogTheme);
        standbyDeductionDialog3.setOnClickListener(new StandbyDeductionDialog3.OnClickListener() {
            @Override
            public void addImage() {
                // Extra "type" 5 is passed to PhotographActivity unchanged; the result comes back
                // under START_ALBUM_REQUESTCODE and is handled in onActivityResult.
                startActivityForResult(new Intent(getApplicationContext(),
                        PhotographActivity.class)
                        .putExtra("type", 5), START_ALBUM_REQUESTCODE);
            }

            @Override
            public void confirm(StandbyRecordInfo standbyRecordInfo) {
                // Sends the record id as a string together with the voucher and type taken from
                // the record the dialog returns, not from the activity's own field.
                Connector.comfirmDeductionStandby(standbyRecordInfo.getId()+"", standbyRecordInfo.getPayVoucher(), standbyRecordInfo.getType(), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // OkHttp delivers callbacks off the main thread, so the toast is posted
                        // with runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("确认失败");
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read and parsed on the network thread; only the toast,
                        // dismiss and refresh are moved to the main thread.
                        BaseEntity baseEntity = new Gson().fromJson(response.body().string(), BaseEntity.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On success the dialog is closed and getData runs at once, so the
                                // new state appears without waiting up to five seconds for the
                                // next timer tick.
                                if (baseEntity.isOK()) {
                                    showToast("提交成功");
                                    standbyDeductionDialog3.dismiss();
                                    getData();

                                } else {
                                    showToast(baseEntity.getMessage());
                                }
                            }
                        });
                    }
                });

            }
        });

        // schedule with delay 0 and period 5 * 1000 = 5000 ms makes the first fetch immediate and
        // repeats it every five seconds until onDestroy cancels the timer.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                // getData only starts an asynchronous request, so the timer thread is not held
                // while the reply is awaited.
                getData();
            }
        }, 0, 5 * 1000);
        // -1 is the value of Activity.RESULT_OK, so the caller always receives OK when this screen
        // closes, whether or not anything was changed.
        setResult(-1);
    }

    /**
     * Fetches the record by standbyInfoId; on an OK reply it replaces standbyRecordInfo and
     * redraws, otherwise it toasts the server message; a network failure only toasts.
     */
    private void getData() {
        Connector.getStandbyInfo(standbyInfoId, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("请求数据失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Parsing happens on the OkHttp thread; the field assignment and showData run
                // together on the main thread, so click handlers never see a record whose view is
                // not yet drawn.
                StandbyInfoEntity standbyInfoEntity = new Gson().fromJson(response.body().string(), StandbyInfoEntity.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (standbyInfoEntity.isOK()) {
                            standbyRecordInfo = standbyInfoEntity.getData();
                            showData();

                        } else {
                            showToast(standbyInfoEntity.getMessage());
                        }

                    }
                });

            }
        });
    }

    /**
     * Fills the top section (amount, creation time, creator, remark), then chooses the second
     * section (ll_2, via showHousekeepingAgree) and the third section (ll_3) from the record's
     * confirm and flag values and the user's posType. Views that a branch does not touch keep the
     * state the layout or an earlier poll left them in.
     */
    private void showData() {

        // The amount is prefixed with the app-wide currency string from App.app.
        tv_money.setText(App.app.currency + TextUtils.getShowString(standbyRecordInfo.getAmount()));
        // Times are stored in milliseconds and passed to getTimeStr divided by 1000, so a value of
        // 5000 becomes 5.
        tv_time1.setText(TimeUtils.getTimeStr(standbyRecordInfo.getCreateTime() / 1000));
        // The creator is compared as a string with the user id turned into text, so id 42 matches
        // creator "42" and the name shows as "me".
        if (standbyRecordInfo.getCreator().equals(App.app.userData.getId() + "")) {
            tv_name1.setText("我");
        } else {
            tv_name1.setText(standbyRecordInfo.getNickname());
        }
        // A null or empty remark hides the remark line instead of showing only the label.
        if (standbyRecordInfo.getRemark() == null || standbyRecordInfo.getRemark().equals("")) {
            tv_remark.setVisibility(View.GONE);
        } else {
            tv_remark.setVisibility(View.VISIBLE);
            tv_remark.setText("备注：" + standbyRecordInfo.getRemark());
        }
        // 按确认状态显示处理进度
        switch (standbyRecordInfo.getConfirm()) {
            case 0:
                // With flag 0 nothing has been paid yet, so the second section is hidden and only
                // the pending third step shows: a posType 1 user sees the staff name and the
                // cancel button, anyone else sees "me" with the confirm and refuse bar and its
                // hint.
                if (standbyRecordInfo.getFlag() == 0) {
                    ll_2.setVisibility(View.GONE);
                    ll_3.setVisibility(View.VISIBLE);
                    tv_type3.setText("待确认");
                    tv_type3.setTextColor(Color.parseColor("#404040"));
                    tv_type3.setBackgroundResource(R.drawable.shape_f5ea40_28);
                    if (App.app.userData.getPosType() == 1) {
                        tv_name3.setText(standbyRecordInfo.getStaffName());
                        tv_cancel.setVisibility(View.VISIBLE);

                    } else {
                        tv_name3.setText("我");
                        ll_housekeeping_operate.setVisibility(View.VISIBLE);
                        tv_hint.setVisibility(View.VISIBLE);

                    }

                } else {
                    // A non-zero flag means payment data exists, so the second section is filled
                    // first and the third step stays pending.
                    showHousekeepingAgree();


                    ll_3.setVisibility(View.VISIBLE);
                    tv_type3.setText("待确认");
                    tv_type3.setTextColor(Color.parseColor("#404040"));
                    tv_type3.setBackgroundResource(R.drawable.shape_f5ea40_28);

                    // Here the confirm and refuse bar is offered only to a posType 1 user who
                    // created the record, and without the hint; everyone else sees the creator's
                    // nickname and no bar.
                    if (App.app.userData.getPosType() == 1) {
                        if (standbyRecordInfo.getCreator().equals(App.app.userData.getId() + "")) {
                            tv_name3.setText("我");
                            ll_housekeeping_operate.setVisibility(View.VISIBLE);
                            tv_hint.setVisibility(View.GONE);

                        } else {
                            tv_name3.setText(standbyRecordInfo.getNickname());
                            ll_housekeeping_operate.setVisibility(View.GONE);

                        }


                    } else {
                        tv_name3.setText(standbyRecordInfo.getNickname());
                        ll_housekeeping_operate.setVisibility(View.GONE);


                    }

                    // These hides undo views that an earlier render of another state may have
                    // shown, since the screen is redrawn on every poll.
                    tv_time3.setVisibility(View.GONE);
                    tv_reject.setVisibility(View.GONE);
                    tv_cancel.setVisibility(View.GONE);
                    tv_submit_again.setVisibility(View.GONE);
                }
                break;
            case 1:
                // The second section is filled for every confirm-1 record before the flag decides
                // how the third step looks.
                showHousekeepingAgree();

                // Flag 0 under confirm 1 draws the same pending third step as the flagged
                // confirm-0 case, including the creator-only action bar.
                if (standbyRecordInfo.getFlag() == 0) {
                    ll_3.setVisibility(View.VISIBLE);
                    tv_type3.setText("待确认");
                    tv_type3.setTextColor(Color.parseColor("#404040"));
                    tv_type3.setBackgroundResource(R.drawable.shape_f5ea40_28);
                    if (App.app.userData.getPosType() == 1) {
                        if (standbyRecordInfo.getCreator().equals(App.app.userData.getId() + "")) {
                            tv_name3.setText("我");
                            ll_housekeeping_operate.setVisibility(View.VISIBLE);
                            tv_hint.setVisibility(View.GONE);

                        } else {
                            tv_name3.setText(standbyRecordInfo.getNickname());
                            ll_housekeeping_operate.setVisibility(View.GONE);

                        }

                    } else {
                        tv_name3.setText(standbyRecordInfo.getNickname());
                        ll_housekeeping_operate.setVisibility(View.GONE);

                    }

                    tv_time3.setVisibility(View.GONE);
                    tv_reject.setVisibility(View.GONE);
                    tv_cancel.setVisibility(View.GONE);
                    tv_submit_again.setVisibility(View.GONE);

                } else {
                    // A non-zero flag marks the record as confirmed: the third step shows the
                    // confirmed label, the update time, and hides every action.
                    ll_3.setVisibility(View.VISIBLE);
                    tv_type3.setText("确认");
                    tv_type3.setTextColor(Color.parseColor("#404040"));
                    tv_type3.setBackgroundResource(R.drawable.shape_f3de50_st);
                    if (App.app.userData.getPosType() == 1) {
                        if (standbyRecordInfo.getCreator().equals(App.app.userData.getId() + "")) {
                            tv_name3.setText("我");
                        } else {
                            tv_name3.setText(standbyRecordInfo.getNickname());
                        }

                    } else {
                        tv_name3.setText(standbyRecordInfo.getNickname());

                    }
                    tv_time3.setVisibility(View.VISIBLE);
                    tv_time3.setText(TimeUtils.getTimeStr(standbyRecordInfo.getUpdateTime() / 1000));
                    tv_reject.setVisibility(View.GONE);
                    tv_cancel.setVisibility(View.GONE);
                    ll_housekeeping_operate.setVisibility(View.GONE);
                    tv_submit_again.setVisibility(View.GONE);

                }
                break;
            // Refused: the reason goes into tv_reject and the update time is shown; cancel and the
            // confirm and refuse bar are hidden in both flag cases.
            case 2:
                ll_3.setVisibility(View.VISIBLE);
                tv_type3.setText("拒绝");
                tv_type3.setTextColor(Color.parseColor("#f6724f"));
                tv_type3.setBackgroundResource(R.drawable.shape_f1f7f8);
                tv_reject.setVisibility(View.VISIBLE);
                tv_reject.setText(standbyRecordInfo.getReason());
                tv_time3.setVisibility(View.VISIBLE);
                tv_time3.setText(TimeUtils.getTimeStr(standbyRecordInfo.getUpdateTime() / 1000));
                tv_cancel.setVisibility(View.GONE);
                ll_housekeeping_operate.setVisibility(View.GONE);

                // Flag 0 refusals hide the second section and never offer resubmission.
                if (standbyRecordInfo.getFlag() == 0) {
                    ll_2.setVisibility(View.GONE);
                    if (App.app.userData.getPosType() == 1) {
                        tv_name3.setText(standbyRecordInfo.getStaffName());
                    } else {
                        tv_name3.setText("我");
                    }
                    tv_submit_again.setVisibility(View.GONE);
                } else {
                    // With payment data present, only a user whose posType is not 1 gets the
                    // resubmit button, which reopens the voucher dialog.
                    showHousekeepingAgree();
                    if (App.app.userData.getPosType() == 1) {
                        if (standbyRecordInfo.getCreator().equals(App.app.userData.getId() + "")) {
                            tv_name3.setText("我");

                        } else {

                            tv_name3.setText(standbyRecordInfo.getNickname());

                        }
                        tv_submit_again.setVisibility(View.GONE);
                    } else {
                        tv_name3.setText(standbyRecordInfo.getNickname());
                        tv_submit_again.setVisibility(View.VISIBLE);

                    }


                }

                break;
            // Revoked: the second section and all actions are hidden and only the actor's name and
            // update time remain.
            case 3:
                ll_3.setVisibility(View.VISIBLE);
                tv_type3.setText("撤销");
                tv_type3.setTextColor(Color.parseColor("#404040"));
                tv_type3.setBackgroundResource(R.drawable.shape_f1f7f8);
                if (App.app.userData.getPosType() == 1) {
                    if (standbyRecordInfo.getCreator().equals(App.app.userData.getId() + "")) {
                        tv_name3.setText("我");
                    } else {
                        tv_name3.setText(standbyRecordInfo.getNickname());
                    }

                } else {
                    tv_name3.setText(standbyRecordInfo.getNickname());

                }
                tv_time3.setVisibility(View.VISIBLE);
                tv_time3.setText(TimeUtils.getTimeStr(standbyRecordInfo.getUpdateTime() / 1000));
                ll_2.setVisibility(View.GONE);
                tv_cancel.setVisibility(View.GONE);
                ll_housekeeping_operate.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * One handler serves all six bound views and dispatches on the clicked view id; every branch
     * except back reads standbyRecordInfo.
     */
    @OnClick({R.id.iv_back, R.id.tv_confirm, R.id.tv_refuse, R.id.tv_cancel, R.id.riv_photo, R.id.tv_submit_again})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://点击返回关闭
                finish();
                break;

            case R.id.tv_confirm://确认
                // A record with confirm 0 and flag 0 still needs a voucher, so the dialog opens to
                // collect it and submits through its own confirm callback; any other state is
                // confirmed directly with only the id.
                if (standbyRecordInfo.getConfirm() == 0 && standbyRecordInfo.getFlag() == 0) {
                    standbyDeductionDialog3.show();
                    // The dialog is shown before showData is called on it with the current record.
                    standbyDeductionDialog3.showData(standbyRecordInfo);
                } else {
                    Connector.comfirmStandby(standbyRecordInfo.getId() + "", new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToast("确认失败");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            BaseEntity baseEntity = new Gson().fromJson(response.body().string(), BaseEntity.class);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (baseEntity.isOK()) {
                                        showToast("确认成功");
                                        getData();

                                    } else {
                                        showToast(baseEntity.getMessage());
                                    }
                                }
                            });
                        }
                    });
                }

                break;
            case R.id.tv_refuse: //拒绝
                // A new refusal dialog is built on each click, and the callbacks dismiss this
                // instance.
                final StandbyIncreaseRefuseDialog standbyIncreaseRefuseDialog = new StandbyIncreaseRefuseDialog(StandbyDeductionInfoActivity.this, R.style.DialogTheme);
                standbyIncreaseRefuseDialog.setOnClickListener(new StandbyIncreaseRefuseDialog.OnClickListener() {
                    @Override
                    public void refuse(String reason) {
                        // posType 1 users refuse through comfirmRefuseStandby and others through
                        // refuseDeductionStandby; both send the id and the typed reason and
                        // refresh on success.
                        if (App.app.userData.getPosType() == 1) {
                            Connector.comfirmRefuseStandby(standbyRecordInfo.getId() + "", reason, new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showToast("拒绝失败");
                                        }
                                    });
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    BaseEntity baseEntity = new Gson().fromJson(response.body().string(), BaseEntity.class);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (baseEntity.isOK()) {
                                                showToast("拒绝成功");
                                                standbyIncreaseRefuseDialog.dismiss();
                                                getData();

                                            } else {
                                                showToast(baseEntity.getMessage());
                                            }
                                        }
                                    });
                                }
                            });
                        } else {
                            Connector.refuseDeductionStandby(standbyRecordInfo.getId() + "", reason, new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showToast("拒绝失败");
                                        }
                                    });
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    BaseEntity baseEntity = new Gson().fromJson(response.body().string(), BaseEntity.class);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (baseEntity.isOK()) {
                                                showToast("拒绝成功");
                                                standbyIncreaseRefuseDialog.dismiss();
                                                getData();

                                            } else {
                                                showToast(baseEntity.getMessage());
                                            }
                                        }
                                    });
                                }
                            });
                        }

                    }
                });
                standbyIncreaseRefuseDialog.show();
                // The keyboard is requested 100 ms after show() on the dialog's text field, once
                // the show has been processed; the flag 1 passed to showSoftInput is the value of
                // InputMethodManager.SHOW_IMPLICIT.
                standbyIncreaseRefuseDialog.et_refuse.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(standbyIncreaseRefuseDialog.et_refuse, 1);
                    }
                }, 100);
                break;
            case R.id.tv_cancel://撤销
                // Revokes by record id; a successful reply triggers getData so the revoked state
                // is drawn at once.
                Connector.cancelReceiveStandby(standbyRecordInfo.getId() + "", new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("撤销失败");
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        BaseEntity baseEntity = new Gson().fromJson(response.body().string(), BaseEntity.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (baseEntity.isOK()) {
                                    showToast("撤销成功");
                                    getData();
                                } else {
                                    showToast(baseEntity.getMessage());
                                }
                            }
                        });
                    }
                });

                break;
            case R.id.riv_photo:
                // Passes the whole payVoucher string, which may list several comma-separated
                // images, while the thumbnail shows only the first.
                startActivity(new Intent(getApplicationContext(),
                        ImageShowActivity.class)
                        .putExtra("imagePath", standbyRecordInfo.getPayVoucher()));
                break;
            case R.id.tv_submit_again:
                // Reopens the same voucher dialog as the first confirmation, filled with the
                // current record.
                standbyDeductionDialog3.show();
                standbyDeductionDialog3.showData(standbyRecordInfo);
                break;

        }
    }

    /**
     * Draws the second section as confirmed: the name depends on posType, the time comes from
     * payTime, the payment label from the payment code, and the thumbnail from the voucher list.
     * Payment codes outside 0 to 3 leave tv_pay2 with its previous text.
     */
    private void showHousekeepingAgree() {
        ll_2.setVisibility(View.VISIBLE);

        tv_type2.setText("确认");
        tv_type2.setTextColor(Color.parseColor("#404040"));
        tv_type2.setBackgroundResource(R.drawable.shape_f3de50_st);
        if (App.app.userData.getPosType() == 1) {
            tv_name2.setText(standbyRecordInfo.getStaffName());
        } else {
            tv_name2.setText("我");
        }

        tv_time2.setText(TimeUtils.getTimeStr(standbyRecordInfo.getPayTime() / 1000));

        //0：微信， 1：支付宝 2：银行卡，3现金
        switch (standbyRecordInfo.getPayment()) {
            case 0:
                tv_pay2.setText("支付方式：微信支付");
                break;
            case 1:
                tv_pay2.setText("支付方式：支付宝支付");
                break;
            case 2:
                tv_pay2.setText("支付方式：银行卡支付");
                break;
            case 3:
                tv_pay2.setText("支付方式：现金支付");
                break;
        }
        // 支付凭证以逗号分隔，显示第一张
        List<String> images = new ArrayList<>();
        // Splitting "a.jpg,b.jpg" gives ["a.jpg", "b.jpg"], so only "a.jpg" is loaded; a voucher
        // without commas yields a single-element list holding the whole string.
        images.addAll(Arrays.asList(standbyRecordInfo.getPayVoucher().split(",")));
        GlideUtil.loadCircularImage(images.get(0), riv_photo);


    }


    /**
     * Ignores any result other than RESULT_OK, so a cancelled pick shows no loading indicator and
     * uploads nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case START_ALBUM_REQUESTCODE:
                // The loading indicator shown here is cleared by hideLoading in a later step: a
                // compression error, a failed token request, a non-OK token reply, or an upload
                // that succeeds or fails.
                showLoading();
                String imagePath = null;
                // "photograph" true means the camera path supplied a single file path; otherwise
                // the first entry of the selected image list is used.
                final boolean flag = data.getBooleanExtra("photograph", false);
                if (flag) {
                    imagePath = data.getStringExtra("filePath");
                } else {
                    List<ImageInfo> selectorImageUrls = data
                            .getParcelableArrayListExtra("selectorImageUrls");
                    imagePath = selectorImageUrls.get(0).getPath();

                }
                final String filePath = imagePath;
                // Compression is started from a fresh thread so that loading the image does not
                // block the main thread.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        Luban.with(getApplicationContext())
                                .load(filePath)                     //传入要压缩的图片
                                .setTargetDir(getPath())                        //设置压缩后文件存储位置
                                .ignoreBy(70)                                  //设置大小，大于多少才会被压缩
                                .setCompressListener(new OnCompressListener() { //设置回调
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        // 压缩成功后上传压缩后的图片文件
                                        upPhoto(file);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // 压缩出错时关闭 loading
                                        hideLoading();
                                    }
                                }).launch();
                    }
                }).start();

                break;

        }
    }

    /**
     * Fetches temporary STS credentials, builds an OSS client with 15-second connection and socket
     * timeouts, five concurrent requests and two retries, then uploads the file asynchronously. On
     * success the public URL of the object is added to the voucher dialog.
     */
    private void upPhoto(File imageFile) {
        Connector.getSTSToken(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    public void run() {

                        showToast("获取阿里云对象存储参数失败");
                        hideLoading();

                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {
                // The token reply is parsed on the network thread, and the client is then built
                // and the upload started from the main thread.
                final OSSStsEntity ossStsEntity = new Gson().fromJson(response.body().string(), OSSStsEntity.class);
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (ossStsEntity.isOK()) {
                            if (ossStsEntity.getData() != null) {
                                OSSStsTokenCredentialProvider ossStsTokenCredentialProvider = new OSSStsTokenCredentialProvider(ossStsEntity.getData().getAccessKeyId(), ossStsEntity.getData().getAccessKeySecret(),
                                        ossStsEntity.getData().getSecurityToken());
                                ClientConfiguration conf = new ClientConfiguration();
                                conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
                                conf.setSocketTimeout(15 * 1000); // socket超时15秒
                                conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
                                conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
                                OSS oss = new OSSClient(getApplicationContext(), "https://oss-cn-shenzhen.aliyuncs.com", ossStsTokenCredentialProvider, conf);
                                // The object key joins the user id and the current millisecond
                                // time, so user 42 at time 1000 uploads to "feedback/42/1000.jpg";
                                // two uploads in the same millisecond by one user would share a
                                // key.
                                final String objectKey = "feedback/" + App.app.userData.getId() + "/" + System.currentTimeMillis() + ".jpg";
                                PutObjectRequest put = new PutObjectRequest("demo-bucket", objectKey, imageFile.getPath());

                                oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                    @Override
                                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {

                                        // OSS callbacks arrive off the main thread, so the dialog
                                        // update and hideLoading are posted to it; the null check
                                        // covers a dialog that was never created.
                                        runOnUiThread(new Runnable() {
                                            public void run() {
                                                if (standbyDeductionDialog3 != null)
                                                    standbyDeductionDialog3.addImages("https://demo-bucket.oss.example/" + objectKey);
                                                hideLoading();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFailure(PutObjectRequest request,
                                                          final ClientException clientExcepion, final ServiceException serviceException) {
                                        // Client-side errors are logged to the server through
                                        // updataLog before switching threads; service errors are
                                        // not logged.
                                        if (clientExcepion != null) {
                                            Connector.updataLog("1", "oss", clientExcepion.getMessage());
                                        }
                                        runOnUiThread(new Runnable() {
                                            public void run() {
                                                hideLoading();
                                                // A client exception takes precedence over a service
                                                // exception when choosing the toast; if both are
                                                // null, loading just ends without a message.
                                                if (clientExcepion != null) {
                                                    // 本地异常如网络异常等
                                                    showToast("客服端异常");
                                                } else if (serviceException != null) {
                                                    // 服务异常
                                                    showToast("服务器异常");
                                                }
                                            }
                                        });
                                    }
                                });
                            }
                        } else {
                            hideLoading();
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns the Luban output directory under the app's private files dir, with a trailing slash;
     * mkdirs returns false when the directory already exists, and that result is not used.
     */
    private String getPath() {
        String path = getFilesDir() + "/Luban/image/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }
}
