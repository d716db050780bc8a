/*
 * Shows whatever adapter it was given in a vertical list and passes a tap on tv_reset to the
 * listener. Both setters only store their values. The adapter is read once, in onCreate, which
 * runs when the dialog first shows, so swapping it later has no effect on the list.
 */
package com.talvanor.easycartting.tobuy.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvanor.easycartting.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * The recognised words, to choose from, over the lower part of the screen; the screen above it
 * stays usable. tv_reset clears the choice.
 */
public class OcrResultDialog extends Dialog {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    RecyclerView.Adapter<?> adapter;
    OnClickListener onClickListener;

    public OcrResultDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ocr_result);
        // Binding must follow setContentView, or recyclerview and the tv_reset handler would not
        // be found.
        ButterKnife.bind(this);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Touches outside the dialog's window go to the window behind instead of being consumed.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The back key and outside taps do not close it, so the owning screen has to dismiss it.
        setCancelable(false);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        // With no adapter set, the list simply stays empty.
        recyclerview.setAdapter(adapter);
    }

    /** Call before show(). */
    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * ButterKnife attaches this handler during bind; the listener must be set before a tap
     * arrives.
     */
    @OnClick({R.id.tv_reset})
    void OnClick(View view) {
        onClickListener.reset();
    }

    public interface OnClickListener {
        void reset();
    }
}
