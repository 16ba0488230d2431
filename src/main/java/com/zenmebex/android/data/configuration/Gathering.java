/*
 * Reads gathering.json from the assets with Gson, which fills the private fields by name. The JSON
 * keys must therefore be id and configuration and, inside the configuration, features, design and
 * resource_dependencies. A missing asset becomes an IllegalStateException instead of a checked
 * exception. The design wraps its styles in a style element placed ahead of a fragment.
 */
package com.zenmebex.android.data.configuration;

import android.content.Context;

import com.google.gson.Gson;
import com.zenmebex.android.data.ResourceDependency;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Map;

/** A gathering and its configuration, shipped in the app's assets. */
public class Gathering {
    private long id;
    private Configuration configuration;

    public static Gathering load(Context context) {
        try (Reader reader = new InputStreamReader(context.getAssets().open("gathering.json"))) {
            return new Gson().fromJson(reader, Gathering.class);
        } catch (IOException e) {
            throw new IllegalStateException("No gathering configuration", e);
        }
    }

    public long getId() {
        return id;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public static class Configuration {
        private Features features;
        private Design design;
        private Map<String, ResourceDependency> resource_dependencies;

        public Features getFeatures() {
            return features;
        }

        public Design getDesign() {
            return design;
        }

        public ResourceDependency getResourceDependency(String name) {
            return resource_dependencies.get(name);
        }
    }

    public static class Design {
        private String styles;

        public String prependFragmentStyles(String fragment) {
            // For styles "p{}" and fragment "<b>x</b>" this returns "<style>p{}</style><b>x</b>".
            return "<style>" + styles + "</style>" + fragment;
        }
    }
}
