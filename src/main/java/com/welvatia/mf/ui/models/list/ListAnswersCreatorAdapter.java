/*
 * Backs a reorderable expandable list that edits the answer choices of a ChooseFormItem. The list
 * has one hidden group, and its children are one editable row per choice plus a final prompt row.
 * Typing writes straight into the choice. Adding, deleting or dropping a row changes the model,
 * and then refreshList re-attaches this adapter, re-expands the group and restores the scroll
 * offset. Each answer field carries its child index as a tag; onFocusChange records that index,
 * and reclaimFocus uses it to refocus the matching field when the rows are rebuilt.
 */
package com.welvatia.mf.ui.models.list;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatia.mf.R;
import com.welvatia.mf.ui.models.form.models.Choice;
import com.welvatia.mf.ui.models.form.models.ChooseFormItem;
import com.welvatia.mf.ui.views.formCreator.DropListener;
import com.welvatia.mf.ui.views.formCreator.ReorderableListView;
import com.welvatia.mf.ui.views.lists.HeaderGroupedView;
import com.welvatia.mf.util.BrandingManager;
import com.welvatia.mf.util.PixelCalculator;

public class ListAnswersCreatorAdapter extends BaseExpandableListAdapter
        implements ExpandableListAdapter, DropListener, View.OnFocusChangeListener {

    /**
     * Fixed height of every row in density-independent pixels, converted for the display in
     * setLayoutParams.
     */
    private static final int rowHeightInDip = 46;

    private final ChooseFormItem answersModel;
    private final Fragment fragment;
    private final ReorderableListView listView;
    /**
     * Always this; refreshList hands the same adapter instance back to the list view.
     */
    private final ListAnswersCreatorAdapter selfReference;

    /**
     * Child index of the answer field that most recently gained focus. It starts at 0, so until
     * any field gains focus the first answer row requests focus when it is built.
     */
    private int mPositionLostFocus;

    /**
     * Constructor initializes member variables
     */
    public ListAnswersCreatorAdapter(Fragment frag, ChooseFormItem answers, ReorderableListView lv)
    {
        this.answersModel = answers;
        this.fragment = frag;
        this.listView = lv;
        this.selfReference = this;
        //No expander button is required for this view
        listView.setGroupIndicator(null);
    }

    /**
     *  Get the data for a specified Child
     *  @see android.widget.ExpandableListAdapter#getChild(int, int)
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Child positions map one-to-one onto choice indexes; the group position is ignored
        // because there is only one group.
        return (answersModel.getChoices() != null) ? answersModel.getChoices().get(childPosition) : null;
    }

    /**
     *  Get the Id for a specified Child
     *  @see android.widget.ExpandableListAdapter#getChildId(int, int)
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A new cell is inflated on every call, and convertView is not reused.
        View returnedView;
        // The row after the last choice, whose index equals the choice count, is the add-answer
        // prompt; with 3 choices, children 0 to 2 are answers and child 3 is the prompt.
        if (childPosition == answersModel.getChoices().size()) {
            returnedView = getNewAnswerPromptCell(groupPosition, childPosition);
        }
        else {
            returnedView = getExistingAnswerCell(groupPosition, childPosition);
        }

        // Rows are inflated without a parent, so the layout params of the XML root are dropped and
        // a fixed row height is applied here instead.
        setLayoutParams(returnedView);

        return returnedView;
    }

    private View getNewAnswerPromptCell(int groupPosition, int childPosition) {
        LayoutInflater inflater = (LayoutInflater)fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.form_add_record_cell, null);

        final TextView addRowPrompt = (TextView)layout.findViewById(R.id.AddRowPrompt);
        // The prompt text uses the branding default color.
        addRowPrompt.setTextColor(BrandingManager.getDefaultColorInt());
        addRowPrompt.setText(fragment.getString(R.string.mf_formcreator_answer_ClickToAddAnswer));
        // Tapping anywhere on the prompt row appends a new choice and rebuilds the list.
        setupAddRowClickHandler(layout);

        return layout;
    }

    private View getExistingAnswerCell(int groupPosition, final int childPosition) {
        LayoutInflater inflater = (LayoutInflater)fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.form_edit_answer_cell, null);

        EditText answerEditField = (EditText)layout.findViewById(R.id.AnswerValueEntry);
        Choice choice = answersModel.getChoices().get(childPosition);
        answerEditField.setText(choice.getLabel());
        answerEditField.setHint(fragment.getActivity().getString(R.string.mf_formcreator_question_EnterAnswer));
        answerEditField.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The choice is looked up again by its index on each keystroke. Label and value
                // are both set to the typed text, so they match after editing.
                Choice choice = answersModel.getChoices().get(childPosition);
                choice.setLabel(s.toString());
                choice.setValue(s.toString());
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void afterTextChanged(Editable s) {}
        });

        // onFocusChange records this child index tag and reclaimFocus compares it.
        answerEditField.setTag(Integer.valueOf(childPosition));
        answerEditField.setOnFocusChangeListener(this);
        // This runs while the row is being built, so after a rebuild the field at the recorded
        // index takes focus again.
        reclaimFocus(answerEditField);

        ImageView deleteIndicator = (ImageView)layout.findViewById(R.id.RemoveImageIndicator);
        deleteIndicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing a choice shifts later choices down one index; refreshList rebuilds
                // every row so that their captured childPosition values match the model again.
                answersModel.removeChoiceAtIndex(childPosition);
                refreshList();
            }});

        return layout;
    }

    private void setupAddRowClickHandler(View field) {
        field.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answersModel.addChoice();
                refreshList();
            } });
    }

    /**
     *  Get the number of children in the group
     *  @see android.widget.ExpandableListAdapter#getChildrenCount(int)
     *
     *  (Always add an extra row so that add new options can be specified.)
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return answersModel.getChoices().size() + 1;
    }

    /**
     *  Get the data for a specified group
     *  @see android.widget.ExpandableListAdapter#getGroup(int)
     */
    @Override
    public Object getGroup(int groupPosition) {
        // The single group carries no data.
        return null;
    }

    /**
     *  Get the number of groups in an expandable list
     *  @see android.widget.ExpandableListAdapter#getGroupCount()
     */
    @Override
    public int getGroupCount() {
        return 1; // One hidden group holds all answer rows
    }

    /**
     *  Get the Id for a specified group
     *  @see android.widget.ExpandableListAdapter#getGroupId(int)
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     *  Get the expandable list item view for the specified group
     *  @see android.widget.ExpandableListAdapter#getGroupView(int, boolean, View, ViewGroup)
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The group header is built but hidden, so only the answer rows show; it still occupies
        // flat list position 0.
        HeaderGroupedView header = new HeaderGroupedView(fragment.getActivity(), "grouped");
        header.setHeaderVisibility(View.GONE);
        header.setVisibility(View.GONE);
        return header;
    }

    /**
     * Indicates whether the child and group IDs are stable across changes to the underlying data.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Children of this list are not selectable.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Helper function for setting the view.
     */
    private void setLayoutParams(View view) {
        // The height is converted with the activity's display metrics on every call.
        DisplayMetrics metrics = fragment.getActivity().getResources().getDisplayMetrics();
        int rowHeightInPix = PixelCalculator.getPixelsInt(rowHeightInDip, metrics);
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeightInPix));
    }

    /**
     * Reloads presently visible view to ensure that edits have added/removed cells
     */
    private void refreshList() {
        // Scroll state is captured before the adapter is re-attached: idx is the first visible
        // flat position, and y is the top offset of its view, or 0 when no row is shown.
        int idx = listView.getFirstVisiblePosition();
        View vfirst = listView.getChildAt(0);
        int y = (vfirst == null ? 0 : vfirst.getTop());

        // Setting the adapter again forces every row to be rebuilt and resets the expanded state,
        // so the group is expanded again before the position is restored.
        listView.setAdapter(selfReference);
        listView.expandGroup(0); //expands list by default
        // Restoring after expansion keeps the same row at the same offset; idx 2 with y -10 places
        // the third flat row 10 pixels above the top edge.
        listView.setSelectionFromTop(idx, y);

        // This is done last so that no answer field keeps focus or the soft keyboard after the
        // rows change.
        clearAnyActiveFocus();
    }

    private void clearAnyActiveFocus() {
        // Nothing happens when no view in the activity has focus.
        if (fragment.getActivity().getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden through the focused view's window token before that view's
            // focus is cleared.
            imm.hideSoftInputFromWindow(fragment.getActivity().getCurrentFocus().getWindowToken(), 0);

            fragment.getActivity().getCurrentFocus().clearFocus();
        }
    }


    /**
     * Implements reordering dragged list items
     */
    @Override
    public void onDrop(int from, int to) {

        // from and to are flat list positions that count the hidden group row, so they are mapped
        // to child indexes first.
        int fromChildPos = 0;
        int toChildPos = 0;
        Choice fromItem = null;

        long packedFromPosition = this.listView.getExpandableListPosition(from);
        // 0xFFFFFFFFL is the packed null value that ExpandableListView returns for a position it
        // cannot map; in that case the defaults of 0 and null stay.
        if (packedFromPosition != 0xFFFFFFFFL) {
            fromChildPos = ExpandableListView.getPackedPositionChild(packedFromPosition);
            if (fromChildPos == -1) {
                //user tried to move group, not applicable in this case
                return;
            }
            // Dragging the prompt row leaves fromItem null, because its index equals the choice
            // count, so the drop is ignored.
            if (answersModel.getChoices().size() > fromChildPos) {
                fromItem = answersModel.getChoices().get(fromChildPos);
            }
        }

        long packedToPosition = this.listView.getExpandableListPosition(to);
        if (packedToPosition != 0xFFFFFFFFL) {
            // If the target cannot be mapped, toChildPos stays 0 and the item moves to the front.
            toChildPos = ExpandableListView.getPackedPositionChild(packedToPosition);
        }

        // Dropping onto the prompt row is rejected. With choices [A, B, C] at flat positions 1 to
        // 3, dropping flat 1 on flat 3 gives indexes 0 and 2; A is removed, leaving [B, C], and is
        // re-added at index 2.
        if (fromItem != null && fromChildPos > -1 && toChildPos > -1 && toChildPos < answersModel.getChoices().size()) {
            answersModel.removeChoiceAtIndex(fromChildPos);
            answersModel.addChoice(fromItem, toChildPos);
            refreshList();
        }
    }

    /**
     * Remembers the position of the answer field that gained focus.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && v instanceof TextView) {
            // The tag is the child index set in getExistingAnswerCell; only TextView sources are
            // recorded, and these include the EditText answer fields.
            mPositionLostFocus = (Integer)v.getTag();
        }
    }

    /**
     * Gives focus back to the answer field that last had it after the list is rebuilt.
     */
    private void reclaimFocus(View v) {
        // Only fields built by getExistingAnswerCell reach this method, so the tag is always an
        // Integer.
        if (((Integer)v.getTag()).intValue() == mPositionLostFocus) {
            v.requestFocus();
        }
    }
}
