package com.calrevan.client.ui.common;

/**
 * Link types, the "t" parameter of a uri MainEntrance opens, 1103 through 1106.
 */
public final class LinkTypes {
    public static final Integer HEALTH_CHECK_REPORTS = Integer.valueOf(1103);
    public static final Integer WEB_PAGE = Integer.valueOf(1106);
    public static final Integer DOCTOR_DETAIL = Integer.valueOf(1104);
    public static final Integer DOCTOR_TAB = Integer.valueOf(1105);
}
