/*
 * Hint dialog that shows dialog_location_hint1 and closes when tv_close is tapped.
 */
package com.talvanor.easycartting.tally.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvanor.easycartting.R;

public class LocationHintDialog1 extends Dialog {
    public LocationHintDialog1(Context context) {
        super(context);
    }

    public LocationHintDialog1(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_location_hint1);
        // Binding is what attaches the tv_close listener; before this call, taps do nothing.
        ButterKnife.bind(this);
    }


    @OnClick({R.id.tv_close})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                dismiss();
                break;
        }
    }


}
