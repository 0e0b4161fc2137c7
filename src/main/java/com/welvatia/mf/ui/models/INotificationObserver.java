package com.welvatia.mf.ui.models;

/**
 * pushNotification calls this on its own thread, in no set order; data is null when the
 * notification is pushed without it.
 */
public interface INotificationObserver
{
    /*
     * This single callback method is called when any of the notifications an observer
     * has registered itself for via NotificationCenter.addObserver is
     * pushed via NotificationCenter.pushNotification.
     *
     * @param notificationName The name of the notification.
     * @param sender The object that posted the notification, if any.
     * @param data Optionally an object containing data related to the notification.
     */
    public void notificationPosted(String notificationName, Object sender, Object data);
}
