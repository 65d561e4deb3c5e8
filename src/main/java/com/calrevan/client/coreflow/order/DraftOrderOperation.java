package com.calrevan.client.coreflow.order;

import com.calrevan.common.bean.BaseMessage;

import java.util.ArrayList;

/**
 * 草稿订单的接口
 *
 */
public interface DraftOrderOperation {

    /**
     * 草稿订单的操作模式
     */
    void operate(ArrayList<BaseMessage> messages);
}
