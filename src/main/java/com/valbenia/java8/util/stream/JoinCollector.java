/*
 * Builds one string from pushed items: collect appends each item, with a separator before every
 * item but the first, and supply returns what has been built so far.
 */
package com.valbenia.java8.util.stream;

/**
 * Joins strings: the prefix, then each item surrounded by the delimiter, the items separated by
 * the separator. For example prefix "in ", delimiter "'" and separator ", " give "in 'a', 'b'" for
 * the items "a" and "b". A null item is written "null".
 */
final class JoinCollector implements OnfCollector<String, String> {

    private final String delimiter;
    private final String separator;
    private final StringBuilder buffer;
    /**
     * True until the first item, so no separator precedes it; with no items supply returns just
     * the prefix.
     */
    private boolean isFirst = true;

    JoinCollector(String prefix, String delimiter, String separator) {
        this.delimiter = delimiter;
        this.separator = separator;
        this.buffer = new StringBuilder(prefix);
    }

    /**
     * No prefix and no delimiter.
     */
    JoinCollector(String separator) {
        this("", "", separator);
    }

    /**
     * Plain concatenation of the items.
     */
    JoinCollector() {
        this("");
    }

    @Override
    public OnfCollector<String, String> collect(String item) {
        if (!isFirst) {
            buffer.append(separator);
        }
        isFirst = false;
        // With separator "-" and no delimiter, the items "a", "b" and "c" give "a-b-c".
        buffer.append(delimiter).append(item).append(delimiter);
        return this;
    }

    @Override
    public String supply() {
        return buffer.toString();
    }

}
