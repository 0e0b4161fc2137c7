/*
 * Shows a form creator model as an expandable list whose rows can be dragged to reorder them, and
 * hands the model back as JSON. updateView builds the list and its adapter, then wires in two
 * listeners. The drop listener passes each move to the adapter. The drag listener restyles the
 * dragged row from start to stop and hides the soft keyboard.
 */
package com.welvatia.mf.ui.fragments.Resource;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welvatia.mf.R;
import com.welvatia.mf.networking.GsonEntity;
import com.welvatia.mf.ui.models.form.FormCreatorModel;
import com.welvatia.mf.ui.models.list.ListFormCreatorModelAdapter;
import com.welvatia.mf.ui.views.formCreator.DragListener;
import com.welvatia.mf.ui.views.formCreator.DropListener;
import com.welvatia.mf.ui.views.formCreator.ReorderableListView;
import com.welvatia.mf.util.PixelCalculator;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;

public class FormCreatorFragment extends ResourceFragment<FormCreatorModel>
{
    private ListFormCreatorModelAdapter listAdapter;
    private ReorderableListView listView;
    private DropListener mDropListener = new DropListener(){
        @Override
        public void onDrop(int from, int to){
            // The adapter applies the move from position from to position to; invalidateViews then
            // redraws every row so the new order shows.
            listAdapter.onDrop(from, to);
            listView.invalidateViews();
        }
    };
    private DragListener mDragListener = new DragListener(){
        int backgroundColor = 0xFFCCCCCC;
        // Holds the row's original color from onStartDrag until onStopDrag, so each stop restores
        // what its start saved.
        int defaultBackgroundColor;

        @Override
        public void onStartDrag(View itemView) {
            // Only a ColorDrawable background has a color to save; any other background is
            // recorded as 0, which is transparent.
            defaultBackgroundColor = itemView.getBackground() instanceof ColorDrawable
                    ? ((ColorDrawable) itemView.getBackground()).getColor() : 0x00000000;
            itemView.setBackgroundColor(backgroundColor);
            ImageView iv = (ImageView)itemView.findViewById(R.id.ReorderImageIndicator);
            if (iv != null){
                iv.setAlpha(0.0f);
            }

            // Hides the soft keyboard from the focused view, if there is one, so it does not cover
            // the list while dragging.
            if(FormCreatorFragment.this.getActivity().getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) (FormCreatorFragment.this.getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(FormCreatorFragment.this.getActivity().getCurrentFocus().getWindowToken(), 0);
            }
        } 

        @Override
        public void onDrag(int x, int y, ExpandableListView listView) {
        }

        @Override
        public void onStopDrag(View itemView) {
            // Shows the row again and undoes the color and indicator changes made in onStartDrag.
            itemView.setVisibility(View.VISIBLE);
            itemView.setBackgroundColor(defaultBackgroundColor);
            ImageView iv = (ImageView)itemView.findViewById(R.id.ReorderImageIndicator);
            if (iv != null){
                iv.setAlpha(1.0f);
            }
        }
    };


    @Override
    public Class<FormCreatorModel> resourceClass() {
        return FormCreatorModel.class;
    }

    @Override
    protected void updateView(FrameLayout frame) {
        DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();

        // A 7 dip margin, converted to pixels for this screen's density and applied on all four
        // sides.
        int MARGIN_IN_DIP = 7;
        int marginInPix = PixelCalculator.getPixelsInt(MARGIN_IN_DIP, metrics);

        listView = new ReorderableListView(getActivity());
        // The window pans instead of resizing when the keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        listAdapter = new ListFormCreatorModelAdapter(this, getModel(), listView);
        listView.setAdapter(listAdapter);
        LinearLayout.LayoutParams listLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        listLayoutParams.setMargins(marginInPix, marginInPix, marginInPix, marginInPix);
        listView.setLayoutParams(listLayoutParams);
        listView.setBackgroundColor(0xFFFFFFFF);
        // Removes the expand/collapse arrow from the groups.
        listView.setGroupIndicator(null);
        // Groups start out expanded.
        listAdapter.expandGroups();

        listView.setDropListener(mDropListener);
        listView.setDragListener(mDragListener);
        insertSwipeToRefresh(frame, listView);
    }

    /**
     * The built form, written as the form creator inside a form hands it back. Returns null if
     * the entity cannot be encoded.
     */
    @Override
    public HttpEntity getResponseCommandEntity() {
        HttpEntity entity = null;
        try {
            entity = new GsonEntity(getModel());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return entity;
    }
}
