/*
 * Keeps a set of rectangles: tryAdd reports by its result whether a rectangle was accepted, and
 * clear empties the set.
 */
package com.lorvotor.controls;

interface IDetectsCollisions {
    boolean tryAdd(Rect toAdd);

    void clear();
}
