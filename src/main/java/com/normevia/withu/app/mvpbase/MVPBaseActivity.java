/*
 * Base activity for the presenter pattern: subclasses supply a presenter through createPresenter,
 * and this activity attaches itself as that presenter's view after the base onCreate and detaches
 * after the base onDestroy.
 */
package com.normevia.withu.app.mvpbase;

import android.os.Bundle;

import com.normevia.withu.app.ui.SimpleActivity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class MVPBaseActivity<V extends MvpView, P extends BasePresenter<V>> extends SimpleActivity implements MvpView {
    @NotNull
    protected abstract P createPresenter();

    @SuppressWarnings("unchecked")
    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createPresenter().attachView((V) this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        createPresenter().detachView();
    }
}
