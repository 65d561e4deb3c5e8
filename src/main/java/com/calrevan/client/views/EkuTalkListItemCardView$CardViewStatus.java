package com.calrevan.client.views;

/**
 * 卡片（预问诊/约诊）状态
 */
public enum EkuTalkListItemCardView$CardViewStatus {
    /**
     * NOMAL is the pending state that shows the accept button.
     */
    OVERDUE, ACCEPT, REFUSE, NOMAL, NO_STATUS
}
