package com.lorvotor.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.lorvotor.graphics.Brush;

/**
 * An Android view showing a data chart: axes (addAxis) and series (addSeries) drawn over a plot
 * area. Drawing goes through a ComponentProxy: the chart lays out and renders into its layers when
 * the view draws.
 */
public class DataChartView extends FrameLayout
{
	private XamDataChartImplementation _implementation;
	private ComponentProxy _proxy;
	private List__1<Axis> _axes = new List__1<Axis>(new TypeInfo(Axis.class));
	private List__1<Series> _series = new List__1<Series>(new TypeInfo(Series.class));

	public DataChartView(Context context)
	{
		super(context);
		setWillNotDraw(false);
		// Having no children, it would measure to nothing where the parent fixes no height.
		setMinimumHeight((int) (200 * getResources().getDisplayMetrics().density));
		_implementation = new XamDataChartImplementation();
		_proxy = new ComponentProxy(this);
		// Before layout these are 0; the real size arrives through onSizeChanged.
		_proxy.setWidth(getWidth());
		_proxy.setHeight(getHeight());
		_proxy.NeedsInvalidate = new NeedsInvalidateEventHandler()
		{
			public void invoke()
			{
				DataChartView.this.invalidate();
			}
		};
		_implementation.provideContainer(_proxy);
	}

	XamDataChartImplementation getImplementation()
	{
		return _implementation;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		_proxy.doInvalidate(canvas);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		_proxy.doSizeChanged(w, h);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return _proxy.getEventProxy().onTouchEvent(event) || super.onTouchEvent(event);
	}

	/** Hands a mouse wheel's scroll to the chart, which zooms about the pointer. */
	@Override
	public boolean onGenericMotionEvent(MotionEvent event)
	{
		return _proxy.getEventProxy().onTouchEvent(event) || super.onGenericMotionEvent(event);
	}

	/** Tears the chart down; the view must not be used afterwards. */
	public void destroy()
	{
		_implementation.provideContainer(null);
		_proxy.destroy();
	}

	public void addAxis(Axis axis)
	{
		_axes.add(axis);
		_implementation.getAxes().add(axis.getImplementation());
	}

	public void removeAxis(Axis axis)
	{
		_axes.remove(axis);
		_implementation.getAxes().remove(axis.getImplementation());
	}

	/** Removes every axis; series keep their axis settings. */
	public void clearAxes()
	{
		_axes.clear();
		_implementation.getAxes().clear();
	}

	public int getAxisCount()
	{
		return _axes.getCount();
	}

	public void addSeries(Series series)
	{
		_series.add(series);
		_implementation.getSeries().add(series.getImplementation());
	}

	public void clearSeries()
	{
		_series.clear();
		_implementation.getSeries().clear();
	}

	public int getSeriesCount()
	{
		return _series.getCount();
	}

	public GridMode getGridMode()
	{
		return _implementation.getGridMode();
	}

	/** Grid lines behind the series, in front of them, or none. */
	public void setGridMode(GridMode value)
	{
		_implementation.setGridMode(value);
	}

	public boolean getHorizontalZoomable()
	{
		return _implementation.getIsHorizontalZoomable();
	}

	/** Lets pinch, wheel and drag zoom and pan the categories. */
	public void setHorizontalZoomable(boolean value)
	{
		_implementation.setIsHorizontalZoomable(value);
	}

	public Brush getPlotAreaBackground()
	{
		return APIConverters.convertBrush(_implementation.getPlotAreaBackground());
	}

	/** The plot area's fill (copied). */
	public void setPlotAreaBackground(Brush value)
	{
		_implementation.setPlotAreaBackground(APIConverters.convertBrush(value));
	}

	public String getTitle()
	{
		return _implementation.getTitle();
	}

	public void setTitle(String value)
	{
		_implementation.setTitle(value);
	}
}
