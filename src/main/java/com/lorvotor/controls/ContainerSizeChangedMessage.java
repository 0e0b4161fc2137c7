package com.lorvotor.controls;

/** The container was resized; the view reads the new size from it. */
class ContainerSizeChangedMessage extends ConfigurationMessage
{
}
