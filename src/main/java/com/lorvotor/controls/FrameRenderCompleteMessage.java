/*
 * Rendering message with no members of its own, told apart only by its type.
 */
package com.lorvotor.controls;

class FrameRenderCompleteMessage extends RenderingMessage
{
}
