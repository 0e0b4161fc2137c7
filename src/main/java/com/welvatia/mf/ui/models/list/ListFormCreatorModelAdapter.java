/*
 * Drives an editable form designer inside a ReorderableListView. Each section of the form model
 * becomes an expandable group and each question a child row, with an extra prompt row at the end
 * of every group. When sections are allowed, a trailing group's header adds a new section. Row
 * views are built fresh on each request and wire their edit fields, type pickers, answer editors
 * and delete icons straight into the shared FormModel. Every structural change (type switch,
 * delete, drop, new section, finished answers dialog) goes through refreshList, which re-sets this
 * adapter on the list, re-expands the sections and restores the scroll position.
 */
package com.welvatia.mf.ui.models.list;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.DataSetObserver;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatia.mf.R;
import com.welvatia.mf.ui.fragments.FormAnswersCreatorFragment;
import com.welvatia.mf.ui.models.form.FormCreatorModel;
import com.welvatia.mf.ui.models.form.FormCreatorQuestionType;
import com.welvatia.mf.ui.models.form.FormModel;
import com.welvatia.mf.ui.models.form.FormSection;
import com.welvatia.mf.ui.models.form.models.ChooseFormItem;
import com.welvatia.mf.ui.models.form.models.ChooseManyFormItem;
import com.welvatia.mf.ui.models.form.models.ChooseOneFormItem;
import com.welvatia.mf.ui.models.form.models.FormItemModel;
import com.welvatia.mf.ui.views.formCreator.DropListener;
import com.welvatia.mf.ui.views.formCreator.ListHeaderAddView;
import com.welvatia.mf.ui.views.formCreator.ListHeaderTextEditView;
import com.welvatia.mf.ui.views.formCreator.ReorderableListView;
import com.welvatia.mf.ui.views.lists.HeaderGroupedView;
import com.welvatia.mf.util.BrandingManager;
import com.welvatia.mf.util.PixelCalculator;

/**
 * Acts as adapter and listener at once: the list's drop callback and the answers dialog's
 * completion callback both land here, so every edit ends in the same refresh path.
 */
public class ListFormCreatorModelAdapter
  extends BaseExpandableListAdapter
  implements ExpandableListAdapter, DropListener, FormAnswersCreatorFragment.OnCompleteListener
{
  /**
   * Height in dip for group headers, prompt rows and non-choice question rows.
   */
  private static final int rowHeightInDip = 46;
  /**
   * Choice questions get double height because their cell keeps the answers row that other types
   * remove.
   */
  private static final int choicesRowHeightInDip = 92;
  private final Fragment fragment;
  /**
   * The model every view edits: the sectioned form data, or the flattened data when sections are
   * off; creatorModel is read again only to check getAllowSections.
   */
  private final FormModel formModel;
  private final FormCreatorModel creatorModel;
  private final ReorderableListView listView;
  /**
   * Maps between stored type strings, display names and dialog indexes, limited to the model's
   * available types.
   */
  private final FormCreatorQuestionType questionTypeAdapter;
  /**
   * Holds this adapter; it is handed to the answers dialog as its delegate and re-set on the list
   * in refreshList.
   */
  private final ListFormCreatorModelAdapter selfReference;
  
  public ListFormCreatorModelAdapter(Fragment fragment, FormCreatorModel model, ReorderableListView listView)
  {
    this.fragment = fragment;
    this.creatorModel = model;
    
    // With sections on, the sectioned data is edited; with them off, the flattened data is edited
    // and shown as a single group.
    if (model.getAllowSections()) {
      this.formModel = model.getFormData();
    } else {
      this.formModel = model.getFlattenedData();
    }
    this.listView = listView;
    selfReference = this;
    
    questionTypeAdapter = new FormCreatorQuestionType(fragment.getActivity());
    questionTypeAdapter.setFilteredTypes(model.getAvailableTypes());
    
    // An empty form is seeded with one section holding one row, so the list never opens without a
    // question to edit.
    if (this.formModel.getSections().size() == 0)
    {
      this.formModel.addSection();
      FormItemModel addQuestionRow = new FormItemModel();
      // Every row's cell reads its type; a plain FormItemModel is a non-choice question.
      addQuestionRow.setType("text");
      this.formModel.addRow(addQuestionRow, Integer.valueOf(0));
    }
    // No group indicator is drawn, so headers show no expand arrow; groups are opened by
    // expandGroups instead.
    listView.setGroupIndicator(null);
    listView.setFocusable(false);
  }
  
  public boolean areAllItemsEnabled()
  {
    return true;
  }
  
  public Object getChild(int groupPosition, int childPosition)
  {
    if ((this.formModel.getSections() != null) && (formModel.getSections().get(groupPosition) != null) && formModel.getSections().get(groupPosition).getItems() != null) {
      return formModel.getSections().get(groupPosition).getItems().get(childPosition);
    }
    return null;
  }
  
  public long getChildId(int groupPosition, int childPosition)
  {
    // Ids are positions within the group; getCombinedChildId joins them with the group id.
    return childPosition;
  }
  
  /**
   * Ignores convertView and builds a fresh cell each time, so the positions captured by every
   * listener match the model as it stood at the last refresh.
   */
  public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
  {
    // The extra row after the last question (or in the trailing group) prompts for a new question
    if ((groupPosition == this.formModel.getSections().size()) || ((groupPosition < this.formModel.getSections().size()) && (childPosition == this.formModel.getSections().get(groupPosition).getItems().size()))) {
      // Prompt cells get the fixed short height, while question cells get a height chosen by their
      // type.
      convertView = getNewQuestionPromptCell(groupPosition, childPosition);
      setLayoutParams(convertView);
    } else {
      convertView = getExistingQuestionCell(groupPosition, childPosition);
      setLayoutParams(convertView, groupPosition, childPosition);
    }
    
    return convertView;
  }
  
  private View getNewQuestionPromptCell(final int groupPosition, final int childPosition)
  {
    LayoutInflater inflater = (LayoutInflater)this.fragment.getActivity().getSystemService("layout_inflater");
    LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.form_add_record_cell, null);
    
    TextView addRowPromptTextView = (TextView)layout.findViewById(R.id.AddRowPrompt);
    addRowPromptTextView.setTextColor(BrandingManager.getDefaultColorInt());
    // Clicking anywhere on the prompt opens the type picker. The empty current type, and a child
    // position equal to the row count, make the pick append a new question.
    setupQuestionTypeSelectorForField(layout, "", groupPosition, childPosition);
    
    return layout;
  }
  
  private View getExistingQuestionCell(final int groupPosition, final int childPosition)
  {
    LayoutInflater inflater = (LayoutInflater)this.fragment.getActivity().getSystemService("layout_inflater");
    
    // Reached only for positions below the section's row count, as checked in getChildView.
    final FormItemModel question = this.formModel.getSections().get(groupPosition).getItems().get(childPosition);
    
    LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.form_edit_question_cell, null);
    
    TextView questionNameField = (TextView)layout.findViewById(R.id.QuestionSelectPrompt);
    TextView answersPrompt = (TextView)layout.findViewById(R.id.AnswersPrompt);
    TextView answersListField = (TextView)layout.findViewById(R.id.AnswersListField);
    int defaultColor = BrandingManager.getDefaultColorInt();
    questionNameField.setTextColor(defaultColor);
    answersPrompt.setTextColor(defaultColor);
    answersListField.setTextColor(defaultColor);
    
    // Each helper wires one part of the cell to the same question object, so edits write straight
    // into the model.
    setupTypeSelector(layout, question, groupPosition, childPosition);
    setupQuestionNameEntryField(layout, question, groupPosition, childPosition);
    setupAnswersListField(layout, question, groupPosition, childPosition);
    setupRowDeleteIndicator(layout, groupPosition, childPosition);
    
    return layout;
  }
  
  private void setupTypeSelector(View layout, FormItemModel question, int groupPosition, int childPosition)
  {
    TextView questionNameField = (TextView)layout.findViewById(R.id.QuestionSelectPrompt);
    String typeName = this.questionTypeAdapter.getDisplayNameForType(question.getType());
    questionNameField.setText(typeName);
    // The current type is passed so the picker opens with it checked, and a pick replaces this
    // question in place.
    setupQuestionTypeSelectorForField(questionNameField, question.getType(), groupPosition, childPosition);
  }
  
  private void setupQuestionNameEntryField(View layout, final FormItemModel question, int groupPosition, int childPosition)
  {
    EditText questionEditField = (EditText)layout.findViewById(R.id.QuestionValueEntry);
    questionEditField.setText(question.getLabel());
    questionEditField.setHint(this.fragment.getActivity().getString(R.string.mf_formcreator_question_EnterQuestion));
    // Writes every keystroke into the model, so there is no save step and the text survives the
    // view rebuild in refreshList.
    questionEditField.addTextChangedListener(new TextWatcher()
    {
      public void afterTextChanged(Editable s) {}
      
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
      
      public void onTextChanged(CharSequence s, int start, int before, int count)
      {
        question.setLabel(s.toString());
      }
    });
  }
  
  private void setupAnswersListField(LinearLayout layout, FormItemModel question, int groupPosition, int childPosition)
  {
    // Only the two choice types have answers; the cast below relies on the type picker having
    // created a ChooseFormItem subclass for these type strings.
    if ((question.getType().equalsIgnoreCase("choosemany")) || (question.getType().equalsIgnoreCase("chooseone")))
    {
      TextView answersField = (TextView)layout.findViewById(R.id.AnswersListField);
      ChooseFormItem choiceItem = (ChooseFormItem)question;
      String concatenatedAnswers = choiceItem.getChoiceLabelsString();
      answersField.setText(concatenatedAnswers);
      setupAnswersSelectorPopupListener(answersField, choiceItem);
    }
    else
    {
      LinearLayout answersRow = (LinearLayout)layout.findViewById(R.id.ChoicesRow);
      // Other types drop the choices row, which is why setLayoutParams gives them the shorter
      // height.
      layout.removeView(answersRow);
    }
  }
  
  private void presentAnswersSelector(ChooseFormItem question)
  {
    FormAnswersCreatorFragment answersCreator = new FormAnswersCreatorFragment();
    // The dialog edits this same choice object, and the delegate's onAnswersComplete redraws the
    // list so the joined labels update.
    answersCreator.setChoicesModel(question);
    answersCreator.setDelegate(this.selfReference);
    answersCreator.show(this.fragment.getFragmentManager(), "dialog");
  }
  
  private void setupAnswersSelectorPopupListener(View view, final ChooseFormItem question)
  {
    view.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        ListFormCreatorModelAdapter.this.presentAnswersSelector(question);
      }
    });
  }
  
  private void setupRowDeleteIndicator(View layout, final int groupPosition, final int childPosition)
  {
    ((ImageView)layout.findViewById(R.id.RemoveImageIndicator)).setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        // Removes by the positions captured when the view was built; these match the model because
        // every structural change rebuilds all views through refreshList.
        ListFormCreatorModelAdapter.this.formModel.removeRow(groupPosition, childPosition);
        ListFormCreatorModelAdapter.this.refreshList();
      }
    });
  }
  
  private void setPixelRowHeight(View view, int rowHeightInPix)
  {
    // -1 is LinearLayout.LayoutParams.MATCH_PARENT, so the row spans the full width at the given
    // pixel height.
    view.setLayoutParams(new LinearLayout.LayoutParams(-1, rowHeightInPix));
  }
  
  private void setLayoutParams(View view)
  {
    DisplayMetrics metrics = this.fragment.getActivity().getResources().getDisplayMetrics();
    int rowHeightInPix = PixelCalculator.getPixelsInt(rowHeightInDip, metrics);
    setPixelRowHeight(view, rowHeightInPix);
  }
  
  private void setLayoutParams(View view, int groupPosition, int childPosition)
  {
    FormItemModel item = this.formModel.getSections().get(groupPosition).getItems().get(childPosition);
    // Uses the same type test as setupAnswersListField, which keeps the row height in step with
    // whether the choices row is present.
    if ((item.getType().equalsIgnoreCase("choosemany")) || (item.getType().equalsIgnoreCase("chooseone")))
    {
      DisplayMetrics metrics = this.fragment.getActivity().getResources().getDisplayMetrics();
      int rowHeightInPix = PixelCalculator.getPixelsInt(choicesRowHeightInDip, metrics);
      setPixelRowHeight(view, rowHeightInPix);
    }
    else
    {
      setLayoutParams(view);
    }
  }
  
  private void setupQuestionTypeSelectorForField(final View field, final String selectedType, final int groupPosition, final int childPosition)
  {
    field.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ListFormCreatorModelAdapter.this.fragment.getActivity());
        
        // Index of the current type within the filtered list, used as the checked item.
        int selectedIndex = ListFormCreatorModelAdapter.this.questionTypeAdapter.getIndexOfQuestionType(selectedType);
        
        CharSequence[] typeNameStrings = ListFormCreatorModelAdapter.this.questionTypeAdapter.getFilteredTypeNames().toArray(new CharSequence[ListFormCreatorModelAdapter.this.questionTypeAdapter.getFilteredTypeNames().size()]);
        
        dialogBuilder.setSingleChoiceItems(typeNameStrings, selectedIndex, new DialogInterface.OnClickListener()
        {
          public void onClick(DialogInterface dialog, int which)
          {
            // The dialog index maps back to a type string through the same filtered list that
            // produced the labels.
            String newType = ListFormCreatorModelAdapter.this.questionTypeAdapter.getTypeAtIndex(which);
            
            // A pick made from the prompt row in the trailing group first creates the section it
            // will go into, so the get below finds it.
            if (groupPosition == ListFormCreatorModelAdapter.this.formModel.getSections().size()) {
              ListFormCreatorModelAdapter.this.formModel.addSection();
            }
            FormSection section = ListFormCreatorModelAdapter.this.formModel.getSections().get(groupPosition);
            
            // Keep the label of the question whose type is being replaced
            String labelText = "";
            if (childPosition < section.getItems().size())
            {
              FormItemModel existingItem = section.getItems().get(childPosition);
              labelText = existingItem.getLabel();
            }
            
            // Changing type builds a new object of the matching class rather than editing the old
            // one. For example, turning a text question labelled Age into chooseone yields a
            // ChooseOneFormItem labelled Age.
            FormItemModel item = null;
            if (newType.equalsIgnoreCase("choosemany"))
            {
              item = new ChooseManyFormItem();
            }
            else if (newType.equalsIgnoreCase("chooseone"))
            {
              item = new ChooseOneFormItem();
            }
            else {
              item = new FormItemModel();
            }
            item.setLabel(labelText);
            item.setType(newType);
            // A child position equal to the row count means the prompt row, so the item is
            // appended. Otherwise the old item is swapped out at the same index: with 3 rows, a
            // pick on row 1 removes it and inserts the new item at 1, leaving 3 rows.
            if (childPosition == section.getItems().size())
            {
              section.addRow(item);
            }
            else
            {
              section.removeRowAtIndex(childPosition);
              section.insertRowAtIndex(item, childPosition);
            }
            dialog.dismiss();
            ListFormCreatorModelAdapter.this.refreshList();
          }
        });
        // Cancel only closes the dialog and leaves the model unchanged.
        dialogBuilder.setNegativeButton(ListFormCreatorModelAdapter.this.fragment.getActivity().getString(android.R.string.cancel), null);
        dialogBuilder.setTitle(ListFormCreatorModelAdapter.this.fragment.getActivity().getString(R.string.mf_formcreator_question_SelectType));
        dialogBuilder.show();
      }
    });
  }
  
  public int getChildrenCount(int groupPosition)
  {
    // One extra child per group for the "add question" row
    if ((this.formModel.getSections() != null) && (formModel.getSections().get(groupPosition) != null) && formModel.getSections().get(groupPosition).getItems() != null) {
      // For example, a section with 3 questions reports 4 children, the last one being the prompt
      // row.
      return formModel.getSections().get(groupPosition).getItems().size() + 1;
    }
    return 1;
  }
  
  public long getCombinedChildId(long groupId, long childId)
  {
    // Packs the group id into the high 32 bits and the child id into the low bits: group 2, child
    // 3 gives 0x0000000200000003.
    return groupId << 32 | childId;
  }
  
  public long getCombinedGroupId(long groupId)
  {
    // Group-only ids have zero low bits, so group 2 gives 0x0000000200000000.
    return groupId << 32;
  }
  
  public Object getGroup(int groupPosition)
  {
    return this.formModel.getSections().get(groupPosition);
  }
  
  public int getGroupCount()
  {
    if (this.creatorModel.getAllowSections()) {
      // One group per section plus the trailing add-section group; without sections there is a
      // single group.
      return this.formModel.getSections().size() + 1;
    }
    return 1;
  }
  
  public long getGroupId(int groupPosition)
  {
    return groupPosition;
  }
  
  public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
  {
    if (!this.creatorModel.getAllowSections())
    {
      // Without sections, the one group still has a header view, but it and its header are hidden
      // (8 is View.GONE), so the questions appear as a flat list.
      HeaderGroupedView hiddenHeader = new HeaderGroupedView(this.fragment.getActivity(), "grouped");
      convertView = hiddenHeader;
      hiddenHeader.setHeaderVisibility(8);
      hiddenHeader.setVisibility(8);
    }
    else
    {
      // The group just past the last section is the add-section prompt.
      if (groupPosition == this.formModel.getSections().size()) {
        convertView = getNewSectionPromptHeader();
      } else {
        convertView = getExistingSectionHeader(groupPosition);
      }
      setLayoutParams(convertView);
    }
    return convertView;
  }
  
  private View getNewSectionPromptHeader()
  {
    ListHeaderAddView header = new ListHeaderAddView(this.fragment.getActivity());
    header.getTextField().setText(this.fragment.getActivity().getString(R.string.mf_formcreator_question_AddQuestion));
    header.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        // Adds a section; refreshList then expands it, showing its prompt row.
        ListFormCreatorModelAdapter.this.formModel.addSection();
        ListFormCreatorModelAdapter.this.refreshList();
      }
    });
    return header;
  }
  
  private View getExistingSectionHeader(final int groupPosition)
  {
    ListHeaderTextEditView header = new ListHeaderTextEditView(this.fragment.getActivity());
    final FormSection section = this.formModel.getSections().get(groupPosition);
    header.setText(section.getHeader());
    // Header text is written to the section on each keystroke, as with question labels.
    header.getEditField().addTextChangedListener(new TextWatcher()
    {
      public void afterTextChanged(Editable s) {}
      
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
      
      public void onTextChanged(CharSequence s, int start, int before, int count)
      {
        section.setHeader(s.toString());
      }
    });
    ((ImageView)header.findViewById(R.id.RemoveImageIndicator)).setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        // Removes the section at the captured position; the refresh rebuilds all headers, so later
        // sections get their new positions.
        ListFormCreatorModelAdapter.this.formModel.removeSection(groupPosition);
        ListFormCreatorModelAdapter.this.refreshList();
      }
    });
    return header;
  }
  
  public boolean hasStableIds()
  {
    return true;
  }
  
  public boolean isChildSelectable(int groupPosition, int childPosition)
  {
    return false;
  }
  
  public boolean isEmpty()
  {
    // getGroupCount is at least 1 and each group has a prompt row, so the list is never reported
    // as empty.
    return false;
  }
  
  public void onGroupCollapsed(int groupPosition) {}
  
  public void onGroupExpanded(int groupPosition) {}
  
  /**
   * Observers are not kept, so notifyDataSetChanged reaches no list; changes are shown by
   * re-setting the adapter in refreshList.
   */
  public void registerDataSetObserver(DataSetObserver observer) {}
  
  public void unregisterDataSetObserver(DataSetObserver observer) {}
  
  public final void expandGroups()
  {
    // Expands only real sections; the trailing add-section group stays collapsed and shows just
    // its header.
    for (int i = 0; i < this.formModel.getSections().size(); i++) {
      this.listView.expandGroup(i);
    }
  }
  
  /**
   * Receives flat list positions from ReorderableListView, unpacks them into group and child
   * positions, and moves a single question.
   */
  public void onDrop(int from, int to)
  {
    FormItemModel fromItem = null;
    int fromGroupPos = 0;
    int fromChildPos = 0;
    int toGroupPos = 0;
    int toChildPos = 0;
    // 4294967295L is ExpandableListView's packed "null" position
    long packedPosition = this.listView.getExpandableListPosition(from);
    if (packedPosition != 4294967295L)
    {
      fromGroupPos = ExpandableListView.getPackedPositionGroup(packedPosition);
      fromChildPos = ExpandableListView.getPackedPositionChild(packedPosition);
      // Group headers unpack to child -1, and prompt rows index past the items, so only existing
      // questions can be picked up.
      if ((fromGroupPos > -1) && (fromChildPos > -1) && (this.formModel.getSections().size() > fromGroupPos))
      {
        FormSection fromSection = this.formModel.getSections().get(fromGroupPos);
        if (fromSection.getItems().size() > fromChildPos) {
          fromItem = fromSection.getItems().get(fromChildPos);
        }
      }
    }
    packedPosition = this.listView.getExpandableListPosition(to);
    if (packedPosition != 4294967295L)
    {
      int groupSize = this.formModel.getSections().size();
      
      toGroupPos = ExpandableListView.getPackedPositionGroup(packedPosition);
      toChildPos = ExpandableListView.getPackedPositionChild(packedPosition);
      
      // Dropping on the trailing group or on a prompt row marks the target invalid with -1.
      if (toGroupPos >= groupSize)
      {
        toGroupPos = -1;
        toChildPos = -1;
      }
      else if (toChildPos >= this.formModel.getSections().get(toGroupPos).getItems().size())
      {
        toChildPos = -1;
      }
    }
    // The move happens only when both ends are real question rows; otherwise the drop is ignored
    // and the list is not refreshed.
    if ((fromItem != null) && (fromChildPos > -1) && (toGroupPos > -1) && (toChildPos > -1))
    {
      // The row is removed before it is added, so within one section the target index applies to
      // the list without the moved row.
      this.formModel.removeRow(fromGroupPos, fromChildPos);
      this.formModel.addRow(fromItem, Integer.valueOf(toGroupPos), Integer.valueOf(toChildPos));
      refreshList();
    }
  }
  
  private void refreshList()
  {
    // Scroll state is captured before the adapter is re-set, because setAdapter returns the list
    // to its top.
    int index = this.listView.getFirstVisiblePosition();View
    v = this.listView.getChildAt(0);
    // Pixel offset of the first visible row's top edge, or 0 when the list has no child views yet.
    int top = ((v == null) ? 0 : v.getTop());
    // Re-setting the adapter rebuilds every row from the model and starts with all groups
    // collapsed, hence the expandGroups call that follows.
    this.listView.setAdapter(this.selfReference);
    expandGroups();
    this.listView.setSelectionFromTop(index, top);
    // Hides the soft keyboard and clears any focus left over from an edit field that has just been
    // replaced.
    clearAnyActiveFocus();
  }
  
  private void clearAnyActiveFocus()
  {
    if (this.fragment.getActivity().getCurrentFocus() != null)
    {
      InputMethodManager inputManager = (InputMethodManager)this.fragment.getActivity().getSystemService("input_method");
      
      inputManager.hideSoftInputFromWindow(this.fragment.getActivity().getCurrentFocus().getWindowToken(), 0);
      
      this.fragment.getActivity().getCurrentFocus().clearFocus();
    }
  }
  
  /**
   * Called when the answers dialog finishes; the redraw shows the new joined choice labels.
   */
  public void onAnswersComplete()
  {
    refreshList();
  }
}
