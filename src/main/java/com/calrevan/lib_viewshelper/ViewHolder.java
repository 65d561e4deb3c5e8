/*
 * Wraps one view and looks up its descendants by id through findChild.
 */
package com.calrevan.lib_viewshelper;

import android.view.View;

public abstract class ViewHolder
{
    private View view;
    
    public ViewHolder(final View view) {
        this.view = view;
    }
    
    public final View findChild(final int id) {
        return this.view.findViewById(id);
    }
}
