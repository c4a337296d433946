/*
 * Connects SettingActivity's layout to its fields and click handler. bind looks up each required
 * view in source, stores it in the matching target field and, for clickable views, attaches a
 * listener that forwards to target.clickView. unbind later clears the five view fields so the
 * activity no longer holds them, but the listeners set in bind stay on the views. Every lookup
 * must succeed: a missing id or a view of the wrong type stops binding with an exception that
 * quotes the description string.
 */
package com.melvinix.app.ddrc.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melvinix.app.ddrc.R;

public class SettingActivity$$ViewBinder<T extends com.melvinix.app.ddrc.activity.SettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The single local view is reused for every id, so each listener is attached right after its own
   * lookup and before view is reassigned.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_back, "field 'rl_back' and method 'clickView'");
    target.rl_back = finder.castView(view, R.id.common_back, "field 'rl_back'");
    // The debouncing listener ignores rapid repeated taps, so a double tap on back reaches
    // clickView once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.commmon_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.commmon_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.set_desk, "field 'll_desk' and method 'clickView'");
    target.ll_desk = finder.castView(view, R.id.set_desk, "field 'll_desk'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.set_hist, "field 'll_hist' and method 'clickView'");
    target.ll_hist = finder.castView(view, R.id.set_hist, "field 'll_hist'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.set_opin, "field 'll_opin' and method 'clickView'");
    target.ll_opin = finder.castView(view, R.id.set_opin, "field 'll_opin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.set_update, "field 'll_update' and method 'clickView'");
    target.ll_update = finder.castView(view, R.id.set_update, "field 'll_update'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickView(p0);
        }
      });
    // The clock row has no field, only a click route, so it is looked up but neither stored here
    // nor cleared in unbind.
    view = finder.findRequiredView(source, R.id.set_ll_clock, "method 'clickView'");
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
    target.ll_desk = null;
    target.ll_hist = null;
    target.ll_opin = null;
    target.ll_update = null;
  }
}
