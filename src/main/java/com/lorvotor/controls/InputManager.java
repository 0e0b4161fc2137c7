/*
 * Tracks which grid cells and rows are selected and pushes that state into the cell models. A cell
 * input-up on a content cell reaches toggleSelection. That method uses the grid view's selection
 * type and multiple-selection flag to pick selectCell/deselectCell or selectRow/deselectRow.
 * Unless silent, those ask the controller's event router before and after the change, then update
 * the selection lists and call selectModel or unselectModel for each affected cell. All selection
 * methods share three collections: individually selected cells, selected rows, and a per-cell
 * status map that mirrors each model's selected status, which reset and deselectAll empty
 * together.
 */
package com.lorvotor.controls;

class InputManager implements ICellInputManager
{
	public InputManager(GridController controller)
	{
		// _selectedCells holds cells picked one by one and _selectedRows holds whole rows.
		// _selectedCellStatus maps every cell path whose model was marked selected, including each
		// cell of a selected row, to its status.
		_selectedCells = new List__1<IGCellPath>(new TypeInfo(IGCellPath.class));
		_selectedRows = new List__1<IGRowPath>(new TypeInfo(IGRowPath.class));
		_selectedCellStatus = new Dictionary__2<IGCellPath, Double>(new TypeInfo(IGCellPath.class), new TypeInfo(Double.class));

		_gridController = controller;
		_animations = _gridController.getAnimationManager();

		setSelectionEasingFunction(new Func__2<Double, Double>(EasingFunctions.class, "Lorvotor.EasingFunctions.CubicEase")
				{
			@Override
			public Double invoke(Double arg1)
			{
				return EasingFunctions.cubicEase(arg1);
			}
		});

		setSelectionDuration(300);
	}

	private List__1<IGCellPath> _selectedCells;
	private List__1<IGRowPath> _selectedRows;

	/**
	 * True when the cell was selected on its own or when its row is in the row list; the row
	 * lookup builds a fresh IGRowPath from the cell's section and row.
	 */
	public boolean isSelected(IGCellPath path)
	{
		if (_selectedCells.contains(path))
			return true;
		else
		{
			IGRowPath row = new IGRowPath(path.getSection(), path.getRow());
			return _selectedRows.contains(row);
		}
	}

	/**
	 * Returns the live list held by this manager, so callers see later selection changes.
	 */
	public List__1<IGCellPath> selectedCells()
	{
		return _selectedCells;
	}

	public List__1<IGRowPath> selectedRows()
	{
		return _selectedRows;
	}

	private Dictionary__2<IGCellPath, Double> _selectedCellStatus;

	/**
	 * Reports 0 for a path with no entry, which unselectModel ensures by removing the key, and 1.0
	 * after selectModel has run for that path.
	 */
	@Override
	public double getSelectedStatus(IGCellPath path)
	{
		double status = 0;

		if (_selectedCellStatus.containsKey(path))
			status = _selectedCellStatus.getItem(path);

		return status;
	}

	@Override
	public void reset()
	{
		// Only drops tracked state and animations; cell models keep whatever selected flag they
		// had, which is why deselectAll unselects each model before calling this.
		_animations.clear();
		_selectedCellStatus.clear();
		_selectedCells.clear();
		_selectedRows.clear();
	}

	private GridController _gridController;
	private AnimationManager _animations;

	@Override
	public void cellInputDown(IGCellPath path)
	{
		// ignore
	}

	@Override
	public void cellInputUp(IGCellPath path)
	{
		// only content cells take part in selection
		if (_gridController.isPathContentCell(path))
			toggleSelection(path);
	}

	/**
	 * In single-selection mode, clicking an unselected row or cell first deselects the previous
	 * choice, and clicking one already selected does nothing. In multiple-selection mode each
	 * click flips the state.
	 */
	private void toggleSelection(IGCellPath path)
	{
		if (_gridController.getGridView().getSelectionType() == GridSelectionTypes.ROW)
		{
			IGRowPath rowPath = new IGRowPath(path.getSection(), path.getRow());

			if (!_gridController.getGridView().getAllowsMultipleSelection())
			{
				if (!isRowSelected(rowPath))
				{
					// Only the first listed row is deselected, which clears the previous choice
					// when single selection has kept one row.
					if (_selectedRows.getCount() > 0)
						deselectRow(_selectedRows.inner[0], true, false);
					selectRow(rowPath, true, false);
				}
			}
			else
			{
				if (isRowSelected(rowPath))
					deselectRow(rowPath, true, false);
				else
					selectRow(rowPath, true, false);
			}
		}
		else if (_gridController.getGridView().getSelectionType() == GridSelectionTypes.CELL)
		{
			if (!_gridController.getGridView().getAllowsMultipleSelection())
			{
				if (!isCellSelected(path))
				{
					// Walks the status map rather than _selectedCells, so cells marked through a
					// selected row are cleared too.
					for (IEnumerator__1<IGCellPath> en = _selectedCellStatus.getKeys().getEnumerator(); en.moveNext(); )
					{
						IGCellPath oldCellPath = en.getCurrent();
						deselectCell(oldCellPath, true, false);
					}
					selectCell(path, true, false);
				}
			}
			else
			{
				if (isCellSelected(path))
					deselectCell(path, true, false);
				else
					selectCell(path, true, false);
			}
		}
	}


	private int _selectionDuration;

	/**
	 * Setters return the value they store, so a call can be used as an expression.
	 */
	int setSelectionDuration(int value)
	{
		_selectionDuration = value;
		return value;
	}

	int getSelectionDuration()
	{
		return _selectionDuration;
	}

	private Func__2<Double, Double> _selectionEasingFunction;

	Func__2<Double, Double> setSelectionEasingFunction(Func__2<Double, Double> value)
	{
		_selectionEasingFunction = value;
		return value;
	}

	Func__2<Double, Double> getSelectionEasingFunction()
	{
		return _selectionEasingFunction;
	}

	/**
	 * Clears the model's selected flag, then removes the status entry, zeroes the model's status
	 * and refreshes its cell. When getModel returns null, the status entry is still removed.
	 */
	private void unselectModel(IGCellPath path, boolean animate)
	{
		class UnselectModelContext{ public double current; public CellModel currentModel; public IGCellPath path; public double from; public double to; };

		final UnselectModelContext context = new UnselectModelContext();

		context.path = path;

		// selection changes are always applied immediately; the animated branch is not taken
		boolean immediate = false;

		CellModel model = _gridController.getModel(context.path);

		if (model != null)
			model.setIsSelected(false);

		if (immediate == false)
		{
			_selectedCellStatus.removeKey(context.path);

			if (model != null)
			{
				model.setSelectedStatus(0);
				model.getCell().refreshContent();
			}
		}
		else
		{
			double status = 0;

			if (_selectedCellStatus.containsKey(context.path))
				status = _selectedCellStatus.getItem(context.path);

			double toGo = status;

			double duration = getSelectionDuration() * toGo;
			context.from = status;
			context.to = 0;

			if (toGo != 0)
				_animations.addAnimation(context.path.toString(), this, (int) Math.round(duration),
						new Action__2<Double, AnimationState>()
						{
					@Override
					public void invoke(Double progress, AnimationState state)
					{
						context.current = ((context.from) + (context.to - context.from) * (progress));
						_selectedCellStatus.setItem(context.path, context.current);

						context.currentModel = _gridController.getModel(context.path);
						if (context.currentModel != null)
							context.currentModel.setSelectedStatus(context.current);
						_gridController.getCellPanel().refresh();
						if (state.getIsCompleting() && context.current < 0.0001)
							_selectedCellStatus.removeKey(context.path);
					}
						}, getSelectionEasingFunction());
		}
	}

	/**
	 * Marks the model selected and stores status 1.0. When getModel returns null the status map is
	 * still updated, so getSelectedStatus reports the cell as selected even without a model.
	 */
	private void selectModel(IGCellPath path, boolean animate)
	{
		class SelectModelContext{ public double current; public CellModel currentModel; public IGCellPath path; public double from; public double to; };
		final SelectModelContext context = new SelectModelContext();

		context.path = path;
		// selection changes are always applied immediately; the animated branch is not taken
		boolean immediate = false;

		CellModel model = _gridController.getModel(context.path);

		if (model != null)
			model.setIsSelected(true);

		double status = 0;
		if (_selectedCellStatus.containsKey(context.path))
			status = _selectedCellStatus.getItem(context.path);

		if (immediate == false)
		{
			_selectedCellStatus.setItem(context.path, 1.0);

			if (model != null)
			{
				model.setSelectedStatus(1);
				model.getCell().refreshContent();
			}
		}
		else
		{
			// start just above zero so the cell already has a selection status while animating
			_selectedCellStatus.setItem(context.path, 0.0001);

			double toGo = 1 - status;

			double duration = getSelectionDuration() * toGo;
			context.from = status;
			context.to = 1;

			if (toGo != 0)
				_animations.addAnimation(context.path.toString(), this, (int) Math.round(duration),
						new Action__2<Double, AnimationState>()
						{
					@Override
					public void invoke(Double progress, AnimationState state)
					{
						context.current = ((context.from) + (context.to - context.from) * (progress));
						_selectedCellStatus.setItem(context.path, context.current);
						context.currentModel = _gridController.getModel(context.path);
						if (context.currentModel != null)
							context.currentModel.setSelectedStatus(context.current);
						_gridController.getCellPanel().refresh();
					}
						}, getSelectionEasingFunction());
		}
	}

	/**
	 * Unless silent, the cellSelectingEvent handler may substitute another path or return null to
	 * cancel. An already selected cell returns before any change or selected event. Silent calls
	 * skip both checks and both events.
	 */
	public void selectCell(IGCellPath path, boolean animate, boolean silent)
	{
		if (!silent)
		{
			path = _gridController.getEventRouter().cellSelectingEvent(path);
			if (path == null)
				return;
			if (isCellSelected(path))
				return;
		}

		findVisibleCellAndSetSelection(path, true, animate);

		if (!silent)
			_gridController.getEventRouter().cellSelectedEvent(path);
	}

	/**
	 * Mirrors selectCell: the deselecting handler can redirect or cancel, and a cell not in
	 * _selectedCells is left alone with no events raised.
	 */
	public void deselectCell(IGCellPath path, boolean animate, boolean silent)
	{
		if (!silent)
		{
			path = _gridController.getEventRouter().cellDeselectingEvent(path);
			if (path == null)
				return;
			if (!isCellSelected(path))
				return;
		}

		findVisibleCellAndSetSelection(path, false, animate);

		if (!silent)
			_gridController.getEventRouter().cellDeselectedEvent(path);
	}

	/**
	 * In single-selection mode everything is cleared first. The cell is then deselected with
	 * events and, if it ends up not selected, selected again silently, so no selected event is
	 * raised for it.
	 */
	public void selectCellAtPath(IGCellPath path, boolean animate)
	{
		if (!_gridController.getGridView().getAllowsMultipleSelection())
			deselectAll();
		deselectCell(path, false, false);
		if (!isCellSelected(path))
			selectCell(path, animate, true);
	}

	/**
	 * Checks only the individually selected list; a cell selected through its row gives false here
	 * but true from isSelected.
	 */
	public boolean isCellSelected(IGCellPath path)
	{
		return _selectedCells.contains(path);
	}

	/**
	 * Updates the model and status map first, then adds the path to or removes it from the cell
	 * list; the model lookup inside selectModel or unselectModel decides whether a model is
	 * touched.
	 */
	private void findVisibleCellAndSetSelection(IGCellPath path, boolean selected, boolean animate)
	{
		if (selected)
		{
			selectModel(path, animate);

			_selectedCells.add(path);
		}
		else
		{
			unselectModel(path, animate);
			_selectedCells.remove(path);
		}
	}

/**
 * Same event protocol as selectCell but with the row events; the row and each of its cells are
 * then marked.
 */
public void selectRow(IGRowPath path, boolean animate, boolean silent)
{
	if (!silent)
	{
		path = _gridController.getEventRouter().rowSelectingEvent(path);
		if (path == null)
			return;
		if (isRowSelected(path))
			return;
	}

	findVisibleRowAndSetSelection(path, true, animate);

	if (!silent)
		_gridController.getEventRouter().rowSelectedEvent(path);

}

public void deselectRow(IGRowPath path, boolean animate, boolean silent)
{
	if (!silent)
	{
		path = _gridController.getEventRouter().rowDeselectingEvent(path);
		if (path == null)
			return;
		if (!isRowSelected(path))
			return;
	}

	findVisibleRowAndSetSelection(path, false, animate);

	if (!silent)
		_gridController.getEventRouter().rowDeselectedEvent(path);
}

/**
 * Copies the path into a new IGRowPath, then silently deselects and reselects it, so the row is
 * marked afresh without raising any events.
 */
public void selectRowAtPath(IGRowPath path, boolean animate)
{
	if (!_gridController.getGridView().getAllowsMultipleSelection())
		deselectAll();
	IGRowPath path1 = new IGRowPath(path.getSection(), path.getRow());
	deselectRow(path1, false, true);
	selectRow(path1, animate, true);
}


public boolean isRowSelected(IGRowPath path)
{
	return _selectedRows.contains(path);
}

/**
 * Touches every cell of the row across regular, fixed-left and fixed-right columns, while the row
 * list changes once. For example, 5 regular columns, 1 left and 2 right fixed columns give 8 model
 * updates.
 */
private void findVisibleRowAndSetSelection(IGRowPath path, boolean selected, boolean animate)
{
	if (selected)
		_selectedRows.add(path);
	else
		_selectedRows.remove(path);

	for (int i = 0; i < _gridController.getAdapter().getColumnCount(); i++)
	{
		// Regular cells use the three-argument IGCellPath; the fixed cells below add a
		// FixedCellPositions side.
		IGCellPath currentPath = new IGCellPath(i, path.getSection(), path.getRow());
		if (selected)
			selectModel(currentPath, animate);
		else
			unselectModel(currentPath, animate);

	}

	for (int c = 0; c < _gridController.getAdapter().getFixedLeftColumnCount(); c++)
	{
		IGCellPath currentPath = new IGCellPath(FixedCellPositions.LEFT, c, path.getSection(), path.getRow());
		if (selected)
			selectModel(currentPath, animate);
		else
			unselectModel(currentPath, animate);
	}

	for (int c = 0; c < _gridController.getAdapter().getFixedRightColumnCount(); c++)
	{
		IGCellPath currentPath = new IGCellPath(FixedCellPositions.RIGHT, c, path.getSection(), path.getRow());
		if (selected)
			selectModel(currentPath, animate);
		else
			unselectModel(currentPath, animate);
	}
}

public void deselectAll()
{
	deselectAll(false);
}

public void deselectAll(boolean animate)
{
	// Copies the status keys first because unselectModel removes keys from that map while the loop
	// runs.
	List__1<IGCellPath> paths = new List__1<IGCellPath>(new TypeInfo(IGCellPath.class), _selectedCellStatus.getKeys());

	for (IEnumerator__1<IGCellPath> en = paths.getEnumerator(); en.moveNext(); )
	{
		IGCellPath path = en.getCurrent();
		unselectModel(path, animate);
	}

	// reset then clears the cell and row lists and any running animations.
	reset();
}

}
