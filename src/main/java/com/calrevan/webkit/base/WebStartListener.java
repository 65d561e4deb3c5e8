/*
 * Callback pair: onSuccess receives a WebStartEntity, while onFailed carries no details.
 */
package com.calrevan.webkit.base;

import com.calrevan.webkit.base.bean.WebStartEntity;

public interface WebStartListener {

    /**
     * @param entity
     */
    public void onSuccess(WebStartEntity entity);

    public void onFailed();

}
