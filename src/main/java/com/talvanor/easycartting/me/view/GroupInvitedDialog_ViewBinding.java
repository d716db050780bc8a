/*
 * Binds a GroupInvitedDialog to its layout: the message TextView goes into the dialog's textview
 * field, and taps on the cancel and submit views call the dialog's OnClick, which tells them apart
 * by id. The two click views are stored so that unbind can remove their listeners, which capture
 * the dialog. Lookups start at the window's decor view, so the content must already be set. unbind
 * may be called only once.
 */
package com.talvanor.easycartting.me.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvanor.easycartting.R;

public class GroupInvitedDialog_ViewBinding implements Unbinder {
  private GroupInvitedDialog target;

  private View tvCancelView;
  private View tvSubmitView;

  public GroupInvitedDialog_ViewBinding(GroupInvitedDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupInvitedDialog_ViewBinding(final GroupInvitedDialog target, View source) {
    this.target = target;

    View view;
    // Until this runs, the dialog's textview is null, which is why setInvitesGroupInfo must wait
    // for binding.
    target.textview = Utils.findRequiredViewAsType(source, R.id.textview, "field 'textview'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'OnClick'");
    tvCancelView = view;
    // Clicks after the first are dropped until the debounce reset runs on the main thread, so a
    // rapid double tap yields one OnClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'OnClick'");
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    GroupInvitedDialog target = this.target;
    // Throws if the bindings were already cleared, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textview = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
