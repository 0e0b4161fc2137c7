package com.welvatia.mf.networking;

import com.welvatia.mf.serialization.GsonContainer;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;

/**
 * Request entity holding an object serialized to JSON with Gson.
 */
public class GsonEntity extends StringEntity {

    public GsonEntity(Object obj) throws UnsupportedEncodingException {
        // The object is serialized with the shared Gson instance, and the JSON text is encoded as
        // UTF-8.
        super(GsonContainer.getGson().toJson(obj), "UTF-8");
    }
}
