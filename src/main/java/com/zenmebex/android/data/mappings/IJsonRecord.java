package com.zenmebex.android.data.mappings;

/** A record sent to the app's server as JSON. */
public interface IJsonRecord {
}
