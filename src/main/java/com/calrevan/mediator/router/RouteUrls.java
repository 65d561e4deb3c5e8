/*
 * Holds the urls that UrlRouter.open and finishExisting take. UrlRouter puts a url into an
 * ACTION_VIEW intent as its data, and the package manager matches the url's scheme, host and path
 * against activity intent filters to pick the screen.
 */
package com.calrevan.mediator.router;

public final class RouteUrls {

    // activity url
    public static String businessAUrl = "eku_activity://android_user/businessa";
    /**
     * For businessBUrl, Uri parsing gives scheme eku_activity, host android_user and path
     * /businessb, and attachReferrer records that path as businessb.
     */
    public static String businessBUrl = "eku_activity://android_user/businessb";
    public static String testUrl = "eku_activity://android_user/test";
    public static String webkitUrl = "eku_activity://android_user/webkit";
    public static String payUrl = "eku_activity://android_user/payactivity";
    public static String previewCameraImageUrl = "eku_activity://android_user/previewcameraimageactivity";
    public static String preDiagnosisPayUrl = "eku_activity://android_user/prediagnosispayactivity";
    public static String talkUrl = "eku_activity://android_user/talkactivity";
    public static String mainEntranceUrl = "eku_activity://android_user/mainentrance";
    public static String preDiagnosisEvaluateUrl = "eku_activity://android_user/prediagnosisevaluateactivity";
    public static String historicalServiceFragmentUrl = "eku_activity://android_user/historicalservicefragmentactivity";
    public static String underwayServiceUrl = "eku_activity://android_user/underwayserviceactivity";
    public static String sendCustomerMsgUrl = "eku_activity://android_user/sendcustomermsgactivity";
    public static String refundDetailUrl = "eku_activity://android_user/refunddetailactivity";
    /**
     * tellPatientConditionUrl and FACE2FACE_ROUTE below hold the same string, so either resolves
     * to, and finishExisting closes, the same activity.
     */
    public static String tellPatientConditionUrl = "eku_activity://android_user/tellpatientconditionactivity";
    // the screen a face-to-face booking from a consultation starts at; closed once the order is placed
    public static String FACE2FACE_ROUTE = "eku_activity://android_user/tellpatientconditionactivity";
    /**
     * Same string as preDiagnosisPayUrl, so both names lead to one screen.
     */
    public static String PRE_DIAGNOSIS_PAY_URL = "eku_activity://android_user/prediagnosispayactivity";

}
