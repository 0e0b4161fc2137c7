package com.welvatia.mf.ui.models.form.models;

import com.google.gson.annotations.SerializedName;

/**
 * A place: its description and its coordinates, kept as text. They are held in "value" as the
 * document gives them, so the item written to saved state reads back through
 * LocationFormItemDeserializer.
 */
public class LocationFormItem extends FormItemModel {

    private Place value = new Place();

    private static class Place {
        String description;
        String lat;
        @SerializedName("long")
        String longitude;
    }

    public void setId(String anId) { this.id = anId; }

    public String getDescription() {
        return value.description;
    }

    public void setDescription(String description) {
        value.description = description;
    }

    public String getLatitude() {
        return value.lat;
    }

    public void setLatitude(String latitude) {
        value.lat = latitude;
    }

    public String getLongitude() {
        return value.longitude;
    }

    public void setLongitude(String longitude) {
        value.longitude = longitude;
    }
}
