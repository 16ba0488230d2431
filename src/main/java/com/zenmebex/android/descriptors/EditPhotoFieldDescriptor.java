/*
 * Adds nothing to FieldDescriptor; only its type tells this column's descriptor apart.
 */
package com.zenmebex.android.descriptors;

public class EditPhotoFieldDescriptor extends FieldDescriptor {
    public EditPhotoFieldDescriptor(String columnName) {
        super(columnName);
    }
}
