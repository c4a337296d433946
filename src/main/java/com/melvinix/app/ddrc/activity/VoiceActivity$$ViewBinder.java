/*
 * Binds VoiceActivity's back button, title, save text and list by id, and sends taps on back and
 * save to target.clickView through debouncing listeners. A lookup throws when an id is missing or
 * the view has an unexpected type, so the layout must contain all four views. unbind clears the
 * four fields but leaves the listeners on the views.
 */
package com.melvinix.app.ddrc.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melvinix.app.ddrc.R;

public class VoiceActivity$$ViewBinder<T extends com.melvinix.app.ddrc.activity.VoiceActivity> implements ButterKnife.ViewBinder<T> {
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
    view = finder.findRequiredView(source, R.id.commmon_right, "field 'tv_right' and method 'clickView'");
    target.tv_right = finder.castView(view, R.id.commmon_right, "field 'tv_right'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickView(p0);
        }
      });
    // The list is only stored here; taps on its rows are handled by the adapter that VoiceActivity
    // sets up.
    view = finder.findRequiredView(source, R.id.voice_list, "field 'rv_list'");
    target.rv_list = finder.castView(view, R.id.voice_list, "field 'rv_list'");
  }

  @Override public void unbind(T target) {
    target.rl_back = null;
    target.tv_title = null;
    target.tv_right = null;
    target.rv_list = null;
  }
}
