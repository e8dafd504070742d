/*
 * Binds the two views of PlugProtectedActivity by id: bind looks up each required view in the
 * source and casts it into the target's field, and unbind clears both fields.
 */
package com.dalvevio.superapp.ControlModule.switchSingle;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.dalvevio.superapp.R;
import com.dalvevio.uilib.NavigationBar;

public class PlugProtectedActivity$$ViewBinder<T extends PlugProtectedActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.nav_bar, "field 'mNavBar'");
        target.mNavBar = finder.castView(view, R.id.nav_bar, "field 'mNavBar'");
        view = finder.findRequiredView(source, R.id.et_protected_set, "field 'mEtProtectedSet'");
        target.mEtProtectedSet = finder.castView(view, R.id.et_protected_set, "field 'mEtProtectedSet'");
    }

    /**
     * Drops the view references so the target no longer holds them after unbinding.
     */
    @Override public void unbind(T target) {
        target.mNavBar = null;
        target.mEtProtectedSet = null;
    }
}
