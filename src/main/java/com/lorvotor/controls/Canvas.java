package com.lorvotor.controls;

class Canvas
{
}
