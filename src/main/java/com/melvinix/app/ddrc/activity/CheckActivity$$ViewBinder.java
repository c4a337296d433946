/*
 * Attaches CheckActivity's view fields to the views in its layout and routes clicks on two of them
 * to its clickView method; unbind clears those same fields. bind looks up each id as a required
 * view, casts it to the field's type and assigns it to the target. The back and right containers
 * also get a listener that passes the clicked view to clickView. bind must run once the target's
 * views exist, because each lookup is required, and unbind drops the references so the views are
 * no longer held through the target.
 */
package com.melvinix.app.ddrc.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melvinix.app.ddrc.R;

public class CheckActivity$$ViewBinder<T extends com.melvinix.app.ddrc.activity.CheckActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method because this one view feeds both; the
    // finder uses the text when it reports a missing or wrongly typed view.
    view = finder.findRequiredView(source, R.id.common_back1, "field 'rl_back' and method 'clickView'");
    target.rl_back = finder.castView(view, R.id.common_back1, "field 'rl_back'");
    // ButterKnife's debouncing listener holds back a rapid second click, so a double tap does not
    // call clickView twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // The title view is bound as a field only and gets no listener.
    view = finder.findRequiredView(source, R.id.commmon_title1, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.commmon_title1, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.commmon_right1, "field 'rl_right' and method 'clickView'");
    target.rl_right = finder.castView(view, R.id.commmon_right1, "field 'rl_right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.check_day, "field 'tv_day'");
    target.tv_day = finder.castView(view, R.id.check_day, "field 'tv_day'");
    view = finder.findRequiredView(source, R.id.check_day1, "field 'tv_day1'");
    target.tv_day1 = finder.castView(view, R.id.check_day1, "field 'tv_day1'");
    view = finder.findRequiredView(source, R.id.check_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.check_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.check_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.check_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.check_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.check_address, "field 'tv_address'");
    view = finder.findRequiredView(source, R.id.check_remark, "field 'tv_remark'");
    target.tv_remark = finder.castView(view, R.id.check_remark, "field 'tv_remark'");
  }

  @Override
  public void unbind(T target) {
    // Every field that bind assigned is nulled here, so any field added to bind needs a matching
    // line.
    target.rl_back = null;
    target.tv_title = null;
    target.rl_right = null;
    target.tv_day = null;
    target.tv_day1 = null;
    target.tv_content = null;
    target.tv_time = null;
    target.tv_address = null;
    target.tv_remark = null;
  }
}
