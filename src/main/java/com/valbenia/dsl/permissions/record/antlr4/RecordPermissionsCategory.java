/*
 * Holds eleven reserved keywords in an unmodifiable set built once at class load; lookups are
 * case-sensitive, so only these lowercase spellings match.
 */
package com.valbenia.dsl.permissions.record.antlr4;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class RecordPermissionsCategory
{
    public static final Set<String> KEYWORD_RESERVED;

    static
    {
        final Set<String> keywordsSet = new HashSet<>();
        keywordsSet.add("not");
        keywordsSet.add("or");
        keywordsSet.add("and");
        keywordsSet.add("else");
        keywordsSet.add("true");
        keywordsSet.add("false");
        keywordsSet.add("end");
        keywordsSet.add("then");
        keywordsSet.add("if");
        keywordsSet.add("begin");
        keywordsSet.add("return");

        // The wrapper stops callers from adding or removing keywords through the public field.
        KEYWORD_RESERVED = Collections.unmodifiableSet(keywordsSet);
    }
}
