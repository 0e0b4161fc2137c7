/*
 * Holds one grid cell's stored value, its baseline for change tracking, its per-cell display
 * settings and links to its column, row and view. Display text is built lazily: getDisplayValue
 * and getDisplayValues run updateDisplayValue by the column's type or each sub-value's own type
 * and cache the result, and setValue clears the single-value caches so the next read formats
 * again. Formula cells are worked out again on every read by substituting the row's cell value map
 * into the expression and evaluating it with MuparserUtil. isDirty compares value with
 * originalValue, and resetDirtyState makes the current value the new baseline. The column and row
 * models are excluded from JSON by JSONIgnore, so they must be set before the date and formula
 * paths, which read them.
 */
package com.welvatia.mf.ui.models.gridgraph;

import android.os.Build;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.util.Log;

import com.welvatia.mf.serialization.JSONIgnore;
import com.welvatia.mf.ui.models.DialogModel;
import com.welvatia.mf.ui.models.ResourceModel;
import com.welvatia.mf.ui.views.grid.GridViewCell;
import com.welvatia.mf.util.ColorInt;
import com.welvatia.mf.util.Iso8601DateFormat;
import com.welvatia.mfndk.util.MuparserUtil;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class GridValue extends ResourceModel {
    private static final String TAG = GridValue.class.getName();

    /**
     * originalValue is the baseline isDirty compares against; it changes only through
     * setOriginalValue or resetDirtyState.
     */
    private String value, originalValue; //both ISO8601 string if date or time
    /**
     * Each sub-value carries its own type, and getDisplayValues formats each one by that type
     * rather than by the column type.
     */
    private GridSubValue[] values; // can be null
    private Boolean editable;
    private Boolean locked;
    private DialogModel dialog;
    private String htmlFormat;
    private String onCellValidate, onCellEndChange, onCellBeginChange, onCellChange;
    private String hint;
    private ColorInt textColor;
    private GridSelectionListModel selectionList;
    private boolean valid, hasMergedWithTemplate;

    // Nullable
    private String editValue;

    // Model references
    @JSONIgnore
    private GridColumnModel columnModel;
    @JSONIgnore
    private GridRowModel rowModel;
    @JSONIgnore
    private GridViewCell gridViewCell;

    /**
     * Cached rich text that getDisplayedText returns ahead of any other text; setValue clears it,
     * and so does a formula result that differs from the cached displayValue.
     */
    private Spanned processedValueString;
    private String displayValue = null;
    /**
     * Parallel to values: index i holds the formatted text of values[i].
     */
    private String[] displayValues = null;

    /**
     * Used only for CURRENCY cells; if it was never set, the call throws, the exception is
     * swallowed, and the raw value is shown.
     */
    private NumberFormat currencyFormatter;

    /**
     * New cells start valid; valid changes only through setValid.
     */
    public GridValue() {
        setValid(true);
    }

    public String getOriginalValue() {
        return originalValue;
    }

    public String getValue() {
        return value;
    }

    public GridSubValue[] getValues() {
        return values;
    }

    public Boolean isEditable() {
        return editable;
    }

    public Boolean getLocked() {
        return locked;
    }

    public DialogModel getDialog() {
        return dialog;
    }

    public String getHtmlFormat() {
        return htmlFormat;
    }

    public String getHint() {
        return hint;
    }

    public ColorInt getTextColor() {
        return textColor;
    }

    public GridSelectionListModel getSelectionList() {
        return selectionList;
    }

    public boolean isValid() {
        return valid;
    }

    public boolean isHasMergedWithTemplate() {
        return hasMergedWithTemplate;
    }

    public boolean isDirty() {
        // Example traces: both null gives false; value "a" with original null gives true; value
        // null with original "a" gives true; both "a" gives false.
        return !(value == null && originalValue == null) && (value == null || !value.equals(originalValue));
    }

    public void setOriginalValue(String originalValue) {
        this.originalValue = originalValue;
    }

    public void setValue(String value) {
        this.value = value;

        // clear processed string
        this.processedValueString = null;
        this.displayValue = null;
    }

    public void setEditable(Boolean editable) {
        this.editable = editable;
    }

    public void setLocked(Boolean locked) {
        this.locked = locked;
    }

    public void setDialog(DialogModel dialog) {
        this.dialog = dialog;
    }

    public void setHtmlFormat(String htmlFormat) {
        this.htmlFormat = htmlFormat;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setTextColor(ColorInt textColor) {
        this.textColor = textColor;
    }

    public void setSelectionList(GridSelectionListModel selectionList) {
        this.selectionList = selectionList;
    }

    public Spanned getProcessedValueString() {
        return processedValueString;
    }

    public void setProcessedValueString(Spanned processedValueString) {
        this.processedValueString = processedValueString;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public void setHasMergedWithTemplate(boolean hasMergedWithTemplate) {
        this.hasMergedWithTemplate = hasMergedWithTemplate;
    }

    public boolean hasFormulaSubType() {
        // values must be non-null here, which getDisplayValues checks before calling; the loop
        // returns true at the first FORMULA sub-value.
        for (int i = 0; i < this.values.length; ++i) {
            if (this.values[i].type == GridDataModel.DataType.FORMULA)
                return true;
        }

        return false;
    }

    public String[] getDisplayValues() {
        if (this.values == null) return null;

        // Formula results depend on other cells that may have changed, so any formula sub-value
        // forces the whole array to be rebuilt on every call.
        if (displayValues == null || hasFormulaSubType()) {
            displayValues = new String[getValues().length];
            for (int i = 0; i < this.values.length; ++i) {
                displayValues[i] = updateDisplayValue(this.values[i].value, this.values[i].type);
            }
        }
        return displayValues;
    }

    public String getDisplayValue() {
        // columnModel can be null
        if (columnModel == null) return displayValue;
        // A formula column is evaluated on every read for the same reason as formula sub-values.
        if (displayValue == null || columnModel.getType() == GridDataModel.DataType.FORMULA) {
            this.displayValue = updateDisplayValue(this.value, columnModel.getType());
        }
        return displayValue;
    }

    /**
     * Returns the raw value unchanged for types it does not handle and whenever parsing or
     * formatting fails.
     */
    private String updateDisplayValue(String value, GridDataModel.DataType type) {
        String displayVal = value;
        if (type == GridDataModel.DataType.DATE) {
            Date date = null;
            try {
                // If parsing fails, date stays null and the raw ISO string is kept as the display
                // text.
                date = Iso8601DateFormat.dateFromIso8601String(value);
            } catch (ParseException ignored) {
                Log.v("FormDateTimeDialogFragment", "Date could not be parsed: " + value);
            }
            SimpleDateFormat formatter;
            // getBestDateTimePattern needs API 18 and fits the column's output-format skeleton to
            // the default locale.
            if (Build.VERSION.SDK_INT >= 18) {
                String bestDateFormat = DateFormat.getBestDateTimePattern(
                        Locale.getDefault(), columnModel.getOutputFormat()
                );
                // SimpleDateFormat has no 'j' pattern letter, so it is turned into 'h', the 1–12
                // hour, before the constructor sees it.
                if (bestDateFormat.contains("j")) {
                    bestDateFormat = bestDateFormat.replace("j", "h");
                }
                formatter = new SimpleDateFormat(bestDateFormat);
            } else {
                // Before API 18 the column's output format is used directly as the pattern.
                formatter = new SimpleDateFormat(columnModel.getOutputFormat());
            }
            if (date != null) {
                displayVal = formatter.format(date);
            }
        }
        else if (type == GridDataModel.DataType.CURRENCY) {
            // convert output format
            try {
                // For example "12.5" is parsed as a double and passed to the formatter; a
                // non-numeric value throws, and the raw text is kept.
                displayVal = currencyFormatter.format(Double.valueOf(value));
            } catch (Exception ignored) {
            }

        }
        else if (type == GridDataModel.DataType.SELECTIONLIST  && selectionList.getChoices() != null) {
            // A value that is not among the choices gives a negative index and an empty label.
            int index = selectionList.indexOfValue(value);
            displayVal = index >= 0 ? selectionList.getChoices().get(index).getLabel() : "";
        }
        else if (type == GridDataModel.DataType.FORMULA) {
            // Can be null, in which case the evaluated answer is shown without number formatting.
            DecimalFormat decimalFormat = this.columnModel.getOutputFormatter();

            // first substitute the values
            Map<String, String> valueMap = this.rowModel.getCellValueMap();
            // The expression in value is filled in from the row's current cell value map, and the
            // result is passed to evaluate.
            String substituated = MuparserUtil.findAndReplace(valueMap, value);

            String answer = MuparserUtil.evaluate(substituated);

            // convert to the column's output format
            String currencyAnswer = answer;
            if (decimalFormat != null) {
                try {
                    // An answer that does not parse as a double keeps its raw evaluated text.
                    currencyAnswer = decimalFormat.format(Double.parseDouble(answer));
                } catch (Exception e) {
                }
            }
            // When the formula result differs from the last cached text, the cached rich text is
            // dropped so it cannot show a stale number.
            if (displayValue != null && !displayValue.equals(currencyAnswer)) {
                this.processedValueString = null;
            }
            displayVal = currencyAnswer;
        }
        return displayVal;
    }

    public CharSequence getDisplayedText() {
        // Runs the HTML format evaluation on every call, then prefers processedValueString, then
        // the displayValue field, which may still be null if never computed, then "".
        GridDataModel.evaluateHtmlFormat(this.rowModel, this.columnModel, this);

        if (processedValueString != null) {
            return processedValueString;
        } else if (this.displayValue != null) {
            return this.displayValue;
        } else return "";
}

    public void resetDirtyState() {
        // After this, isDirty returns false until value changes again.
        this.originalValue = this.value;
    }

    public void setGridViewCell(GridViewCell gridViewCell) {
        this.gridViewCell = gridViewCell;
    }

    public GridViewCell getGridViewCell() {
        return gridViewCell;
    }

    public void setColumnModel(GridColumnModel columnModel) {
        this.columnModel = columnModel;
    }

    public void setRowModel(GridRowModel rowModel) {
        this.rowModel = rowModel;
    }

    public GridColumnModel getColumnModel() {
        return columnModel;
    }

    public GridRowModel getRowModel() {
        return rowModel;
    }

    public String getOnCellValidate() {
        return onCellValidate;
    }

    public void setOnCellValidate(String onCellValidate) {
        this.onCellValidate = onCellValidate;
    }

    public String getOnCellEndChange() {
        return onCellEndChange;
    }

    public void setOnCellEndChange(String onCellEndChange) {
        this.onCellEndChange = onCellEndChange;
    }

    public String getOnCellBeginChange() {
        return onCellBeginChange;
    }

    public void setOnCellBeginChange(String onCellBeginChange) {
        this.onCellBeginChange = onCellBeginChange;
    }

    public String getOnCellChange() {
        return onCellChange;
    }

    public void setOnCellChange(String onCellChange) {
        this.onCellChange = onCellChange;
    }

    public void setCurrencyFormatter(NumberFormat currencyFormatter) {
        this.currencyFormatter = currencyFormatter;
    }
}
