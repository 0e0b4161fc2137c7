package com.lorvotor.controls;

class PropertyChangedEventArgs extends EventArgs
{
}
