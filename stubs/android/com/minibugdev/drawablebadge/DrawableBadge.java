// Stand-in for the DrawableBadge library (com.minibugdev.drawablebadge.DrawableBadge): the Builder
// as MainActivity chains it; get(counter) returns the drawable with the counter drawn on a circle
// (with its border) in the bottom-right corner, "N+" past maximumCounter, and no badge at 0.
package com.minibugdev.drawablebadge;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class DrawableBadge {

    private final Context context;
    private final int drawableResId;
    private final int badgeColor;
    private final int badgeSize;
    private final int textColor;
    private final boolean showBorder;
    private final int badgeBorderColor;
    private final int badgeBorderSize;
    private final int maximumCounter;

    private DrawableBadge(Builder builder) {
        Resources resources = builder.context.getResources();
        context = builder.context;
        drawableResId = builder.drawableResId;
        badgeColor = context.getColor(builder.badgeColor);
        badgeSize = resources.getDimensionPixelSize(builder.badgeSize);
        textColor = context.getColor(builder.textColor);
        showBorder = builder.showBorder;
        badgeBorderColor = context.getColor(builder.badgeBorderColor);
        badgeBorderSize = resources.getDimensionPixelSize(builder.badgeBorderSize);
        maximumCounter = builder.maximumCounter;
    }

    public Drawable get(int counter) {
        Drawable drawable = context.getDrawable(drawableResId);
        if (counter <= 0) {
            return drawable;
        }
        return new BadgeDrawable(drawable, counter > maximumCounter ? maximumCounter + "+" : String.valueOf(counter));
    }

    /** The drawable with the badge drawn over its bottom-right corner. */
    private class BadgeDrawable extends Drawable {

        private final Drawable drawable;
        private final String text;

        BadgeDrawable(Drawable drawable, String text) {
            this.drawable = drawable;
            this.text = text;
        }

        @Override
        public int getIntrinsicWidth() {
            return Math.max(drawable.getIntrinsicWidth(), badgeSize);
        }

        @Override
        public int getIntrinsicHeight() {
            return Math.max(drawable.getIntrinsicHeight(), badgeSize);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            drawable.setBounds(bounds);
            drawable.draw(canvas);

            float radius = badgeSize / 2f;
            float centerX = bounds.right - radius;
            float centerY = bounds.bottom - radius;

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            if (showBorder) {
                paint.setColor(badgeBorderColor);
                canvas.drawCircle(centerX, centerY, radius, paint);
                radius -= badgeBorderSize;
            }
            paint.setColor(badgeColor);
            canvas.drawCircle(centerX, centerY, radius, paint);

            Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setColor(textColor);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(radius * (text.length() > 2 ? 0.8f : 1f));
            canvas.drawText(text, centerX, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            drawable.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            drawable.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }

    public static class Builder {

        private final Context context;
        private int drawableResId;
        private int badgeColor;
        private int badgeSize;
        private int textColor;
        private boolean showBorder;
        private int badgeBorderColor;
        private int badgeBorderSize;
        private int maximumCounter;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder drawableResId(int drawableResId) {
            this.drawableResId = drawableResId;
            return this;
        }

        public Builder badgeColor(int badgeColor) {
            this.badgeColor = badgeColor;
            return this;
        }

        public Builder badgeSize(int badgeSize) {
            this.badgeSize = badgeSize;
            return this;
        }

        // BOTTOM_RIGHT is the only position; get() draws the badge there.
        public Builder badgePosition(BadgePosition badgePosition) {
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder showBorder(boolean showBorder) {
            this.showBorder = showBorder;
            return this;
        }

        public Builder badgeBorderColor(int badgeBorderColor) {
            this.badgeBorderColor = badgeBorderColor;
            return this;
        }

        public Builder badgeBorderSize(int badgeBorderSize) {
            this.badgeBorderSize = badgeBorderSize;
            return this;
        }

        public Builder maximumCounter(int maximumCounter) {
            this.maximumCounter = maximumCounter;
            return this;
        }

        public DrawableBadge build() {
            return new DrawableBadge(this);
        }
    }
}
