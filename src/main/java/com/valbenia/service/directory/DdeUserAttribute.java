/*
 * Holds one attribute of a user as a key and a value, the list form in which
 * DdeUserProcedureToSave stores a user's attribute map.
 */
package com.valbenia.service.directory;

import com.valbenia.build.EBXReflection;
import com.valbenia.schema.SchemaNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Representation of a user attribute.
 */
@EBXReflection
public final class DdeUserAttribute {

    private String key;
    private String value;

    /**
     * Leaves key and value null until the setters fill them.
     */
    public DdeUserAttribute() {
        ;
    }

    protected DdeUserAttribute(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @SuppressWarnings("nls")
    static List<DdeUserAttribute> getAttributesValuesAsList(Map<String, String> attributes, SchemaNode node) {
        List<DdeUserAttribute> result = new ArrayList<>();
        for (Map.Entry<String, String> e : attributes.entrySet()) {
            result.add(new DdeUserAttribute(e.getKey(), e.getValue()));
        }

        return result;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String aKey) {
        this.key = aKey;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String aValue) {
        this.value = aValue;
    }

}
