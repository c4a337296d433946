/*
 * Binds the three views LiveFragment declares with @Bind by looking up their ids in the inflated
 * layout and assigning them to its package-private fields, and unbind clears those fields again.
 */
package com.melvinix.app.ddrc.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvinix.app.ddrc.R;

/**
 * ButterKnife to work
 */

public class LiveFragment$$ViewBinder<T extends LiveFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder,final T target, Object source){
        View view;
        // findRequiredView throws with the quoted field description when the id is absent, and
        // castView converts to the field's declared type, so the layout must contain all three ids
        // with matching view types.
        view = finder.findRequiredView(source,R.id.main_common_swipe,"field 'rv_layout'");
        target.rv_layout = finder.castView(view,R.id.main_common_swipe,"field 'rv_layout'");
        view = finder.findRequiredView(source,R.id.main_common_list,"field 'rv_list'");
        target.rv_list = finder.castView(view,R.id.main_common_list,"field 'rv_list'");
        view = finder.findRequiredView(source,R.id.main_common_no,"field 'tv_none'");
        target.tv_none = finder.castView(view,R.id.main_common_no,"field 'tv_none'");
    }

    @Override
    public void unbind(T target){
        target.rv_layout = null;
        target.rv_list = null;
        target.tv_none = null;
    }
}
