package com.zenmebex.android.data.mappings;

import com.google.gson.JsonObject;

public class AttendeeProfileMapping {
    /**
     * An attendee's profile, its fields named as the columns of attendee_profiles.
     */
    public static class Record implements IJsonRecord {
        public String first_name;
        public String last_name;
        public String job_title;
        public String organization;
        public String biography_text;
        public String linked_in_url;
        /**
         * Sent as a nested object; the field names are the JSON keys Gson writes.
         */
        public JsonObject custom_values;
    }
}
