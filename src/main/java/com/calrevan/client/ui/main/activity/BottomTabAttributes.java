/*
 * Pairs each bottom tab, in declaration order, with the icon resource ids for its selected and
 * unselected states; selectTab reads them by position, so the order must match the tab lists.
 */
package com.calrevan.client.ui.main.activity;

public enum BottomTabAttributes
{
  Talk(2130838459, 2130838494), Doctor(2130838457, 2130837873), Forum(2130838105, 2130837914), User(2130838471, 2130838523), Community(2130838469, 2130838470);

  private int selectedId;
  private int unSelectedId;

  private BottomTabAttributes(int selectedId, int unSelectedId)
  {
    this.selectedId = selectedId;
    this.unSelectedId = unSelectedId;
  }

  public final int getSelectedId() {
    return this.selectedId;
  }
  public final int getUnSelectedId() {
    return this.unSelectedId;
  }
}
