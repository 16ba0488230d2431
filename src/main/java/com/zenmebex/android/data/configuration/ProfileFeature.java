/*
 * A profile feature carrying the allow_linked_in_import flag, which is false when the JSON lacks
 * it.
 */
package com.zenmebex.android.data.configuration;

public class ProfileFeature extends Feature {
    private boolean allow_linked_in_import;

    public boolean allowLinkedInImport() {
        return allow_linked_in_import;
    }
}
