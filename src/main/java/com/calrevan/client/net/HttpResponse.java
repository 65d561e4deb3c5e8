/*
 * Serializable holder for one HTTP response, with a getter and setter for each of the content
 * type, the numeric status code and the raw body bytes, and no validation or derived values.
 */
package com.calrevan.client.net;

import java.io.Serializable;

/**
 * Http协议响应结果数据模型
 */
public class HttpResponse implements Serializable {

    private static final long serialVersionUID = -1487534905464005782L;

    private String contentType;
    private int respCode;
    /**
     * The getter returns this same array reference and the setter keeps the caller's array, so
     * changes made through either side are visible to the other.
     */
    private byte[] respData;

    public String getContentType() {
        return contentType;
    }

    public int getRespCode() {
        return respCode;
    }

    public byte[] getRespData() {
        return respData;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setRespCode(int respCode) {
        this.respCode = respCode;
    }

    public void setRespData(byte[] respData) {
        this.respData = respData;
    }

}
