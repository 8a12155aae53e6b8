/*
 * Holds an index name with its ordered field list, and compares two index definitions either by
 * name and fields or by fields only.
 */
package com.valbenia.dma.beans;

import com.daldador.base.misc.StringUtils;

import java.util.List;

public final class IndexBean {
    private String indexName;
    private List<String> fields;

    public List<String> getFields() {
        return this.fields;
    }

    public void setFields(List<String> fields) {
        this.fields = fields;
    }

    public String getIndexName() {
        return this.indexName;
    }

    public void setIndexName(String indexName) {
        this.indexName = indexName;
    }

    /**
     * Needs a non-empty own name equal to the other's, and field lists that are equal in order or
     * empty or null on both sides; [a, b] against [b, a] gives false.
     */
    public boolean isSameIndex(IndexBean indexBean) {
        if (StringUtils.isEmpty(this.indexName)) {
            return false;
        }
        if (!this.indexName.equals(indexBean.indexName)) {
            return false;
        }
        if (this.fields == null || this.fields.isEmpty()) {
            return indexBean.fields == null || indexBean.fields.isEmpty();
        }
        return this.fields.equals(indexBean.fields);
    }

    /**
     * Names are ignored here; an empty or null own list never matches, even against another empty
     * list.
     */
    public boolean defineSameIndexedFields(IndexBean indexBean) {
        if (this.fields == null || this.fields.isEmpty()) {
            return false;
        }
        return this.fields.equals(indexBean.fields);
    }
}
