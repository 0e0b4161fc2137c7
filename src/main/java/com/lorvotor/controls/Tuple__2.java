/*
 * Generic pair of two values that also records runtime TypeInfo for each type argument, because
 * Java erases generics. getTypeInfo builds a descriptor of Tuple__2 with those two as its type
 * parameters, which TypeInfo.isMatch then compares element by element.
 */
package com.lorvotor.controls;

class Tuple__2<T1, T2> implements IHasTypeParameters {
    private T1 _item1;
    private T2 _item2;
    
    protected TypeInfo __t1;
    protected TypeInfo __t2;

    public TypeInfo getTypeInfo() {
        TypeInfo ret = new TypeInfo(Tuple__2.class);
        ret.typeParameters = new TypeInfo[] {__t1, __t2};
        return ret;
    }

    public T1 setItem1(T1 value) {
        this._item1 = value;
        return value;
    }

    public T1 getItem1() {
        return _item1;
    }

    public T2 setItem2(T2 value) {
        this._item2 = value;
        return value;
    }

    public T2 getItem2() {
        return _item2;
    }
    
    public Tuple__2(TypeInfo __t1, TypeInfo __t2, T1 item1, T2 item2){
        this.__t1 = __t1; this.__t2 = __t2;
        setItem1(item1);
        setItem2(item2);
    }
}
