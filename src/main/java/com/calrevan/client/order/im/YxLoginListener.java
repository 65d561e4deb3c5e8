/*
 * Receives the account and token strings produced by the login-info request.
 */
package com.calrevan.client.order.im;

public interface YxLoginListener {

    void onYxLogin(String account, String token);

}
