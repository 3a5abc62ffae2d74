/*
 * Rebuilds each table's HTML from the tag events Html passes in and from the text written to
 * output between them. When the outermost table closes, it swaps all of that text for a link
 * carrying the rebuilt HTML. The depth counter, the two offsets and the builder are shared across
 * calls within one parse, so one handler follows one outer table at a time.
 */
package com.drasano.myWidget.text.style;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import org.xml.sax.XMLReader;

/**
 * 把题目HTML中的表格换成一段可点击的链接文字，点击后显示表格。
 * Html只把不认识的标签交给这里，table、tr、td、th都属于这一类
 */
public class HtmlTagHandler implements Html.TagHandler {

    /**
     * These spans serve only as templates, because endTable copies both. setClickableTableSpan
     * therefore has to be called before any table closes.
     */
    private DrawTableLinkSpan drawTableLinkSpan;
    private ClickableTableSpan clickableTableSpan;

    /** 表格嵌套层数，0表示不在表格中 */
    private int tableDepth = 0;
    private StringBuilder tableHtml;
    /** 表格文字在output中的起点 */
    private int tableStart;
    /** 上一个表格标签之后的文字起点 */
    private int textStart;

    public HtmlTagHandler(DrawTableLinkSpan drawTableLinkSpan) {
        this.drawTableLinkSpan = drawTableLinkSpan;
    }

    public void setDrawTableLinkSpan(DrawTableLinkSpan drawTableLinkSpan) {
        this.drawTableLinkSpan = drawTableLinkSpan;
    }

    public void setClickableTableSpan(ClickableTableSpan clickableTableSpan) {
        this.clickableTableSpan = clickableTableSpan;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        tag = tag.toLowerCase();
        if (tag.equals("table")) {
            if (opening) {
                if (tableDepth == 0) {
                    tableHtml = new StringBuilder();
                    tableStart = output.length();
                } else {
                    // For a nested table, the outer cell's text so far is moved into the HTML
                    // before the nested tag is added.
                    appendText(output);
                }
                tableHtml.append("<table>");
                textStart = output.length();
                tableDepth++;
            } else if (tableDepth > 0) {
                appendText(output);
                tableHtml.append("</table>");
                textStart = output.length();
                tableDepth--;
                if (tableDepth == 0) {
                    endTable(output);
                }
            }
        } else if (tableDepth > 0 && (tag.equals("tr") || tag.equals("td") || tag.equals("th"))) {
            appendText(output);
            // Only tag names are kept, so attributes such as colspan are absent from the rebuilt
            // HTML.
            tableHtml.append(opening ? "<" : "</").append(tag).append(">");
            textStart = output.length();
        }
    }

    /**
     * Moves the text written since the last table tag into the table HTML.
     */
    private void appendText(Editable output) {
        // The text is escaped because it goes back into HTML: a cell holding a<b adds a&lt;b.
        tableHtml.append(TextUtils.htmlEncode(output.subSequence(textStart, output.length()).toString()));
    }

    /**
     * Replaces the table's text with the link text, drawn by a DrawTableLinkSpan and opened by a
     * ClickableTableSpan carrying the table HTML.
     */
    private void endTable(Editable output) {
        // Removes everything written since the outer table opened, cell text included, so the link
        // text stands alone in that range.
        output.delete(tableStart, output.length());
        String linkText = drawTableLinkSpan.getTableLinkText();
        output.append(linkText);
        int end = output.length();
        // EXCLUSIVE_EXCLUSIVE keeps text appended after the link out of both spans.
        output.setSpan(drawTableLinkSpan.newInstance(), tableStart, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableTableSpan span = clickableTableSpan.newInstance();
        span.setTableHtml(tableHtml.toString());
        output.setSpan(span, tableStart, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
