package com.welvatia.mf.ui.models.list;

/**
 * Tests an object against a condition.
 *
 * @param <T> type of object
 */
interface IPredicate<T> {
    /**
     * Test an object
     *
     * @param object - object to test
     *
     * @return boolean - result of the test
     */
    boolean apply(T object);
}
