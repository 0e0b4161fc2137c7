/*
 * Unchecked exception; both constructors pass straight through to RuntimeException.
 */
package com.lorvotor.controls;

public class NotImplementedException extends RuntimeException
{
	public NotImplementedException()
	{
		super();
	}

	public NotImplementedException(String message)
	{
		super(message);
	}
}
