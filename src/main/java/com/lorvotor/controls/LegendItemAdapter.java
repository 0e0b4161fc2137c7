/*
 * Builds or reuses one legend row: a LinearLayout with a badge slot at child 0 and a text slot at
 * child 1. getView moves the supplied badge view into the badge slot and keeps one TextView in the
 * text slot. It fills that TextView with the item label, the series title or the fragment series
 * title. Legend settings are applied when the view is new or the settings are dirty. A single
 * callback registered with the owning legend re-applies later changes.
 */
package com.lorvotor.controls;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class LegendItemAdapter
{				
	
	private Context _context;
	
	public LegendItemAdapter(Context context)
	{
		_context = context;
	}
	
	public Context getContext()
	{
		return _context;
	}
	
	private TextView _tv;
	private NotifyLegendSettingsChanged _settingsNotify = null;
	private WeakReference<LegendViewBase> _owningLegend = null;
	
	
	public android.view.View getView(ChartDataContext currentData, android.view.View currentView, CustomContentUpdateInfo updateInfo)
	{	
		
		FrameLayout badgeFrame;
		FrameLayout textFrame;
		
		
		// A reused view must be one built here, since the slots are read back by position and
		// cast.
		if (currentView == null)
		{
			LinearLayout lin = new LinearLayout(_context);
			currentView = lin;
			
		    badgeFrame = new FrameLayout(_context);		    
			textFrame = new FrameLayout(_context);
			
		    LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			parms.gravity = Gravity.CENTER;
			textFrame.setLayoutParams(parms);
			
			LinearLayout.LayoutParams badgeParms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);		    
		    badgeParms.gravity =  Gravity.CENTER;
		    
		    // Each badge margin is 5 dp converted to pixels, for example 10 px at a display
		    // density of 2.
		    badgeParms.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,  _context.getResources().getDisplayMetrics());
		    badgeParms.topMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,  _context.getResources().getDisplayMetrics());
		    badgeParms.rightMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,  _context.getResources().getDisplayMetrics());
		    badgeParms.bottomMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,  _context.getResources().getDisplayMetrics());
		    
		    badgeFrame.setLayoutParams(badgeParms);
		    
		    lin.addView(badgeFrame);
		    lin.addView(textFrame);
		}
		else
		{
			LinearLayout lin = (LinearLayout)currentView;
			badgeFrame = (FrameLayout)lin.getChildAt(0);
			textFrame = (FrameLayout)lin.getChildAt(1);
		}
		
		
		// Begin badge slot
		android.view.View badge = (android.view.View)updateInfo.getItem("Badge");
	    if (badge != null)
	    {
	    	// Android refuses to add a view that already has a parent, so the badge is detached
	    	// from its old parent first. If it already sits in this slot, nothing changes.
	    	ViewGroup badgeParent = (ViewGroup)badge.getParent();
	    	if (badgeFrame != badgeParent)
	    	{
	    		if (badgeParent != null)
	    		{
	    			badgeParent.removeView(badge);
	    		}
	    		
	    		badgeFrame.addView(badge);
	    	} 	
	    }
	    // End badge slot
	    
	   	    
	    boolean wasNew =false;	    
	    TextView tv;
	    if (textFrame.getChildCount() == 1)
	    {	    	
	    	tv = (TextView)(textFrame.getChildAt(0));	    	
	    }
	    else
	    {
	    	tv = new TextView(_context);
	    	wasNew = true;
		    textFrame.addView(tv);
	    }
	    
	    // The callback below writes to _tv, so when one adapter binds several rows, only the
	    // latest row's TextView gets later settings changes.
	    _tv = tv;
	      		    			    			    	
		LegendViewBase legend = (LegendViewBase)updateInfo.getItem("Owner");
		if (legend != null)
		{	
			LegendSettings settings = legend.getSettings();
			if (settings != null)
			{
				if (settings.getIsDirty() || wasNew)
				{				
					propagateSettings(settings, tv);
					
					// There is one callback per adapter. The field keeps it reachable, since the
					// legend holds its targets only through weak references.
					if (_settingsNotify == null)
					{	
						final LegendItemAdapter adapter = this;
						_settingsNotify = new NotifyLegendSettingsChanged()
							{
								public void invoke(LegendSettings newSettings)
								{
									propagateSettings(newSettings, adapter._tv);
								}
							};
					}	
					
					// The callback is registered again only when the remembered owner is gone or
					// differs, so the same legend normally gets it once.
					if (_owningLegend == null || _owningLegend.get() == null || _owningLegend.get() != legend)
					{
						_owningLegend = new WeakReference<LegendViewBase>(legend);
						legend.addSettingsNotifyTarget(_settingsNotify);
					}
				}
			}
		}
		
		
		// The item label overrides any title. A series title is used when a series exists,
		// otherwise a fragment series title, otherwise this default.
		String title = "Series Title";
		
		Series series = currentData.getSeries();
		if (series != null)
		{
			if (series.getTitle() != null)
			{
				title = series.getTitle().toString();
			}
		}
		else
		{
			StackedFragmentSeries fragmentSeries = currentData.getFragmentSeries();
			if (fragmentSeries != null && fragmentSeries.getTitle() != null)
			{
				title = fragmentSeries.getTitle().toString();
			}
		}
		
		if (currentData.getItemLabel() != null)
		{
			title = currentData.getItemLabel().toString();
		}
		
		tv.setText(title);
		
		return currentView;		
	}			
	
	
	

	/**
	 * Text size is applied as pixels because the legend stores it already converted.
	 */
	private void propagateSettings(LegendSettings settings, TextView tv)
	{
		Typeface tf = settings.getTypeface();
		
		tv.setTypeface(tf);		
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)settings.getTextSize());
		
		int fontColor = settings.getTextColor();
		tv.setTextColor(fontColor);
	}
}
