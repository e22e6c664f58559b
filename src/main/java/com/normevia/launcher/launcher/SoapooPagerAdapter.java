/*
 * Supplies a two-page pager: position 0 is the cards-flow fragment and position 1 the home
 * fragment, each created new when getItem asks for it, with titles built from the position.
 */
package com.normevia.launcher.launcher;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.normevia.launcher.cardsflow.LauncherCardsFlowFragment;
import com.normevia.withu.app.adapter.AbsSmartFragmentStatePagerAdapter;

public class SoapooPagerAdapter extends AbsSmartFragmentStatePagerAdapter {
   /**
    * Static, so every instance shares this count; getItem has cases only for positions 0 and 1.
    */
   private static  int pageCount=2;
    public SoapooPagerAdapter(FragmentManager supportFragmentManager) {
        super(supportFragmentManager);
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getItem(int i) {
        switch (i){
            case 0:
                return LauncherCardsFlowFragment.FACTORY.create();
            case 1:
                return LauncherHomeFragment.Companion.create();
               // Positions other than 0 and 1 give null, and with getCount at 2 the pager never
               // asks for them.
               default:
                   return null;
        }
    }
    @Override
    public CharSequence getPageTitle(int position) {
        // Gives "Page0" and "Page1".
        return "Page" + position;
    }
}
