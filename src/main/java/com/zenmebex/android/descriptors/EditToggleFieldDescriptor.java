/*
 * Differs from FieldDescriptor only in its type, which sets the column apart.
 */
package com.zenmebex.android.descriptors;

public class EditToggleFieldDescriptor extends FieldDescriptor {
    public EditToggleFieldDescriptor(String columnName) {
        super(columnName);
    }
}
