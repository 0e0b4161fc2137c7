/*
 * Layout model for a rich-media view: an upload URL, a response URL and whether a file name may be
 * typed in. Both URLs have setters and can be replaced after construction, while
 * allowFileNameInput is a Boolean and may be null.
 */
package com.welvatia.mf.ui.models.layout;

public class RichMediaViewLayoutModel extends BaseLayoutModel {
    private String uploadURL;
    private String responseURL;
    private Boolean allowFileNameInput;

    public RichMediaViewLayoutModel(String typeIn) {
        super(typeIn);
    }

    public String getUploadURL() {
        return uploadURL;
    }

    public String getResponseURL() {
        return responseURL;
    }

    public Boolean getAllowFileNameInput() {
        return allowFileNameInput;
    }

    public void setUploadURL(String uploadURL) {
        this.uploadURL = uploadURL;
    }

    public void setResponseURL(String responseURL) {
        this.responseURL = responseURL;
    }
}
