package com.lorvotor.controls;

/** Base of the messages that carry the model's settings to the controller. */
class ConfigurationMessage extends Message
{
}
