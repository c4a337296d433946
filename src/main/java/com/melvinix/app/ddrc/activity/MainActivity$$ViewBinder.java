/*
 * Connects MainActivity's annotated fields and its clickView handler to the views of an inflated
 * layout. bind looks up each id in source through the Finder, casts the view to the field's type,
 * stores it on target and attaches debounced click listeners. unbind later clears the stored
 * fields. bind must run after the layout exists, and the fields stay null before bind and after
 * unbind.
 */
package com.melvinix.app.ddrc.activity;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melvinix.app.ddrc.R;

public class MainActivity$$ViewBinder<T extends com.melvinix.app.ddrc.activity.MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from source, and the quoted text names the field
   * or method in that error, so every id here must exist in the layout.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.main_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.main_all_text, "field 'tv_all'");
    target.tv_all = finder.castView(view, R.id.main_all_text, "field 'tv_all'");
    view = finder.findRequiredView(source, R.id.main_all_img, "field 'iv_all'");
    target.iv_all = finder.castView(view, R.id.main_all_img, "field 'iv_all'");
    view = finder.findRequiredView(source, R.id.main_work_text, "field 'tv_work'");
    target.tv_work = finder.castView(view, R.id.main_work_text, "field 'tv_work'");
    view = finder.findRequiredView(source, R.id.main_work_img, "field 'iv_work'");
    target.iv_work = finder.castView(view, R.id.main_work_img, "field 'iv_work'");
    view = finder.findRequiredView(source, R.id.main_live_text, "field 'tv_live'");
    target.tv_live = finder.castView(view, R.id.main_live_text, "field 'tv_live'");
    view = finder.findRequiredView(source, R.id.main_live_img, "field 'iv_live'");
    target.iv_live = finder.castView(view, R.id.main_live_img, "field 'iv_live'");
    view = finder.findRequiredView(source, R.id.main_date_text, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.main_date_text, "field 'tv_date'");
    view = finder.findRequiredView(source, R.id.main_date_img, "field 'iv_date'");
    target.iv_date = finder.castView(view, R.id.main_date_img, "field 'iv_date'");
    view = finder.findRequiredView(source, R.id.main_content, "field 'vp_content'");
    target.vp_content = finder.castView(view, R.id.main_content, "field 'vp_content'");
    // The add button is both stored in fab_add and wired to clickView, so one lookup serves the
    // field and the listener.
    view = finder.findRequiredView(source, R.id.main_common_add, "field 'fab_add' and method 'clickView'");
    target.fab_add = finder.castView(view, R.id.main_common_add, "field 'fab_add'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // dispatched, then passes the view to clickView, which branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // The settings view and the four tab containers are only wired for clicks and get no field, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.main_right, "method 'clickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_all, "method 'clickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_work, "method 'clickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_live, "method 'clickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_date, "method 'clickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.tv_title = null;
    target.tv_all = null;
    target.iv_all = null;
    target.tv_work = null;
    target.iv_work = null;
    target.tv_live = null;
    target.iv_live = null;
    target.tv_date = null;
    target.iv_date = null;
    target.vp_content = null;
    target.fab_add = null;
  }
}
