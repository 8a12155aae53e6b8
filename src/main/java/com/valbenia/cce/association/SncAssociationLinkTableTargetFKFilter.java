/*
 * Filters candidate target records by applying the filter declared on a link-table foreign key's
 * table reference facet, evaluated against a link record being created. The constructor builds the
 * filter and the wrapped value context once, and accept reuses both for every candidate record.
 */
package com.valbenia.cce.association;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.validation.constraint.RtcFacetBridge;
import com.valbenia.cce.validation.constraint.ValueContextForValidationOnValueContext;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.TableRefFilter;

final class SncAssociationLinkTableTargetFKFilter implements AdaptationFilter
{
    private final TableRefFilter tableRefFilter;
    private final ValueContext   newLinkRecord;

    SncAssociationLinkTableTargetFKFilter(final TNode aTableRefNode,
                                          final ValueContext aNewLinkRecord)
    {
        this.tableRefFilter = RtcFacetBridge.getTableRefFilter(aTableRefNode.getFacetOnTableReference());
        // The cast requires the given context to be a ValueContextAbstract; the wrapper ties it to
        // the foreign key node so the filter is evaluated from that field.
        this.newLinkRecord  = new ValueContextForValidationOnValueContext((ValueContextAbstract) aNewLinkRecord, aTableRefNode);
    }

    @Override
    public boolean accept(final Adaptation aRecord)
    {
        return this.tableRefFilter.accept(aRecord, this.newLinkRecord);
    }
}
