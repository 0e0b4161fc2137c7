package com.lorvotor.controls;

/** A surface markers can be drawn on apart from their series. */
class Canvas
{
}
