/*
 * An immutable pairing of a value with a display label and an optional key. The two-argument
 * constructor leaves the key null.
 */
package com.daldador.base.text;

import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class CodeLabel {

    private final Object value;

    private final String label;

    private final String key;

    public CodeLabel(Object value, String label) {
        this(value, label, null);
    }

    public CodeLabel(Object value, String label, String aKey) {
        this.value = value;
        this.label = label;
        this.key = aKey;
    }

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Renders "(value,label)" and appends ",key" only when StringUtils.isNotEmpty accepts the
        // key. For example, value 1 with label "Yes" and no key gives "(1,Yes)", and null parts
        // print as "null".
        StringBuilder str = new StringBuilder("(" + value + "," + label);
        if (StringUtils.isNotEmpty(key)) {
            str.append("," + key);
        }
        return str.append(")").toString();
    }

}
