package com.lorvotor.controls;

import java.util.Calendar;

/**
 * Provides data for the AssigningCategorySeriesStyle event.
 * 
 * 
 */
abstract class AssigningCategoryStyleEventArgsBase {
	/**
	 * The handler is kept as given and may be null until setGetItems is called.
	 */
	private GetCategoryItemsHandler _getItems;

	/**
	 * The start and end indexes are plain fields; nothing here keeps start at or below end.
	 */
	private int _startIndex;

	/**
	 * Like the other setters, this returns the assigned value so the call can be used inside an
	 * expression.
	 */
	public int setStartIndex(int value) {
		this._startIndex = value;
		return value;
	}

	/**
	 * Gets the start index.
	 */
	public int getStartIndex() {
		return this._startIndex;
	}

	private int _endIndex;

	public int setEndIndex(int value) {
		this._endIndex = value;
		return value;
	}

	/**
	 * Gets the end index.
	 */
	public int getEndIndex() {
		return this._endIndex;
	}

	/**
	 * The dates can stay null. Check getHasDateRange before reading them.
	 */
	private Calendar _startDate;

	public Calendar setStartDate(Calendar value) {
		this._startDate = value;
		return value;
	}

	/**
	 * Gets the start date.
	 */
	public Calendar getStartDate() {
		return this._startDate;
	}

	private Calendar _endDate;

	public Calendar setEndDate(Calendar value) {
		this._endDate = value;
		return value;
	}

	/**
	 * Gets the end date.
	 */
	public Calendar getEndDate() {
		return this._endDate;
	}

	public GetCategoryItemsHandler setGetItems(GetCategoryItemsHandler value) {
		this._getItems = value;
		return value;
	}

	/**
	 * Gets the Items Delegate so that you can access all the items in the
	 * series.
	 */
	public GetCategoryItemsHandler getGetItems() {
		return this._getItems;
	}

	/**
	 * Fill and stroke default to null until assigned.
	 */
	private Brush _fill;

	public Brush setFill(Brush value) {
		this._fill = value;
		return value;
	}

	/**
	 * Gets or sets the fill brush.
	 */
	public Brush getFill() {
		return this._fill;
	}

	private Brush _stroke;

	public Brush setStroke(Brush value) {
		this._stroke = value;
		return value;
	}

	/**
	 * Gets or sets the stroke brush.
	 */
	public Brush getStroke() {
		return this._stroke;
	}

	/**
	 * Opacity is stored without clamping to any range, and it defaults to 0 until set.
	 */
	private double _opacity;

	public double setOpacity(double value) {
		this._opacity = value;
		return value;
	}

	/**
	 * Gets or sets the opacity of the element.
	 */
	public double getOpacity() {
		return this._opacity;
	}

	private HighlightingInfo _highlightingInfo;

	public HighlightingInfo setHighlightingInfo(HighlightingInfo value) {
		this._highlightingInfo = value;
		return value;
	}

	/**
	 * Gets the highlighting info.
	 */
	public HighlightingInfo getHighlightingInfo() {
		return this._highlightingInfo;
	}

	private double _maxAllSeriesHighlightingProgress;

	public double setMaxAllSeriesHighlightingProgress(double value) {
		this._maxAllSeriesHighlightingProgress = value;
		return value;
	}

	/**
	 * Gets the max all series highlighting progress.
	 */
	public double getMaxAllSeriesHighlightingProgress() {
		return this._maxAllSeriesHighlightingProgress;
	}

	private double _sumAllSeriesHighlightingProgress;

	public double setSumAllSeriesHighlightingProgress(double value) {
		this._sumAllSeriesHighlightingProgress = value;
		return value;
	}

	/**
	 * Gets the sum all series highlighting progress.
	 */
	public double getSumAllSeriesHighlightingProgress() {
		return this._sumAllSeriesHighlightingProgress;
	}

	private boolean _highlightingHandled;

	public boolean setHighlightingHandled(boolean value) {
		this._highlightingHandled = value;
		return value;
	}

	/**
	 * Gets or sets whether the highlighting change was handled.
	 */
	public boolean getHighlightingHandled() {
		return this._highlightingHandled;
	}

	/**
	 * This flag is set on its own and is not derived from whether the start or end date is
	 * non-null.
	 */
	private boolean _hasDateRange;

	/**
	 * Callers that set the dates must also set this flag, or readers will treat the dates as
	 * absent.
	 */
	public boolean setHasDateRange(boolean value) {
		this._hasDateRange = value;
		return value;
	}

	/**
	 * Gets a value that indicates whether the start and end dates have been
	 * set.
	 */
	public boolean getHasDateRange() {
		return this._hasDateRange;
	}

	/**
	 * The flag defaults to false, so a shape counts as positive unless this is set.
	 */
	private boolean _isNegativeShape;

	public boolean setIsNegativeShape(boolean value) {
		this._isNegativeShape = value;
		return value;
	}

	/**
	 * Gets whether this is positive or negative shape.
	 */
	public boolean getIsNegativeShape() {
		return this._isNegativeShape;
	}

	private boolean _isThumbnail;

	public boolean setIsThumbnail(boolean value) {
		this._isThumbnail = value;
		return value;
	}

	/**
	 * Gets whether the item is responsible for rendering the thumbnail.
	 */
	public boolean getIsThumbnail() {
		return this._isThumbnail;
	}
}
