package com.lorvotor.controls;

/**
 * Carries no data. Handlers are keyed by class, so the type alone is the signal.
 */
class ModelUpdateMessage extends Message
{
}
