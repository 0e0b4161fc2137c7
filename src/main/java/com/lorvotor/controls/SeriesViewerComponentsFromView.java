package com.lorvotor.controls;

/** Parts of a chart that its view supplies (none on Android). */
class SeriesViewerComponentsFromView
{
}
