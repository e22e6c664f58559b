package com.evtaza.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The fragments' base. onCreate reads the arguments; the view is inflated from getLayoutId, then
 * setupLayout and initWidget set it up.
 */
public abstract class BaseV4Fragment extends LifecycleKotlinCoroutineFragment {

    protected abstract int getLayoutId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupLayout(view);
        initWidget(view);
    }

    public void readArguments() {
    }

    public void setupLayout(@NonNull View layout) {
    }

    public void initWidget(@NonNull View layout) {
    }

    /** Whether the back stack stays when the fragment would pop itself. */
    public boolean shouldKeepBackStack() {
        return false;
    }

    /** Whether the fragment is added to an activity that is neither finishing nor destroyed. */
    public boolean isAlive() {
        return isAdded() && getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed();
    }

    /** Whether the fragment is resumed and shown. */
    public boolean isFragmentVisible() {
        return isResumed() && isVisible();
    }

    /** A view of the fragment's layout, or null before it is made. */
    public <T extends View> T getView(@IdRes int id) {
        View root = getView();
        return root == null ? null : root.findViewById(id);
    }
}
