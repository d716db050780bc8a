package com.talvanor.easycartting.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.talvanor.easycartting.books.entity.StatisticalTypeInfo;

import java.util.List;

/**
 * A chart drawn by ECharts in a page of the assets (chart3.html). The data goes to the page's
 * setData3 and setSelector; a tap on the chart comes back through jsSetposition, off the UI thread.
 */
public class EchartView extends WebView {
    private OnClickListener onClickListener;

    public EchartView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public EchartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setAllowFileAccess(true);
        // The page calls jsSetposition through the name "Android". Only methods marked
        // @JavascriptInterface can be reached.
        addJavascriptInterface(this, "Android");
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /** Draws the categories' sums, one slice each. */
    public void setData3(List<StatisticalTypeInfo> data) {
        // The list's JSON is a valid JavaScript literal and becomes the call's argument. WebView
        // calls must come from the UI thread.
        evaluateJavascript("setData3(" + new Gson().toJson(data) + ")", null);
    }

    /** Highlights the category at position. */
    public void setSelector(int position) {
        evaluateJavascript("setSelector(" + position + ")", null);
    }

    @JavascriptInterface
    public void jsSetposition(int position) {
        if (onClickListener != null) {
            onClickListener.jsSetposition(position);
        }
    }

    public interface OnClickListener {
        void jsSetposition(int position);
    }
}
