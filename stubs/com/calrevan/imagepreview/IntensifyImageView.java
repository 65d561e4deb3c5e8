/*
 * Stand-in for the view of the IntensifyImage large-image view library, which no registry serves
 * (the app names it without an import, so it sits in the caller's package). It shows a large
 * image file centred and scaled to fit, decoded with a sample size that suits the view's size.
 */
package com.calrevan.imagepreview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;

public class IntensifyImageView extends View {

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private FileImageSource source;
    private int imageWidth;
    private int imageHeight;
    private Bitmap bitmap;

    public IntensifyImageView(Context context) {
        super(context);
    }

    public IntensifyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IntensifyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the image; IOException when the file cannot be read as an image. */
    public void setImage(FileImageSource source) throws IOException {
        int[] size = source.readSize();
        this.source = source;
        this.imageWidth = size[0];
        this.imageHeight = size[1];
        releaseBitmap();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        releaseBitmap();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseBitmap();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (source == null || width <= 0 || height <= 0) {
            return;
        }
        if (bitmap == null) {
            bitmap = source.decode(imageWidth, imageHeight, width, height);
            if (bitmap == null) {
                return;
            }
        }
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        float dx = getPaddingLeft() + (width - bitmap.getWidth() * scale) / 2f;
        float dy = getPaddingTop() + (height - bitmap.getHeight() * scale) / 2f;
        matrix.setScale(scale, scale);
        matrix.postTranslate(dx, dy);
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    private void releaseBitmap() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
