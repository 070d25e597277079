/*
 * Gson deserializer for List types. Any JSON value that isn't an array, such as an object or a
 * string, becomes an empty list instead of an error, and an array is deserialized element by
 * element through the context.
 */
package com.valdavel.womanbig.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListDeserializer implements JsonDeserializer<List<?>> {

    @Override
    public List<?> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (!json.isJsonArray()) {
            return Collections.emptyList();
        }

        JsonArray jsonArray = json.getAsJsonArray();
        // typeOfT must be parameterized; for List<Foo> this gives Foo.
        Type type = ((ParameterizedType) typeOfT).getActualTypeArguments()[0];

        List<Object> emissions = new ArrayList<>();
        for (int i = 0; i < jsonArray.size(); i++) {
            emissions.add(context.deserialize(jsonArray.get(i), type));
        }

        return emissions;
    }

}
