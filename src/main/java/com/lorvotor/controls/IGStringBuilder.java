/*
 * Collects text in one StringBuilder; appendLine ends each line with a single newline character.
 */
package com.lorvotor.controls;

/** A StringBuilder with line appends. */
class IGStringBuilder
{
	private StringBuilder _sb = new StringBuilder();

	public void append(String value)
	{
		_sb.append(value);
	}

	public void appendLine(String value)
	{
		_sb.append(value).append('\n');
	}

	@Override
	public String toString()
	{
		return _sb.toString();
	}
}
