/*
 * Abstract holder for four float values, a bucket y pair and a temporary y pair, plus a count that
 * subclasses supply. The setters store and return their argument without validating it or tying
 * one field to another.
 */
package com.lorvotor.controls;

abstract class ValuesHolder {

    private float _bucketY0;
    private float _bucketY1;
    private float _tempY0;
    private float _tempY1;

    public float setBucketY0(float value) {
        this._bucketY0 = value;
        return value;
    }

    public float getBucketY0() {
        return _bucketY0;
    }

    public float setBucketY1(float value) {
        this._bucketY1 = value;
        return value;
    }

    public float getBucketY1() {
        return _bucketY1;
    }

    public float setTempY0(float value) {
        this._tempY0 = value;
        return value;
    }

    public float getTempY0() {
        return _tempY0;
    }

    public float setTempY1(float value) {
        this._tempY1 = value;
        return value;
    }

    public float getTempY1() {
        return _tempY1;
    }

    public abstract int getCount();
}
