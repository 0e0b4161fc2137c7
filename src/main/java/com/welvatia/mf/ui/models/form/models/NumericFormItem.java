package com.welvatia.mf.ui.models.form.models;

import java.math.BigDecimal;

/**
 * A value of Double.MIN_VALUE stands for "no value" (see FormItemDeserializer).
 */
public class NumericFormItem extends FormItemModel {

    private BigDecimal value;

    public BigDecimal getValue() {
        return value;
    }

    public void setValue(BigDecimal aValue) {
        this.value = aValue;
    }
}
