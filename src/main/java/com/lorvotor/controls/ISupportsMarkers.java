package com.lorvotor.controls;

/** Something showing markers that a series updates as it places them. */
interface ISupportsMarkers
{
	void updateMarkerTemplate(int markerCount, int itemIndex, int markerBucket);
}
