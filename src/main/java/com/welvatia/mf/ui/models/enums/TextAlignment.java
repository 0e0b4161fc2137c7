package com.welvatia.mf.ui.models.enums;

import com.google.gson.annotations.SerializedName;

/**
 * Gson maps the lowercase JSON strings "right", "center" and "left" to these constants.
 */
public enum TextAlignment {

    /**
     * Text should be right aligned.
     */
    @SerializedName("right")
    RIGHT,

    /**
     * Text should be centered
     */
    @SerializedName("center")
    CENTER,

    /**
     * Text should be left aligned.
     */
    @SerializedName("left")
    LEFT
}
