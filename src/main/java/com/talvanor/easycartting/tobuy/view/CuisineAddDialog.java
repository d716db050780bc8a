/*
 * Dialog that collects one dish and hands it to a listener as a one-element list: a name, a day
 * (today or tomorrow), a meal (morning, noon or night), an optional recipe link and free
 * ingredient text. onCreate inflates the layout and binds the views. show() then resets every
 * input to empty, today and morning, so setData must be called after show() to prefill a dish. A
 * TextWatcher on the link field keeps cuisineUrl equal to the last link-shaped substring of that
 * field, and submit sends that extracted value rather than the raw text. The day and meal tabs act
 * as single-choice groups, with type and meals mirroring the selected tab.
 */
package com.talvanor.easycartting.tobuy.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvanor.easycartting.R;
import com.talvanor.easycartting.tobuy.entity.CuisineInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CuisineAddDialog extends Dialog {

    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.tv_today)
    TextView tv_today;
    @BindView(R.id.tv_tomorrow)
    TextView tv_tomorrow;

    @BindView(R.id.tv_breakfast)
    TextView tv_breakfast;
    @BindView(R.id.tv_lunch)
    TextView tv_lunch;
    @BindView(R.id.tv_dinner)
    TextView tv_dinner;

    @BindView(R.id.et_link)
    public EditText et_link;
    @BindView(R.id.et_ingredient)
    public EditText et_ingredient;

    /**
     * Set by show(), the day tabs and both setData overloads, and stays null until one of them
     * runs.
     */
    String type;
    /**
     * Meal key "morning", "noon" or "night" from the tabs or show(); setData(CuisineInfo) may
     * store any other value taken from the data.
     */
    String meals;
    /**
     * Last regex match found in the link field, or null when the text holds none; it is recomputed
     * on every edit of that field.
     */
    String cuisineUrl;

    String regex = "https?://(?:[-\\w.]|(?:%[\\da-fA-F]{2}))+[^\\u4e00-\\u9fa5]+[\\w-_/?&=#%:]{0}";


    /**
     * Receives submit and image-selection requests; OnClick dereferences it, so it must be set
     * before those buttons are tapped.
     */
    OnClickListener onClickListener;

    public CuisineAddDialog(Context context) {
        super(context);
    }

    public CuisineAddDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_add_cuisine);

        ButterKnife.bind(this);

        // Runs on every change to the link text, including the setText calls in show() and
        // setData, so cuisineUrl always tracks the field's current text.
        et_link.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cleared first so that text with no match leaves null, which the submit check
                // treats as an invalid link.
                cuisineUrl = null;
                Pattern pat = Pattern.compile(regex);
                Matcher mat = pat.matcher(s);
                // Each find resumes after the previous match, and the loop keeps only the last
                // match found.
                while (mat.find()) {
                    cuisineUrl = mat.group();//url
                }
            }
        });
    }

    @Override
    public void show() {
        // super.show() comes first because the first show triggers onCreate, which binds the views
        // used below.
        super.show();
        et_name.setText("");
        // Clearing the link fires the watcher, which resets cuisineUrl to null.
        et_link.setText("");
        et_ingredient.setText("");

        // Restores the defaults today and morning, overwriting anything an earlier setData call
        // selected.
        tv_today.setSelected(true);
        tv_tomorrow.setSelected(false);
        type = "today";

        tv_breakfast.setSelected(true);
        tv_lunch.setSelected(false);
        tv_dinner.setSelected(false);
        meals = "morning";
    }

    /**
     * Selects the day tab for a day chosen elsewhere: any string other than "today" selects
     * tomorrow, while type keeps the given text. It needs bound views, so call it after show().
     */
    public void setData(String type) {
        this.type = type;
        if (type.equals("today")) {
            tv_today.setSelected(true);
            tv_tomorrow.setSelected(false);
        } else {
            tv_today.setSelected(false);
            tv_tomorrow.setSelected(true);
        }
    }

    /**
     * Prefills all inputs from an existing dish. Setting the link text runs the watcher, so
     * cuisineUrl becomes the match found within getMenuUrl(), not necessarily the whole value.
     */
    public void setData(CuisineInfo data) {
        et_name.setText(data.getName());
        et_link.setText(data.getMenuUrl());
        et_ingredient.setText(data.getExtJson());

        type = data.getType();
        if (type.equals("today")) {
            tv_today.setSelected(true);
            tv_tomorrow.setSelected(false);
        } else {
            tv_today.setSelected(false);
            tv_tomorrow.setSelected(true);
        }

        meals = data.getMeals();
        // A missing meal falls back to morning. A non-null value that matches none of the three
        // keys leaves the meal tabs unchanged, while meals keeps that value.
        if (meals == null) {
            meals = "morning";
        }
        switch (meals) {
            case "morning":
                tv_breakfast.setSelected(true);
                tv_lunch.setSelected(false);
                tv_dinner.setSelected(false);
                break;
            case "noon":
                tv_breakfast.setSelected(false);
                tv_lunch.setSelected(true);
                tv_dinner.setSelected(false);
                break;
            case "night":
                tv_breakfast.setSelected(false);
                tv_lunch.setSelected(false);
                tv_dinner.setSelected(true);
                break;
        }
    }

    /**
     * One handler serves all eight clickable views. A day or meal tab that is already selected is
     * ignored, so clicking it again cannot leave its group empty.
     */
    @OnClick({R.id.tv_today, R.id.tv_tomorrow, R.id.tv_breakfast, R.id.tv_lunch, R.id.tv_dinner, R.id.tv_submit, R.id.iv_ocr, R.id.iv_close})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_today:
                if (!tv_today.isSelected()) {
                    tv_today.setSelected(true);
                    tv_tomorrow.setSelected(false);
                    type = "today";
                }
                break;
            case R.id.tv_tomorrow:
                if (!tv_tomorrow.isSelected()) {
                    tv_today.setSelected(false);
                    tv_tomorrow.setSelected(true);
                    type = "tomorrow";
                }
                break;
            case R.id.tv_breakfast:
                if (!tv_breakfast.isSelected()) {
                    tv_breakfast.setSelected(true);
                    tv_lunch.setSelected(false);
                    tv_dinner.setSelected(false);
                    meals = "morning";
                }
                break;
            case R.id.tv_lunch:
                if (!tv_lunch.isSelected()) {
                    tv_breakfast.setSelected(false);
                    tv_lunch.setSelected(true);
                    tv_dinner.setSelected(false);
                    meals = "noon";
                }
                break;
            case R.id.tv_dinner:
                if (!tv_dinner.isSelected()) {
                    tv_breakfast.setSelected(false);
                    tv_lunch.setSelected(false);
                    tv_dinner.setSelected(true);
                    meals = "night";
                }
                break;
            case R.id.tv_submit:
                // Validation runs in order: the name is required first, then a non-empty link must
                // contain a match. An empty link passes with a null menu URL. Failing either check
                // shows a long toast and submits nothing.
                if (et_name.getText().toString().length() == 0) {
                    Toast.makeText(getContext(), "请输入菜名", Toast.LENGTH_LONG).show();
                } else if (et_link.getText().toString().length() > 0 && cuisineUrl == null) {
                    Toast.makeText(getContext(), "做法链接有误，请完善", Toast.LENGTH_LONG).show();
                } else {
                    // Builds a one-element list; this branch does not call dismiss(), so the
                    // dialog stays open after submit.
                    List<CuisineInfo> cuisineInfoList = new ArrayList<>();
                    CuisineInfo cuisineInfo = new CuisineInfo();
                    cuisineInfo.setType(type);
                    cuisineInfo.setMeals(meals);
                    cuisineInfo.setName(et_name.getText().toString());
                    cuisineInfo.setMenuUrl(cuisineUrl);
                    cuisineInfo.setExtJson(et_ingredient.getText().toString());
                    cuisineInfoList.add(cuisineInfo);
                    onClickListener.submit(cuisineInfoList);
                }
                break;
            case R.id.iv_ocr:
                onClickListener.selectorImage();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Callbacks to the host: submit receives the single validated dish, and selectorImage fires
     * when the image button is tapped.
     */
    public interface OnClickListener {
        void submit(List<CuisineInfo> cuisineInfos);

        void selectorImage();
    }
}
