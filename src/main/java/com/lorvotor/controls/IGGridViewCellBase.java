/*
 * Abstract base for grid cells that can be recycled. Each cell holds its cell model, style key and
 * lifecycle state, and looks up its input manager and path through the model. The final
 * cellAttached and cellDetached methods call the overridable onCellAttached and onCellDetached
 * hooks; the other members return empty defaults for subclasses to override.
 */
package com.lorvotor.controls;

import android.content.Context;

/* 
 * base class of the cells we will recycle
 * 
 */
public abstract class IGGridViewCellBase extends IGViewGroup implements IGridViewCell {

	private CellModel _model;
	private String _styleKey;
	private CellStates _cellState;

	public final CellModel setModel(CellModel value) {
		_model = value;
		
		return _model;
	}
	
	public final CellModel getModel() {
		return _model;
	}
	
	/**
	 * Reads through the model, so setModel must be called first; with no model this throws a
	 * NullPointerException.
	 */
	public final ICellInputManager getInputManager() {
		return _model.getInputManager();
	}
	
	public final IGCellPath getPath() {
		return _model.getPath();
	}
	
	public IGGridViewCellBase(Context context, String styleKey) {
		super(context);
		_styleKey = styleKey;
		// Every cell starts in NEW until setState changes it.
		_cellState = CellStates.NEW;
	}
	
	public String getStyleKey() {
		return _styleKey;
	}

	public CellStates setState(CellStates value) {
		_cellState = value;
		
		return _cellState;
	}
	
	public CellStates getState() {
		return _cellState;
	}
	

	public void refreshContent() {}
	
	public void onCellAttached() {};
	public void onCellDetached() {};
	/**
	 * Final entry point; subclasses override onCellAttached instead.
	 */
	public final void cellAttached(){
		onCellAttached();
	}
	
	public final void cellDetached(){
		onCellDetached();
	}
	
	public void onLocationInViewportChanged(float cellX, float cellY) {};



	/**
	 * By default the cell provides no value: false here and null from getCurrentValue.
	 */
	public boolean getCanProvideValue(){
		return false;
	}

	public Object getCurrentValue(){
		return null;
	}

	public BaseVisualInfo getVisualInformation(BaseVisualInfo template){
		return null;
	}

}
