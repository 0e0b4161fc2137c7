/*
 * Routes each received message to the single handler registered under its class.
 */
package com.lorvotor.controls;

class MessageHandler
{
	private Dictionary__2<Class<?>, MessageHandlerEventHandler> _dictionary;

	public MessageHandler()
	{
		_dictionary = new Dictionary__2<Class<?>, MessageHandlerEventHandler>(new TypeInfo(Class.class), new TypeInfo(MessageHandlerEventHandler.class));
	}

	public void addHandler(Class<?> messageType, MessageHandlerEventHandler handler)
	{
		_dictionary.add(messageType, handler);
	}

	/**
	 * The lookup key is the message's runtime class from getClass, and the handler comes back
	 * through ByRefParam. A message with no matching entry is ignored without error.
	 */
	public void messageReceived(Message m)
	{
		MessageHandlerEventHandler handler = null;
		Class messageClass = m.getClass();
		ByRefParam<MessageHandlerEventHandler> value = new ByRefParam<MessageHandlerEventHandler>(handler);
		boolean found = _dictionary.tryGetValue(messageClass, value);
		handler = value.value;
		if (found)
        {
			handler.invoke(m);
		}
	}
}
