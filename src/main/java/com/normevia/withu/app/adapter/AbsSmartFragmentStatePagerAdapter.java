package com.normevia.withu.app.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.lang.ref.WeakReference;

/**
 * Keeps a weak reference to each fragment it instantiates, keyed by position, so callers can reach
 * a live page without keeping it alive.
 */
public abstract class AbsSmartFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
    protected SparseArray<WeakReference<Fragment>> fragments;

    public AbsSmartFragmentStatePagerAdapter(FragmentManager fManager) {
        // With this behavior only the current page's fragment is resumed; the other pages stop at
        // STARTED.
        super(fManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * Get the Fragment by position
     *
     * @param position tab position of the fragment
     * @return the cached fragment, or null if there is none
     */
    @Nullable
    public Fragment getFragment(int position) {
        if(fragments == null)
            fragments = new SparseArray<>(1);
        int index = position;
        // Returns null for a negative position and for any position with no cached fragment.
        if(index >= 0) {
            WeakReference<Fragment> reference = fragments.get(position);
            return reference != null ? reference.get() : null;
        }
        return null;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if(fragments == null)
            fragments = new SparseArray<>(1);
        // The reference is dropped before the superclass removes the fragment, so getFragment
        // stops returning it.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        if(fragments == null)
            fragments = new SparseArray<>(1);
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // append replaces any earlier entry stored for the same position.
        fragments.append(position, new WeakReference<Fragment>(fragment));
        return fragment;
    }
}
