/*
 * Presenter for the group MVP screen that adds nothing to BasePresenter and takes an untyped
 * Object view.
 */
package com.normevia.withu.group.mvp;

import com.normevia.withu.app.mvpbase.BasePresenter;

public final class GroupMvpPresenter extends BasePresenter<Object> {
}
