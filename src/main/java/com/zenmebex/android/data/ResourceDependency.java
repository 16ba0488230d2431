package com.zenmebex.android.data;

/** A resource of the app's server that a gathering depends on: its path under the gathering. */
public class ResourceDependency {
    /**
     * Appended after /gatherings/ID/ to form the upload URL.
     */
    public String path;
}
