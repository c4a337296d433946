/*
 * Connects the layout views of the add/edit schedule screen to fields of AddTimeActivity and
 * routes their clicks to its single clickView handler. bind looks up each view by resource id in
 * the source, casts it to the field's type and stores it on the target. For the eight clickable
 * views it then attaches a debouncing listener that forwards the clicked view to target.clickView,
 * which switches on the view id. unbind clears the seventeen stored fields again but leaves the
 * listeners on the views.
 */
package com.melvinix.app.ddrc.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melvinix.app.ddrc.R;

/**
 * T is bounded to AddTimeActivity so the assignments can reach its package-private fields, which
 * ties this binder to the same package.
 */
public class AddTimeActivity$$ViewBinder<T extends com.melvinix.app.ddrc.activity.AddTimeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each listener is attached to the view just looked
    // up, so a listener registration must directly follow the lookup it belongs to.
    View view;
    // findRequiredView fails with an error quoting this description when the id is absent from the
    // layout, so a layout missing any of these ids fails here rather than later with a null field.
    view = finder.findRequiredView(source, R.id.common_back, "field 'rl_back' and method 'clickView'");
    target.rl_back = finder.castView(view, R.id.common_back, "field 'rl_back'");
    // The debouncing listener drops a click that arrives right after another, so a quick double
    // tap on back or save does not run clickView twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    // Views whose description names no method, such as the title and the text fields, get no
    // listener and are only stored.
    view = finder.findRequiredView(source, R.id.commmon_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.commmon_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.commmon_right, "field 'tv_right' and method 'clickView'");
    target.tv_right = finder.castView(view, R.id.commmon_right, "field 'tv_right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = finder.findRequiredView(source, R.id.add_content, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.add_content, "field 'et_content'");
    view = finder.findRequiredView(source, R.id.add_address, "field 'et_address'");
    target.et_address = finder.castView(view, R.id.add_address, "field 'et_address'");
    view = finder.findRequiredView(source, R.id.add_remark, "field 'et_remark'");
    target.et_remark = finder.castView(view, R.id.add_remark, "field 'et_remark'");
    view = finder.findRequiredView(source, R.id.add_ll_time, "field 'll_time' and method 'clickView'");
    target.ll_time = finder.castView(view, R.id.add_ll_time, "field 'll_time'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = finder.findRequiredView(source, R.id.add_tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.add_tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.add_ll_time1, "field 'll_time1' and method 'clickView'");
    target.ll_time1 = finder.castView(view, R.id.add_ll_time1, "field 'll_time1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = finder.findRequiredView(source, R.id.add_tv_time1, "field 'tv_time1'");
    target.tv_time1 = finder.castView(view, R.id.add_tv_time1, "field 'tv_time1'");
    view = finder.findRequiredView(source, R.id.add_ll_type, "field 'll_type' and method 'clickView'");
    target.ll_type = finder.castView(view, R.id.add_ll_type, "field 'll_type'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = finder.findRequiredView(source, R.id.add_tv_type, "field 'tv_type'");
    target.tv_type = finder.castView(view, R.id.add_tv_type, "field 'tv_type'");
    view = finder.findRequiredView(source, R.id.add_ll_repace, "field 'll_repace' and method 'clickView'");
    target.ll_repace = finder.castView(view, R.id.add_ll_repace, "field 'll_repace'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = finder.findRequiredView(source, R.id.add_tv_repace, "field 'tv_repace'");
    target.tv_repace = finder.castView(view, R.id.add_tv_repace, "field 'tv_repace'");
    view = finder.findRequiredView(source, R.id.add_ll_tip, "field 'll_tip' and method 'clickView'");
    target.ll_tip = finder.castView(view, R.id.add_ll_tip, "field 'll_tip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = finder.findRequiredView(source, R.id.add_tv_tip, "field 'tv_tip'");
    target.tv_tip = finder.castView(view, R.id.add_tv_tip, "field 'tv_tip'");
    // The delete text is bound and wired in both modes; the activity's visibility setting, not the
    // binder, keeps it out of reach when adding.
    view = finder.findRequiredView(source, R.id.add_tv_delete, "field 'tv_delete' and method 'clickView'");
    target.tv_delete = finder.castView(view, R.id.add_tv_delete, "field 'tv_delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the listeners installed in bind stay attached to the
    // views.
    target.rl_back = null;
    target.tv_title = null;
    target.tv_right = null;
    target.et_content = null;
    target.et_address = null;
    target.et_remark = null;
    target.ll_time = null;
    target.tv_time = null;
    target.ll_time1 = null;
    target.tv_time1 = null;
    target.ll_type = null;
    target.tv_type = null;
    target.ll_repace = null;
    target.tv_repace = null;
    target.ll_tip = null;
    target.tv_tip = null;
    target.tv_delete = null;
  }
}
