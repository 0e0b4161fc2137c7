/*
 * Builds the cells of a grid choice form as checkable buttons and keeps a form item's value in
 * step with them. Each row id is stored as the button's tag, which is how a change is mapped back
 * to a value. A choose-many cell adds or removes its row id in the item's value list and posts a
 * change notice. A choose-one cell clears every other button and stores its own row id, or null
 * when it is unchecked. All buttons use this class as their listener and are kept in one list so
 * that the single-choice mode can clear them.
 */
package com.welvatia.mf.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.welvatia.mf.R;
import com.welvatia.mf.ui.models.NotificationCenter;
import com.welvatia.mf.ui.models.form.itemTypes.GridChooseManyFormItem;
import com.welvatia.mf.ui.models.form.itemTypes.GridChooseOneFormItem;
import com.welvatia.mf.ui.models.form.itemTypes.MasterCheckbox;
import com.welvatia.mf.util.BrandingManager;

import java.util.ArrayList;
import java.util.List;

public class GridChooseTableLayout extends TableLayout implements CompoundButton.OnCheckedChangeListener {
  /**
   * Every button created by either method, in creation order; clearAll walks this list.
   */
  private List<CompoundButton> checkboxes = new ArrayList<>();
  private TableRow colHeaders;
  private GridChooseOneFormItem g1FormItem;
  private GridChooseManyFormItem gcmFormItem;
  private MasterCheckbox masterCheckBox;
  private boolean initialValue;               // suppresses change handling while restoring initial values

  public GridChooseTableLayout(Context context, AttributeSet attrs)  {
    super(context, attrs);
  }

  public GridChooseTableLayout(Context context) {
    this(context, null);
  }

  /**
   * Choose-many cell. The flag is raised for the whole call, so checking a saved row does not
   * write back into the value list or post a notice.
   */
  public RelativeLayout createChooseControl(String rowId, GridChooseManyFormItem gCMFormItem) {
    initialValue = true;
    this.gcmFormItem = gCMFormItem;
    RelativeLayout wrapper = (RelativeLayout) inflate(getContext(), R.layout.grid_choose_check_box, null);

    CheckBox cb = (CheckBox) wrapper.findViewById(R.id.form_checkbox_value);
    cb.setOnCheckedChangeListener(this);
    cb.setTag(rowId);

    // Apply tint color to icon and set image on the check box view
    Drawable backgroundDrawable = cb.getBackground();
    BrandingManager.applyTint(backgroundDrawable);
    cb.setBackgroundDrawable(backgroundDrawable);
    checkboxes.add(cb);

    List<String> values = gCMFormItem.getValue();
    // Saved values are matched ignoring case; with a null list, every box starts unchecked.
    if (values != null) {
      for(String value: values) {
        if (rowId.equalsIgnoreCase(value)) {
          cb.setChecked(true);
        }
      }
    }

    initialValue = false;
    return wrapper;
  }

  /**
   * Choose-one cell. The listener is attached before toggle, so restoring a saved row runs
   * onCheckedChanged, which clears the other buttons and writes the same row id back.
   */
  public RelativeLayout createChooseControl(String rowId, GridChooseOneFormItem g1FormItem) {
    this.g1FormItem = g1FormItem;

    RelativeLayout wrapper = (RelativeLayout) inflate(getContext(), R.layout.grid_choose_radio_button, null);

    CheckBox cb = (CheckBox) wrapper.findViewById(R.id.form_radioBtn_value);
    // Apply tint color to icon and set image on the radio button view

    Drawable backgroundDrawable = cb.getBackground();
    BrandingManager.applyTint(backgroundDrawable);
    cb.setBackgroundDrawable(backgroundDrawable);
    cb.setOnCheckedChangeListener(this);
    checkboxes.add(cb);
    cb.setTag(rowId);

    if (rowId.equalsIgnoreCase(g1FormItem.getValue())) {
      cb.toggle();
    }

    return wrapper;
  }

  /**
   * The listener is detached around each setChecked(false). Otherwise each uncheck would re-enter
   * onCheckedChanged, whose own clearAll would also uncheck the button just chosen.
   */
  private void clearAll(CompoundButton buttonView) {
    // Toggle each one off, except one passed as parameter; also disable
    // the listener for each button temporarily until after check/uncheck
    for (CompoundButton cb : checkboxes) {
      if (buttonView != cb) {
        cb.setOnCheckedChangeListener(null);
        cb.setChecked(false);
        cb.setOnCheckedChangeListener(this);
      }
    }
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    String id = (String) buttonView.getTag();
    // Choose-one takes precedence whenever its item is set. Example with rows a and b: checking b
    // unchecks a and stores b; unchecking b then stores null.
    if (g1FormItem != null) {
      clearAll(buttonView);
      g1FormItem.setValue(isChecked ? id : null);
    } else if (gcmFormItem != null && !initialValue) {
      // The item's own list is changed in place, without duplicates, and handed back through
      // setValue. The notice carries the button and its new state for the master checkbox.
      List<String> selectedValues = gcmFormItem.getValue();
      String tag = (String)buttonView.getTag();
      if (isChecked) {
        if(!selectedValues.contains(tag)) {
          selectedValues.add(tag);
        }
      } else {
        selectedValues.remove(tag);
      }
      gcmFormItem.setValue(selectedValues);

      NotificationCenter.pushNotification(MasterCheckbox.CHILD_CHECKBOX_CHANGED, buttonView, isChecked);
    }
  }

  public TableRow getColHeaders() {
    return colHeaders;
  }

  public void setColHeaders(TableRow colHeaders) {
    this.colHeaders = colHeaders;
  }

  public MasterCheckbox getMasterCheckBox() {
    return masterCheckBox;
  }

  public void setMasterCheckBox(MasterCheckbox masterCheckBox) {
    this.masterCheckBox = masterCheckBox;
  }
}
