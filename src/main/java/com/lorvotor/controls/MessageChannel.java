/*
 * Hands messages to the attached handlers, or queues them while no handler is attached.
 * attachTarget adds a handler and then drains the queue in arrival order. connectTo chains this
 * channel to another by attaching a handler that forwards each message to the next channel.
 */
package com.lorvotor.controls;

class MessageChannel
{
	private Queue__1<Message> _sendQueue;

	public MessageChannel()
	{
		_sendQueue = new Queue__1<Message>(new TypeInfo(Message.class));
	}

	public void sendMessage(Message message)
	{
		if (getMessageSent() != null)
		{
			getMessageSent().invoke(message);
		}
		else
		{
			_sendQueue.enqueue(message);
		}
	}

	public void attachTarget(MessageEventHandler m)
	{
		setMessageSent(FunctionDelegate.<MessageEventHandler>combine(getMessageSent(), m));
		// The queue is drained after the new handler is combined in, so queued messages reach
		// every handler attached so far, including the new one.
		while (_sendQueue.getCount() > 0)
		{
			Message mess = _sendQueue.dequeue();
			getMessageSent().invoke(mess);
		}
	}

	/**
	 * The combined multicast handler; null means nothing is attached, and sends are queued.
	 */
	private MessageEventHandler messageSent = null;
	private void setMessageSent(MessageEventHandler handler)
	{
		messageSent = handler;
	}
	private MessageEventHandler getMessageSent()
	{
		return messageSent;
	}

	public void detachTarget(MessageEventHandler m)
	{
		setMessageSent(FunctionDelegate.<MessageEventHandler>remove(getMessageSent(), m));
	}

	private MessageChannel _connectedTo;
	public void connectTo(MessageChannel m)
	{
		_connectedTo = m;
		attachTarget(new MessageEventHandler(this, "Lorvotor.Controls.Charts.Messaging.MessageChannel.SendToNext")
		{
			public void invoke(Message message)
			{
				MessageChannel.this.sendToNext(message);
			}
		});
	}

	public void detachFromNext()
	{
		if (_connectedTo != null)
		{
			detachTarget(new MessageEventHandler(this, "Lorvotor.Controls.Charts.Messaging.MessageChannel.SendToNext")
			{
				public void invoke(Message message)
				{
					MessageChannel.this.sendToNext(message);
				}
			});
			_connectedTo = null;
		}
	}

	/**
	 * Does nothing when no channel is connected, so the message is dropped rather than queued.
	 */
	public void sendToNext(Message m)
	{
		if (_connectedTo != null)
			_connectedTo.sendMessage(m);

	}

	public String toString()
	{
		return "MessageQueue";
	}
}
