/*
 * Connects the views of a MeOwnerFragment layout to the fragment's fields and routes clicks on
 * thirteen of them to the fragment's OnClick method. The constructor looks up each view by id in
 * source and writes it into the matching fragment field. For each clickable view it also installs
 * a debouncing listener and keeps the raw view in a private field of this binding. unbind reverses
 * all of that once: it clears the fragment fields, detaches each listener and drops the retained
 * views. The constructor must finish before unbind runs, and unbind may run only once per binding.
 */
package com.talvanor.easycartting.me.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.view.CircleImageView;

/**
 * Implements Unbinder, whose unbind method is the single release point for everything the
 * constructor attached.
 */
public class MeOwnerFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; unbind sets it to null, and that null then marks the bindings as
     * already cleared.
     */
    private MeOwnerFragment target;

    /**
     * target is final because each anonymous listener below captures it; every lookup throws an
     * exception naming the field or method if the id is missing from source, so the layout must
     * contain all of these ids.
     */
    public MeOwnerFragment_ViewBinding(final MeOwnerFragment target, View source) {
        this.target = target;

        // Reused for each clickable view: it first holds the untyped view so the listener can be
        // set on it and the view can be stored for unbind.
        View view;
        // Plain fields are looked up and cast in one step because no listener needs the raw view.
        target.cv_photo = Utils.findRequiredViewAsType(source, R.id.cv_photo, "field 'cv_photo'", CircleImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_usertype = Utils.findRequiredViewAsType(source, R.id.tv_usertype, "field 'tv_usertype'", TextView.class);
        target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
        target.tv_bind_hint = Utils.findRequiredViewAsType(source, R.id.tv_bind_hint, "field 'tv_bind_hint'", TextView.class);
        target.tv_unbind = Utils.findRequiredViewAsType(source, R.id.tv_unbind, "field 'tv_unbind'", TextView.class);
        // Clickable views use a two-step lookup: findRequiredView returns the untyped view for
        // listener setup, then castView produces the typed reference for the fragment field.
        view = Utils.findRequiredView(source, R.id.tv_switchover, "field 'tv_switchover' and method 'OnClick'");
        target.tv_switchover = Utils.castView(view, R.id.tv_switchover, "field 'tv_switchover'", TextView.class);
        // Kept in this binding so unbind can still remove the listener after the fragment field
        // has been nulled.
        switchoverView = view;
        // DebouncingOnClickListener ignores clicks that arrive before its re-enable step has run,
        // so a quick double tap calls OnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view calls the same OnClick and passes the clicked view, which
                // is how the fragment tells the views apart.
                target.OnClick(p0);
            }
        });
        // Bound as a field only, with no click listener, unlike the bind-user photo next to it.
        target.ll_bind_user = Utils.findRequiredViewAsType(source, R.id.ll_bind_user, "field 'll_bind_user'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.cv_bind_user_photo, "field 'cv_bind_user_photo' and method 'OnClick'");
        target.cv_bind_user_photo = Utils.castView(view, R.id.cv_bind_user_photo, "field 'cv_bind_user_photo'", CircleImageView.class);
        bindUserPhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.tv_bind_user_name = Utils.findRequiredViewAsType(source, R.id.tv_bind_user_name, "field 'tv_bind_user_name'", TextView.class);
        target.tv_bind_user_type = Utils.findRequiredViewAsType(source, R.id.tv_bind_user_type, "field 'tv_bind_user_type'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_compile_name, "field 'iv_compile_name' and method 'OnClick'");
        target.iv_compile_name = Utils.castView(view, R.id.iv_compile_name, "field 'iv_compile_name'", ImageView.class);
        compileNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_compile_photo, "field 'tv_compile_photo' and method 'OnClick'");
        target.tv_compile_photo = Utils.castView(view, R.id.tv_compile_photo, "field 'tv_compile_photo'", TextView.class);
        compilePhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_type, "field 'tv_type' and method 'OnClick'");
        target.tv_type = Utils.castView(view, R.id.tv_type, "field 'tv_type'", TextView.class);
        typeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_preferences, "field 'll_preferences' and method 'OnClick'");
        target.ll_preferences = Utils.castView(view, R.id.ll_preferences, "field 'll_preferences'", LinearLayout.class);
        preferencesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_group, "field 'll_group' and method 'OnClick'");
        target.ll_group = Utils.castView(view, R.id.ll_group, "field 'll_group'", LinearLayout.class);
        groupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // The RecyclerView is only looked up here; this class sets no adapter or layout manager on
        // it.
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        // From here on the views are click-only: no fragment field receives them, so the private
        // field is the only reference kept for detaching the listener.
        view = Utils.findRequiredView(source, R.id.ll_set, "method 'OnClick'");
        setView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_userdata, "method 'OnClick'");
        userdataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_scanning, "method 'OnClick'");
        scanningView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_code, "method 'OnClick'");
        codeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_feedback, "method 'OnClick'");
        feedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_problem, "method 'OnClick'");
        problemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    /**
     * Must be called at most once and only after the constructor has completed; a second call
     * throws rather than silently succeeding.
     */
    @Override
    public void unbind() {
        MeOwnerFragment target = this.target;
        // This check runs before any field is touched, so a repeated call fails with a clear
        // message instead of a NullPointerException on the view fields below, which are already
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so if a later step throws, any further call still hits the check above.
        this.target = null;

        // Nulls every fragment field assigned in the constructor so the fragment stops holding
        // references to these views.
        target.cv_photo = null;
        target.tv_name = null;
        target.tv_usertype = null;
        target.tv_location = null;
        target.tv_bind_hint = null;
        target.tv_unbind = null;
        target.tv_switchover = null;
        target.ll_bind_user = null;
        target.cv_bind_user_photo = null;
        target.tv_bind_user_name = null;
        target.tv_bind_user_type = null;
        target.iv_compile_name = null;
        target.tv_compile_photo = null;
        target.tv_type = null;
        target.ll_preferences = null;
        target.ll_group = null;
        target.recyclerview = null;

        // Detaching each listener drops the anonymous objects that capture the fragment, so the
        // views no longer keep it reachable or deliver clicks to it.
        switchoverView.setOnClickListener(null);
        switchoverView = null;
        bindUserPhotoView.setOnClickListener(null);
        bindUserPhotoView = null;
        compileNameView.setOnClickListener(null);
        compileNameView = null;
        compilePhotoView.setOnClickListener(null);
        compilePhotoView = null;
        typeView.setOnClickListener(null);
        typeView = null;
        preferencesView.setOnClickListener(null);
        preferencesView = null;
        groupView.setOnClickListener(null);
        groupView = null;
        setView.setOnClickListener(null);
        setView = null;
        userdataView.setOnClickListener(null);
        userdataView = null;
        scanningView.setOnClickListener(null);
        scanningView = null;
        codeView.setOnClickListener(null);
        codeView = null;
        feedbackView.setOnClickListener(null);
        feedbackView = null;
        problemView.setOnClickListener(null);
        problemView = null;
    }

    /**
     * Used only between the constructor and unbind to remove listeners; each field is null before
     * the constructor assigns it and after unbind clears it.
     */
    private View switchoverView;
    private View bindUserPhotoView;
    private View compileNameView;
    private View compilePhotoView;
    private View typeView;
    private View preferencesView;
    private View groupView;
    private View setView;
    private View userdataView;
    private View scanningView;
    private View codeView;
    private View feedbackView;
    private View problemView;
}
