/*
 * Draws a fixed link text over the range it covers, ignoring that range's own characters for both
 * width and drawing.
 */
package com.drasano.myWidget.text.style;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * 在表格的位置画出一段链接文字，点击由同一位置的ClickableTableSpan处理
 */
public class DrawTableLinkSpan extends ReplacementSpan {

    protected String tableLinkText = "";

    public void setTableLinkText(String tableLinkText) {
        this.tableLinkText = tableLinkText;
    }

    public String getTableLinkText() {
        return tableLinkText;
    }

    /**
     * A span can cover only one range, so each table gets its own copy.
     */
    public DrawTableLinkSpan newInstance() {
        DrawTableLinkSpan span = new DrawTableLinkSpan();
        span.setTableLinkText(tableLinkText);
        return span;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Filling fm with the paint's metrics gives the line the same height as plain text.
        if (fm != null) {
            paint.getFontMetricsInt(fm);
        }
        // The width is that of the link text, rounded up, not that of the covered range.
        return (int) Math.ceil(paint.measureText(tableLinkText));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
            int bottom, Paint paint) {
        // The paint is shared with the rest of the text, so its colour and underline are put back
        // after drawing in blue with an underline.
        int color = paint.getColor();
        boolean underline = paint.isUnderlineText();
        paint.setColor(Color.BLUE);
        paint.setUnderlineText(true);
        canvas.drawText(tableLinkText, x, y, paint);
        paint.setColor(color);
        paint.setUnderlineText(underline);
    }
}
