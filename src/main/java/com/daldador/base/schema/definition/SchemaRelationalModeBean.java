/*
 * Holds the data space, data set and table prefix of a schema's relational mode as a
 * reflection-populated bean with setters and getters. It also offers a field-by-field comparison
 * and a copy.
 */
package com.daldador.base.schema.definition;

import com.valbenia.build.EBXReflection;

@EBXReflection
public final class SchemaRelationalModeBean {
    private String dataSpace;
    private String dataSet;
    private String tablesPrefix;

    public SchemaRelationalModeBean() {
    }

    public void setDataSpace(String aDataSpace) {
        this.dataSpace = aDataSpace;
    }

    public void setDataSet(String aDataSet) {
        this.dataSet = aDataSet;
    }

    public void setTablesPrefix(String aPrefix) {
        this.tablesPrefix = aPrefix;
    }

    public String getDataSpace() {
        return this.dataSpace;
    }

    public String getDataSet() {
        return this.dataSet;
    }

    public String getTablesPrefix() {
        return this.tablesPrefix;
    }

    /**
     * Returns false for a null argument; otherwise compares the data set, then the data space,
     * then the table prefix, stopping at the first difference.
     */
    public boolean equalsToRelationalMode(SchemaRelationalModeBean otherRelationalMode) {
        if (otherRelationalMode == null) {
            return false;
        } else if (!this.dataSet.equals(otherRelationalMode.dataSet)) {
            return false;
        } else if (!this.dataSpace.equals(otherRelationalMode.dataSpace)) {
            return false;
        } else {
            return this.tablesPrefix.equals(otherRelationalMode.tablesPrefix);
        }
    }

    /**
     * Copies the three string references into a new bean, so later setter calls on either bean do
     * not affect the other.
     */
    public SchemaRelationalModeBean copy() {
        SchemaRelationalModeBean copy = new SchemaRelationalModeBean();
        copy.dataSpace = this.dataSpace;
        copy.dataSet = this.dataSet;
        copy.tablesPrefix = this.tablesPrefix;
        return copy;
    }
}
