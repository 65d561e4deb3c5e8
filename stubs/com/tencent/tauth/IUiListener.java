/*
 * Stand-in for the QQ Connect SDK (com.tencent.tauth), which no registry serves: the sign-in
 * callbacks, as the app implements them (the result arrives as a JSON object). The stand-in only
 * ever calls onError.
 */
package com.tencent.tauth;

import org.json.JSONObject;

public interface IUiListener {

    void onComplete(JSONObject response);

    void onError(UiError error);

    void onCancel();
}
