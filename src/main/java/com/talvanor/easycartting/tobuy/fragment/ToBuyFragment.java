/*
 * Shows two tabs over one container, a "to buy" tab backed by ToBuyFragment2 and a "cuisine" tab
 * backed by ToBuyFragment1. Each tab has a count badge that its child fragment updates through a
 * callback. Views are bound in onCreateView. onActivityCreated then runs init, which sizes the
 * tabs, creates and adds the children and selects the to-buy tab, and after that getPreference,
 * which loads the user's preferences in the background into preferencesInfo for the preferences
 * dialog. The selected state of ll_tobuy and ll_cuisine decides which child is shown and which
 * badge stays hidden.
 */
package com.talvanor.easycartting.tobuy.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.common.Connector;
import com.talvanor.easycartting.common.base.BaseFragment;
import com.talvanor.easycartting.common.util.ScaleUtils;
import com.talvanor.easycartting.me.entity.PreferencesEntity;
import com.talvanor.easycartting.me.entity.PreferencesInfo;
import com.talvanor.easycartting.tobuy.activity.CuisineHistoryActivity;
import com.talvanor.easycartting.tobuy.view.PreferencesDialog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ToBuyFragment extends BaseFragment {
  @BindView(R.id.rl_tobuy)
  RelativeLayout rl_tobuy;
  @BindView(R.id.ll_tobuy)
  RelativeLayout ll_tobuy;
  @BindView(R.id.tv_tobuy)
  TextView tv_tobuy;
  @BindView(R.id.ll_tobuy_number)
  LinearLayout ll_tobuy_number;
  @BindView(R.id.tv_tobuy_number)
  TextView tv_tobuy_number;

  @BindView(R.id.rl_cuisine)
  RelativeLayout rl_cuisine;
  @BindView(R.id.ll_cuisine)
  RelativeLayout ll_cuisine;
  @BindView(R.id.tv_cuisine)
  TextView tv_cuisine;
  @BindView(R.id.ll_cuisine_number)
  LinearLayout ll_cuisine_number;
  @BindView(R.id.tv_cuisine_number)
  TextView tv_cuisine_number;

  @BindView(R.id.iv_preference)
  ImageView iv_preference;
  @BindView(R.id.iv_history)
  ImageView iv_history;

  /**
   * Both are created in init; refresh and the tab handlers dereference them, so they must not run
   * before init.
   */
  ToBuyFragment1 toBuyFragment1;
  public ToBuyFragment2 toBuyFragment2;

  PreferencesDialog preferencesDialog;
  /**
   * Cleared when posType is 1, when there is no user, or when an OK response carries no data;
   * iv_preference is shown on the to-buy tab only while this is non-null.
   */
  PreferencesInfo preferencesInfo;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_tobuy, container, false);
    ButterKnife.bind(this, v);
    return v;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    init();
    getPreference();
  }

  /**
   * textSizeType 1 makes each tab 100dp wide and each badge 17dp tall with a 17dp minimum width,
   * and type 2 uses 120dp and 20dp; any other value keeps the layout's own sizes.
   */
  public void init() {
    if (App.app.textSizeType == 1) {
      // These casts need the parent of each view to be a LinearLayout, otherwise a
      // ClassCastException is thrown.
      LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) rl_cuisine.getLayoutParams();
      layoutParams1.width = ScaleUtils.dip2px(getContext(), 100);
      rl_cuisine.setLayoutParams(layoutParams1);
      LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) ll_cuisine_number.getLayoutParams();
      layoutParams2.height = ScaleUtils.dip2px(getContext(), 17);
      ll_cuisine_number.setLayoutParams(layoutParams2);
      ll_cuisine_number.setMinimumWidth(ScaleUtils.dip2px(getContext(), 17));
      LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) rl_tobuy.getLayoutParams();
      layoutParams3.width = ScaleUtils.dip2px(getContext(), 100);
      rl_tobuy.setLayoutParams(layoutParams3);
      LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) ll_tobuy_number.getLayoutParams();
      layoutParams4.height = ScaleUtils.dip2px(getContext(), 17);
      ll_tobuy_number.setLayoutParams(layoutParams4);
      ll_tobuy_number.setMinimumWidth(ScaleUtils.dip2px(getContext(), 17));
    } else if (App.app.textSizeType == 2) {
      LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) rl_cuisine.getLayoutParams();
      layoutParams1.width = ScaleUtils.dip2px(getContext(), 120);
      rl_cuisine.setLayoutParams(layoutParams1);
      LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) ll_cuisine_number.getLayoutParams();
      layoutParams2.height = ScaleUtils.dip2px(getContext(), 20);
      ll_cuisine_number.setLayoutParams(layoutParams2);
      ll_cuisine_number.setMinimumWidth(ScaleUtils.dip2px(getContext(), 20));
      LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) rl_tobuy.getLayoutParams();
      layoutParams3.width = ScaleUtils.dip2px(getContext(), 120);
      rl_tobuy.setLayoutParams(layoutParams3);
      LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) ll_tobuy_number.getLayoutParams();
      layoutParams4.height = ScaleUtils.dip2px(getContext(), 20);
      ll_tobuy_number.setLayoutParams(layoutParams4);
      ll_tobuy_number.setMinimumWidth(ScaleUtils.dip2px(getContext(), 20));
    }
    toBuyFragment1 = new ToBuyFragment1();
    toBuyFragment1.setOnClickListener(new ToBuyFragment1.OnClickListener() {
      @Override
      public void showCuisineNumber(int cuisineNumber) {
        tv_cuisine_number.setText(cuisineNumber + "");
        if (cuisineNumber == 0 || ll_cuisine.isSelected()) {
          ll_cuisine_number.setVisibility(View.INVISIBLE);
        } else {
          ll_cuisine_number.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void refreshPlanList() {
        toBuyFragment2.getPlanList();
      }
    });
    toBuyFragment2 = new ToBuyFragment2();
    toBuyFragment2.setOnClickListener(new ToBuyFragment2.OnClickListener() {
      @Override
      public void showToBuyNumber(int toBuyNumber) {
        tv_tobuy_number.setText(toBuyNumber + "");
        if (toBuyNumber == 0 || ll_tobuy.isSelected()) {
          ll_tobuy_number.setVisibility(View.INVISIBLE);
        } else {
          ll_tobuy_number.setVisibility(View.VISIBLE);
        }
      }
    });
    // Both children go into the same R.id.ll_fragment container through the parent fragment
    // manager, which makes them siblings of this fragment and not nested children.
    getParentFragmentManager().beginTransaction()
        .add(R.id.ll_fragment, toBuyFragment2)
        .add(R.id.ll_fragment, toBuyFragment1).commit();

    // Starts on the to-buy tab with the selected style, 16sp bold; OnClick gives the unselected
    // tab 15sp normal text.
    ll_tobuy.setSelected(true);
    tv_tobuy.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    tv_tobuy.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    // Created once and reused each time the preference icon is tapped.
    preferencesDialog = new PreferencesDialog(getActivity(), R.style.DialogTheme);
  }

  /**
   * Reloads the preferences and asks both children to reload; the child fields are null until init
   * runs.
   */
  public void refresh() {
    getPreference();
    toBuyFragment1.refresh();
    toBuyFragment2.normalRefresh();
  }

  @OnClick({R.id.ll_tobuy, R.id.ll_cuisine, R.id.iv_preference, R.id.iv_history})
  void OnClick(View view) {
    // Each tab case does nothing if its tab is already selected. Otherwise it swaps the selected
    // flags and text styles, hides the new tab's badge, shows the other tab's badge unless its
    // text is "0", and swaps which child is visible.
    switch (view.getId()) {
      case R.id.ll_tobuy:
        if (!ll_tobuy.isSelected()) {
          ll_cuisine.setSelected(false);
          tv_cuisine.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
          tv_cuisine.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
          ll_tobuy.setSelected(true);
          tv_tobuy.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
          tv_tobuy.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
          ll_tobuy_number.setVisibility(View.INVISIBLE);
          if (!tv_cuisine_number.getText().equals("0")) {
            ll_cuisine_number.setVisibility(View.VISIBLE);
          }
          getParentFragmentManager().beginTransaction().hide(toBuyFragment1).show(toBuyFragment2)
              .commit();
          // The history icon appears only on the cuisine tab; the preference icon appears only on
          // the to-buy tab, and only after preferences have loaded.
          iv_history.setVisibility(View.GONE);
          if (preferencesInfo != null) {
            iv_preference.setVisibility(View.VISIBLE);
          }
        }
        break;
      case R.id.ll_cuisine:
        if (!ll_cuisine.isSelected()) {
          ll_cuisine.setSelected(true);
          tv_cuisine.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
          tv_cuisine.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
          ll_tobuy.setSelected(false);
          tv_tobuy.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
          tv_tobuy.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
          ll_cuisine_number.setVisibility(View.INVISIBLE);
          if (!tv_tobuy_number.getText().equals("0")) {
            ll_tobuy_number.setVisibility(View.VISIBLE);
          }
          getParentFragmentManager().beginTransaction().show(toBuyFragment1).hide(toBuyFragment2)
              .commit();
          iv_history.setVisibility(View.VISIBLE);
          iv_preference.setVisibility(View.GONE);
        }
        break;
      case R.id.iv_preference:
        // The dialog shows whatever preferencesInfo holds at this moment, even null. The
        // completeTask callback ignores both success and failure, and the later getPreference call
        // updates the cached value for the next opening, not for the dialog already on screen.
        preferencesDialog.show();
        preferencesDialog.showData(preferencesInfo);
        Connector.completeTask("14", new Callback() {
          @Override
          public void onFailure(Call call, IOException e) {

          }

          @Override
          public void onResponse(Call call, Response response) throws IOException {

          }
        });
        getPreference();
        break;
      case R.id.iv_history:
        startActivity(new Intent(getContext(), CuisineHistoryActivity.class));
        break;
    }
  }

  private void getPreference() {
    // posType 1 or a missing user clears the cached value and hides the icon without any network
    // call.
    if (App.app.userData.getPosType() == 1
        || App.app.userData.getUser() == null) {
      preferencesInfo = null;
      iv_preference.setVisibility(View.GONE);
    } else {
      Connector.getPreferences(new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
          // OkHttp callbacks run off the main thread, so all UI work is posted through
          // runOnUiThread.
          runOnUiThread(new Runnable() {
            @Override
            public void run() {
              showToast("获取偏好失败");
            }
          });
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
          // The body is read once on the background thread, because string() consumes the response
          // stream.
          String bodyStr = response.body().string();
          PreferencesEntity preferencesEntity = new Gson().fromJson(bodyStr, PreferencesEntity.class);
          runOnUiThread(new Runnable() {
            @Override
            public void run() {
              // A non-OK response keeps the previous cached value and shows the server's message
              // instead. iv_preference visibility is not changed here; it only changes when the
              // to-buy tab is next selected.
              if (preferencesEntity.isOK()) {
                if (preferencesEntity.getData() != null) {
                  preferencesInfo = preferencesEntity.getData();
                } else {
                  preferencesInfo = null;
                }
              } else {
                showToast(preferencesEntity.getMessage());
              }
            }
          });
        }
      });
    }
  }
}
