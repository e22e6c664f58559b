package com.normevia.withu.app.mvpbase;

/**
 * 定义Presenter与View交互的接口校验
 */
public interface MvpView {
}
