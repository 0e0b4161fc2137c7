/*
 * Layout model for a linear container, with an equal-split flag, an align-left-of flag and
 * margins. Each side's margin getter takes the value from Margins when it is present and otherwise
 * falls back to marginAll, which counts as 0 when unset.
 */
package com.welvatia.mf.ui.models.layout;

public class LinearLayoutModel extends BaseLayoutModel {
    private Boolean splitEqually;
    private boolean alignLeftOf;

    private Integer marginAll;
    private Margins margins;

    public LinearLayoutModel(String typeIn) {
        super(typeIn);
    }

    public Boolean getSplitEqually() {
        return splitEqually;
    }

    public boolean getAlignLeftOf() {
        return alignLeftOf;
    }

    int getMarginAll() {
        // Boxed so an absent marginAll can be told apart from 0; the absent case is returned as 0.
        return marginAll == null ? 0 : marginAll;
    }

    Margins getMargins() {
        return this.margins;
    }

    public int getRightMargin() {
        if (margins == null) {
            return getMarginAll();
        } else {
            // Example: marginAll 8 with margins holding only right 4 gives a right margin of 4 and
            // a left margin of 8.
            return margins.right != null ? margins.right : getMarginAll();
        }
    }

    public int getLeftMargin() {
        if (margins == null) {
            return getMarginAll();
        } else {
            return margins.left != null ? margins.left : getMarginAll();
        }
    }

    public int getTopMargin() {
        if (margins == null) {
            return getMarginAll();
        } else {
            return margins.top != null ? margins.top : getMarginAll();
        }
    }

    public int getBottomMargin() {
        if (margins == null) {
            return getMarginAll();
        } else {
            return margins.bottom != null ? margins.bottom : getMarginAll();
        }
    }

    public int getMiddleMargin() {
        if (margins == null) {
            return getMarginAll();
        } else {
            return margins.middle != null ? margins.middle : getMarginAll();
        }
    }

    public class Margins {
        /**
         * Boxed so each side can be left out and take marginAll instead.
         */
        public Integer right, left, top, bottom, middle;
    }
}
