/*
 * Lets the user pick ingredient words from the OCR results passed in the intent. onCreate builds
 * an adapter over that list and shows it inside an OcrResultDialog. Taps toggle single items, and
 * the dialog's callback clears every selection at once. Submit gathers the selected words in list
 * order and refuses with a toast when none are chosen.
 */
package com.talvanor.easycartting.tobuy.activity;

import android.content.Intent;
import android.os.Bundle;

import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.base.BaseActivity;
import com.talvanor.easycartting.tally.entity.OcrInfo;
import com.talvanor.easycartting.tobuy.adapter.OcrResuleAdapter2;
import com.talvanor.easycartting.tobuy.view.OcrResultDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Choosing the ingredients among the food words read off a photo ("orcResult"); answers the
 * chosen ones as "ingredient", joined by "，".
 */
public class IngredientOcrActivity extends BaseActivity {
    List<OcrInfo> ocrInfos;
    OcrResultDialog ocrResultDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ingredient_ocr);
        // Selections are flags on these same objects, so the dialog's list and submit both see
        // each toggle.
        ocrInfos = getIntent().getParcelableArrayListExtra("orcResult");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_submit).setOnClickListener(v -> submit());
        OcrResuleAdapter2 adapter = new OcrResuleAdapter2(this, ocrInfos);
        adapter.setOnItemClickListener((a, view, position) -> {
            ocrInfos.get(position).setSelector(!ocrInfos.get(position).isSelector());
            adapter.notifyItemChanged(position);
        });
        ocrResultDialog = new OcrResultDialog(this, R.style.DialogTheme);
        ocrResultDialog.setAdapter(adapter);
        // Clearing resets every flag and redraws the whole list rather than single rows.
        ocrResultDialog.setOnClickListener(() -> {
            for (OcrInfo info : ocrInfos) {
                info.setSelector(false);
            }
            adapter.notifyDataSetChanged();
        });
        ocrResultDialog.show();
    }

    private void submit() {
        List<String> chosen = new ArrayList<>();
        for (OcrInfo info : ocrInfos) {
            if (info.isSelector()) {
                chosen.add(info.getWords());
            }
        }
        if (chosen.isEmpty()) {
            showToast("请选择食材");
            return;
        }
        // Example: selected words egg and tomato, in that list order, give "egg，tomato".
        setResult(RESULT_OK, new Intent().putExtra("ingredient", String.join("，", chosen)));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the activity goes away, so the dialog doesn't outlive its window.
        ocrResultDialog.dismiss();
        super.onDestroy();
    }
}
