/*
 * Builds a button for a button layout model and centers it at its wrapped size inside a
 * FrameLayout. A click runs the model's link commands through CommandFactory against the fragment
 * that asked for the view.
 */
package com.welvatia.mf.ui.adapters.layout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.welvatia.mf.ui.fragments.Resource.ResourceFragment;
import com.welvatia.mf.ui.fragments.commands.CommandFactory;
import com.welvatia.mf.ui.models.ResourceModel;
import com.welvatia.mf.ui.models.layout.ButtonLayoutModel;

public class ButtonModelViewAdapter extends ModelViewAdapter implements IModelViewAdapter<ButtonLayoutModel> {
    @Override
    public View getViewFromModel(Context context, ButtonLayoutModel model) {
        FrameLayout buttonFrame = new FrameLayout(context);
        Button button = new Button(context);
        button.setText(model.getTitle());
        // mFragment is read when the view is created, so setFragment must already have been
        // called. The listener keeps that fragment even if the adapter's field changes later.
        ButtonOnClickListener buttonOnClickListener = new ButtonOnClickListener(mFragment,model);
        button.setOnClickListener(buttonOnClickListener);
        buttonFrame.addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return buttonFrame;
    }

    private class ButtonOnClickListener implements View.OnClickListener {
        private ButtonLayoutModel mModel;
        private ResourceFragment<? extends ResourceModel> mFragment;
        public ButtonOnClickListener(ResourceFragment<? extends ResourceModel> fragment,ButtonLayoutModel layoutModel) {
            mModel = layoutModel;
            mFragment = fragment;
        }
        @Override
        public void onClick(View v) {
            // The model's links and dialog are both read at click time and passed on together.
            CommandFactory.executeCommands(mModel.getLinks(), mFragment, mModel.getDialog());
        }
    }
}
