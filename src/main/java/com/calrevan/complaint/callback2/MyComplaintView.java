/*
 * Joins the status and list callback contracts into one view type, both typed on
 * MyComplaintEntity.ResultBean.
 */
package com.calrevan.complaint.callback2;

import com.calrevan.common.bean.MyComplaintEntity;
import com.calrevan.common.mvp.ListCallback;
import com.calrevan.common.mvp.StatusCallback;

public interface MyComplaintView extends StatusCallback<MyComplaintEntity.ResultBean>,ListCallback<MyComplaintEntity.ResultBean> {

}
