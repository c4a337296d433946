/*
 * Connects AllFragment's three view fields to the inflated layout for ButterKnife. bind looks up
 * each id in the source, requires the view to exist and casts it to the field's type. unbind sets
 * the same fields back to null, so the fragment stops referencing views after its layout is
 * released.
 */
package com.melvinix.app.ddrc.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvinix.app.ddrc.R;

public class AllFragment$$ViewBinder<T extends AllFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail, and the field description is used in its message.
    view = finder.findRequiredView(source, R.id.main_common_swipe, "field 'rv_layout'");
    target.rv_layout = finder.castView(view, R.id.main_common_swipe, "field 'rv_layout'");
    view = finder.findRequiredView(source, R.id.main_common_list, "field 'rv_list'");
    target.rv_list = finder.castView(view, R.id.main_common_list, "field 'rv_list'");
    view = finder.findRequiredView(source, R.id.main_common_no, "field 'tv_none'");
    target.tv_none = finder.castView(view, R.id.main_common_no, "field 'tv_none'");
  }

  @Override public void unbind(T target) {
    target.rv_layout = null;
    target.rv_list = null;
    target.tv_none = null;
  }
}
