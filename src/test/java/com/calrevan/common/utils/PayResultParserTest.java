package com.calrevan.common.utils;

import static org.junit.Assert.assertEquals;

import com.calrevan.common.utils.pay.PayResultParser;

import org.junit.Test;

/**
 * The status code is read out of Alipay's answer; the payment flow branches on it.
 */
public class PayResultParserTest {

    private static String statusOf(String raw) {
        PayResultParser parser = new PayResultParser(raw);
        parser.parse();
        return parser.getResult();
    }

    @Test
    public void readsTheResultStatusWhereverItStands() {
        assertEquals("9000", statusOf("resultStatus={9000};memo={};result={partner=\"1\"&success=\"true\"}"));
        assertEquals("6001", statusOf("memo={user cancelled};resultStatus={6001};result={}"));
        assertEquals("", statusOf("resultStatus=6001"));
    }
}
