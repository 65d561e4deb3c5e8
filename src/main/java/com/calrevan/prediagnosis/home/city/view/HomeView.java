package com.calrevan.prediagnosis.home.city.view;

/**
 * view层接口
 * <p/>
 */
public interface HomeView {

    /**
     * 隐藏loading
     */
    void hideLoading();


    /**
     * 显示首页数据
     */
    void showHomeData(int method, String strData);


    /**
     * 显示失败日志
     *
     * @param strError error
     */
    void showError(String strError);

}
