package com.lorvotor.controls;

class SeriesViewerComponentsFromView
{
}
