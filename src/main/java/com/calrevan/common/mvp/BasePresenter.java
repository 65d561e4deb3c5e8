package com.calrevan.common.mvp;

/**
 * 当前类BasePresenter的功能  : Presenter 基类
 */
public class BasePresenter {
}
