package com.lorvotor.controls;

/**
 * The grid's drawing layers, bottom first. Lookups by path search every layer.
 */
public class CellLayerCollection
{
	/**
	 * Scrolling cells, row separators.
	 */
	public static final int CONTENT_LAYER = 0;
	/**
	 * Fixed column cells and section headers and footers, which stay put sideways.
	 */
	public static final int FIXED_LAYER = 1;
	/**
	 * Column header cells, which stay put vertically.
	 */
	public static final int HEADER_LAYER = 2;
	/**
	 * Header cells of fixed columns, which stay put both ways.
	 */
	public static final int FIXED_HEADER_LAYER = 3;

	private CellLayer[] _layers;

	public CellLayerCollection()
	{
		_layers = new CellLayer[4];
		for (int i = 0; i < _layers.length; i++)
		{
			_layers[i] = new CellLayer();
		}
	}

	public CellLayer[] getLayers()
	{
		return _layers;
	}

	public CellModel getModel(IGCellPath path)
	{
		for (CellLayer layer : _layers)
		{
			CellModel model = layer.getModel(path);
			if (model != null)
			{
				return model;
			}
		}
		return null;
	}

	public boolean containsPath(IGCellPath path)
	{
		return getModel(path) != null;
	}

	public IEnumerable__1<IGCellPath> getKeys()
	{
		List__1<IGCellPath> ret = new List__1<IGCellPath>(new TypeInfo(IGCellPath.class));
		for (CellLayer layer : _layers)
		{
			ret.addRange(layer.getKeys());
		}
		return ret;
	}

	public void add(CellModel model)
	{
		_layers[model.getLayer()].add(model);
	}

	public boolean remove(CellModel model)
	{
		return _layers[model.getLayer()].remove(model.getPath());
	}

	public void clear()
	{
		for (CellLayer layer : _layers)
		{
			layer.clear();
		}
	}
}
