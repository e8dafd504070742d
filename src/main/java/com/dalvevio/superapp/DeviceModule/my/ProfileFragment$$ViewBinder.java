/*
 * Wires the profile screen's views into a ProfileFragment. bind looks up each required view by id,
 * casts it to the type of the matching target field and stores it, and hooks the three tappable
 * views to the fragment's click handlers. unbind clears the same six fields. bind must run against
 * an inflated layout before the fields are used, and unbind runs once the views are no longer
 * needed.
 */
package com.dalvevio.superapp.DeviceModule.my;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvevio.superapp.R;
import com.dalvevio.uilib.RoundImageView;

public class ProfileFragment$$ViewBinder<T extends com.dalvevio.superapp.DeviceModule.my.ProfileFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * The description strings only go into the error that findRequiredView or castView raises when
   * an id is missing from the layout or the view has the wrong type, so each field is either set
   * or binding fails.
   */
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_msg, "field 'mIvMsg' and method 'onMIvMsgClicked'");
    target.mIvMsg = (ImageView) finder.castView(view, R.id.iv_msg, "field 'mIvMsg'");
    // DebouncingOnClickListener ignores taps that arrive in quick succession after the first, so a
    // double tap starts only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onMIvMsgClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_avatars, "field 'mIvAvatars' and method 'onMIvAvatarsClicked'");
    target.mIvAvatars = (RoundImageView) finder.castView(view, R.id.iv_avatars, "field 'mIvAvatars'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onMIvAvatarsClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_nick_name, "field 'mTvNickName' and method 'onMTvNickNameClicked'");
    target.mTvNickName = (TextView) finder.castView(view, R.id.tv_nick_name, "field 'mTvNickName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onMTvNickNameClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.rv_setting, "field 'mRvSetting'");
    target.mRvSetting = (RecyclerView) finder.castView(view, R.id.rv_setting, "field 'mRvSetting'");
    view = finder.findRequiredView(source, R.id.iv_msg_flag, "field 'mIvMsgFlag'");
    target.mIvMsgFlag = (ImageView) finder.castView(view, R.id.iv_msg_flag, "field 'mIvMsgFlag'");
    view = finder.findRequiredView(source, R.id.tv_server, "field 'mTvServer'");
    target.mTvServer = (TextView) finder.castView(view, R.id.tv_server, "field 'mTvServer'");
  }

  /**
   * Clears the six view references so the fragment stops holding its views; the click listeners
   * are left on the views themselves.
   */
  public void unbind(T target) {
    target.mIvMsg = null;
    target.mIvAvatars = null;
    target.mTvNickName = null;
    target.mRvSetting = null;
    target.mIvMsgFlag = null;
    target.mTvServer = null;
  }
}
