package com.calrevan.forum.supports;

/**
 * <pre>
 *     @Description: 一些数据校验错误
 * </pre>
 */
public class RxErrorException extends Exception
{
    /**
     * msg is passed straight to Exception and comes back from getMessage().
     */
    public RxErrorException(String msg)
    {
        super(msg);
    }
}
