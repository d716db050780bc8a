/*
 * Prompt offering quick login by fingerprint. Tapping tv_set asks BiometricManager whether
 * biometric authentication can be used. On success it stores the current user's id, phone and
 * avatar from App.app.userData in SharePreference, shows a toast and closes. The error cases show
 * a toast and leave the dialog open, and iv_close just dismisses.
 */
package com.talvanor.easycartting.tobuy.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.common.util.SharePreference;
import com.talvanor.easycartting.common.util.StartFingerprint;

public class SpeedyLoginHintDialog extends Dialog {

    public SpeedyLoginHintDialog(@NonNull Context context) {
        super(context);
    }

    public SpeedyLoginHintDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_speedylogin_hint);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_set, R.id.iv_close})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_set:

                BiometricManager biometricManager =
                        BiometricManager.from(getContext());
                // Any other status returned by canAuthenticate matches no case, so nothing happens
                // and the dialog stays open.
                switch (biometricManager.canAuthenticate()) {
                    case BiometricManager.BIOMETRIC_SUCCESS:
                        // The flag is inverted rather than set to true, so tapping on a later
                        // showing turns it back off. The id, phone and avatar are written either
                        // way, and all three reads require App.app.userData to be non-null.
                        SharePreference.putBoolean("hasSetFingerprintLogin", !SharePreference.getBoolean("hasSetFingerprintLogin"));
                        SharePreference.putString("fingerprintLoginId", App.app.userData.getId());
                        SharePreference.putString("fingerprintLoginPhone", App.app.userData.getPhone());
                        SharePreference.putString("fingerprintLoginAvatar", App.app.userData.getAvatar());
                        Toast.makeText(getContext(), "开启成功", Toast.LENGTH_SHORT).show();
                        dismiss();
                        break;
                    case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                        // The no-hardware and unavailable cases only show a toast; the user can
                        // retry or close.
                        Toast.makeText(getContext(),"设备不支持", Toast.LENGTH_SHORT).show();
                        break;
                    case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                        Toast.makeText(getContext(),"当前不可用", Toast.LENGTH_SHORT).show();
                        break;
                    case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                        Toast.makeText(getContext(),"你还没有录入指纹", Toast.LENGTH_SHORT).show();
                        //Prompts the user to create credentials that your app accepts.
                        StartFingerprint.startFingerprint();
                        break;
                }
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }
}
