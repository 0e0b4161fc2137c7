package com.lorvotor.controls;

interface IProvidesViewport
{
}
