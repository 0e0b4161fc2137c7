package com.lorvotor.controls;

class IStacked100Series
{
}
