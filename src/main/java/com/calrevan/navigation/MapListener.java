/*
 * Receives MapNavigator's map choices, location failures and stop notices.
 */
package com.calrevan.navigation;

import java.util.List;

public interface MapListener {

	void onMapsLoaded(List<MapInfo> maps);

	void onError();

	void onStopped();
}
