/*
 * A RecordHighlights that reports nothing: every method returns null, the field iterator included,
 * so callers must test for null before iterating.
 */
package com.daldador.adaptation;

import com.valbenia.schema.SchemaNode;

import java.util.Collection;
import java.util.Iterator;

public final class DisabledRecordHighlights implements RecordHighlights
{
    DisabledRecordHighlights()
    {
    }

    @Override
    public Iterator<SchemaNode> getFieldIterator()
    {
        return null;
    }

    @Override
    public String getHighlightOrNull(SchemaNode field)
    {
        return null;
    }

    @Override
    public Collection<String> getHighlightsOrNull(SchemaNode field)
    {
        return null;
    }

}
