package com.lorvotor.controls;

/** A mouse (touch) button press or release. */
class MouseButtonEventArgs extends MouseEventArgs
{
}
