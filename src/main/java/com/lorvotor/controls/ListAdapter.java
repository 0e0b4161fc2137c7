package com.lorvotor.controls;

/*
 *  The ListAdapter is an auxiliary base class for adapters that 
 *  expose an IList as grid data.
 */
public abstract class ListAdapter extends BaseAdapter {
	// region private members
	private boolean _autoGenerateColumns;
	private List__1<ColumnDefinition> _columns;
	private IList _data;
	/**
	 * One getter per distinct key; resolveValue returns null for a column whose key has no entry
	 * here.
	 */
	private Dictionary__2<String, FastReflectionHelper> _getters;
	private String _groupingKey;
	/**
	 * Group values indexed by section number; null means the data is not grouped.
	 */
	private Object[] _sectionKeys;
	/**
	 * Maps each group value to its rows in data order.
	 */
	private Dictionary__2<Object, List__1<Object>> _sections;
       
	// endregion
    
	// region protected members
	
	public Object[] setSectionKeys(Object[] value) {
		// Only stores the value; no rebuild is triggered.
		_sectionKeys = value; return value;
	}
	
	public Object[] getSectionKeys() {
		return _sectionKeys;
	}
	
	protected Dictionary__2<Object, List__1<Object>> setSections(Dictionary__2<Object, List__1<Object>> value) {
		_sections = value; return value;
	}
	
	protected Dictionary__2<Object, List__1<Object>> getSections() {
		return _sections;
	}
	
	// endregion
    
	// region AutoGenerateColumns
	public boolean setAutoGenerateColumns(boolean value) {
		_autoGenerateColumns = value; return value;
	}
	
	public boolean getAutoGenerateColumns() {
		return _autoGenerateColumns;
	}	
	
	// endregion
    
	// region Constructor
	public ListAdapter() {
		// Auto-generation is on by default, so a rebuild adds a column for each property and field
		// of the first row whose name is not already a key.
		setAutoGenerateColumns(true);

		// _columns itself stays null until invalidateData runs.
		_columnDefinitions = new List__1<ColumnDefinition>(new TypeInfo(ColumnDefinition.class));
		setGridColumnWidthListener(new SimpleColumnWidthListener());
		
		_fixedLeftColumns = new List__1<ColumnDefinition>(new TypeInfo(ColumnDefinition.class));
		_fixedRightColumns = new List__1<ColumnDefinition>(new TypeInfo(ColumnDefinition.class));
	}	
	
	// endregion
    
	// region Grid Columns
	// region Fixed Columns
	// region Left
	private List__1<ColumnDefinition> _fixedLeftColumns;
	
	public int getFixedLeftColumnCount() {
		return _fixedLeftColumns.getCount();
	}
	
	/**
	 * Adding or removing a fixed column does not trigger a rebuild, so a new key has no getter,
	 * and its cells resolve to null, until the next underlyingDataChanged.
	 */
	public void addFixedLeftColumn(ColumnDefinition column) {
		_fixedLeftColumns.add(column);
	}
	
	public void removeFixedLeftColumn(ColumnDefinition column) {
		_fixedLeftColumns.remove(column);
	}
	
	public ColumnDefinition getFixedLeftColumnAt(int index) {
		// Indexes the backing array directly, so callers must keep index below
		// getFixedLeftColumnCount.
		return _fixedLeftColumns.inner[index];
	}
	
	public void clearFixedLeftColumnDefinitions() {
		_fixedLeftColumns.clear();
		underlyingDataChanged();
	}
	
	public void removeFixedLeftColumnDefinitionAt(int i) {
		_fixedLeftColumns.removeAt(i);
		underlyingDataChanged();
	}
	
	public void setFixedLeftColumnDefinitionAt(int i, ColumnDefinition definition) {
		_fixedLeftColumns.inner[i] = definition;
		underlyingDataChanged();
	}
	
	public void insertFixedLeftColumnDefinitionAt(int i, ColumnDefinition definition) {
		_fixedLeftColumns.insert(i, definition);
		underlyingDataChanged();
	}
	
	// endregion
    
	// region Right
	private List__1<ColumnDefinition> _fixedRightColumns;
	
	public int getFixedRightColumnCount() {
		return _fixedRightColumns.getCount();
	}
	
	public void addFixedRightColumn(ColumnDefinition column) {
		_fixedRightColumns.add(column);
	}
	
	public void removeFixedRightColumn(ColumnDefinition column) {
		_fixedRightColumns.remove(column);
	}
	
	public ColumnDefinition getFixedRightColumnAt(int index) {
		return _fixedRightColumns.inner[index];
	}
	
	public void clearFixedRightColumnDefinitions() {
		_fixedRightColumns.clear();
		underlyingDataChanged();
	}
	
	public void removeFixedRightColumnDefinitionAt(int i) {
		_fixedRightColumns.removeAt(i);
		underlyingDataChanged();
	}
	
	public void setFixedRightColumnDefinitionAt(int i, ColumnDefinition definition) {
		_fixedRightColumns.inner[i] = definition;
		underlyingDataChanged();
	} 
	
	public void insertFixedRightColumnDefinitionAt(int i,
		ColumnDefinition definition) {
		_fixedRightColumns.insert(i, definition);
		underlyingDataChanged();
	} 
	
	// endregion
    
	// endregion
    
	// region Column Definitions
	private List__1<ColumnDefinition> _columnDefinitions;
	
	/**
	 * Every edit to the defined columns triggers a full rebuild of columns, getters and sections.
	 */
	public void addColumnDefinition(ColumnDefinition column) {
		_columnDefinitions.add(column);
		underlyingDataChanged();
	}
	
	public void removeColumnDefinition(ColumnDefinition column) {
		_columnDefinitions.remove(column);
		underlyingDataChanged();
	}
	
	public void clearColumnDefinitions() {
		_columnDefinitions.clear();
		underlyingDataChanged();
	}
	
	public void removeColumnDefinitionAt(int i) {
		_columnDefinitions.removeAt(i);
		underlyingDataChanged();
	}
	
	public void setColumnDefinitionAt(int i, ColumnDefinition definition) {
		// Replaces in place through the backing array; i must be below columnDefinitionCount.
		_columnDefinitions.inner[i] = definition;
		underlyingDataChanged();
	}
	
	public void insertColumnDefinitionAt(int i, ColumnDefinition definition) {
		_columnDefinitions.insert(i, definition);
		underlyingDataChanged();
	}
	
	public int columnDefinitionCount() {
		return _columnDefinitions.getCount();
	}
	
	public ColumnDefinition columnDefinitionAt(int index) {
		// An index at or past the count gives null; a negative index still reaches the array and
		// throws.
		return index < _columnDefinitions.getCount()
			? _columnDefinitions.inner[index]
			: null;
	} 
	
	// endregion
    
	// endregion
    
	// region GroupingKey
	public String setGroupingKey(String value) {
		// only re-invalidate when the value has changed
		if (StringHelper.areNotEqual(_groupingKey, value)) {
			_groupingKey = value;
			underlyingDataChanged();
		}
		// The argument is returned even when it matched and nothing was rebuilt.
		return value;
	}
	
	public String getGroupingKey() {
		return _groupingKey;
	}	
	
	// endregion
    
	// region Data
	protected IList setData(IList value) {
		// Reference comparison only: passing the same list after changing its contents does not
		// rebuild, so call underlyingDataChanged for that.
		if (_data != value) {
			_data = value;
			underlyingDataChanged();
		}
		return value;
	}
	
	protected IList getData() {
		return _data;
	}	
	
	// endregion
	
	// region Invalidating
    private boolean _isInvalidating = false;
	public void underlyingDataChanged() {
		// avoid entering invalidateData twice
        
		if (!_isInvalidating) {
			// A change notification raised during the rebuild, such as a setter called from an
			// override, is dropped rather than nested; finally clears the flag even if the rebuild
			// throws.
			_isInvalidating = true;
			try {
				onUnderlyingDataChanged();
			} finally {
				_isInvalidating = false;
			}
		}
	}
	
	/**
	 * Override point; the base behaviour is a full invalidateData.
	 */
	protected void onUnderlyingDataChanged() {
		invalidateData();
	}
	
	// endregion
    
	// region BaseAdapter
	// region Properties
	public int getColumnCount() {
		return _columns == null ? 0 : _columns.getCount();
	}
	
	public ColumnDefinition getColumnAt(int index) {
		// Only negative indexes are caught, e.g. -1 gives null; the upper bound is left to the
		// caller.
		return index < 0 ? null : _columns.inner[index];
	}
	
	public int getSectionCount() {
		// Ungrouped data counts as one section holding every row.
		return getSectionKeys() == null ? 1 : getSectionKeys().length;
	}
	
	public int getRowCountForSection(int section) {
		if (_data == null) {
			return 0;
		}
		if (getSectionKeys() == null) {
			return _data.getCount();
		} else {
			Object key = getSectionKeys()[section];
			// For example, grouping values "A", "B", "A" give two sections, and the "A" section
			// reports 2 rows.
			return ((List__1) getSections().getItem(key)).getCount();
		}
	}
	
	// endregion
    
	// region Cell Value
	public Object resolveValue(IGCellPath path) {
		Object o = null;
		// The row lookup normalizes the path on its own, so the raw path is passed here.
		Object obj = resolveValueForRow(path);
		IGCellPath normalizedPath = normalizePath(path);
		if (normalizedPath != null && obj != null) {
			ColumnDefinition col = null;
			if (normalizedPath.getFixedPosition() == FixedCellPositions.NONE) {
				col = getColumnAt(normalizedPath.getColumn());
			} else if (normalizedPath.getFixedPosition()
				== FixedCellPositions.LEFT) {
				col = getFixedLeftColumnAt(normalizedPath.getColumn());
			} else if (normalizedPath.getFixedPosition()
				== FixedCellPositions.RIGHT) {
				col = getFixedRightColumnAt(normalizedPath.getColumn());
			}
			// The getter is chosen by key, so fixed and normal columns with the same key share one
			// getter.
			if (col != null && _getters.containsKey(col.getKey())) {
				FastReflectionHelper getter = _getters.getItem(col.getKey());
				try {
					// A getter failure is swallowed and the cell reads as null.
					o = getter.getPropertyValue(obj);
				} catch (RuntimeException e) {}
			}
		}
		return o;
	}
	
	public Object resolveValueForRow(IGCellPath path) {
		IGCellPath normalizedPath = normalizePath(path);
		Object obj = null;
		if (normalizedPath == null) {
			obj = null;
		} else if (getSectionKeys() == null) {
			// A row past the end yields null instead of throwing.
			if (_data.getCount() > normalizedPath.getRow()) {
				obj = _data.getItemObject(normalizedPath.getRow());
			}
		} else {
			Object key = getSectionKeys()[normalizedPath.getSection()];
			List__1<Object> sectionData = (List__1) getSections().getItem(key);
			if (sectionData.getCount() > normalizedPath.getRow()) {
				obj = sectionData.inner[normalizedPath.getRow()];
			}
		}
		return obj;
	} 
	
	// endregion
    
	public void invalidateData() {
		// Fresh collections on each rebuild, so columns and getters for removed definitions
		// disappear and grouping is reset.
		_columns = new List__1<ColumnDefinition>(new TypeInfo(ColumnDefinition.class));
		_getters = new Dictionary__2<String, FastReflectionHelper>(new TypeInfo(String.class), new TypeInfo(FastReflectionHelper.class));
		setSectionKeys(null);
		setSections(null);		
		// With null or empty data nothing is rebuilt, so even defined columns are absent and the
		// column count is zero.
		if (_data != null && _data.getCount() > 0) {
			// The first row is the only sample used for auto-generation.
			Object item = _data.getItemObject(0);
			IEnumerator__1<ColumnDefinition> en =
				_columnDefinitions.getEnumerator();
			while (en.moveNext()) {
				ColumnDefinition columnDefinition = en.getCurrent();
				// The column is added before its getter is built, so it is still listed if the
				// getter setup throws.
				_columns.add(columnDefinition);
				try {
					FastReflectionHelper reflectHelper = new FastReflectionHelper();
					reflectHelper.setPropertyName(columnDefinition.getKey());
					if (reflectHelper != null) {
						_getters.add(columnDefinition.getKey(), reflectHelper);
					}
				} catch (RuntimeException e) {}
			}
			IEnumerator__1<ColumnDefinition> fixedLeftEnum =
				_fixedLeftColumns.getEnumerator();
			while (fixedLeftEnum.moveNext()) {
				ColumnDefinition fixedLeftColumn = fixedLeftEnum.getCurrent();
				try {
					// Fixed columns only get getters; they are never put in _columns.
					if (!_getters.containsKey(fixedLeftColumn.getKey())) {
						FastReflectionHelper fixedLeftHelper = new FastReflectionHelper();
						fixedLeftHelper.setPropertyName(fixedLeftColumn.getKey());
						if (fixedLeftHelper != null) {
							_getters.add(fixedLeftColumn.getKey(), fixedLeftHelper);
						}
					}
				} catch (RuntimeException e) {}
			}
			IEnumerator__1<ColumnDefinition> fixedRightEnum =
				_fixedRightColumns.getEnumerator();
			while (fixedRightEnum.moveNext()) {
				ColumnDefinition fixedRightColumn = fixedRightEnum.getCurrent();
				try {
					if (!_getters.containsKey(fixedRightColumn.getKey())) {
						FastReflectionHelper fixedRightHelper = new FastReflectionHelper();
						fixedRightHelper.setPropertyName(fixedRightColumn.getKey());
						if (fixedRightHelper != null) {
							_getters.add(fixedRightColumn.getKey(), fixedRightHelper);
						}
					}
				} catch (RuntimeException e) {}
			}
			
			// Runs after explicit keys are registered, so a property already covered by a key gets
			// no extra column.
			if (getAutoGenerateColumns()) {
				tryAutoGenerateColumns(item);
			}
			if (StringHelper.areNotEqual(_groupingKey, null)) {
				int length = _groupingKey.length();
				try {
					// An empty grouping key leaves the data ungrouped.
					if (length > 0) {
						FastReflectionHelper groupingHelper = new FastReflectionHelper();
						groupingHelper.setPropertyName(_groupingKey);
						if (groupingHelper != null) {
							setSections(new Dictionary__2<Object, List__1<Object>>(new TypeInfo(Object.class), new TypeInfo(List__1.class, new TypeInfo[0])));
							IEnumerator en3 = _data.getEnumeratorObject();
							while (en3.moveNext()) {
								Object obj = en3.getCurrentObject();
								Object value;
								try {
									value =
										groupingHelper.getPropertyValue(obj);
								} catch (RuntimeException e2) {
									// Rows whose grouping value cannot be read are left out of
									// every section, so section totals can be smaller than the
									// data count.
									continue;
								}
								// The first row with a new value creates its group; later rows
								// with that value are appended in data order.
								if (!getSections().containsKey(value)) {
									getSections().add(value,
										new List__1(new TypeInfo(Object.class)));
								}
								List__1<Object> data =
									(List__1) getSections().getItem(value);
								data.addObject(obj);
							}
							// Section numbers follow the key order from getKeys. If anything above
							// throws, the keys stay null and the adapter acts ungrouped even
							// though sections were partly filled.
							setSectionKeys(Enumerable.toArray(
								new TypeInfo(Object.class),
								getSections().getKeys()));
						}
					}
				} catch (RuntimeException e3) {}
			}
		}
	}
	
	/**
	 * Properties are scanned before fields, so a field sharing a property's name is skipped. Only
	 * the first row's runtime class is inspected; values from rows of other classes are read by
	 * name, and failures resolve to null.
	 */
	private void tryAutoGenerateColumns(Object item) {
		IEnumerable__1<PropertyInfo> props =
			ReflectionHelper.getProperties(item.getClass());
		IEnumerator__1<PropertyInfo> en = props.getEnumerator();
		while (en.moveNext()) {
			PropertyInfo prop = en.getCurrent();
			String name = prop.getName();
			if (!_getters.containsKey(name)) {
				FastReflectionHelper reflectHelper = new FastReflectionHelper();
				reflectHelper.setPropertyName(name);
				_getters.add(name, reflectHelper);
				ColumnDefinition col = getDefaultColumn(name);
				_columns.add(col);
			}
		}
		
		IEnumerable__1<PropertyInfo> fields =
			ReflectionHelper.getFields(item.getClass());
		IEnumerator__1<PropertyInfo> fieldEnum = fields.getEnumerator();
		while (fieldEnum.moveNext()) {
			PropertyInfo field = fieldEnum.getCurrent();
			String fieldName = field.getName();
			if (!_getters.containsKey(fieldName)) {
				FastReflectionHelper fieldHelper = new FastReflectionHelper();
				fieldHelper.setPropertyName(fieldName);
				_getters.add(fieldName, fieldHelper);
				ColumnDefinition fieldColumn = getDefaultColumn(fieldName);
				_columns.add(fieldColumn);
			}
		}
	}
	
	public abstract ColumnDefinition getDefaultColumn(String name);
	// endregion
	
}
