package com.valbenia.search.strategy;

import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.ui.service.definition.UsdKeyDelegate;

import java.util.Objects;

/**
 * This class uniquely defines a dictionary of stop words to be used during the indexation of
 * documents by the search engine.
 */
@EBXPublicAPI
public final class StopWordsKey {

    private final UsdKeyDelegate keyDelegate;

    /**
     * Converts a String specifying an stop words list to an StopWordsKey instance.
     *
     * @param aString
     *            The String to convert. Can be in one of the following formats:
     *            <ul>
     *            <li>&lt;Module name&gt;_&lt;SRC list name&gt; (i.e. ebx-core_StopWords_en)</li>
     *            </ul>
     *
     * @return a StopWordsKey instance.
     * @throws IllegalArgumentException
     *             if aString is empty.
     */
    public static StopWordsKey parse(String aString) {
        // Rejected before the delegate is built, so every key has a non-empty name.
        if (StringUtils.isEmpty(aString)) {
            throw new IllegalArgumentException("A name must be defined for the list of stop words.");
        }
        return new StopWordsKey(aString);
    }

    /**
     * Parsing constructor for a string such as {@code <module_name>_<stop_words_name>}.
     *
     * @param aName
     *            the name of a declared set of stop words.
     */
    private StopWordsKey(String aName) {
        // Strict parsing is requested, so the delegate applies its non-lenient rules to the module
        // and name.
        keyDelegate = new UsdKeyDelegate(aName, /* isParsingLenient */ false);
    }

    /**
     * Parses and returns an instance of StopWordsKey created from the given (non empty) String,
     * inside a built-in module.
     *
     * @param aStrategyName
     *            <code>String</code> containing the format of the StopWordsKey.
     * @return an instance of StopWordsKey created from the given (non empty) String, inside a
     *         built-in module.
     */
    protected static StopWordsKey forBuiltInName(String aStrategyName) {
        // The built-in name still goes through parse, so its emptiness check applies.
        return parse(UsdKeyDelegate.getBuiltInName(aStrategyName));
    }

    public String getModuleName() {
        return keyDelegate.getModuleName();
    }

    public String format() {
        return keyDelegate.getFullName();
    }

    @Override
    public int hashCode() {
        // Uses the same full name as equals, keeping hash codes consistent with equality.
        return keyDelegate.getFullName().hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (obj == null) {
            return false;
        }

        if (!(obj instanceof StopWordsKey)) {
            return false;
        }

        // Keys are equal when their full names match, so two keys parsed from the same string are
        // equal.
        return Objects.equals(this.format(), ((StopWordsKey) obj).format());
    }
}
