/*
 * A content control that stores an integer bucket through setMarkerBucket.
 */
package com.lorvotor.controls;

class Marker extends ContentControl
{
	private int _markerBucket;
	public int setMarkerBucket(int value)
	{
		_markerBucket = value;
		return value;
	}
}
