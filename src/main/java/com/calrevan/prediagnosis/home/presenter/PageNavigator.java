/*
 * Opens a page from a Context, chosen either by int type or by long id.
 */
package com.calrevan.prediagnosis.home.presenter;

import android.content.Context;

public interface PageNavigator {

    void openPageByType(Context context, int pageType);

    void openPageById(Context context, long pageId);
}
