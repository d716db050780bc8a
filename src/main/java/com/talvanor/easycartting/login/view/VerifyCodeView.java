/*
 * Inflates a layout holding one hidden EditText and a row of boxes, and mirrors the field's text
 * into the boxes after every edit. The first LENGTH children of ll_boxes are taken as the boxes,
 * so the layout needs at least that many TextView children. Each change also tells the optional
 * listener whether the text is complete.
 */
package com.talvanor.easycartting.login.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvanor.easycartting.R;

/**
 * The boxes of a six-digit code: what is typed into the hidden field shows one digit a box, and
 * the listener hears when all six are in.
 */
public class VerifyCodeView extends LinearLayout {
    private static final int LENGTH = 6;
    private final EditText verifycode_edittext;
    private final TextView[] boxes = new TextView[LENGTH];
    private InputCompleteListener inputCompleteListener;

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_verify_code, this);
        verifycode_edittext = findViewById(R.id.verifycode_edittext);
        LinearLayout ll_boxes = findViewById(R.id.ll_boxes);
        for (int i = 0; i < LENGTH; i++) {
            boxes[i] = (TextView) ll_boxes.getChildAt(i);
        }
        verifycode_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // All boxes are redrawn each time: with text 123, boxes 0 to 2 show 1, 2 and 3,
                // and boxes 3 to 5 are cleared.
                for (int i = 0; i < LENGTH; i++) {
                    boxes[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                if (inputCompleteListener != null) {
                    // Only an exact length of six counts as complete; any shorter text, including
                    // an empty field after deletion, reports invalidContent.
                    if (s.length() == LENGTH) {
                        inputCompleteListener.inputComplete();
                    } else {
                        inputCompleteListener.invalidContent();
                    }
                }
            }
        });
    }

    public String getEditContent() {
        return verifycode_edittext.getText().toString();
    }

    /**
     * Hands out the hidden field itself; text set on it passes through the same watcher and
     * updates the boxes.
     */
    public EditText getVerifycode_edittext() {
        return verifycode_edittext;
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    public interface InputCompleteListener {
        void inputComplete();

        void invalidContent();
    }
}
