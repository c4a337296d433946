/*
 * Inflates, binds and sets up listeners for the page view once, and reuses that view when the
 * fragment's view is requested again. loadData is held back until the view exists and the page is
 * visible, and then runs at most once per fragment instance.
 */
package com.melvinix.app.ddrc.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * 懒加载：页面创建好并且对用户可见时才调用 loadData，只调用一次
 */
public abstract class BaseLazyFragment extends Fragment {

    private View rootView;
    private boolean isViewCreated = false;
    private boolean isLoaded = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 页面被移出 ViewPager 后再回来时沿用同一个 View，列表和适配器保持不变
        if (rootView == null) {
            rootView = inflater.inflate(provideContentViewId(), container, false);
            ButterKnife.bind(this, rootView);
            initListener();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        // lazyLoad is called here and from setUserVisibleHint because either call can come first;
        // only the call that finds both conditions true loads.
        isViewCreated = true;
        lazyLoad();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    private void lazyLoad() {
        if (isViewCreated && getUserVisibleHint() && !isLoaded) {
            // isLoaded never resets, so a recreated view or a later visibility change does not
            // load again.
            isLoaded = true;
            loadData();
        }
    }

    protected abstract int provideContentViewId();

    public void initListener() {
    }

    protected abstract void loadData();
}
