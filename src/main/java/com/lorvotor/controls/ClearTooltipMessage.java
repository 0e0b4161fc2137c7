package com.lorvotor.controls;

/** Hides the tooltip. */
class ClearTooltipMessage extends RenderingMessage
{
}
