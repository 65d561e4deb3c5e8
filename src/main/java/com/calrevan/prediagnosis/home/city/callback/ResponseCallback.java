/*
 * Declares request callbacks: a start signal, a result with an integer code and a fastjson
 * JSONObject, and an error message.
 */
package com.calrevan.prediagnosis.home.city.callback;

import com.alibaba.fastjson.JSONObject;

public abstract interface ResponseCallback
{
  public abstract void onError(String message);
  
  public abstract void onResult(int code, JSONObject data);
  
  public abstract void onStart();
}
