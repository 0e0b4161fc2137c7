package com.lorvotor.controls;

/** The pointer (or finger) left the chart. */
class MouseLeaveMessage extends InteractionMessage
{
}
