/*
 * Lets the user issue or deduct a standby (petty cash) amount for the record named by
 * selectorBindId, previews the resulting balance while they type, and submits the change to the
 * server. On creation the current balance is fetched into the standby field. The text watcher and
 * the issue/deduct toggles both read that field to build their previews. Issuing needs a payment
 * voucher: the picked image is compressed with Luban on a worker thread, uploaded to OSS with
 * temporary STS credentials, and its public URL is kept in imagePath for the submit call. The
 * network callbacks parse on their own thread and post their view updates through runOnUiThread.
 */
package com.talvanor.easycartting.books.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.talvanor.easycartting.books.entity.StandbyEntity;
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.common.Connector;
import com.talvanor.easycartting.common.base.BaseActivity;
import com.talvanor.easycartting.common.base.BaseEntity;
import com.talvanor.easycartting.common.util.EditInputFilter;
import com.talvanor.easycartting.common.util.GlideUtil;
import com.talvanor.easycartting.common.util.TextUtils;
import com.talvanor.easycartting.common.view.RoundRectImageView;
import com.talvanor.easycartting.tally.entity.OSSStsEntity;
import com.talvanor.easycartting.tobuy.activity.PhotographActivity;
import com.talvanor.easycartting.tobuy.entity.ImageInfo;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * One screen that holds both modes. Whether ll_issue is selected decides if the typed amount is
 * added to or taken from the balance.
 */
public class StandbyRecordActivity extends BaseActivity {

    /**
     * Amount input. Its text is parsed as a double for the previews and sent trimmed on submit.
     */
    @BindView(R.id.edittext)
    EditText edittext;
    /**
     * Free-text remark, sent as-is with the submission and cleared by reset().
     */
    @BindView(R.id.edittext_remarks)
    TextView edittext_remarks;
    /**
     * Shows the uploaded voucher once imagePath is set.
     */
    @BindView(R.id.imageview)
    RoundRectImageView imageview;
    @BindView(R.id.tv_currency)
    TextView tv_currency;
    @BindView(R.id.tv_standby)
    TextView tv_standby;
    @BindView(R.id.tv_balance)
    TextView tv_balance;

    /**
     * Issue/deduct toggle pair. Exactly one of ll_issue and ll_deduction is selected at a time,
     * and the selected label is drawn bold.
     */
    @BindView(R.id.ll_deduction)
    LinearLayout ll_deduction;
    @BindView(R.id.tv_deduction)
    TextView tv_deduction;
    @BindView(R.id.ll_issue)
    LinearLayout ll_issue;
    @BindView(R.id.tv_issue)
    TextView tv_issue;

    /**
     * Payment-way row. It is shown only in issue mode, together with ll_pay_image.
     */
    @BindView(R.id.ll_issue1)
    LinearLayout ll_issue1;
    @BindView(R.id.ll_pay_image)
    LinearLayout ll_pay_image;
    /**
     * rl_image (preview) and ll_image (add button) are swapped. Only one of them is visible,
     * depending on whether a voucher is present.
     */
    @BindView(R.id.rl_image)
    RelativeLayout rl_image;
    @BindView(R.id.ll_image)
    LinearLayout ll_image;
    /**
     * Four payment-way options that act like a radio group. Their selection is mirrored into
     * payment as 0 to 3.
     */
    @BindView(R.id.ll_way1)
    LinearLayout ll_way1;
    @BindView(R.id.ll_way2)
    LinearLayout ll_way2;
    @BindView(R.id.ll_way3)
    LinearLayout ll_way3;
    @BindView(R.id.ll_way4)
    LinearLayout ll_way4;

    /**
     * Read from the launching intent, and 0 when the extra is absent. It is sent with both the
     * balance fetch and the submission.
     */
    long selectorBindId;
    /**
     * Last balance returned by the server. It stays 0.0 until getStandby succeeds, so earlier
     * previews are computed against zero and deduction is refused.
     */
    double standby = 0.0;
    /**
     * Index of the selected payment way, ll_way1 = 0 through ll_way4 = 3. It is sent to the server
     * as a decimal string.
     */
    int payment = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_standby_record);
        // Binding must come before init(), because init() configures the bound views.
        ButterKnife.bind(this);
        init();
        // Asynchronous: the form is usable before the balance arrives.
        getStandby();
    }

    private void init() {
        selectorBindId = getIntent().getLongExtra("selectorBindId", 0);
        tv_currency.setText(App.app.currency);
        // The defaults are issue mode and the first payment way, which matches payment's initial
        // 0.
        ll_issue.setSelected(true);
        tv_issue.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        ll_way1.setSelected(true);
        edittext.setFilters(new InputFilter[]{new EditInputFilter()});
        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the field is empty, the font shrinks back and the balance preview is
                // hidden. This is also what reset() triggers when it clears the text.
                if (s.toString().trim().length() == 0){
                    edittext.setTextSize(16);
                    edittext.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    tv_balance.setVisibility(View.GONE);
                }else {
                    edittext.setTextSize(21);
                    edittext.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tv_balance.setVisibility(View.VISIBLE);
                    // Example: standby 100.5 with "20" typed shows 120.50 in issue mode and 80.50
                    // in deduct mode. "#.00" always gives two decimals.
                    DecimalFormat decimalFormat = new DecimalFormat("#.00");
                    // The watcher picks addition or subtraction from the current mode, so
                    // switching modes alone does not refresh the text. The toggle handlers
                    // recompute it themselves.
                    if (ll_issue.isSelected())
                        tv_balance.setText("发放后余额: " + TextUtils.getShowString(App.app.currency + decimalFormat.format(standby + Double.parseDouble(s.toString()))));
                    else
                        tv_balance.setText("扣减后余额: " + TextUtils.getShowString(App.app.currency + decimalFormat.format(standby - Double.parseDouble(s.toString()))));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({2131296459, 2131296548, 2131296532, 2131296569, 2131296545, 2131296465, 2131296624, 2131296625,
            2131296626, 2131296627, 2131297026, 2131297040})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.ll_deduction:
                // Deduction is refused while the known balance is zero or negative, including
                // before the first fetch has completed.
                if (standby <= 0)
                    showToast("当前备用金无法扣减");
                else if (!ll_deduction.isSelected()) {
                    // The preview is recomputed here because changing mode does not fire the text
                    // watcher. It is skipped when nothing is typed, since tv_balance is hidden
                    // then.
                    if (edittext.getText().toString().trim().length() != 0) {
                        DecimalFormat decimalFormat = new DecimalFormat("#.00");
                        tv_balance.setText("扣减后余额: " + App.app.currency + TextUtils.getShowString(decimalFormat.format(standby - Double.parseDouble(edittext.getText().toString()))));
                    }
                    ll_issue.setSelected(false);
                    ll_deduction.setSelected(true);
                    tv_issue.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    tv_deduction.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    edittext.setHint("扣减金额");
                    // Deduct mode hides the payment-way row and the voucher area. The submit check
                    // asks for a voucher only in issue mode.
                    ll_issue1.setVisibility(View.GONE);
                    ll_pay_image.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_issue:
                // Mirror of the deduction branch. Re-entering issue mode restores bold styling,
                // the hint, and both hidden sections.
                if (!ll_issue.isSelected()) {
                    if (edittext.getText().toString().trim().length() != 0) {
                        DecimalFormat decimalFormat = new DecimalFormat("#.00");
                        tv_balance.setText("发放后余额: " + App.app.currency + TextUtils.getShowString(decimalFormat.format(standby + Double.parseDouble(edittext.getText().toString()))));
                    }
                    ll_issue.setSelected(true);
                    tv_issue.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tv_deduction.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    ll_deduction.setSelected(false);
                    edittext.setHint("发放金额");
                    ll_issue1.setVisibility(View.VISIBLE);
                    ll_pay_image.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_image:
                // The picker's result returns to onActivityResult under START_ALBUM_REQUESTCODE,
                // which starts compression and upload.
                startActivityForResult(new Intent(getApplicationContext(), PhotographActivity.class).putExtra("type", 5), START_ALBUM_REQUESTCODE);
                break;
            case R.id.iv_clearimage:
                // Clearing imagePath makes an issue-mode submit ask for a voucher again.
                imagePath = null;
                ll_image.setVisibility(View.VISIBLE);
                rl_image.setVisibility(View.GONE);
                break;
            case R.id.ll_way1:
                if (!ll_way1.isSelected()) {
                    // Each payment case keeps exactly one option selected and keeps payment in
                    // step. Re-tapping the current option does nothing.
                    payment = 0;
                    ll_way1.setSelected(true);
                    ll_way2.setSelected(false);
                    ll_way3.setSelected(false);
                    ll_way4.setSelected(false);
                }
                break;
            case R.id.ll_way2:
                if (!ll_way2.isSelected()) {
                    payment = 1;
                    ll_way1.setSelected(false);
                    ll_way2.setSelected(true);
                    ll_way3.setSelected(false);
                    ll_way4.setSelected(false);
                }
                break;
            case R.id.ll_way3:
                if (!ll_way3.isSelected()) {
                    payment = 2;
                    ll_way1.setSelected(false);
                    ll_way2.setSelected(false);
                    ll_way3.setSelected(true);
                    ll_way4.setSelected(false);
                }
                break;
            case R.id.ll_way4:
                if (!ll_way4.isSelected()) {
                    payment = 3;
                    ll_way1.setSelected(false);
                    ll_way2.setSelected(false);
                    ll_way3.setSelected(false);
                    ll_way4.setSelected(true);
                }
                break;
            case R.id.tv_reset:
                reset();
                showToast("重置成功");
                break;
            case R.id.tv_submit:
                // Validation runs in order: empty amount first, then a missing voucher in issue
                // mode. Each rejection is also logged through Connector.updataLog, with a key that
                // tells issue from deduction.
                if (edittext.getText().toString().trim().length() == 0) {
                    showToast("请输入金额");
                    if (ll_issue.isSelected())
                        Connector.updataLog("2", "reserve-noaddnum", "");
                    else
                        Connector.updataLog("2", "reserve-reducenonum", "");
                } else if (ll_issue.isSelected() && imagePath == null) {
                    showToast("请添加支付凭证");
                    Connector.updataLog("2", "reserve-nopayimg", "");
                } else {
                    // The final type argument is 0 for issue and 1 for deduct. For example,
                    // deducting with ll_way3 chosen sends payment "2" and type 1.
                    Connector.changeStandby(edittext.getText().toString().trim(), imagePath, payment + "", edittext_remarks.getText().toString(), selectorBindId, ll_issue.isSelected() ? 0 : 1, new Callback() {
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
                            // The body is read and parsed on the HTTP callback thread, and only
                            // the result is posted to the UI thread.
                            BaseEntity baseEntity = new Gson().fromJson(response.body().string(), BaseEntity.class);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // On success the form is cleared, RESULT_OK is set so the
                                    // caller can see a change happened, and the balance is fetched
                                    // again so later previews use the new base.
                                    if (baseEntity.isOK()) {
                                        reset();
                                        showToast("提交成功");
                                        setResult(RESULT_OK);
                                        getStandby();
                                    } else
                                        showToast(baseEntity.getMessage());
                                }
                            });
                        }
                    });
                }
                break;
        }
    }

    /**
     * Restores the amount, remark, payment way and voucher to their defaults. The issue/deduct
     * mode is left as it is. Clearing edittext fires the watcher, which hides the preview.
     */
    private void reset() {
        edittext.setText("");
        edittext_remarks.setText("");
        payment = 0;
        ll_way1.setSelected(true);
        ll_way2.setSelected(false);
        ll_way3.setSelected(false);
        ll_way4.setSelected(false);
        imagePath = null;
        ll_image.setVisibility(View.VISIBLE);
        rl_image.setVisibility(View.GONE);
    }

    /**
     * Fetches the current balance. The standby field and tv_standby are updated only when the
     * reply is OK and carries data.
     */
    private void getStandby() {
        Connector.getStandby(selectorBindId, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("获取备用金数据失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                StandbyEntity standbyEntity = new Gson().fromJson(response.body().string(), StandbyEntity.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (standbyEntity.isOK()) {
                            if (standbyEntity.getData() != null) {
                                // The server sends the amount as a string. Parsing it here gives
                                // the numeric base used by the previews and the deduction check.
                                standby = Double.parseDouble(standbyEntity.getData().getAmount());
                                // Displays the server's string as-is rather than the parsed
                                // double, so its formatting is kept.
                                tv_standby.setText("当前余额: " + TextUtils.getShowString(App.app.currency + standbyEntity.getData().getAmount()));
                            }
                        } else
                            showToast(standbyEntity.getMessage());
                    }
                });
            }
        });
    }

    /**
     * Links the launch in the ll_image case to the handling in onActivityResult.
     */
    private final int START_ALBUM_REQUESTCODE = 1;
    /**
     * Null means no voucher. It is set only after a successful upload, to the image's public URL,
     * and that URL string is what submit sends.
     */
    String imagePath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks return here before the loading indicator is shown.
        if (resultCode != RESULT_OK)
            return;
        if (requestCode == START_ALBUM_REQUESTCODE) {
            showLoading();
            final String filePath;
            // The picker returns either a captured photo path, flagged by "photograph", or a list
            // of chosen images. In the list case only the first entry is used.
            if (data.getBooleanExtra("photograph", false))
                filePath = data.getStringExtra("filePath");
            else
                filePath = data.<ImageInfo>getParcelableArrayListExtra("selectorImageUrls").get(0).getPath();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Luban writes the compressed copy into getPath()'s directory and leaves files
                    // under 70 KB uncompressed. On success the file goes on to upPhoto. On error
                    // only the loading indicator is dismissed.
                    Luban.with(getApplicationContext()).
                            load(filePath).
                            setTargetDir(getPath()).
                            ignoreBy(70).
                            setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(File file) {
                                    upPhoto(file);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    hideLoading();
                                }
                            }).launch();
                }
            }).start();
        }
    }

    /**
     * Runs in three steps: get an STS token from the server, build an OSS client from it, then
     * upload asynchronously. The loading indicator shown in onActivityResult is dismissed on every
     * path that reaches a callback below.
     */
    private void upPhoto(final File imageFile) {
        Connector.getSTSToken(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("获取阿里云对象存储参数失败");
                        hideLoading();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final OSSStsEntity ossStsEntity = new Gson().fromJson(response.body().string(), OSSStsEntity.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ossStsEntity.isOK()) {
                            if (ossStsEntity.getData() != null) {
                                // Temporary credentials from the server reply are used, so the
                                // client carries no long-lived keys.
                                OSSStsTokenCredentialProvider ossCredentialProvider = new OSSStsTokenCredentialProvider(
                                        ossStsEntity.getData().getAccessKeyId(), ossStsEntity.getData().getAccessKeySecret(), ossStsEntity.getData().getSecurityToken());
                                ClientConfiguration conf = new ClientConfiguration();
                                conf.setConnectionTimeout(15 * 1000); // 连接超时
                                conf.setSocketTimeout(15 * 1000); // socket超时
                                conf.setMaxConcurrentRequest(5); // 最大并发请求数
                                conf.setMaxErrorRetry(2); // 失败后最大重试次数
                                OSS oss = new OSSClient(getApplicationContext(), "https://oss-cn-shenzhen.aliyuncs.com", ossCredentialProvider, conf);
                                // Example: user id 42 gives "feedback/42/<current millis>.jpg".
                                // The timestamp keeps repeated uploads by one user under different
                                // keys.
                                final String objectKey = "feedback/" + App.app.userData.getId() + "/" + System.currentTimeMillis() + ".jpg";
                                PutObjectRequest request = new PutObjectRequest("easycartting", objectKey, imageFile.getPath());
                                oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                    @Override
                                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The stored path is the media host prefix plus the
                                                // same objectKey that was uploaded, so it points at
                                                // the object just written.
                                                imagePath = "https://media-storage.example/" + objectKey;
                                                ll_image.setVisibility(View.GONE);
                                                rl_image.setVisibility(View.VISIBLE);
                                                GlideUtil.loadCircularImage(imagePath, imageview);
                                                hideLoading();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                                        // only one of the two exceptions is set, depending on where the upload failed
                                        String message = clientException != null ? clientException.getMessage()
                                                : (serviceException != null ? serviceException.getMessage() : null);
                                        // Upload failures are logged with whichever exception
                                        // message is present, and the user is told.
                                        Connector.updataLog("1", "oss", message);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                showToast("上传支付凭证失败");
                                                hideLoading();
                                            }
                                        });
                                    }
                                });
                            }
                        } else {
                            // A non-OK STS reply just stops the loading indicator, without a
                            // message.
                            hideLoading();
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns the app-private Luban output directory. mkdirs creates any missing folders, and its
     * result does not change the returned path.
     */
    private String getPath() {
        String path = getFilesDir() + "/Luban/image/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }

    /**
     * On each touch-down, hides the soft keyboard when the touch lands outside the window
     * rectangle of the currently focused EditText. The rectangle comes from getLocationInWindow
     * plus the view's width and height.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v != null) {
                try {
                    if (v instanceof EditText) {
                        int[] l = {0, 0};
                        v.getLocationInWindow(l);
                        int left = l[0], top = l[1], right = left
                                + v.getWidth(), bottom = top + v.getHeight();
                        if (event.getRawX() < left || event.getRawX() > right
                                || event.getY() < top || event.getRawY() > bottom) {
                            IBinder token = v.getWindowToken();
                            InputMethodManager inputMethodManager = (InputMethodManager) this
                                    .getSystemService(INPUT_METHOD_SERVICE);
                            // HIDE_NOT_ALWAYS leaves a keyboard that was explicitly forced open by
                            // the user in place.
                            inputMethodManager.hideSoftInputFromWindow(token,
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The event is always passed on, so taps that dismiss the keyboard still reach their
        // target views.
        return super.dispatchTouchEvent(event);
    }

}
