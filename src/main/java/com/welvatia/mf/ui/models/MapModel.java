/*
 * Map screen model: a list of stops plus flags for whether location is available and how the
 * current position is shown, tracked and used for directions.
 */
package com.welvatia.mf.ui.models;

import java.util.List;

public class MapModel extends ResourceFragmentModel
{

	private List<StopModel> stops;
	private boolean isLocationAvailable;
	private boolean showAll;
	private boolean showCurrent;
	private boolean trackCurrent;
	private boolean directionsFromCurrent;

	public List<StopModel> getStops()
	{
		return stops;
	}

	public boolean isLocationAvailable()
	{
		return isLocationAvailable;
	}

	public boolean isShowAll()
	{
		return showAll;
	}

	public boolean isShowCurrent()
	{
		return showCurrent;
	}

	public boolean isTrackCurrent()
	{
		return trackCurrent;
	}

	public boolean getDirectionsFromCurrent()
	{
		return directionsFromCurrent;
	}


	public class StopModel extends ResourceModel
	{
		private String title;
		private String details;
		private String lat;
		private String lon;
		
		public String getTitle()
		{
			return title;
		}
		public String getDetails()
		{
			return details;
		}
		public double getLatitude()
		{
			// Coordinates are kept as text and parsed on each call, e.g. "47.5" gives 47.5; a null
			// value reads as 0.
			return lat != null ? Double.parseDouble(lat) : 0;
		}
		public double getLongitude()
		{
			return lon != null ? Double.parseDouble(lon) : 0;
		}
	}
	
	
}
