package com.talvanor.easycartting.common.base;

import android.app.Activity;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.view.LoadingDialog;

public class BaseFragment extends Fragment {

    LoadingDialog loadingDialog;

    public void showToast(final String text) {
        // Short toast on the fragment's context, unlike the long toast used by BaseActivity.
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }


    public void showLoading() {
        //显示进度条
        if (loadingDialog == null) {
            // Built on the host activity on first use and reused afterwards.
            loadingDialog = new LoadingDialog(getActivity(), R.style.DialogTheme);
        }
        loadingDialog.show();
    }

    /**
     * Posts the action to the host activity's UI thread; a network reply that arrives after the
     * fragment is detached has no activity and is dropped.
     */
    public void runOnUiThread(Runnable action) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(action);
        }
    }

    public void hideLoading() {
        //隐藏进度条
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

}
