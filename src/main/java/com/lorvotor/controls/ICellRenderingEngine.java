package com.lorvotor.controls;

/**
 * The panel that shows the realised cells.
 */
public interface ICellRenderingEngine
{
	/**
	 * Takes the cell of the model at path off screen and hands it to the recycling manager.
	 */
	void removeCell(IGCellPath path);

	void viewportChanged();

	void refresh();
}
