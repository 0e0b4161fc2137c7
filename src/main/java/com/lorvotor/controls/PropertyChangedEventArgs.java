package com.lorvotor.controls;

/** Raised when a property changes. */
class PropertyChangedEventArgs extends EventArgs
{
}
