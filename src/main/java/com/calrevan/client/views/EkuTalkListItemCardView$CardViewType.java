package com.calrevan.client.views;

/**
 * 卡片类型（预问诊/约诊）
 */
public enum EkuTalkListItemCardView$CardViewType {
    /**
     * Selects the label texts used by setCardViewType.
     */
    APPOINTMENT_CARDVIEW, OBSERVATION_DISEASE_CARDVIEW
}
