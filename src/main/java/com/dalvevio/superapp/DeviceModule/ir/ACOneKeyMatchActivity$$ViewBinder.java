/*
 * Attaches the activity's views and its cancel button click. bind looks up each required view by
 * id in source, casts it to the type of its field and stores it on the target. It also gives the
 * cancel button a click listener that calls onViewClicked. unbind nulls the same nine fields but
 * leaves the click listener on the view.
 */
package com.dalvevio.superapp.DeviceModule.ir;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvevio.superapp.R;
import com.dalvevio.uilib.NavigationBar;
import com.dalvevio.uilib.RoundProgressBar;

public class ACOneKeyMatchActivity$$ViewBinder<T extends com.dalvevio.superapp.DeviceModule.ir.ACOneKeyMatchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the inflated
    // layout, so a renamed id shows up here as an error rather than as a null field.
    view = finder.findRequiredView(source, R.id.nav_bar, "field 'mNavBar'");
    target.mNavBar = finder.castView(view, R.id.nav_bar, "field 'mNavBar'");
    view = finder.findRequiredView(source, R.id.tv_desp, "field 'mTvDesp'");
    target.mTvDesp = finder.castView(view, R.id.tv_desp, "field 'mTvDesp'");
    view = finder.findRequiredView(source, R.id.tv_listening, "field 'mTvListening'");
    target.mTvListening = finder.castView(view, R.id.tv_listening, "field 'mTvListening'");
    view = finder.findRequiredView(source, R.id.top, "field 'mTop'");
    target.mTop = finder.castView(view, R.id.top, "field 'mTop'");
    // The description names both the field and the method because the one btn_cancel view serves
    // both.
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'onViewClicked'");
    target.mBtnCancel = finder.castView(view, R.id.btn_cancel, "field 'mBtnCancel'");
    // DebouncingOnClickListener filters quick repeated taps, so a double tap cannot start and then
    // cancel a match in the same moment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_result, "field 'mTvResult'");
    target.mTvResult = finder.castView(view, R.id.tv_result, "field 'mTvResult'");
    view = finder.findRequiredView(source, R.id.rl_page_1, "field 'mRlPage1'");
    target.mRlPage1 = finder.castView(view, R.id.rl_page_1, "field 'mRlPage1'");
    view = finder.findRequiredView(source, R.id.roundProgressBar1, "field 'mRoundProgressBar1'");
    target.mRoundProgressBar1 = finder.castView(view, R.id.roundProgressBar1, "field 'mRoundProgressBar1'");
    view = finder.findRequiredView(source, R.id.rl_matching, "field 'mRlMatching'");
    target.mRlMatching = finder.castView(view, R.id.rl_matching, "field 'mRlMatching'");
  }

  /**
   * Only clears the field references. Listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mNavBar = null;
    target.mTvDesp = null;
    target.mTvListening = null;
    target.mTop = null;
    target.mBtnCancel = null;
    target.mTvResult = null;
    target.mRlPage1 = null;
    target.mRoundProgressBar1 = null;
    target.mRlMatching = null;
  }
}
