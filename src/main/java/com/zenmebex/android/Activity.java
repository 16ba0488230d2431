/*
 * Loads the gathering from the assets on first access and keeps it for the activity's life.
 * getFeatures reads through it, so the first call to either method does the load.
 */
package com.zenmebex.android;

import androidx.appcompat.app.AppCompatActivity;

import com.zenmebex.android.data.configuration.Features;
import com.zenmebex.android.data.configuration.Gathering;

/** The app's base activity, over the active gathering. */
public abstract class Activity extends AppCompatActivity {
    private Gathering activeGathering;

    public Gathering getActiveGathering() {
        if (activeGathering == null)
            activeGathering = Gathering.load(this);
        return activeGathering;
    }

    public Features getFeatures() {
        return getActiveGathering().getConfiguration().getFeatures();
    }
}
