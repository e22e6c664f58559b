/*
 * Fragment version of the presenter base: onCreate attaches this fragment as the view of the
 * presenter that createPresenter returns, onDestroy detaches, and onDestroyView empties a view
 * cache map.
 */
package com.normevia.withu.app.mvpbase;

import android.content.Context;
import android.os.Bundle;

import com.normevia.withu.app.ui.SimpleFragment;

import app.config2.AppHelper;
import app.config2.IconProvider;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class MVPBaseFragment<V extends MvpView, P extends BasePresenter<V>> extends SimpleFragment implements MvpView {
    private HashMap viewCache3;

    @NotNull
    protected abstract P createPresenter();

    /**
     * Delay in milliseconds: 0 when the app data's item id is 0, otherwise 500.
     */
    public long getDelayMillis() {
        // Null app data counts as a nonzero item id, so the delay is then 500.
        IconProvider i = AppHelper.instance.getAppData();
        return i != null && i.getItemId() == 0 ? 0 : 500;
    }

    @Nullable
    @Override
    public Context getContext() {
        // Returns the host activity, so it is null whenever the fragment is not attached to one.
        return getActivity();
    }

    @SuppressWarnings("unchecked")
    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createPresenter().attachView((V) this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        createPresenter().detachView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        // Clearing is skipped when the cache map was never created.
        HashMap cache = viewCache3;
        if(cache != null)
            cache.clear();
    }
}
