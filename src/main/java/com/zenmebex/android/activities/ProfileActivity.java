/*
 * Shows the attendee's own profile for the feature named by the launching intent's feature_id
 * extra and lets the attendee edit it. onCreate resolves the feature id, builds the layout and the
 * import helper, then starts a cursor loader over the gathering's attendee_profiles table.
 * onLoadFinished fills the custom fields from the first row and wires the import button to that
 * cursor. The activity also acts as the progress delegate of an upload, so showProgressDialog must
 * run before dismissProgressDialog, which the upload task's callbacks ensure.
 */
package com.zenmebex.android.activities;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.zenmebex.android.R;
import com.zenmebex.android.data.providers.AttendeeProfileProvider;
import com.zenmebex.android.descriptors.EditPhotoFieldDescriptor;
import com.zenmebex.android.descriptors.EditToggleFieldDescriptor;
import com.zenmebex.android.descriptors.FieldDescriptor;
import com.zenmebex.android.util.LinkedInProfileHelper;
import com.zenmebex.android.util.UploadProfileTask;
import com.zenmebex.android.widget.CustomFieldsView;

import java.util.Arrays;
import java.util.List;

/** The attendee's own profile, which can be imported from LinkedIn. */
public class ProfileActivity
    extends FeatureActivity
    implements LoaderManager.LoaderCallbacks<Cursor>, UploadProfileTask.ProgressDialogDelegate {

    /**
     * These are the columns handed to the import helper; the photo and toggle descriptor
     * subclasses set the avatar and visibility columns apart from the plain text ones.
     */
    static final List<FieldDescriptor> FIELD_DESCRIPTORS = Arrays.asList(new FieldDescriptor("first_name"),
            new FieldDescriptor("last_name"), new FieldDescriptor("job_title"), new FieldDescriptor("organization"),
            new FieldDescriptor("biography_text"), new FieldDescriptor("linked_in_url"),
            new EditPhotoFieldDescriptor("avatar_image_url"), new EditToggleFieldDescriptor("visible"));

    private LinkedInProfileHelper<ProfileActivity> linkedInProfileHelper;
    private ProgressDialog progressDialog;

    public ProfileActivity() {
        super(0, "profile", true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The constructor passes 0, so the id comes from the intent. It must be set before
        // getFeature below, which looks the feature up by it.
        if (featureId == 0)
            featureId = getIntent().getLongExtra("feature_id", 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_view);
        setTitle(getFeature().getLabel());
        linkedInProfileHelper = new LinkedInProfileHelper<>(this, getActiveGathering());
        // The helper is created first because onLoadFinished uses it, and a loader can deliver
        // data as soon as it starts.
        getLoaderManagerInstance().initLoader(generateLoaderId(), null, this);
    }

    @Override
    String getTrackingScreen() {
        return String.format("%s/edit", featureType);
    }

    @Override
    String getTrackingTitle() {
        return String.format("%s", getTitle());
    }

    @Override
    String getTrackingPath() {
        // For gathering 1001 this gives /apps/2350/gatherings/1001/profile.
        return String.format("/apps/%d/gatherings/%d/profile", 2350, getActiveGathering().getId());
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(this, AttendeeProfileProvider.getContentUri(getActiveGathering().getId()), null, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, final Cursor cursor) {
        // An empty table leaves the custom fields and the import button as the layout defines
        // them.
        if (!cursor.moveToFirst())
            return;
        final CustomFieldsView customFields = findViewById(R.id.profile_custom_fields);
        customFields.setValues(cursor.getString(cursor.getColumnIndexOrThrow("custom_values")));
        View importButton = findViewById(R.id.profile_import_linkedin);
        importButton.setVisibility(linkedInProfileHelper.canImportLinkedInProfile() ? View.VISIBLE : View.GONE);
        // The click handler keeps this cursor, so an import reads the row that was loaded last.
        importButton.setOnClickListener(v -> linkedInProfileHelper.importLinkedInProfile(cursor, FIELD_DESCRIPTORS, customFields));
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {
    }

    @Override
    public void showProgressDialog() {
        progressDialog = ProgressDialog.show(this, null, null, true);
    }

    @Override
    public void dismissProgressDialog() {
        progressDialog.dismiss();
    }

    @Override
    public boolean hasMemberProfileResource() {
        return getActiveGathering().getConfiguration().getResourceDependency("attendee_profile") != null;
    }

    @Override
    public boolean editOrCreateProfile() {
        return true; // the attendee's own profile
    }
}
