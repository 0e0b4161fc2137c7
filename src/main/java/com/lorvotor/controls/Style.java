package com.lorvotor.controls;

/** A named look for an element (Android styles come from the views instead). */
class Style
{
}
