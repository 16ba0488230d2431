/*
 * Keeps each feature as raw JSON and converts it with Gson, into the class the caller passes, only
 * when a lookup by id or type finds it. Values are compared as text, so id 12 matches both a JSON
 * 12 and "12". The first match wins, and no match gives null.
 */
package com.zenmebex.android.data.configuration;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;

/** The features of a gathering, each read as the class that its caller asks for. */
public class Features extends ArrayList<JsonObject> {
    private static final Gson GSON = new Gson();

    public Feature get(long id) {
        return find("id", String.valueOf(id), Feature.class);
    }

    public <T extends Feature> T get(String type, Class<T> featureClass) {
        return find("type", type, featureClass);
    }

    private <T extends Feature> T find(String key, String value, Class<T> featureClass) {
        for (JsonObject feature : this) {
            if (value.equals(feature.get(key).getAsString()))
                return GSON.fromJson(feature, featureClass);
        }
        return null;
    }
}
