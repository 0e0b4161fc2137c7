/*
 * Layout model for text labels: text or HTML string, font, padding, alignment and colors. Both
 * constructors start the colors at shared black defaults, and the getters fall back to those
 * defaults if a field is null, so getColor and getHighlightColor never return null.
 */
package com.welvatia.mf.ui.models.layout;

import android.graphics.Color;

import com.welvatia.mf.ui.models.enums.TextAlignment;
import com.welvatia.mf.util.ColorInt;

public class LabelLayoutModel extends BaseLayoutModel {
    /**
     * -1 marks paddingAll as unset; the per-side values in Padding are Integer so each side can be
     * absent.
     */
    private int paddingAll = -1;
    private Padding padding;
    private String text;
    private FontProperties fontProperties;

    private ColorInt color;
    private ColorInt highlightColor;

    private TextAlignment alignment;

    private String htmlString;

    public class Padding {
        public Integer top, left, right, bottom;
    }

    public class FontProperties {
        /**
         * These defaults apply only when FontProperties exists but omits weight or size;
         * getFontProperties itself can still return null.
         */
        private String weight = "normal";
        private int size = 18;

        public String getWeight() {
            return weight;
        }

        public int getSize() {
            return size;
        }
    }

    /**
     * Shared by every instance, and the getters return this same object rather than a copy.
     */
    private static ColorInt defaultTextColor = new ColorInt(Color.BLACK);
    private static ColorInt defaultHighlightColor = new ColorInt(Color.BLACK);

    public LabelLayoutModel() {
        this.color = defaultTextColor;
        this.highlightColor = defaultHighlightColor;
    }

    public LabelLayoutModel(String typeIn) {
        super(typeIn);
        this.color = defaultTextColor;
        this.highlightColor = defaultHighlightColor;
    }

    public int getPaddingAll() {
        return paddingAll;
    }

    public Padding getPadding() {
        return padding;
    }

    public String getText() {
        return text;
    }

    public FontProperties getFontProperties() {
        return fontProperties;
    }

    public ColorInt getColor() {
        return color != null ? color : defaultTextColor;
    }

    public ColorInt getHighlightColor() {
        return highlightColor != null ? highlightColor: defaultHighlightColor;
    }

    public TextAlignment getAlignment() {
        return alignment;
    }

    public String getHtmlString() {
        return htmlString;
    }
}
