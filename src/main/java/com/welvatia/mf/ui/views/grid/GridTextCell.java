package com.welvatia.mf.ui.views.grid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lorvotor.controls.IGViewGroup;
import com.welvatia.mf.javascript.GridViewCellJS;
import com.welvatia.mf.javascript.JavaScriptEvent;
import com.welvatia.mf.javascript.JavaScriptScope;
import com.welvatia.mf.ui.adapters.layout.TextViewPropertySetter;
import com.welvatia.mf.ui.fragments.Resource.ResourceFragment;
import com.welvatia.mf.ui.models.enums.TextAlignment;
import com.welvatia.mf.ui.models.gridgraph.GridDataModel;
import com.welvatia.mf.ui.models.gridgraph.GridValue;

/**
 * Defines a cell that contains textual or numeric data.
 * 
 * 
 */
@SuppressLint("ViewConstructor")
public class GridTextCell extends GridViewCell {
	/**
	 * The edit field overlays the base text view. initVisiblity shows exactly one of the two,
	 * based on model.isEditable().
	 */
	private GridEditableTextView editText;

	public GridTextCell(Context context, String style) {
		super(context, style);
		editText = new GridEditableTextView(context, this);
		editText.setVisibility(View.GONE);
		editText.setLayoutParams(new IGViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		addView(editText);
	}

	public void setInputType(GridDataModel.DataType type) {

		// CURRENCY and DECIMAL allow a sign and a decimal point, INTEGER allows a sign only, and
		// all other types get a text keyboard.
		switch (type) {
		case CURRENCY:
		case DECIMAL:
			editText.setInputType(InputType.TYPE_CLASS_NUMBER
					| InputType.TYPE_NUMBER_FLAG_DECIMAL
					| InputType.TYPE_NUMBER_FLAG_SIGNED);
			break;
		case INTEGER:
			editText.setInputType(InputType.TYPE_CLASS_NUMBER
					| InputType.TYPE_NUMBER_FLAG_SIGNED);
			break;
		default:
			editText.setInputType(InputType.TYPE_CLASS_TEXT);
			break;
		}
	}

	@Override
	public void setTextAlignment(com.welvatia.mf.ui.models.enums.TextAlignment textAlignment) {
		super.setTextAlignment(textAlignment);
		TextViewPropertySetter.setTextAlignment(editText, textAlignment);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// setup the size
		int w = MeasureSpec.getSize(widthMeasureSpec);
		int h = MeasureSpec.getSize(heightMeasureSpec);

		w -= getPaddingRight() + getPaddingLeft();
		h -= getPaddingTop() + getPaddingBottom();

		int testWidthSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
		int heightSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);

		editText.measure(testWidthSpec, heightSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		super.onLayout(changed, l, t, r, b);

		// layout the edit text inside the padding
		int left = getPaddingLeft();
		int top = getPaddingTop();
		int right = r - l - getPaddingRight();
		int bottom = b - t - getPaddingBottom();
		editText.layout(left, top, right, bottom);
	}

	@Override
	public void setCellModel(GridValue model) {
		// The edit field needs the model before super.setCellModel runs init and initVisiblity.
		editText.setCellModel(model);
		super.setCellModel(model);
	}

	@Override
	protected void init() {
		super.init();
	}

	@Override
	protected void initVisiblity() {
		super.initVisiblity();

		// editable cells show the edit text, others the plain text view
		if (model.isEditable() != null && model.isEditable()) {
			editText.setVisibility(View.VISIBLE);
			textView.setVisibility(View.GONE);
		} else {
			editText.setVisibility(View.GONE);
			textView.setVisibility(View.VISIBLE);
		}
	}

	
	/**
	 * Handler for cell edit event
	 */
	public void beginEditing(){
		Log.d("","");
	}
	
	/**
	 * The return value decides key consumption in onKeyDown. A Boolean result from the script is
	 * returned, and anything else gives true.
	 */
	public boolean editingValue(KeyEvent keyEvent) {
		
		// try to fire the cell change event
		if ( model.getOnCellChange() != null ) {
			
			// get the scope of the Form Fragment
			ResourceFragment form = model.getColumnModel().getDataModel().getGridGraphModel().getResourceFragment();
			
			JavaScriptEvent eventArg = new JavaScriptEvent();	
			eventArg.eventCode = 2;
			
			// simulate the range property with editText field
			int location = editText.getSelectionStart();
			int length = editText.getSelectionEnd() - location;
			// The selection is sent as JSON. For example, a selection from 3 to 5 gives
			// {"location":3, "length":2}.
			eventArg.range = "{\"location\":" + location + ", \"length\":" + length + "}";
			
			// transmit the character that was entered
			eventArg.userData = String.valueOf((char)keyEvent.getUnicodeChar());
			
			GridViewCellJS grid = new GridViewCellJS();
			grid.setGridViewCell(this);
			eventArg.sender = grid;
			
			//Invoke the javascript function and wait for the return value
			// The function defaults to "Enabled" if there is a problem.
			Object r = callJavaScriptFunction(form.getJsScope(), model.getOnCellChange(), eventArg);
			if ( r != null && r instanceof Boolean ) {
				return (Boolean) r;
			}
		}
		return true;
	}
	
	
	public void endEditing(){

		// get the scope of the Form Fragment
		ResourceFragment form = model.getColumnModel().getDataModel().getGridGraphModel().getResourceFragment();

		// Handlers run only for a changed value with a JS scope present. End-change (code 3) runs
		// before validation (code 0), so validation sees the result of the end handler.
		if ( model.isDirty() && form.getJsScope() != null ) {

			if ( model.getOnCellEndChange() != null ) {
				// fire the "cell exit edit" event
				callJavaScriptFunction(form.getJsScope(), model.getOnCellEndChange(), 3);
				// in case the rules have changed the cell formatting
				formatCell();
			}

			if ( model.getOnCellValidate() != null ) {
				// fire the "validation" event
				Object r = callJavaScriptFunction(form.getJsScope(), model.getOnCellValidate(), 0);
				if ( r != null && r instanceof Boolean ) {
					// update the model's validity and reformat the cell
					model.setValid((Boolean) r);
					formatCell();
				}
			}
		}
	}

	@Override
	public void formatCell() {
		super.formatCell();

		// displayed text
		editText.setHint(model.getHint());
		editText.setText(model.getDisplayValue());

		// color
		TextViewPropertySetter.setTextColor(editText, model.getTextColor());
		TextViewPropertySetter.setTextSize(editText, GridViewCell.fontSize);
		
		if (model.isDirty()) {
		}
		// This runs after the model text color above, so validity always decides the final color:
		// black when valid, red when not.
		if (model.isValid()) {
			editText.setTextColor(Color.BLACK);
		} else {
			editText.setTextColor(Color.RED);
		}

		invalidate();
	}
	
	
	/**
	 * For non-key events the range is empty and there is no typed character.
	 */
	private Object callJavaScriptFunction(JavaScriptScope sc, String function, int eventCode) {
		
		JavaScriptEvent eventArgs = new JavaScriptEvent();
		eventArgs.eventCode = eventCode;	

		// simulate the range property with editText field
		eventArgs.range = "{\"location\":0, \"length\":0}";
		eventArgs.userData = "";
		
		GridViewCellJS grid = new GridViewCellJS();
		grid.setGridViewCell(this);
		eventArgs.sender = grid;

		return callJavaScriptFunction(sc, function, eventArgs);
	}
	
	
	private Object callJavaScriptFunction(JavaScriptScope sc, String function, JavaScriptEvent eventArgs) {
		
		// strip 'js:' prefix from function name
		String jsFunction = function;
		// For example, "js:onChange" becomes "onChange", which is passed with the event to the
		// scope's genericEval.
		if ( function.indexOf("js:") != -1 )
			jsFunction = jsFunction.substring(3, jsFunction.length());
		
		// invoke the function with event parameters
		return sc.callFunction("genericEval", new Object[] { eventArgs, jsFunction });
	}
	
	
	
}
