package com.zenmebex.android.activities;

import android.os.Bundle;

import androidx.loader.app.LoaderManager;

import com.zenmebex.android.Activity;
import com.zenmebex.android.data.configuration.Feature;
import com.zenmebex.android.data.configuration.Gathering;
import com.zenmebex.android.util.Log;

/** The screen of one feature of the active gathering. */
public abstract class FeatureActivity extends Activity {
    /**
     * Tests read tracked views from the log under this tag.
     */
    static final String LOG_TAG = "com.eventsmanagement.gd.capacpevents.Tracking";
    /**
     * Not final: a screen may fill it from its intent in onCreate, before the feature is read.
     */
    protected long featureId;
    protected final String featureType;
    private final boolean trackViewOnCreate;
    private int loaderCount;

    /** @param trackViewOnCreate whether the view is tracked once created, else by the screen itself */
    public FeatureActivity(long featureId, String featureType, boolean trackViewOnCreate) {
        this.featureId = featureId;
        this.featureType = featureType;
        this.trackViewOnCreate = trackViewOnCreate;
    }

    /**
     * Tracks after the subclass's onCreate has run, so a title set there appears in the tracked
     * view.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (trackViewOnCreate)
            trackView();
    }

    /**
     * Null when no feature of the gathering has this id.
     */
    public Feature getFeature() {
        return getFeatures().get(featureId);
    }

    public LoaderManager getLoaderManagerInstance() {
        return LoaderManager.getInstance(this);
    }

    /**
     * Starts at 1 and counts up per activity, so loaders of one screen never share an id.
     */
    public int generateLoaderId() {
        return ++loaderCount;
    }

    public Gathering.Design getGatheringDesign() {
        return getActiveGathering().getConfiguration().getDesign();
    }

    abstract String getTrackingScreen();

    abstract String getTrackingTitle();

    abstract String getTrackingPath();

    /** Reports the screen's view; the app has no analytics package, so to the log. */
    protected void trackView() {
        Log.d(LOG_TAG, "screen=" + getTrackingScreen() + " title=" + getTrackingTitle() + " path=" + getTrackingPath());
    }
}
