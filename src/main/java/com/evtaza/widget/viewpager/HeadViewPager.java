/*
 * Runs an auto-advancing ViewPager that wraps around at both ends. LoopPagerAdapter adds a copy
 * page at each end of the caller's adapter. For three pages the internal order is a copy of page
 * 2, then pages 0, 1 and 2, then a copy of page 0. The pager's public index methods shift by one,
 * so callers only see real indices. PageChangeWrapper is always installed: when scrolling settles
 * on a copy it jumps without animation to the matching real page, and it reports real indices to
 * the caller's listener. run() advances one page and posts itself again; it starts only once a
 * caller posts it.
 */
package com.evtaza.widget.viewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class HeadViewPager extends ViewPager implements Runnable{
    /**
     * wrappedAdapter is the one handed to ViewPager; adapter is the caller's own, kept for
     * getAdapter and the page-count checks.
     */
    private PagerAdapter wrappedAdapter;
    private PagerAdapter adapter;
    /**
     * Written by onTouchEvent and read by run, so the automatic advance waits while a finger is
     * down.
     */
    private boolean touching;

    public HeadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The wrapper that jumps from a copy to its real page is there even without a listener.
        setOnPageChangeListener(null);
    }

    @Override
    public PagerAdapter getAdapter() {
        return adapter;
    }

    @Override
    public int getCurrentItem() {
        // Internal index 1, the first real page, is reported as 0.
        return super.getCurrentItem() - 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Actions 0, 1 and 3 are MotionEvent's DOWN, UP and CANCEL; a cancel also ends the touch
        // so advancing resumes.
        if (ev.getAction() == 0) {
            this.touching = true;
        } else if (ev.getAction() == 1 || ev.getAction() == 3) {
            this.touching = false;
        }

        return super.onTouchEvent(ev);
    }


    @Override
    public void run() {
        if(getAdapter()!=null){
            // The count is the caller's real page count, so a single page never advances.
            if (getAdapter().getCount()> 1 && !touching) {
                setCurrentItem(getCurrentItem() + 1, true);
            }
        }
        // The post is repeated every 10000 ms whether or not a page moved, so the cycle runs until
        // the callback is removed from the view.
        postDelayed(this,10000);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        if (adapter == null) {
            wrappedAdapter = null;
        } else {
            wrappedAdapter = new LoopPagerAdapter(adapter);
        }

        super.setAdapter(wrappedAdapter);
        // getAdapter returns the caller's adapter, not the wrapper. It is set before the first
        // page is selected, as the page change wrapper counts its pages.
        this.adapter = adapter;
        if (adapter != null && adapter.getCount() != 0) {
            // Index 0 becomes internal index 1, so the pager starts on the first real page rather
            // than the leading copy.
            setCurrentItem(0, false);
        }
    }

    @Override
    public void setCurrentItem(int currentItem) {
        setCurrentItem(currentItem, true);
    }

    @Override
    public void setCurrentItem(int currentItem, boolean smoothScroll) {
        super.setCurrentItem(currentItem + 1, smoothScroll);
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        if (listener == null) {
            // A no-op delegate keeps the wrapping jump working when the caller sets no listener.
            super.setOnPageChangeListener(new PageChangeWrapper(new SimpleOnPageChangeListener()));
        } else {
            OnPageChangeListener wrapper = new PageChangeWrapper(listener);
            super.setOnPageChangeListener(wrapper);
        }
    }

    private class LoopPagerAdapter extends PagerAdapter {

        private PagerAdapter wrapped;

        public LoopPagerAdapter(PagerAdapter adapter) {
            this.wrapped = adapter;
            // A change the caller notifies on its own adapter reaches the pager through this one.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            this.wrapped.destroyItem(container, position, object);
        }

        @Override
        public void startUpdate(ViewGroup container) {
            this.wrapped.startUpdate(container);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            this.wrapped.finishUpdate(container);
        }

        @Override
        public int getCount() {
            // Copies are added only for two or more pages; three real pages give five, one page
            // stays one.
            return this.wrapped.getCount() > 1 ? this.wrapped.getCount() + 2 : this.wrapped.getCount();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every page on a data change, since a change in
            // count moves the trailing copy's position.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Position 0 shows the last real page and position count+1 shows page 0; for three
            // pages, position 4 builds page 0 and position 2 builds page 1.
            if (position == 0) {
                return this.wrapped.instantiateItem(container, this.wrapped.getCount() - 1);
            } else if (position == this.wrapped.getCount() + 1) {
                return this.wrapped.instantiateItem(container, 0);
            } else {
                return this.wrapped.instantiateItem(container, position - 1);
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return this.wrapped.isViewFromObject(view, object);
        }
    }

    private class PageChangeWrapper implements OnPageChangeListener {

        private OnPageChangeListener delegate;
        /**
         * Set after a copy page is selected, so the selection caused by the jump to the matching
         * real page is not reported a second time.
         */
        private boolean skipNextSelect;

        public PageChangeWrapper(OnPageChangeListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // getCurrentItem()+1 is the raw internal index. For three pages, settling on 4
                // jumps to internal 1, and settling on 0 jumps to internal 3.
                if (HeadViewPager.this.getCurrentItem() + 1 == 0) {
                    HeadViewPager.this.setCurrentItem(HeadViewPager.this.adapter.getCount() - 1, false);
                } else if (HeadViewPager.this.getCurrentItem() + 1 == HeadViewPager.this.adapter.getCount() + 1) {
                    HeadViewPager.this.setCurrentItem(0, false);
                }
            }
            this.delegate.onPageScrollStateChanged(state);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            this.delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            // position is the raw internal index. Example with three pages: a swipe onto 4 reports
            // 0 and sets the flag; the jump to 1 then reaches the else branch, is not reported,
            // and clears the flag.
            if (position == 0) {
                this.delegate.onPageSelected(HeadViewPager.this.adapter.getCount() - 1);
            } else if (position == HeadViewPager.this.adapter.getCount() + 1) {
                this.delegate.onPageSelected(0);
            } else {
                if (!this.skipNextSelect) {
                    this.delegate.onPageSelected(position - 1);
                }

                this.skipNextSelect = false;
                return;
            }

            this.skipNextSelect = true;
        }
    }
}
