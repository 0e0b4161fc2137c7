package com.lorvotor.controls;

/** What a category style override learns about highlighting (none yet). */
class HighlightingInfo
{
}
