/*
 * Flags a tap that comes under 500 ms after the last accepted one. Rejected taps leave the single
 * shared static timestamp unchanged.
 */
package com.calrevan.client.coreflow.utils;

public class ButtonUtils {

  private static long lastClickTime;

  /**
   * 防止点击事件多次点击
   * @return true 表示快速双击了
   */
  public static boolean isFastDoubleClick() {
      long time = System.currentTimeMillis();
      long timeD = time - lastClickTime;
      if (timeD < 500) { //500毫秒
          return true;
      }
      lastClickTime = time;
      return false;
  }

}
