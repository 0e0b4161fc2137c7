package com.lorvotor.controls;

class SeriesComponentsFromView
{
}
