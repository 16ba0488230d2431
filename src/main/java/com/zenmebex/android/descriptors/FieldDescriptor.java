/*
 * Holds one column name, fixed at construction, for code that reads fields by column.
 */
package com.zenmebex.android.descriptors;

public class FieldDescriptor {
    private final String columnName;

    public FieldDescriptor(String columnName) {
        this.columnName = columnName;
    }

    public String getColumnName() {
        return columnName;
    }
}
