/*
 * Reads a BigDecimal from a JSON value that may be a JSON number or a string holding a number, and
 * returns null for an empty string.
 */
package com.welvatia.mf.serialization;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.math.BigDecimal;

public class NumericDeserializer implements JsonDeserializer<BigDecimal> {

    @Override
    public BigDecimal deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        //Handles the case where value field is a String or Numeric
        BigDecimal asNumber;
        try
        {
            // Works directly for a number such as 12.5 and for a numeric string such as "12.5".
            asNumber = json.getAsBigDecimal();
        }
        catch (Exception ex)
        {
            String numericValueAsString = json.getAsString();
            // An empty string cannot be parsed above, so it reaches this branch and yields null.
            if (numericValueAsString != null  && !numericValueAsString.isEmpty())
            {
                asNumber = new BigDecimal(numericValueAsString);
            }
            else
            {
                asNumber = null;
            }
        }

        return asNumber;
    }
}
