package com.welvatia.mf.ui.models.form.itemTypes;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.welvatia.mf.R;
import com.welvatia.mf.ui.models.INotificationObserver;
import com.welvatia.mf.util.BrandingManager;

import java.util.List;

/**
 * MasterCheckbox controls a grouped collection of checkbox items in a given
 * section. It shows a checked state if all the child checkboxes are checked and
 * shows unchecked state if all of them are unchecked. It also shows unchecked
 * state if some children are checked and some unchecked.
 */
public class MasterCheckbox implements CompoundButton.OnCheckedChangeListener, INotificationObserver
{
    /**
     * Children post this notification with themselves as sender, which must be a CompoundButton
     * for eval to run.
     */
    public static String CHILD_CHECKBOX_CHANGED = "childCheckboxChanged";

    private List<CheckBox> childCheckboxes;
    /**
     * Set while this class changes checkbox states itself, so the callbacks those changes trigger
     * do not re-run eval.
     */
    private boolean ignoreEval;
    private CheckBox checkBox;

    public MasterCheckbox(View checkboxWrapper)
    {
        checkBox = (CheckBox) checkboxWrapper.findViewById(R.id.form_checkbox_value);
        checkBox.setOnCheckedChangeListener(this);

        Drawable backgroundDrawable = checkBox.getBackground();
        BrandingManager.applyTint(backgroundDrawable);
        checkBox.setBackgroundDrawable(backgroundDrawable);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        if (ignoreEval)
        {
            return;
        }

        eval(buttonView);
    }

    @Override
    public void notificationPosted(String notification, Object sender, Object data)
    {
        if (notification.equals(CHILD_CHECKBOX_CHANGED) && sender != null
                && sender instanceof CompoundButton && !ignoreEval)
        {
            eval((CompoundButton) sender);
        }
    }

    /**
     * If the master changed, every child copies its state. Otherwise the master is checked only
     * when all children are checked. setCheckboxes must have been called first. With an empty
     * list, a child change leaves the master unchecked.
     */
    public void eval(CompoundButton buttonView)
    {
        boolean mixed = false;
        boolean initialState = false;
        CheckBox currentCheckbox = null;

        // evaluate what state the child checkboxes are in
        for (int i = 0; i < childCheckboxes.size(); i++)
        {
            currentCheckbox = childCheckboxes.get(i);

            if (i == 0)
            {
                initialState = currentCheckbox.isChecked();
                continue;
            }

            // if any of them have a state different than the initial state
            // then it is in a mixed state.
            if (initialState != currentCheckbox.isChecked())
            {
                mixed = true;
                break;
            }
        }

        if (buttonView == checkBox)
        {
            for (CheckBox checkbox : childCheckboxes)
            {
                // Each child change may post CHILD_CHECKBOX_CHANGED back here; the flag makes
                // notificationPosted ignore it instead of recomputing mid-loop.
                ignoreEval = true;
                checkbox.setChecked(buttonView.isChecked());
                ignoreEval = false;
            }
        }
        else
        {
            Log.d("MasterCheckbox", buttonView.getId() + "__" + mixed);

            // Without the flag, setting the master would fire onCheckedChanged and push this state
            // back down onto every child.
            ignoreEval = true;
            // a mixed state leaves the master checkbox unchecked, otherwise it
            // follows the common state of its children
            if (mixed)
            {
                checkBox.setChecked(false);
            }
            else
            {
                checkBox.setChecked(initialState);
            }
            ignoreEval = false;
        }
    }

    public void setCheckboxes(List<CheckBox> checkboxes)
    {
        childCheckboxes = checkboxes;
    }
}
