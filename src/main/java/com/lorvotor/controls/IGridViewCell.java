package com.lorvotor.controls;

/**
 * A view the grid places at a cell path. Cells are recycled by style key.
 */
public interface IGridViewCell
{
	CellModel setModel(CellModel value);

	CellModel getModel();

	IGCellPath getPath();

	ICellInputManager getInputManager();

	String getStyleKey();

	CellStates setState(CellStates value);

	CellStates getState();

	void refreshContent();

	void cellAttached();

	void cellDetached();

	void onLocationInViewportChanged(float cellX, float cellY);

	boolean getCanProvideValue();

	Object getCurrentValue();

	BaseVisualInfo getVisualInformation(BaseVisualInfo template);
}
