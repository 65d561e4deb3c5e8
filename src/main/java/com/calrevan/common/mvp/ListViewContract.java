package com.calrevan.common.mvp;

/**
 * 列表视图接口 : 状态切换与分页
 */

public interface ListViewContract<T> extends StatusCallback<T>, ListCallback<T> {

}
