/*
 * Shows a full-screen dialog that lists the answers of a ChooseFormItem in a ReorderableListView
 * built in code and placed inside the layout's main frame. setChoicesModel must be called before
 * the view is created, because the adapter is built from the model there. A drop sends the from
 * and to positions to the adapter and redraws the rows, while the drag listener hides and shades
 * the dragged row and restores it afterwards. The Done button dismisses the dialog and then
 * notifies the delegate. The instance is retained across configuration changes, and onDestroyView
 * keeps the retained dialog from dismissing the fragment.
 */
package com.welvatia.mf.ui.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welvatia.mf.R;
import com.welvatia.mf.ui.models.form.models.ChooseFormItem;
import com.welvatia.mf.ui.models.list.ListAnswersCreatorAdapter;
import com.welvatia.mf.ui.views.formCreator.DragListener;
import com.welvatia.mf.ui.views.formCreator.DropListener;
import com.welvatia.mf.ui.views.formCreator.ReorderableListView;
import com.welvatia.mf.util.PixelCalculator;

/**
 * Lets the user edit and reorder the answers of a choose form item.
 */
public class FormAnswersCreatorFragment extends DialogFragment {
    /**
     * Source of the answers; the adapter reads it when the view is created.
     */
    private ChooseFormItem model;

    /**
     * Notified when Done is tapped; it must be set before then.
     */
    private OnCompleteListener delegate;
    /**
     * Margin around the list in dip; onCreateView converts it to pixels with the current display
     * metrics.
     */
    private int MARGIN_IN_DIP = 7;
    private int marginInPix = 0;
    private ReorderableListView listView;
    private ListAnswersCreatorAdapter listAdapter;



    /**
     * A callback interface for the delegate of this fragment.
     */
    public interface OnCompleteListener {
        /**
         * Callback for when the user is done with the answers.
         */
        public void onAnswersComplete();
    }

    public void setChoicesModel(ChooseFormItem newModel){
        model = newModel;
    }

    public void setDelegate(OnCompleteListener newDelegate){
        this.delegate = newDelegate;
    }

    public OnCompleteListener getDelegate() {
        return this.delegate;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        RelativeLayout mainLayout = (RelativeLayout) inflater.inflate(R.layout.form_creator_answers, null);
        mainLayout.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        mainLayout.setLayoutParams(layoutParams);

        DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
        marginInPix   = PixelCalculator.getPixelsInt(this.MARGIN_IN_DIP, metrics);

        listView = new ReorderableListView(getActivity());
        // The adapter receives this fragment and the list view as well as the model.
        listAdapter = new ListAnswersCreatorAdapter(this, model, listView);

        listView.setAdapter(listAdapter);
        LinearLayout.LayoutParams listLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        listLayoutParams.setMargins(marginInPix, marginInPix, marginInPix, marginInPix);

        listView.setLayoutParams(listLayoutParams);
        listView.setBackgroundColor(Color.WHITE);
        //this code will expand the first group
        listView.expandGroup(0);


        listView.setDropListener(mDropListener);
        listView.setDragListener(mDragListener);

        // set up the OK button
        Button okButton = (Button)mainLayout.findViewById(R.id.done);
        okButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                FormAnswersCreatorFragment.this.dismiss();
                // The dialog is dismissed before the delegate is told that the answers are
                // complete.
                delegate.onAnswersComplete();

            }
        });

        FrameLayout listLayout = (FrameLayout)mainLayout.findViewById(R.id.main);
        //prevent duplication while screen rotation
        listLayout.removeAllViews();
        listView.setFocusableInTouchMode(false);
        mainLayout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        listLayout.addView(listView);

        // prevent the fragment from being destroyed so that it can be redisplayed
        setRetainInstance(true);
        return mainLayout;
    }


    @Override
    public void onDestroyView() {
        // With a retained instance, tearing down the view would otherwise let the dialog's
        // dismissal reach the fragment and remove it; clearing the dismiss message keeps the
        // fragment alive across rotation.
        if ((getDialog() != null) && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The window size is set in onResume, once the dialog is showing, so that it fills the
        // screen.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // requestFeature must run before any content is added, which is why it happens here and
        // not in onCreateView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // The soft keyboard pans the window instead of resizing it, so the full-screen list keeps
        // its size while an answer is being edited.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return dialog;
    }



    private DropListener mDropListener =
            new DropListener() {
                @Override
                public void onDrop(int from, int to) {
                    // The adapter applies the move to its data; invalidateViews then redraws every
                    // visible row.
                    listAdapter.onDrop(from, to);
                    listView.invalidateViews();
                }
            };

    private DragListener mDragListener =
            new DragListener() {
                // Shade used on a row while it is being dragged.
                int backgroundColor = Color.LTGRAY;
                int defaultBackgroundColor;

                // Position updates during a drag are ignored.
                public void onDrag(int x, int y, ExpandableListView listView) {
                }

                public void onStartDrag(View itemView) {
                    itemView.setVisibility(View.INVISIBLE);
                    // The color restored in onStopDrag is the item's earlier background color.
                    Drawable background = itemView.getBackground();
                    defaultBackgroundColor = (background instanceof ColorDrawable)
                            ? ((ColorDrawable) background).getColor() : Color.TRANSPARENT;
                    itemView.setBackgroundColor(backgroundColor);
                    ImageView iv = (ImageView) itemView.findViewById(R.id.ReorderImageIndicator);
                    // The reorder indicator is looked up by id, and the null check tolerates rows
                    // that do not contain it.
                    if (iv != null) iv.setVisibility(View.INVISIBLE);
                }

                // Undoes onStartDrag: shows the row again, restores the background color saved
                // there, and shows the indicator again.
                public void onStopDrag(View itemView) {
                    itemView.setVisibility(View.VISIBLE);
                    itemView.setBackgroundColor(defaultBackgroundColor);
                    ImageView iv = (ImageView) itemView.findViewById(R.id.ReorderImageIndicator);
                    if (iv != null) iv.setVisibility(View.VISIBLE);
                }

            };





}
