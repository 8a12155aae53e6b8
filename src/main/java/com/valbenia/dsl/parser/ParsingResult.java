/*
 * Immutable outcome of a parse: a tree of any type plus an unmodifiable copy of the errors; the
 * tree may be null but the error list may not.
 */
package com.valbenia.dsl.parser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ParsingResult<ParseContext>
{
    public ParsingResult(final ParseContext aTree, final List<ParserError> aErrors)
    {
        if (aErrors == null)
            throw new NullPointerException("The error list should not be null");

        tree = aTree;
        errors = Collections.unmodifiableList(new ArrayList<>(aErrors));
    }

    public final ParseContext getTree()
    {
        return tree;
    }

    public final boolean hasErrors()
    {
        // Failure depends only on whether any error was recorded, not on the tree.
        return !errors.isEmpty();
    }

    public final List<ParserError> getErrors()
    {
        return errors;
    }

    private final ParseContext tree;
    private final List<ParserError> errors;
}
