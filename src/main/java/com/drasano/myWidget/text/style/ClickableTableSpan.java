/*
 * Clickable span holding one table's HTML; when clicked, the concrete subclass shows that table in
 * a WebView inside a popup centred over the clicked widget's parent. newInstance yields a fresh
 * span of the same concrete type.
 */
package com.drasano.myWidget.text.style;

import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.drasano.main.R;
import com.drasano.myWidget.MyWindowOperationMenu;

public abstract class ClickableTableSpan extends ClickableSpan {

    protected String tableHtml;

    public void setTableHtml(String tableHtml) {
        this.tableHtml = tableHtml;
    }

    public String getTableHtml() {
        return tableHtml;
    }

    public abstract ClickableTableSpan newInstance();

    public static class ClickableTableSpanImpl extends ClickableTableSpan {

        @Override
        public ClickableTableSpan newInstance() {
            return new ClickableTableSpanImpl();
        }

        @Override
        public void onClick(View widget) {
            // Only bare <table> tags gain the width, centring and border attributes; tags that
            // already carry attributes stay unchanged. setTableHtml must have been called, since a
            // null value throws here.
            String data = getTableHtml().replace("<table>", "<table width=\"100%\" style=\"text-align:center\" cellpadding=\"0\" cellspacing=\"0\" border=\"1\" bordercolor=\"#000000\">");
            MyWindowOperationMenu showTable = new MyWindowOperationMenu(widget.getContext());
            showTable.setContentView(R.layout.popup_show_questions_table);
            WebView webView = (WebView) showTable.getItemViewById(R.id.webview);
            WebSettings webSettings = webView.getSettings();
            webSettings.setDefaultTextEncodingName("UTF-8");
            webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
            // The widget's parent must be a ViewGroup for this cast to succeed.
            showTable.showAtLocation((ViewGroup) widget.getParent(), Gravity.CENTER, 0, 0);
        }

    }

}
