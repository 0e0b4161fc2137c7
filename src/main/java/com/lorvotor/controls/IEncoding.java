/*
 * Text encoding contract that counts and writes the bytes for a slice of a char array.
 */
package com.lorvotor.controls;

interface IEncoding
{
	// Methods
	int getByteCount(char[] chars, int index, int count);
	int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex);

	// Properties
	int getCodePage();
	char getFallbackCharacter();
	String getName();
}
