package com.lorvotor.controls;

class Key
{
}
