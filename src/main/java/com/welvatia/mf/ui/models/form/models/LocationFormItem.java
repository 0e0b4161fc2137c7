package com.welvatia.mf.ui.models.form.models;

/**
 * A place: its description and its coordinates, kept as text.
 */
public class LocationFormItem extends FormItemModel {

    private String description;
    private String latitude;
    private String longitude;

    public void setId(String anId) { this.id = anId; }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
