/*
 * Draws one funnel slice as a content control with dependency properties for stroke thickness,
 * fill, outline and label visibility, plus actual fill and actual outline. The constructor binds
 * ActualFill to the Fill path and ActualOutline to the Outline path. Whenever Fill or Outline
 * changes, the change callback calls onPropertyChanged, which replaces the matching binding. Owner
 * and label control are plain fields that are not dependency properties.
 */
package com.lorvotor.controls;

class XamFunnelSlice extends ContentControl {

	public static final String StrokeThicknessPropertyName = "StrokeThickness";
	public static final String FillPropertyName = "Fill";
	public static final String OutlinePropertyName = "Outline";
	public static final String ActualFillPropertyName = "ActualFill";
	public static final String ActualOutlinePropertyName = "ActualOutline";
	public static final String LabelVisibilityPropertyName = "LabelVisibility";

	public XamFunnelSlice() {

		setDefaultStyleKey(XamFunnelSlice.class);

		// These first bindings give only a path and no source; onPropertyChanged replaces them the
		// first time Fill or Outline changes.
		setBinding(actualFillProperty, new Binding(FillPropertyName));
		setBinding(actualOutlineProperty, new Binding(OutlinePropertyName));
	}

	//$ModelProperty(_labelControl)
	protected FrameworkElement setLabelControl(FrameworkElement value) {
		this._labelControl = value;
		return value;
	}

	protected FrameworkElement getLabelControl() {
		return this._labelControl;
	}
	private FrameworkElement _labelControl;

	//$ModelProperty(_owner)
	public XamFunnelView setOwner(XamFunnelView value) {
		this._owner = value;
		return value;
	}

	public XamFunnelView getOwner() {
		return this._owner;
	}
	private XamFunnelView _owner;

	/**
	 * The default is the boxed Double 1.0 and the callback does nothing, so a change only updates
	 * the stored value; getStrokeThickness casts back to Double and unboxes.
	 */
	public static DependencyProperty strokeThicknessProperty = DependencyProperty.register(StrokeThicknessPropertyName, Double.class, XamFunnelSlice.class, new PropertyMetadata(1.0, new PropertyChangedCallback() {
		@Override
		public void invoke(final DependencyObject o, final DependencyPropertyChangedEventArgs e) {

		}
	}));

	public double setStrokeThickness(double value) {
		setValue(strokeThicknessProperty, value);
		return value;
	}

	public double getStrokeThickness() {
		return (Double)getValue(strokeThicknessProperty);
	}

	/**
	 * The callback sends each Fill change to the instance's onPropertyChanged under
	 * FillPropertyName, which rebuilds the ActualFill binding.
	 */
	public static DependencyProperty fillProperty = DependencyProperty.register(FillPropertyName, Brush.class, XamFunnelSlice.class, new PropertyMetadata(null, new PropertyChangedCallback() {
		@Override
		public void invoke(final DependencyObject o, final DependencyPropertyChangedEventArgs e) {
			((XamFunnelSlice)o).onPropertyChanged(FillPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	public Brush setFill(Brush value) {
		setValue(fillProperty, value);
		return value;
	}

	public Brush getFill() {
		return (Brush)getValue(fillProperty);
	}

	public static DependencyProperty outlineProperty = DependencyProperty.register(OutlinePropertyName, Brush.class, XamFunnelSlice.class, new PropertyMetadata(null, new PropertyChangedCallback() {
		@Override
		public void invoke(final DependencyObject o, final DependencyPropertyChangedEventArgs e) {
			((XamFunnelSlice)o).onPropertyChanged(OutlinePropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	public Brush setOutline(Brush value) {
		setValue(outlineProperty, value);
		return value;
	}

	public Brush getOutline() {
		return (Brush)getValue(outlineProperty);
	}

	/**
	 * The actual properties have no change callback; they are only targets of the bindings made in
	 * the constructor and in onPropertyChanged.
	 */
	public static DependencyProperty actualFillProperty = DependencyProperty.register(ActualFillPropertyName, Brush.class, XamFunnelSlice.class, new PropertyMetadata(null));
	public Brush setActualFill(Brush value) {
		setValue(actualFillProperty, value);
		return value;
	}

	public Brush getActualFill() {
		return (Brush)getValue(actualFillProperty);
	}

	public static DependencyProperty actualOutlineProperty = DependencyProperty.register(ActualOutlinePropertyName, Brush.class, XamFunnelSlice.class, new PropertyMetadata(null));
	public Brush setActualOutline(Brush value) {
		setValue(actualOutlineProperty, value);
		return value;
	}

	public Brush getActualOutline() {
		return (Brush)getValue(actualOutlineProperty);
	}

	/**
	 * Labels start VISIBLE, and the empty callback means a change has no side effect inside this
	 * class.
	 */
	public static DependencyProperty labelVisibilityProperty = DependencyProperty.register(LabelVisibilityPropertyName, Visibility.class, XamFunnelSlice.class, new PropertyMetadata(Visibility.VISIBLE, new PropertyChangedCallback() {
		@Override
		public void invoke(final DependencyObject o, final DependencyPropertyChangedEventArgs e) {

		}
	}));
	public Visibility setLabelVisibility(Visibility value) {
		setValue(labelVisibilityProperty, value);
		return value;
	}

	public Visibility getLabelVisibility() {
		return (Visibility)getValue(labelVisibilityProperty);
	}

	/**
	 * The switch can match String constants because the property names are compile-time constants.
	 * For Fill, a new binding on the Fill path is built; a non-null new value sets its source to
	 * this slice, so ActualFill follows the slice's own Fill. For example, setFill(brush) makes
	 * ActualFill read that brush, while setFill(null) leaves the source unset, as in the
	 * constructor. Outline works the same way.
	 */
	private void onPropertyChanged(String propertyName, Object oldValue, Object newValue) {
		switch (propertyName) {
			case FillPropertyName:
				Binding b = new Binding(FillPropertyName);
				if (newValue != null) {
					b.setSource(this);
				}
				setBinding(actualFillProperty, b);
				break;
			case OutlinePropertyName:
				Binding o = new Binding(OutlinePropertyName);
				if (newValue != null) {
					o.setSource(this);
				}
				setBinding(actualOutlineProperty, o);
				break;

			// Property names without a case leave all bindings unchanged.
			default:
				break;
		}
	}
}
