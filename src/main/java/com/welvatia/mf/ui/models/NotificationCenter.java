package com.welvatia.mf.ui.models;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class NotificationCenter
{
    /**
     * Notification name to its observers; the observer sets hold weak references, but the name
     * keys are strong.
     */
    private static Map<String, Set<INotificationObserver>> _observers = new HashMap<String, Set<INotificationObserver>>();

    /*
     * In some cases, views can be destroyed before they've removed themselves as observers via {@link (removeObserver)}. Using a WeakHashMap
     * as the private backing structure of our observer collection enables our data structure to automatically remove dead references without
     * causing a memory leak.
     */
    public static void addObserver(INotificationObserver observer, String notificationName)
    {
        Set<INotificationObserver> mapData = _observers.get(notificationName);

        if (mapData == null)
        {
            // A set backed by a WeakHashMap lets an observer that is collected drop out without
            // being removed.
            mapData = Collections.newSetFromMap(new WeakHashMap<INotificationObserver, Boolean>());
            _observers.put(notificationName, mapData);
        }

        // Sets ignore duplicates, so adding the same observer twice keeps one entry and one
        // removal clears it.
        mapData.add(observer);
    }

    public static void removeObserver(INotificationObserver observer)
    {
        if(_observers.size() > 0)
        {
            Iterator<String> iterator = _observers.keySet().iterator();
            while (iterator.hasNext())
            {
                String key = iterator.next();
                // The iterator is passed in so names whose sets become empty can be removed
                // without ConcurrentModificationException.
                removeObserver(observer, key, iterator);
            }
        }
    }

    /*
     * Removes a specific notification observer.
     * The method below is the public facing method. The one below it is for internal call only.
     */
    public static void removeObserver(INotificationObserver observer, String notificationName)
    {
        removeObserver(observer, notificationName, null);
    }

    private static void removeObserver(INotificationObserver observer, String notificationName, Iterator<String> iterator)
    {
        if(observer != null)
        {
            Set<INotificationObserver> mapData = _observers.get(notificationName);
            if(mapData != null)
            {
                mapData.remove(observer);
                // An empty set is removed so isListening and pushNotification find no entry for
                // that name.
                if (mapData.isEmpty())
                {
                    // during removeObserver, we may call this method during the keySet iteration,
                    // so we need to remove the entry using the iterator
                    if (iterator != null) {
                        iterator.remove();
                    } else {
                        _observers.remove(notificationName);
                    }
                }
            }
        }
    }

    public static void pushNotification(String notificationName, Object sender)
    {
        pushNotification(notificationName, sender, null);
    }

    /*
     * Pushes a notification to the registered observers (if any). 'data' is data that is intrinsic to the notification
     * behavior. As an example, a button is removed from a session model. The view dealing with the session
     * can pass the index of the button to the view controller controlling the buttons, feeding it the information it needs to update itself
     */
    public static void pushNotification(String notificationName, Object sender, Object data)
    {
        Set<INotificationObserver> observers = _observers.get(notificationName);

        if (observers == null)
        {
            return;
        }

        // The live set is iterated, so an observer must not add or remove observers for this name
        // inside the callback.
        for (INotificationObserver observer : observers)
        {
            observer.notificationPosted(notificationName, sender, data);
        }
    }

    public static boolean isListening(INotificationObserver obj, String notificationName)
    {
        Set<INotificationObserver> models = _observers.get(notificationName);
        if(models == null)
            return false;

        return (models.contains(obj));
    }
}
