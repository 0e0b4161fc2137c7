/*
 * Base type for channel messages; toString reports the runtime class, so each subclass prints its
 * own class name.
 */
package com.lorvotor.controls;

class Message
{
	public String toString()
	{
		return this.getClass().toString();
	}
}
