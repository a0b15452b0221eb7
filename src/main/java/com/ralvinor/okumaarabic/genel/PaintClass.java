/*
 * Wraps an anti-aliased Paint and caches its line spacing, truncated to int, and its ascent,
 * negated so it is positive, because Paint.ascent() is negative.
 */
package com.ralvinor.okumaarabic.genel;

import android.graphics.Paint;
import android.graphics.Typeface;

public class PaintClass {
    public Paint paint;
    int paintNo;
    public float ascent;
    public int fontSpacing;
    public float[] fontArray;

    public PaintClass(int aPaintNo, Typeface tf, float fontSize, int mColor) {
        paintNo = aPaintNo;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(tf);
        paint.setTextSize(fontSize);
        paint.setColor(mColor);
        fontSpacing = (int) paint.getFontSpacing();
        ascent = paint.ascent()*-1;
    }
}
