package com.zenmebex.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

/** The custom fields of an attendee's profile: a text field a value, tagged with its name. */
public class CustomFieldsView extends LinearLayout {
    public CustomFieldsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setValues(String json) {
        // Old fields go first, so null or "" leaves the view empty.
        removeAllViews();
        if (json == null || json.isEmpty())
            return;
        for (Map.Entry<String, JsonElement> value : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
            EditText field = new EditText(getContext());
            field.setTag(value.getKey());
            // Each value must be a JSON primitive; a nested object or array throws.
            field.setText(value.getValue().getAsString());
            addView(field);
        }
    }

    /** The values as a JSON object's text, or "" when there is none. */
    public String getValuesAsJSON() {
        JsonObject values = new JsonObject();
        for (int i = 0; i < getChildCount(); i++) {
            EditText field = (EditText) getChildAt(i);
            // Empty fields are dropped, and no fields at all give "", which setValues treats as
            // none.
            if (field.length() > 0)
                values.addProperty((String) field.getTag(), field.getText().toString());
        }
        return values.size() == 0 ? "" : values.toString();
    }
}
