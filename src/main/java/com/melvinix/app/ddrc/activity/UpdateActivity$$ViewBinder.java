/*
 * Binds UpdateActivity's five views by id and sends taps on back and commit to target.clickView;
 * the two version labels are bound without listeners. Each lookup throws if its id is absent from
 * source or the view has the wrong type, and the message names the field. unbind sets all five
 * fields to null.
 */
package com.melvinix.app.ddrc.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melvinix.app.ddrc.R;

public class UpdateActivity$$ViewBinder<T extends com.melvinix.app.ddrc.activity.UpdateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_back, "field 'rl_back' and method 'clickView'");
    target.rl_back = finder.castView(view, R.id.common_back, "field 'rl_back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.commmon_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.commmon_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.update_number1, "field 'tv_num1'");
    target.tv_num1 = finder.castView(view, R.id.update_number1, "field 'tv_num1'");
    view = finder.findRequiredView(source, R.id.update_number2, "field 'tv_num2'");
    target.tv_num2 = finder.castView(view, R.id.update_number2, "field 'tv_num2'");
    // tv_commit shares its handler with back; clickView tells them apart by view id, and the
    // debouncing listener drops rapid repeated taps.
    view = finder.findRequiredView(source, R.id.update_commit, "field 'tv_commit' and method 'clickView'");
    target.tv_commit = finder.castView(view, R.id.update_commit, "field 'tv_commit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickView(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.rl_back = null;
    target.tv_title = null;
    target.tv_num1 = null;
    target.tv_num2 = null;
    target.tv_commit = null;
  }
}
