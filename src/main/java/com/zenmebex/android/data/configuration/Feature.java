/*
 * Holds a feature's label, filled from the gathering's feature JSON by Gson.
 */
package com.zenmebex.android.data.configuration;

public class Feature {
    private String label;

    public String getLabel() {
        return label;
    }
}
