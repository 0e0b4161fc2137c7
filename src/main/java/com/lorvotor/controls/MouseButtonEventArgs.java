package com.lorvotor.controls;

class MouseButtonEventArgs extends MouseEventArgs
{
}
