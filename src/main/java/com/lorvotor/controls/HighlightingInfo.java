package com.lorvotor.controls;

class HighlightingInfo
{
}
