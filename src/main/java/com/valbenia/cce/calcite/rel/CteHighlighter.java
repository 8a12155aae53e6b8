/*
 * Computes highlights for a record from a fixed list of field descriptors paired with search
 * criteria. Criteria that are TNode values stand for sub-query matches. Highlights for them are
 * read from the CteDataContext, keyed by the node and by a key taken from the record. All other
 * criteria go through the inherited per-field highlighting, with a Lucene query built on demand
 * from the field and the criterion value.
 */
package com.valbenia.cce.calcite.rel;

import com.daldador.adaptation.RecordHighlighter;
import com.daldador.adaptation.RecordHighlighterImpl;
import com.daldador.adaptation.RecordHighlights;
import com.daldador.adaptation.RecordHighlightsImpl;
import com.daldador.base.schema.definition.TNode;
import com.daldador.org.apache.calcite.util.Pair;
import com.daldador.org.apache.lucene.search.Query;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.calcite.CteDataContext;
import com.valbenia.cce.lucene.descriptors.LxdFieldDescriptor;
import com.valbenia.cce.lucene.descriptors.LxdIndexDescriptor_Effective;
import com.valbenia.cce.lucene.search.LxsLuceneUtils;
import com.valbenia.cce.lucene.strategies.LxtPrimaryKey;
import com.valbenia.search.strategy.Operator;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Custom {@link RecordHighlighter} implementation that also takes sub-query highlights from the
 * {@link CteDataContext}.
 */
final class CteHighlighter extends RecordHighlighterImpl implements RecordHighlighter
{
    
    /**
     * Wrapped in an unmodifiable view in the constructor; the order of pairs is the order in which
     * highlights are computed.
     */
    private final List<Pair<LxdFieldDescriptor<?>, Object>> fieldDescriptorsAndCriterions;
    
    /**
     * Source of the sub-query highlights, looked up by node and record key.
     */
    private final CteDataContext                            context;
    
    CteHighlighter(final LxdIndexDescriptor_Effective descriptor,
            final List<Pair<LxdFieldDescriptor<?>, Object>> fieldDescriptorsAndCriterions,
            final String preTag,
            final String postTag,
            final Locale locale,
            final CteDataContext context)
    {
        super(
                descriptor,
                preTag,
                postTag,
                locale);
        this.fieldDescriptorsAndCriterions = Collections.unmodifiableList(
                fieldDescriptorsAndCriterions);
        this.context = context;
    }
    
    @Override
    public RecordHighlights computeHighlights(final CfOccurrence record)
    {
        final RecordHighlightsImpl highlights = new RecordHighlightsImpl();
        
        for (final Pair<LxdFieldDescriptor<?>, Object> entry : this.fieldDescriptorsAndCriterions)
        {
            
            final LxdFieldDescriptor<?> fieldDescriptor = entry.getKey();
            final Object value = entry.getValue();
            
            // A TNode criterion marks a sub-query result rather than a literal value to search
            // for.
            if (value instanceof TNode)
            {
                
                final TNode tNode = (TNode) value;
                String key = null;
                // For a primary-key field the key is the record's formatted primary key; otherwise
                // it is the value the record holds at a relationship node.
                if (fieldDescriptor.getStrategy() == LxtPrimaryKey.PK)
                {
                    key = record.getPrimaryKey().format();
                }
                else
                {
                    final TNode relationshipNode;
                    // A linked node whose relationship is a table reference link uses its linked
                    // field's relationship node, a node with a facet on a table reference uses
                    // itself, and any other node is rejected.
                    if (tNode.isLinkedNode() &&
                            tNode.getSchemaLinkedField()
                                    .getRelationshipNode().getRelationship().isTableRefLink())
                    {
                        relationshipNode = (TNode) tNode.getSchemaLinkedField()
                                .getRelationshipNode();
                    }
                    else if(tNode.getFacetOnTableReference()!=null){
                            relationshipNode = tNode;
                    }
                    else
                    {
                        throw new IllegalStateException("Unexpected tNode in computeHighlights: " +
                                tNode);

                    }
                    
                    // The stored value is cast to String, so the record must hold a string at that
                    // node.
                    key = (String) record.getValue(relationshipNode);
                }
                
                final Collection<String> hl =
                        this.context.getSubQueryHighlightsOrNull(tNode, key);
                // Nodes with no stored highlights, or with an empty collection, add nothing to the
                // result.
                if (hl != null && !hl.isEmpty())
                {
                    highlights.put(
                            tNode,
                            hl);
                }
                
            }
            else
            {
                
                // The query is passed as a supplier, so it is built only if the inherited method
                // asks for it.
                addHighlightForField(
                        record,
                        fieldDescriptor,
                        highlights,
                        () -> getHighlightQuery(
                                fieldDescriptor,
                                value));
            }
        }
        
        return highlights;
    }
    
    private Query getHighlightQuery(final LxdFieldDescriptor<?> field,
            final Object value)
    {
        // The field must resolve to a target node, otherwise this fails with NullPointerException.
        final TNode fieldNode = Objects.requireNonNull(
                field.getLocation().getTargetTNodeOrNull());
        final Query q = field.createQuery(Operator.SEARCH,
                value);
        
        // Dates are formatted for the field's node; any other value goes through toString, so the
        // value must not be null.
        final String criterion = value instanceof Date
                ? formatDate((Date) value, fieldNode)
                : value.toString();
        // Only a date-typed field node is passed on as a date node; otherwise the list is empty.
        final List<TNode> dateNodes = fieldNode.isJavaTypeDate() ? Collections.singletonList(fieldNode) : Collections.emptyList();
        return LxsLuceneUtils.appendDefaultQuery(q, criterion, this.descriptor.getAnalyzer(), displayPolicy.getDefaultLocale(), dateNodes);
    }
}
