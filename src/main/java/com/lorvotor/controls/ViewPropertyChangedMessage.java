/*
 * Message carrying the name, old value and new value of a view property change, each set through a
 * setter that returns its argument. toString joins all three as ViewPropertyChangedMessage[name,
 * old, new], using each value's own toString.
 */
package com.lorvotor.controls;

class ViewPropertyChangedMessage
    extends InteractionMessage
{
    private String _propertyName;

    public String setPropertyName(String value)
    {
        _propertyName = value;
        return value;
    }

    public String getPropertyName()
    {
        return _propertyName;
    }

    private Object _oldValue;

    public Object setOldValue(Object value)
    {
        _oldValue = value;
        return value;
    }

    public Object getOldValue()
    {
        return _oldValue;
    }

    private Object _newValue;

    public Object setNewValue(Object value)
    {
        _newValue = value;
        return value;
    }

    public Object getNewValue()
    {
        return _newValue;
    }

    public String toString()
    {
        return StringHelper.add(StringHelper.add(StringHelper.add(StringHelper.add(StringHelper.add(StringHelper.add("ViewPropertyChangedMessage[", this.getPropertyName().toString()), ", "), this.getOldValue().toString()), ", "), this.getNewValue().toString()), "]");
    }
}
