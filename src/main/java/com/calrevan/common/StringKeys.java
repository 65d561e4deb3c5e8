/*
 * Holds string constants used as keys. The fields are public static but not final, so any code can
 * reassign them at runtime. Most values are longer than their field names, so search by value when
 * tracing a key.
 */
package com.calrevan.common;

public final class StringKeys {
    public static String HOME_AVATAR_SMILE_IMAGE_PATH             = "HOME_AVATAR_MESSAGE_SMILE_IMAGE_PATH";
    public static String HOME_AVATAR_SUN_IMAGE_PATH               = "HOME_AVATAR_MESSAGE_SUN_IMAGE_PATH";
    public static String HOME_AVATAR_CUSTOMER_IMAGE_PATH          = "HOME_AVATAR_MESSAGE_CUSTOMER_IMAGE_PATH";

    public static String PREDIAGNOSIS_SAVE_AS_DRAFT_TEXT          = "PREDIAGNOSIS_ORDER_APPOINT_ORDER_SAVE_AS_DRAFT_TEXT";
    public static String PREDIAGNOSIS_DOCTOR_WITHDRAW_MESSAGE_TEXT= "PREDIAGNOSIS_ORDER_DOCTOR_WITHDRAW_ORDER_MESSAGE_TEXT";

    //线下支付时，取消（退款）成功温馨提示
    public static String FACE_TO_FACE_PAY_REFUND_TIP_TITLE        = "FACE_TO_FACE_ORDER_PAY_REFUND_FINISH_TIP_TITLE";
    public static String FACE_TO_FACE_PAY_REFUND_TIP_CONTENT      = "FACE_TO_FACE_ORDER_PAY_REFUND_FINISH_TIP_CONTENT";

    public static String HOME_ACTIVITY_ENTRY                      = "home_activity_entry";
}
