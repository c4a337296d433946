/*
 * Looks up the list and empty-state views by id in the given source and stores them in the
 * activity's fields; findRequiredView fails with the quoted field description when an id is
 * absent.
 */
package com.melvinix.app.ddrc.activity;

import android.view.View;

import com.melvinix.app.ddrc.R;

public class DeskOneActivity$$ViewBinder<T extends com.melvinix.app.ddrc.activity.DeskOneActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.desk_one_list, "field 'rv_list'");
    target.rv_list = finder.castView(view, R.id.desk_one_list, "field 'rv_list'");
    view = finder.findRequiredView(source, R.id.desk_one_no, "field 'tv_none'");
    target.tv_none = finder.castView(view, R.id.desk_one_no, "field 'tv_none'");
  }

  /**
   * Nulls both fields so the activity no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.rv_list = null;
    target.tv_none = null;
  }
}
