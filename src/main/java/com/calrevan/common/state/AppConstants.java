package com.calrevan.common.state;

/**
 * app 常量。
 */

public class AppConstants {

    /**
     * instance is public, so code outside getInstance can also assign it.
     */
    public static AppConstants instance;

    private AppConstants() {
    }

    public static AppConstants getInstance() {
        if (instance == null) {
            synchronized (AppConstants.class) {
                if (instance == null) {
                    instance = new AppConstants();
                }
            }
        }
        return instance;
    }

    /**
     * These constants are static but not final, so any code can change them at run time. The
     * singleton itself only holds the three fields at the end.
     */
    public static int TYPE_1 = 1;
    public static int TYPE_2 = 2;
    public static int TYPE_3 = 3;
    public static int TYPE_4 = 4;
    public static int TYPE_5 = 5;
    public static int TYPE_9 = 9;

    public static int KIND_1 = 1;
    public static int KIND_2 = 2;
    public static int KIND_3 = 3;
    public static int KIND_4 = 4;

    public static int STATE_51 = 51;
    public static int STATE_52 = 52;
    public static int STATE_53 = 53;
    public static int STATE_54 = 54;
    public static int STATE_55 = 55;

    public static int CODE_101 = 101;
    public static int CODE_102 = 102;
    public static int CODE_103 = 103;
    public static int CODE_104 = 104;
    public static int CODE_105 = 105;
    public static int CODE_106 = 106;
    public static int CODE_107 = 107;
    public static int CODE_108 = 108;
    public static int CODE_109 = 109;
    public static int CODE_110 = 110;
    public static int CODE_111 = 111;
    public static int CODE_112 = 112;

    /** Source types of an order started from a doctor's page: clinic intro, consult, clinic booking. */
    public static int TYPE_CLINIC_INTRO = 104;
    public static int TYPE_DIAGNOSIS = 101;
    public static int TYPE_CLINIC_BOOK = 105;

    /** Source type and business type of an order started from a finished consult, plain or appointed. */
    public static int TYPE_INDEX_COMMON = 107;
    public static int STATE_INDEX_COMMON = 2;
    public static int TYPE_INDEX_APPOINT = 108;
    public static int STATE_INDEX_APPOINT = 3;

    /** Source type sent when a question is asked from the home page with no other source. */
    public static int DEFAULT_ORDER_SOURCE_TYPE = 1;

    public static int CODE_350 = 350;
    public static int CODE_351 = 351;

    /**
     * Each of these three fields starts at -1 until something assigns it.
     */
    public long sourceOrderId = -1;
    public int orderSourceType = -1;
    public int orderSourceBusinessType = -1;

}
