package com.calrevan.common.utils.pay;

/**
 * Reads the answer of an Alipay payment, "resultStatus={9000};memo={...};result={...}". After
 * parse, getResult gives the status code, e.g. "9000" paid or "6001" cancelled.
 */
public final class PayResultParser {

    private final String raw;
    private String resultStatus;

    public PayResultParser(String raw) {
        this.raw = raw;
    }

    public void parse() {
        for (String part : raw.split(";")) {
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            }
        }
    }

    private static String valueOf(String part, String key) {
        String prefix = key + "={";
        int start = part.indexOf(prefix);
        int end = part.lastIndexOf("}");
        if (start < 0 || end < start + prefix.length()) {
            return "";
        }
        return part.substring(start + prefix.length(), end);
    }

    public String getResult() {
        return resultStatus;
    }
}
