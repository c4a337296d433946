/*
 * Binds OpinionActivity's header and form fields from a layout by id, and routes clicks on the
 * back area and the right-hand text to clickView through debounced listeners; unbind nulls the
 * five fields.
 */
package com.melvinix.app.ddrc.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melvinix.app.ddrc.R;

public class OpinionActivity$$ViewBinder<T extends com.melvinix.app.ddrc.activity.OpinionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with its quoted description if the id is absent, so all five
   * ids must be in the layout, including the ones spelled commmon_title and commmon_right.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_back, "field 'rl_back' and method 'clickView'");
    target.rl_back = finder.castView(view, R.id.common_back, "field 'rl_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.commmon_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.commmon_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.commmon_right, "field 'tv_right' and method 'clickView'");
    target.tv_right = finder.castView(view, R.id.commmon_right, "field 'tv_right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.opinion_title, "field 'et_title'");
    target.et_title = finder.castView(view, R.id.opinion_title, "field 'et_title'");
    view = finder.findRequiredView(source, R.id.opinion_content, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.opinion_content, "field 'et_content'");
  }

  /**
   * The listeners stay attached to the views after the fields are cleared.
   */
  @Override public void unbind(T target) {
    target.rl_back = null;
    target.tv_title = null;
    target.tv_right = null;
    target.et_title = null;
    target.et_content = null;
  }
}
