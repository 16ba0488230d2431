/*
 * Shows one page feature of the active gathering. onCreate settles the feature id, sets the layout
 * and title, then starts a cursor loader; when the loader returns the page row, its HTML body gets
 * the gathering's fragment styles prepended and is shown in a web view, and a screen view is
 * tracked. The tracking path uses the gathering id and the feature id.
 */
package com.zenmebex.android.activities;

import android.database.Cursor;
import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.zenmebex.android.R;
import com.zenmebex.android.data.providers.PageProvider;
import com.zenmebex.android.util.WebViews;

public class PageActivity
    extends FeatureActivity
    implements LoaderManager.LoaderCallbacks<Cursor> {

    public PageActivity() {
        super(0, "pages", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate, getFeature() and the loader query read featureId; a
        // missing feature_id extra also leaves it at zero.
        if (featureId == 0)
            featureId = getIntent().getLongExtra("feature_id", 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_view);
        setTitle(getFeature().getLabel());
        // The intent extras are passed as loader args, but onCreateLoader does not read them and
        // filters on featureId instead.
        getLoaderManagerInstance().initLoader(generateLoaderId(), getIntent().getExtras(), this);
    }

    @Override
    String getTrackingScreen() {
        return String.format("%s/show", featureType);
    }

    @Override
    String getTrackingTitle() {
        return String.format("%s", getTitle());
    }

    @Override
    String getTrackingPath() {
        // For example, gathering 7 and feature 42 give /apps/2350/gatherings/7/pages/42.
        return String.format("/apps/%d/gatherings/%d/pages/%d", 2350, getActiveGathering().getId(), featureId);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String[] projection = new String[]{"_id", "body"};
        // The projection order makes column index 1 the body; the rows come from the active
        // gathering's pages URI with a matching feature_id.
        return new CursorLoader(this, PageProvider.getContentUri(getActiveGathering().getId()), projection, "feature_id = ?", new String[]{String.valueOf(featureId)}, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        // Only the first row is used. With no rows nothing is displayed, but the view is still
        // tracked.
        if (cursor.moveToFirst()) {
            WebViews.displayContent(this, R.id.page_body, getGatheringDesign().prependFragmentStyles(cursor.getString(1)));
        }
        trackView();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {
    }
}
