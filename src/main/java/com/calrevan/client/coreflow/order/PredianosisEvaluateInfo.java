/*
 * Serializable evaluation record holding the evaluated order's id, the evaluation text and an
 * integer type.
 */
package com.calrevan.client.coreflow.order;

import java.io.Serializable;

public class PredianosisEvaluateInfo implements Serializable {
    /**
     * 评价的订单ID
     */
    public long orderId;
    /**对app服务的评价比如服务质量**/
    public String evaluation;
    public int evaluateType;
}
