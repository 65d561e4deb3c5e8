/*
 * Thrown by postSync, with the failing HTTP status code as its message.
 */
package app.http;

public class HttpCodeException extends Exception {

    private static final long serialVersionUID = -1L;

    public HttpCodeException(String eMessage) {
        super(eMessage);
    }

}
