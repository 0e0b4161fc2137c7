package com.lorvotor.controls;

/** Parts of a series that its view supplies (none on Android). */
class SeriesComponentsFromView
{
}
