/*
 * Something that reports a property name as a string.
 */
package com.lorvotor.controls;

interface IFastItemColumnPropertyName
{
	String getPropertyName();
}
