/*
 * Mutable holder for seven values: first and last bucket indexes, a bucket size, an offset, a
 * resolution, and viewport and window rectangles. Each setter stores its argument and returns it
 * unchanged, so a set call can be used as an expression; nothing here validates a value or ties
 * one field to another.
 */
package com.lorvotor.controls;

class TrendResolutionParams {

    private int _bucketSize;
    private int _firstBucket;
    private int _lastBucket;
    private double _offset;
    private double _resolution;
    /**
     * The viewport and window rectangles are stored as given, without making a copy, so the
     * getters return the same Rect objects the caller passed in.
     */
    private Rect _viewport;
    private Rect _window;

    public int setFirstBucket(int value) {
        this._firstBucket = value;
        return value;
    }

    public int getFirstBucket() {
        return _firstBucket;
    }

    public int setLastBucket(int value) {
        this._lastBucket = value;
        return value;
    }

    public int getLastBucket() {
        return _lastBucket;
    }

    public int setBucketSize(int value) {
        this._bucketSize = value;
        return value;
    }

    public int getBucketSize() {
        return _bucketSize;
    }

    public Rect setViewport(Rect value) {
        this._viewport = value;
        return value;
    }

    public Rect getViewport() {
        return _viewport;
    }

    public Rect setWindow(Rect value) {
        this._window = value;
        return value;
    }

    public Rect getWindow() {
        return _window;
    }

    public double setResolution(double value) {
        this._resolution = value;
        return value;
    }

    public double getResolution() {
        return _resolution;
    }

    public double setOffset(double value) {
        this._offset = value;
        return value;
    }

    public double getOffset() {
        return _offset;
    }
}
