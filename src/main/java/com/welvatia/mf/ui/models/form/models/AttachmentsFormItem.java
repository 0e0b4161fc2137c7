/*
 * Models an attachments form item whose value is a nested record holding the upload URL, the
 * response URL, a flag for typing a file name, and document viewer data. The getters below read
 * straight through that record.
 */
package com.welvatia.mf.ui.models.form.models;

import com.welvatia.mf.ui.models.docviewer.DocViewerModel;

public class AttachmentsFormItem extends FormItemModel {

    public class AttachmentsItem {
        public String  uploadURL;
        public String  responseURL;
        public Boolean allowFileNameInput;
        public DocViewerModel data;
    }

    private AttachmentsItem value;

    public AttachmentsItem getValue() {
        return value;
    }

    public void setValue(AttachmentsItem aValue) {
        this.value = aValue;
    }

    /**
     * These pass-through getters dereference value directly, so setValue must have been given a
     * non-null record before any of them is called.
     */
    public String getUploadURL() {
        return this.value.uploadURL;
    }

    public String getResponseURL() {
        return this.value.responseURL;
    }

    public Boolean getAllowFileNameInput() {
        return this.value.allowFileNameInput;
    }

    public DocViewerModel getData() {
        return this.value.data;
    }
}
