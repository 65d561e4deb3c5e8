package eku.framework.http;

/**
 * Emitted by the Rx requests when the response's code is not 0: the message is the response's
 * _msg and code its code.
 */
public class HttpErrorThrowable extends Throwable {

    private static final long serialVersionUID = 1L;

    public final int code;

    public HttpErrorThrowable(String message, int code) {
        super(message);
        this.code = code;
    }
}
