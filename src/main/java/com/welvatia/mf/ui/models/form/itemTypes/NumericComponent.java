/*
 * Renders a numeric entry row whose text field accepts signed decimal input and keeps the form
 * item's BigDecimal value in step with what is typed. getView lays the label and field out side by
 * side on tablet screens when the label is short, and fills the field from the current value. It
 * then attaches a watcher that reparses the text on every change, stores the parsed number and
 * triggers a reload of the views that depend on this item.
 */
package com.welvatia.mf.ui.models.form.itemTypes;

import android.content.Context;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.welvatia.mf.R;
import com.welvatia.mf.ui.fragments.Resource.FormFragment;
import com.welvatia.mf.ui.models.form.FormDependencyInfo;
import com.welvatia.mf.ui.models.form.models.FormItemModel;
import com.welvatia.mf.ui.models.form.models.NumericFormItem;
import com.welvatia.mf.util.PixelCalculator;
import com.welvatia.mf.util.UriFormat;
import com.welvatia.mf.util.ViewUtils;

import java.math.BigDecimal;
import java.util.HashMap;

public class NumericComponent extends FormEntryComponent
{
    public NumericComponent(FormFragment fragment, HashMap<String, FormDependencyInfo> dependencyMap,
            FormDependencyInfo selectedDependency, FormItemModel formItem, LayoutInflater inflater, Context context,
            int sectionId, int itemId)
    {
        super(fragment, dependencyMap, selectedDependency, formItem, inflater, context,
                sectionId, itemId);
    }

    @Override
    public View getView()
    {
        // typed reference so you don't have to cast it all over the place
        final NumericFormItem numericFormItem = (NumericFormItem) formItem;

        LinearLayout numericLayout =
                (LinearLayout) inflater.inflate(R.layout.form_edittext_item, null);

        TextView title = (TextView) numericLayout.findViewById(R.id.form_edittext_title);
        final EditText value = (EditText) numericLayout.findViewById(R.id.form_edittext_value);

        value.setHint(R.string.mf_audioRecorder_EnterValue);

        value.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        value.setKeyListener(DigitsKeyListener.getInstance(true, true));// Allow
                                                                        // signs and
                                                                        // decimals

        if (ViewUtils.isTabletScreen(context)
                && numericFormItem.getLabel() != null
                && numericFormItem.getLabel().length() <= 70)
        {
            // A tablet screen with a label of at most 70 characters switches to a horizontal row;
            // a null or longer label keeps the inflated layout's orientation.
            numericLayout.setOrientation(LinearLayout.HORIZONTAL);

            DisplayMetrics metrics = context.getResources().getDisplayMetrics();

            LayoutParams vParams = (LayoutParams) value.getLayoutParams();
            // The field gets a fixed width of 250 converted to pixels with the display metrics,
            // and no weight, while the title below takes weight 1 so it absorbs the remaining
            // width.
            vParams.width = PixelCalculator.getPixelsInt(250f, metrics);
            vParams.gravity = Gravity.RIGHT;
            vParams.weight = 0;

            value.setLayoutParams(vParams);

            LayoutParams tParams = (LayoutParams) title.getLayoutParams();
            tParams.width = LayoutParams.WRAP_CONTENT;
            tParams.weight = 1;
            tParams.gravity = Gravity.LEFT;

            title.setLayoutParams(tParams);
        }

        String labelTitle = numericFormItem.getLabel();
        // A null or empty label leaves the title's visibility as it was inflated.
        if (labelTitle != null && labelTitle.length() > 0)
        {
            title.setText(labelTitle);
            title.setVisibility(View.VISIBLE);
        }

        BigDecimal currentValue = numericFormItem.getValue();
        // A null value, or one whose double equals Double.MIN_VALUE, is shown as an empty field;
        // otherwise toPlainString avoids exponent notation, so 1E+3 is shown as 1000.
        if (currentValue != null && currentValue.doubleValue() != Double.MIN_VALUE)
        {
            value.setText(currentValue.toPlainString());
        }
        else
        {
            value.setText("");
        }

        value.addTextChangedListener(addTextWatcherHelper(new Runnable()
        {

            @Override
            public void run()
            {
                BigDecimal newValue = null;
                String entry = value.getText().toString();
                try
                {
                    // Parsing "12.50" yields 12.50 and sends the raw entry under the item's id to
                    // dependent views; text such as "-" or "" throws instead, which skips the
                    // dependency reload and leaves newValue null.
                    newValue = new BigDecimal(entry);

                    UriFormat uriFormat = new UriFormat();
                    uriFormat.addToUri(numericFormItem.getId(), entry);
                    reloadDependedView(dependencyMap, numericFormItem, mFragment, uriFormat);
                }
                catch (NumberFormatException ex)
                {
                    Log.v("CreateFormHelper", "Number format exception for entry: " + entry);
                }
                // This runs after both outcomes, so an unparseable entry clears the item's value
                // instead of keeping the last valid number.
                numericFormItem.setValue(newValue);

            }

        }));

        return numericLayout;
    }
}
