package com.calrevan.common.utils;

import android.graphics.Bitmap;

public abstract class BitmapLoader
{
    /**
     * Guards loadBitmap: while true, further calls start no task. Nothing in this class clears it.
     */
    boolean loading = false;
    Bitmap bitmap;

    public abstract void onLoadStart();

    public void onLoadComplete()
    {
    }

    /**
     * Called once on the main thread when the compression has ended, before onLoadStart or
     * onLoadComplete.
     */
    public void onCompreceComplete()
    {
    }

    public final void loadBitmap(String filePath, int size)
    {
        if (!this.loading)
        {
            this.loading = true;
            new CompressImageTask(this, filePath).execute(new Integer[] { size });
        }
    }
}
