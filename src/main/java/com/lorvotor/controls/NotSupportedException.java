/*
 * Unchecked exception that ListProxyBase__1 throws from insert, removeAt and clear.
 */
package com.lorvotor.controls;

public class NotSupportedException extends RuntimeException
{
	public NotSupportedException()
	{
		super();
	}

	public NotSupportedException(String message)
	{
		super(message);
	}
}
