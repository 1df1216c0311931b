// A small stand-in for the GifView library (which is not available here), written from its callers.
package com.cunoraz.gifview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Plays a GIF resource; shows it as a still drawable when it cannot be decoded as a movie.
 */
public class GifView extends View {
    private Movie movie;

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGifResource(int resId) {
        movie = null;
        try (InputStream in = getResources().openRawResource(resId)) {
            Movie decoded = Movie.decodeStream(in);
            if (decoded != null && decoded.width() > 0 && decoded.height() > 0) {
                movie = decoded;
            }
        } catch (IOException | RuntimeException | LinkageError e) {
            movie = null;
        }
        if (movie == null) {
            setBackgroundResource(resId);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        Drawable background = getBackground();
        if (movie != null) {
            width = movie.width();
            height = movie.height();
        } else if (background != null) {
            width = Math.max(background.getIntrinsicWidth(), 0);
            height = Math.max(background.getIntrinsicHeight(), 0);
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (movie == null) {
            return;
        }
        int duration = movie.duration() > 0 ? movie.duration() : 1000;
        movie.setTime((int) (SystemClock.uptimeMillis() % duration));
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        canvas.scale(contentWidth / movie.width(), contentHeight / movie.height());
        movie.draw(canvas, 0, 0);
        canvas.restore();
        if (isAttachedToWindow()) {
            postInvalidateOnAnimation();
        }
    }
}
