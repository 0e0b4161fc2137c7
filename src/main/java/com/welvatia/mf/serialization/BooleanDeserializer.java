/*
 * Turns a JSON element into a Boolean for Gson, accepting real booleans, the number 1 and
 * boolean-like strings; deserialize only delegates to the static getBooleanFromJson, which other
 * code can call directly.
 */
package com.welvatia.mf.serialization;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class BooleanDeserializer implements JsonDeserializer<Boolean> {
    public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return getBooleanFromJson(json);
    }

    public static Boolean getBooleanFromJson(JsonElement json) {
        Boolean retVal;
        try {
            if (json == null) {
                retVal = false;
            } else {
                // Numbers are read as int and only 1 returns true; 0 or 2 fall through to
                // getAsBoolean, which parses the text "0" or "2" and yields false.
                if (json.isJsonPrimitive() && json.getAsJsonPrimitive().isNumber()) {
                    int i = json.getAsInt();
                    // 1 is true. Anything else is false.
                    if (i == 1) {
                        return true;
                    }
                }
                retVal = json.getAsBoolean();
            }
        } catch (Exception ex) {
            // that didn't work, so let's try parsing it as a string
            // Boolean.parseBoolean doesn't throw any exceptions.
            String str = (json != null ? json.getAsString() : null);
            retVal = Boolean.parseBoolean(str);
        }
        return retVal;
    }
}
