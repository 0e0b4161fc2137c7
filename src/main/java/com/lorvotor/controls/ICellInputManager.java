package com.lorvotor.controls;

/**
 * Receives the touches of cells and keeps their selection status.
 */
public interface ICellInputManager
{
	void cellInputDown(IGCellPath path);

	void cellInputUp(IGCellPath path);

	double getSelectedStatus(IGCellPath path);

	void reset();
}
