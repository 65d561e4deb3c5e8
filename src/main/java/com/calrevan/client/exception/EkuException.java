/*
 * Checked exception carrying a message, with an optional cause that the second constructor passes
 * straight to Exception.
 */
package com.calrevan.client.exception;

/**
 * 自定义的异常类
 * 
 */
public class EkuException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * 构造函数
     */
    public EkuException(String message) {
        super(message);
    }

    /**
     * 构造函数
     * 
     * @param cause 导致异常的原因
     */
    public EkuException(String message, Throwable cause) {
        super(message, cause);
    }

}
