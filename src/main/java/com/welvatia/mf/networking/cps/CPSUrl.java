package com.welvatia.mf.networking.cps;

/**
 * One named address from a customer's provisioning record.
 */
public class CPSUrl {
    private final int id;
    private final String name;
    private final String url;

    public CPSUrl(int id, String name, String url) {
        this.id = id;
        this.name = name;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
