/*
 * Connects DeskActivity's view fields to the inflated layout and sends clicks back into the
 * activity. bind looks up each view by resource id in the given source, casts it to the field's
 * type and stores it on the target. For the seven clickable views it also installs a listener that
 * passes the clicked view to target.clickView, which then branches on its id. unbind clears the
 * same 31 fields but leaves the click listeners on the views, so bind must run before any code
 * reads the fields.
 */
package com.melvinix.app.ddrc.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melvinix.app.ddrc.R;

/**
 * Generic over T so a subclass of DeskActivity can reuse this binding. The fields and clickView
 * are assigned and called directly, so they must be visible from this package.
 */
public class DeskActivity$$ViewBinder<T extends DeskActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final because every anonymous listener below captures it. One local view is reused
   * for each lookup, so each setOnClickListener call must come right after the find of its own
   * view, before view is reassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from
    // source, so every id listed here must exist in the layout. The string is used only for that
    // message.
    view = finder.findRequiredView(source, R.id.desk_bg, "field 'rl_bg'");
    // castView infers the target type from the field, so a layout whose view at this id has a
    // different class fails here rather than at first use.
    target.rl_bg = finder.castView(view, R.id.desk_bg, "field 'rl_bg'");
    view = finder.findRequiredView(source, R.id.common_back, "field 'rl_back' and method 'clickView'");
    target.rl_back = finder.castView(view, R.id.common_back, "field 'rl_back'");
    // DebouncingOnClickListener ignores clicks that arrive before the previous click has been
    // processed, so a quick double tap on back reaches clickView once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // Passes the clicked view itself, so clickView must tell the seven buttons apart by
          // getId().
          target.clickView(p0);
        }
      });
    // The lookups without a listener only fill fields that the activity restyles or hides. They do
    // not need to come in any particular order.
    view = finder.findRequiredView(source, R.id.commmon_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.commmon_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.desk_tip_bg1, "field 'll_bg1'");
    target.ll_bg1 = finder.castView(view, R.id.desk_tip_bg1, "field 'll_bg1'");
    view = finder.findRequiredView(source, R.id.desk_title_2, "field 'tv_title2'");
    target.tv_title2 = finder.castView(view, R.id.desk_title_2, "field 'tv_title2'");
    view = finder.findRequiredView(source, R.id.desk_day_2, "field 'tv_day_2'");
    target.tv_day_2 = finder.castView(view, R.id.desk_day_2, "field 'tv_day_2'");
    view = finder.findRequiredView(source, R.id.desk_num_2, "field 'tv_num2'");
    target.tv_num2 = finder.castView(view, R.id.desk_num_2, "field 'tv_num2'");
    view = finder.findRequiredView(source, R.id.desk_date_2, "field 'tv_date_2'");
    target.tv_date_2 = finder.castView(view, R.id.desk_date_2, "field 'tv_date_2'");
    view = finder.findRequiredView(source, R.id.desk_tip_bg, "field 'll_bg'");
    target.ll_bg = finder.castView(view, R.id.desk_tip_bg, "field 'll_bg'");
    view = finder.findRequiredView(source, R.id.desk_title, "field 'tv_logo'");
    target.tv_logo = finder.castView(view, R.id.desk_title, "field 'tv_logo'");
    view = finder.findRequiredView(source, R.id.desk_add, "field 'iv_add'");
    target.iv_add = finder.castView(view, R.id.desk_add, "field 'iv_add'");
    view = finder.findRequiredView(source, R.id.desk_line, "field 'iv_line'");
    target.iv_line = finder.castView(view, R.id.desk_line, "field 'iv_line'");
    view = finder.findRequiredView(source, R.id.desk_name1, "field 'tv_name1'");
    target.tv_name1 = finder.castView(view, R.id.desk_name1, "field 'tv_name1'");
    view = finder.findRequiredView(source, R.id.desk_title1, "field 'tv_tip1'");
    target.tv_tip1 = finder.castView(view, R.id.desk_title1, "field 'tv_tip1'");
    view = finder.findRequiredView(source, R.id.desk_date_img1, "field 'iv_date1'");
    target.iv_date1 = finder.castView(view, R.id.desk_date_img1, "field 'iv_date1'");
    view = finder.findRequiredView(source, R.id.desk_date1, "field 'tv_date1'");
    target.tv_date1 = finder.castView(view, R.id.desk_date1, "field 'tv_date1'");
    view = finder.findRequiredView(source, R.id.desk_day1, "field 'tv_day1'");
    target.tv_day1 = finder.castView(view, R.id.desk_day1, "field 'tv_day1'");
    view = finder.findRequiredView(source, R.id.desk_name2, "field 'tv_name2'");
    target.tv_name2 = finder.castView(view, R.id.desk_name2, "field 'tv_name2'");
    view = finder.findRequiredView(source, R.id.desk_title2, "field 'tv_tip2'");
    target.tv_tip2 = finder.castView(view, R.id.desk_title2, "field 'tv_tip2'");
    view = finder.findRequiredView(source, R.id.desk_date_img2, "field 'iv_date2'");
    target.iv_date2 = finder.castView(view, R.id.desk_date_img2, "field 'iv_date2'");
    view = finder.findRequiredView(source, R.id.desk_date2, "field 'tv_date2'");
    target.tv_date2 = finder.castView(view, R.id.desk_date2, "field 'tv_date2'");
    view = finder.findRequiredView(source, R.id.desk_day2, "field 'tv_day2'");
    target.tv_day2 = finder.castView(view, R.id.desk_day2, "field 'tv_day2'");
    // ll_bar holds the seek bar and the percent label; the activity hides this whole group while
    // the single-widget preview is shown.
    view = finder.findRequiredView(source, R.id.desk_bar_show, "field 'll_bar'");
    target.ll_bar = finder.castView(view, R.id.desk_bar_show, "field 'll_bar'");
    view = finder.findRequiredView(source, R.id.desk_seekbar, "field 'sb_bar'");
    target.sb_bar = finder.castView(view, R.id.desk_seekbar, "field 'sb_bar'");
    view = finder.findRequiredView(source, R.id.desk_persen, "field 'tv_persen'");
    target.tv_persen = finder.castView(view, R.id.desk_persen, "field 'tv_persen'");
    // The description names both the field and the method because this view is bound and also
    // wired to clickView.
    view = finder.findRequiredView(source, R.id.desk_start, "field 'tv_start' and method 'clickView'");
    target.tv_start = finder.castView(view, R.id.desk_start, "field 'tv_start'");
    // Same forwarding as for back; clickView's desk_start branch saves the settings, notifies the
    // widgets and closes the screen.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.desk_more_wth, "field 'tv_mwth' and method 'clickView'");
    target.tv_mwth = finder.castView(view, R.id.desk_more_wth, "field 'tv_mwth'");
    // One of the two multi-widget color buttons; clickView changes the preview only when a
    // different color is picked.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.desk_more_black, "field 'tv_black' and method 'clickView'");
    target.tv_black = finder.castView(view, R.id.desk_more_black, "field 'tv_black'");
    // The other multi-widget color button, forwarded the same way.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.desk_one_wth, "field 'tv_mwth1' and method 'clickView'");
    target.tv_mwth1 = finder.castView(view, R.id.desk_one_wth, "field 'tv_mwth1'");
    // The three single-widget style buttons below each forward to clickView, which maps them to
    // styles 0, 1 and 2.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.desk_one_wth_tran, "field 'tv_mtwth1' and method 'clickView'");
    target.tv_mtwth1 = finder.castView(view, R.id.desk_one_wth_tran, "field 'tv_mtwth1'");
    // Forwards the middle single-widget style button.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.desk_one_wth_black, "field 'tv_black1' and method 'clickView'");
    target.tv_black1 = finder.castView(view, R.id.desk_one_wth_black, "field 'tv_black1'");
    // Last listener: all seven clickable ids are now wired to clickView.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickView(p0);
        }
      });
  }

  /**
   * Clears exactly the fields bind assigned; a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.rl_bg = null;
    target.rl_back = null;
    target.tv_title = null;
    target.ll_bg1 = null;
    target.tv_title2 = null;
    target.tv_day_2 = null;
    target.tv_num2 = null;
    target.tv_date_2 = null;
    target.ll_bg = null;
    target.tv_logo = null;
    target.iv_add = null;
    target.iv_line = null;
    target.tv_name1 = null;
    target.tv_tip1 = null;
    target.iv_date1 = null;
    target.tv_date1 = null;
    target.tv_day1 = null;
    target.tv_name2 = null;
    target.tv_tip2 = null;
    target.iv_date2 = null;
    target.tv_date2 = null;
    target.tv_day2 = null;
    target.ll_bar = null;
    target.sb_bar = null;
    target.tv_persen = null;
    target.tv_start = null;
    target.tv_mwth = null;
    target.tv_black = null;
    target.tv_mwth1 = null;
    target.tv_mtwth1 = null;
    target.tv_black1 = null;
  }
}
