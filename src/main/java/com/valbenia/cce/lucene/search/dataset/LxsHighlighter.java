/*
 * Builds the highlighter for one table search. When the table has no index, it returns a shared
 * no-op highlighter instead. Requested fields that resolve to date nodes are passed with the
 * criterion to LxsLuceneUtils.appendDefaultQuery. The resulting highlight query is the caller's
 * query extended for the criterion, using the table index's analyzer and the session locale.
 */
package com.valbenia.cce.lucene.search.dataset;

import com.daldador.adaptation.RecordHighlighter;
import com.daldador.base.schema.definition.TNode;
import com.daldador.org.apache.lucene.analysis.Analyzer;
import com.daldador.org.apache.lucene.search.Query;
import com.valbenia.cce.cache.table.LuceneBridge;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.lucene.descriptors.LxdIndexDescriptor_Effective;
import com.valbenia.cce.lucene.index.LxiIndex;
import com.valbenia.cce.lucene.search.LxsLuceneUtils;
import com.valbenia.schema.Path;
import com.valbenia.service.Session;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

interface LxsHighlighter extends RecordHighlighter {
  static LxsHighlighter create(
      final TblTableInTransaction aTableImpl,
      final Query aQuery,
      final String aCriterion,
      final List<String> fieldNames,
      final String aPreTag,
      final String aPostTag,
      final Session aSession) {
    final LxiIndex indexHolder = LuceneBridge.getIndex(aTableImpl);
    // Without an index for the table there is nothing to highlight, so the shared empty
    // highlighter is returned, and later addFields or appendQuery calls on it do nothing.
    if (indexHolder == null) {
      return LxsHighlighterImpl.EMPTY_HIGHLIGHTER;
    }
    final TNode tableNode = aTableImpl.getTableNode();
    final List<TNode> dateNodes = new ArrayList<>();
    for (final String fieldName : fieldNames) {
      // Field names that resolve to no node are skipped, and only date-typed nodes are collected.
      final TNode node = (TNode) tableNode.getNode(Path.parse(fieldName));
      if (node != null && node.isJavaTypeDate()) {
        dateNodes.add(node);
      }
    }
    final LxdIndexDescriptor_Effective descriptor = indexHolder.getDescriptor(aTableImpl);
    final Analyzer tableAnalyzer = descriptor.getAnalyzer();
    final Query updatedQuery =
        LxsLuceneUtils.appendDefaultQuery(
            aQuery, aCriterion, tableAnalyzer, aSession.getLocale(), dateNodes);
    return new LxsHighlighterImpl(descriptor, updatedQuery, fieldNames, aPreTag, aPostTag, aSession);
  }

  void addFields(Collection<String> aCollection);

  void appendQuery(Query aQuery);
}
