package com.lorvotor.controls;

class Style
{
}
