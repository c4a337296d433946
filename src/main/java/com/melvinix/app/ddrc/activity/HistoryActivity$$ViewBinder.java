/*
 * Wires six views of the history screen into the activity's fields by id and routes clicks on the
 * back and search containers to clickView. Each lookup fails with its quoted description if the id
 * is missing, and unbind clears every field.
 */
package com.melvinix.app.ddrc.activity;

import android.view.View;

import com.melvinix.app.ddrc.R;

public class HistoryActivity$$ViewBinder<T extends com.melvinix.app.ddrc.activity.HistoryActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_back, "field 'rl_back' and method 'clickView'");
    target.rl_back = finder.castView(view, R.id.common_back, "field 'rl_back'");
    // ButterKnife's debouncing listener drops a click that arrives while a previous one is still
    // being handled. It then passes the view to clickView, which tells the two sources apart by
    // id.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.clickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.commmon_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.commmon_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.history_content, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.history_content, "field 'et_content'");
    view = finder.findRequiredView(source, R.id.history_search, "field 'rl_search' and method 'clickView'");
    target.rl_search = finder.castView(view, R.id.history_search, "field 'rl_search'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.clickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.history_list, "field 'rv_list'");
    target.rv_list = finder.castView(view, R.id.history_list, "field 'rv_list'");
    view = finder.findRequiredView(source, R.id.history_hint, "field 'tv_hint'");
    target.tv_hint = finder.castView(view, R.id.history_hint, "field 'tv_hint'");
  }

  /**
   * Drops the references so the activity stops holding its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.rl_back = null;
    target.tv_title = null;
    target.et_content = null;
    target.rl_search = null;
    target.rv_list = null;
    target.tv_hint = null;
  }
}
