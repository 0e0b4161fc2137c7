/*
 * Android view hosting a legend. It owns the legend settings, builds a LegendContainer from them,
 * hands it to the implementation's view manager and adds the resulting native content as a child.
 * Drawing and size changes are forwarded to a ComponentProxy, whose invalidate requests come back
 * as invalidate(). Font, size and color setters update the shared settings, push them to the
 * container and call every registered item callback, then clear the dirty flag.
 */
package com.lorvotor.controls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class LegendViewBase extends FrameLayout
{	
	LegendBaseImplementation getImplementation() { return _implementation; } private LegendBaseImplementation _implementation;
	
	private ComponentProxy _proxy;
	
	private LegendContainer _container;
	
	LegendViewBase(Context context, LegendBaseImplementation implementation)
	{
		super(context);
		
		// _settings is already set here because field initializers run before the constructor
		// body. The defaults are Verdana, 14 sp in pixels and black, set before the container
		// first reads them.
		_settings.setTypeface(Typeface.create("Verdana", Typeface.NORMAL));
		_settings.setTextSize(APIHelpers.toPixelUnits(TypedValue.COMPLEX_UNIT_SP, 14.0));
		_settings.setTextColor(Color.BLACK);
		
		_implementation = implementation;
		implementation.setExternalObject(this);
		
		_proxy = new ComponentProxy(this);
		
		// A view under construction has not been laid out, so these sizes start at 0;
		// onSizeChanged supplies the real ones.
		_proxy.setWidth(this.getWidth());
		_proxy.setHeight(this.getHeight());
		
		_proxy.NeedsInvalidate = new NeedsInvalidateEventHandler()
		{
			public void invoke()
			{
				LegendViewBase.this.invalidate();
			}
		};
		
		LegendViewBase.this._container = new LegendContainer(context);
		LegendViewBase.this._container.onSettingsUpdated(LegendViewBase.this._settings);
    	
		// The factory returns the one container built above. The native content is read only after
		// provideContainer has run.
		implementation.getView().getViewManager().setCreateLegendContainer(new CreateCompositeContentHandler()
		{
			public CompositeCustomContent invoke()
			{		
				return LegendViewBase.this._container;
			}
			
		});
    	
		implementation.provideContainer(_proxy);
    	
		android.view.View legendContent = implementation.getView().getViewManager().getContainer().getNativeContent();
		
		_legendContent = legendContent;
		
		LayoutParams parms = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				
		legendContent.setLayoutParams(parms);
    	
		this.addView(legendContent);
	}
	
	private LegendSettings _settings = new LegendSettings();
	LegendSettings getSettings()
	{
		return _settings;
	}
	
	private android.graphics.Typeface _typeFace;
	private String _fontFamily = "Verdana";
	
	public String getFontFamily()
	{
		return _fontFamily;
	}
	
	public void setFontFamily(String value)
	{		
		_fontFamily = value;
		updateActualTypeFace();
		_settings.setTypeface(_actualTypeface);
		onSettingsUpdated();
	}
	
	
	private int _fontStyle;
	public int getFontStyle()
	{
		return _fontStyle;		
	}
	public void setFontStyle(int value)
	{		
		_fontStyle = value;
		updateActualTypeFace();
		_settings.setTypeface(_actualTypeface);
		onSettingsUpdated();
	}
	
	private android.graphics.Typeface _actualTypeface;
	public android.graphics.Typeface getTypeface()
	{
		return _typeFace;
	}
	public void setTypeface(android.graphics.Typeface value)
	{	
		_typeFace = value;
		updateActualTypeFace();
		_settings.setTypeface(_actualTypeface);
		onSettingsUpdated();
		
	}
	
	/**
	 * An explicit typeface wins; otherwise one is created from family and style. For example,
	 * setFontStyle(Typeface.BOLD) with no typeface gives Verdana bold. getTypeface returns only
	 * the explicit one.
	 */
	private void updateActualTypeFace()
	{
		if (_typeFace != null)
		{
			_actualTypeface = _typeFace;
		}
		else
		{
			_actualTypeface = android.graphics.Typeface.create(_fontFamily, _fontStyle); 
		}
	}
	
	private android.view.View _legendContent = null;
	
	public double getTextSize()
	{
		return _settings.getTextSize();
	}
	
	
	public void setTextSize(double value)
	{
		setTextSize(TypedValue.COMPLEX_UNIT_SP, value);
	}
	
	/**
	 * The value is converted to pixels once here, and propagateSettings applies it as pixels.
	 */
	public void setTextSize(int unit, double value)
	{
		double toPixelUnits = APIHelpers.toPixelUnits(unit, value);
		_settings.setTextSize(toPixelUnits);
		onSettingsUpdated();
	}
	
	
	public int getTextColor()
	{
		return _settings.getTextColor();
	}
	
	/**
	 * The dirty flag is cleared only after the container and item callbacks have the new values,
	 * so the next getView need not re-apply them.
	 */
	private void onSettingsUpdated()
	{
		_container.onSettingsUpdated(_settings);
		nofityItemsSettingsChange();
		_settings.setIsDirty(false);
	}
	
	private List<WeakReference<NotifyLegendSettingsChanged>> _targets = new ArrayList<WeakReference<NotifyLegendSettingsChanged>>();

	
	private void nofityItemsSettingsChange()
	{
		// Collected references are pruned in place, and stepping i back keeps the entry that
		// shifted down from being skipped. With [A, dead, B], B is reached at index 1.
		for (int i = 0; i < _targets.size(); ++i)
		{
			WeakReference<NotifyLegendSettingsChanged> target = _targets.get(i);
			NotifyLegendSettingsChanged targ = target.get();
			if (targ == null)
			{
				_targets.remove(i);
				i--;
			}
			else
			{
				targ.invoke(_settings);
			}
			
		}
	}
	
	/**
	 * Targets are held weakly, so the caller must keep its own reference; duplicates are not
	 * filtered.
	 */
	void addSettingsNotifyTarget(NotifyLegendSettingsChanged target)
	{
		_targets.add(new WeakReference<NotifyLegendSettingsChanged>(target));
	}
	
	public void setTextColor(int value)
	{
		_settings.setTextColor(value);
		onSettingsUpdated();		
	}
	
	
	public boolean getIsHorizontal()
	{
		return _settings.getIsHorizontal();
	}
	
	public void setIsHorizontal(boolean _isHorizontal)
	{
		// Only the container is updated here. Item callbacks are not run, and the dirty flag stays
		// set.
		_settings.setIsHorizontal(_isHorizontal);
		_container.onSettingsUpdated(_settings);
	}
	
	private CustomLegendContainer _customContainer = null;
	public CustomLegendContainer getCustomContainer()
	{
		return _customContainer;
	}
	
	/**
	 * The current content is removed before the container takes the custom container. Whatever
	 * native content the container then reports is added in its place.
	 */
	public void setCustomContainer(CustomLegendContainer container)
	{
		_customContainer = container;
		if (_legendContent != null)
		{
			this.removeView(_legendContent);
		}
		
		
		_container.setCustomContainer(_customContainer);
		
		
		_legendContent = _container.getNativeContent();
		this.addView(_legendContent);
	}
	
	@Override
	protected void onDraw(android.graphics.Canvas canvas)
	{
		super.onDraw(canvas);
		_proxy.doInvalidate(canvas);
	}
	
	@Override
	protected void onSizeChanged(int w,
            int h,
            int oldw,
            int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		_proxy.doSizeChanged(w,  h);
	}
	
	protected void onDestroy()
	{
		_proxy.destroy();
	}
	
	public void destroy()
	{
		_proxy.destroy();
	}
	
	public LegendVisualData exportVisualData()
    {
    	return _implementation.exportVisualData();
    }
	
	public String exportSerializedVisualData()
	{
		return _implementation.exportSerializedVisualData();
	}
		
}
