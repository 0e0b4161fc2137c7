package com.lorvotor.controls;

import com.lorvotor.graphics.Brush;
import com.lorvotor.graphics.SolidColorBrush;

/**
 * The grid's record of one realised cell: its path and kind, its place in content pixels, its
 * selection, the view showing it and what of that view is out of date.
 */
public class CellModel
{
	private IGCellPath _path;
	private ModelTypes _modelType;
	private int _layer;
	private int _x;
	private int _y;
	private int _width;
	private int _height;
	private IGridViewCell _cell;
	private ICellInputManager _inputManager;
	private boolean _isSelected;
	private double _selectedStatus;
	private boolean _isPositionDirty = true;
	private boolean _isSizeDirty = true;
	private boolean _isContentDirty = true;
	int _stamp;

	public CellModel(IGCellPath path, ModelTypes modelType, int layer)
	{
		_path = path;
		_modelType = modelType;
		_layer = layer;
	}

	public IGCellPath getPath()
	{
		return _path;
	}

	public ModelTypes getModelType()
	{
		return _modelType;
	}

	/**
	 * Index of the layer holding the model; higher layers draw above lower ones.
	 */
	public int getLayer()
	{
		return _layer;
	}

	public int getX()
	{
		return _x;
	}

	public int getY()
	{
		return _y;
	}

	public int getWidth()
	{
		return _width;
	}

	public int getHeight()
	{
		return _height;
	}

	/**
	 * Moves and sizes the model, marking what changed as dirty.
	 */
	public void setBounds(int x, int y, int width, int height)
	{
		if (x != _x || y != _y)
		{
			_x = x;
			_y = y;
			_isPositionDirty = true;
		}
		if (width != _width || height != _height)
		{
			_width = width;
			_height = height;
			_isSizeDirty = true;
		}
	}

	public IGridViewCell setCell(IGridViewCell value)
	{
		_cell = value;
		return value;
	}

	public IGridViewCell getCell()
	{
		return _cell;
	}

	public ICellInputManager setInputManager(ICellInputManager value)
	{
		_inputManager = value;
		return value;
	}

	public ICellInputManager getInputManager()
	{
		return _inputManager;
	}

	public boolean setIsSelected(boolean value)
	{
		if (value != _isSelected)
		{
			_isSelected = value;
			_isContentDirty = true;
		}
		return value;
	}

	public boolean getIsSelected()
	{
		return _isSelected;
	}

	/**
	 * How far the cell is into its selected look, from 0 to 1.
	 */
	public double setSelectedStatus(double value)
	{
		if (value != _selectedStatus)
		{
			_selectedStatus = value;
			_isContentDirty = true;
		}
		return value;
	}

	public double getSelectedStatus()
	{
		return _selectedStatus;
	}

	public boolean setIsPositionDirty(boolean value)
	{
		_isPositionDirty = value;
		return value;
	}

	public boolean getIsPositionDirty()
	{
		return _isPositionDirty;
	}

	public boolean setIsSizeDirty(boolean value)
	{
		_isSizeDirty = value;
		return value;
	}

	public boolean getIsSizeDirty()
	{
		return _isSizeDirty;
	}

	public boolean setIsContentDirty(boolean value)
	{
		_isContentDirty = value;
		return value;
	}

	public boolean getIsContentDirty()
	{
		return _isContentDirty;
	}

	/**
	 * The background for the current selection status: the normal colour blended towards the
	 * selected one, channel by channel. Brushes that are not solid colours count as transparent.
	 */
	public Brush computeBackgroundBrush(Brush normal, Brush selected)
	{
		int from = BrushHelper.getDroidColor(normal);
		int to = BrushHelper.getDroidColor(selected);
		double t = Math.max(0, Math.min(1, _selectedStatus));
		int color = 0;
		for (int shift = 0; shift < 32; shift += 8)
		{
			int a = (from >>> shift) & 0xFF;
			int b = (to >>> shift) & 0xFF;
			color |= ((int) Math.round(a + (b - a) * t)) << shift;
		}
		return new SolidColorBrush(color);
	}
}
