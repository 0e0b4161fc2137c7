package com.welvatia.mf.ui.models.layout;

import com.welvatia.mf.ui.models.ResourceFragmentModel;

/**
 * Layout model that carries its own data model.
 *
 * @param <T> data model type.
 */
public class BaseFragmentModel<T extends ResourceFragmentModel> extends BaseLayoutModel {
    private String url;

    private T data;

    /**
     * Only this constructor sets viewId to -1. The typed constructor leaves it as the superclass
     * sets it.
     */
    protected BaseFragmentModel() {
        super();
        this.viewId = -1;
    }

    protected BaseFragmentModel(String type) {
        super(type);
    }

    public String getUrl() {
        return url;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
