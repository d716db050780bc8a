/*
 * Connects a PreferencesActivity's three text views to its fields and sends clicks on the back
 * button and the three edit buttons to OnClick. The constructor finds every view by id under a
 * root view and keeps the four clickable ones. unbind nulls the fields and detaches the listeners,
 * and it works only once; a second call throws IllegalStateException.
 */
package com.talvanor.easycartting.me.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvanor.easycartting.R;

public class PreferencesActivity_ViewBinding implements Unbinder {
  private PreferencesActivity target;

  /**
   * These are kept only so unbind can remove their click listeners. None of them is stored on the
   * activity.
   */
  private View ivBackView;
  private View tvCompileLikeView;
  private View tvCompileHateView;
  private View tvCompileAllergyView;

  /**
   * Uses the decor view as the root, so this must be called after setContentView.
   */
  public PreferencesActivity_ViewBinding(PreferencesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PreferencesActivity_ViewBinding(final PreferencesActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is absent or the view is not a TextView.
    target.tv_like = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tv_like'", TextView.class);
    target.tv_hate = Utils.findRequiredViewAsType(source, R.id.tv_hate, "field 'tv_hate'", TextView.class);
    target.tv_allergy = Utils.findRequiredViewAsType(source, R.id.tv_allergy, "field 'tv_allergy'", TextView.class);
    // All four listeners call the same OnClick, which switches on the view id.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_compile_like, "method 'OnClick'");
    tvCompileLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_compile_hate, "method 'OnClick'");
    tvCompileHateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_compile_allergy, "method 'OnClick'");
    tvCompileAllergyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PreferencesActivity target = this.target;
    // this.target is nulled right after this check, which is what makes a repeat unbind fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_like = null;
    target.tv_hate = null;
    target.tv_allergy = null;

    // Clearing each listener removes its captured reference to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvCompileLikeView.setOnClickListener(null);
    tvCompileLikeView = null;
    tvCompileHateView.setOnClickListener(null);
    tvCompileHateView = null;
    tvCompileAllergyView.setOnClickListener(null);
    tvCompileAllergyView = null;
  }
}
