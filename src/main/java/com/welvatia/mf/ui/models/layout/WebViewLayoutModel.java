/*
 * Layout model for a web view, carrying a URL and an HTML string, each read through its getter.
 */
package com.welvatia.mf.ui.models.layout;

public class WebViewLayoutModel extends BaseLayoutModel {
    private String url;
    private String HTMLString;

    public WebViewLayoutModel(String typeIn) {
        super(typeIn);
    }

    public String getUrl() {
        return url;
    }

    public String getHTMLString() {
        return HTMLString;
    }


}
