/*
 * Card-flow fragment that hands the base CardsFlowFragment a LauncherCardsFlowPresenter and
 * empties its view cache when its view is destroyed. Instances are made through FACTORY.create.
 */
package com.normevia.launcher.cardsflow;

import android.annotation.SuppressLint;
import android.view.View;

import com.normevia.launcher.cardsflow.presenter.LauncherCardsFlowPresenter;
import com.normevia.withu.cardsflow.cardsflow.coroutines2.CardsFlowFragment;
import com.normevia.withu.cardsflow.cardsflow.coroutines.CardsFlowPresenter;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

/**
 * 卡片流Fragment（信息流）
 */
@SuppressLint("SetTextI18n")
public class LauncherCardsFlowFragment extends CardsFlowFragment {

    private HashMap cachedViews;
    /**
     * Built when the fragment is constructed, so createPresenter returns this same presenter on
     * every call for this fragment instance.
     */
    @NotNull
    private CardsFlowPresenter provider = new LauncherCardsFlowPresenter();


    @Override
    public void clearViewCache() {
        HashMap map = this.cachedViews;
        if (map != null) {
            map.clear();
        }

    }

    @Override
    @NotNull
    protected CardsFlowPresenter createPresenter() {
        return provider;
    }


    @Override
    public void setupLayout(@NotNull View layout) {
        super.setupLayout(layout);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown. The null check in clearViewCache covers a cache that was
        // never created.
        this.clearViewCache();
    }


   /**
    * The private constructor leaves this field as the only Factory.
    */
   public static final Factory FACTORY = new Factory();


   public static final class Factory {
      private Factory() {
      }

      @NotNull
      public final LauncherCardsFlowFragment create() {
         return new LauncherCardsFlowFragment();
      }
   }
}
