/*
 * Computes per-record highlights for the fields a search asked for, using a query that callers may
 * widen over time. computeHighlights walks every field of the index descriptor and highlights only
 * those listed in fieldNames, leaving out two internal fields. addFields and appendQuery change
 * the list and query that later computeHighlights calls use. The nested empty variant returns
 * disabled highlights and ignores both mutators.
 */
package com.valbenia.cce.lucene.search.dataset;

import com.daldador.adaptation.RecordHighlighterImpl;
import com.daldador.adaptation.RecordHighlights;
import com.daldador.adaptation.RecordHighlightsImpl;
import com.daldador.org.apache.lucene.search.BooleanClause;
import com.daldador.org.apache.lucene.search.Query;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.lucene.descriptors.LxdFieldDescriptor;
import com.valbenia.cce.lucene.descriptors.LxdIndexDescriptor_Effective;
import com.valbenia.cce.lucene.search.LxsLuceneUtils;
import com.valbenia.service.Session;

import java.util.Collection;
import java.util.List;
import java.util.function.Consumer;

final class LxsHighlighterImpl extends RecordHighlighterImpl implements LxsHighlighter {

  static final LxsHighlighter EMPTY_HIGHLIGHTER = new LxsEmptyHighlighter();
  private final List<String> fieldNames;
  /**
   * Not final, because appendQuery replaces it; the supplier passed in computeHighlights reads the
   * field at call time, so it sees the latest query.
   */
  private Query query;

  LxsHighlighterImpl(
      final LxdIndexDescriptor_Effective descriptor,
      final Query aQuery,
      final List<String> someFieldNames,
      final String aPreTag,
      final String aPostTag,
      final Session aSession) {
    super(descriptor, aPreTag, aPostTag, aSession);
    fieldNames = someFieldNames;
    query = aQuery;
  }

  @Override
  public RecordHighlights computeHighlights(final CfOccurrence aRecord) {
    final RecordHighlightsImpl highlights = new RecordHighlightsImpl();
    final Consumer<LxdFieldDescriptor<?>> visitor =
        fieldDescriptor -> {
          if (isFieldCandidateForHighlight(fieldDescriptor.getName())) {
            addHighlightForField(aRecord, fieldDescriptor, highlights, () -> query);
          }
        };
    descriptor.visitFields(visitor);
    return highlights;
  }

  @Override
  public void addFields(final Collection<String> aCollection) {
    // Adds to the list given at construction, so that list is shared with the caller and must
    // accept additions.
    fieldNames.addAll(aCollection);
  }

  @Override
  public void appendQuery(final Query aQuery) {
    // Combines the current query and the new one with Occur.SHOULD, so neither clause is required
    // on its own.
    query = LxsLuceneUtils.buildBooleanQuery(query, aQuery, BooleanClause.Occur.SHOULD);
  }

  private boolean isFieldCandidateForHighlight(final String fieldName) {
    // These two internal fields are never highlighted, even when they appear in fieldNames.
    if ("<r>REF<r>".equals(fieldName)) {
      return false;
    }
    if ("<r>PK<r>".equals(fieldName)) {
      return false;
    }
    // Linear scan of the requested names; duplicate entries in fieldNames do no harm.
    for (final String field : fieldNames) {
      if (field.equals(fieldName)) {
        return true;
      }
    }
    return false;
  }

  private static final class LxsEmptyHighlighter implements LxsHighlighter {
    @Override
    public RecordHighlights computeHighlights(final CfOccurrence aRecord) {
      return RecordHighlights.disabled;
    }

    @Override
    public void addFields(final Collection<String> aCollection) {}

    @Override
    public void appendQuery(final Query aQuery) {}
  }
}
