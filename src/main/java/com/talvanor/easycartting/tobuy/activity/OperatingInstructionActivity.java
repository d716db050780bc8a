/*
 * Static help page: onCreate only inflates the instruction layout and makes the back icon finish
 * the activity.
 */
package com.talvanor.easycartting.tobuy.activity;

import android.os.Bundle;

import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.base.BaseActivity;

/**
 * A help page: How the to-buy list is used.
 */
public class OperatingInstructionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operating_instruction);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }
}
