/*
 * Lists the candidate values a hierarchy level can take through a link field, for levels whose
 * members come from values rather than from table records. The entry point picks a source in a
 * fixed order. A boolean field yields false then true. A field without an enumeration facet yields
 * the distinct stored values of the link or destination table, narrowed by the level predicate
 * from the configuration. A facet that depends on the occurrence is evaluated once per matching
 * record, and any other facet once against the target level's dataset.
 */
package com.valbenia.cce.view.hierarchy.navigation.pagination;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.ValueContextOnCfContent;
import com.daldador.adaptation.XPathFilter;
import com.daldador.adaptation.perspective.hierarchy.ValueOnOccurrence;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.base.schema.definition.FacetBridge;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.validation.constraint.RtcFacet;
import com.valbenia.cce.validation.constraint.RtcFacetBridge;
import com.valbenia.cce.view.hierarchy.dimension.HDimensionLink;
import com.valbenia.hierarchy.Configuration;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.DimensionLink;
import com.valbenia.schema.info.SchemaFacetEnumeration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

final class HEnumerationValuesExtractor
{
    private final DimensionLink       link;
    private final DimensionLevel      targetLevel;
    /**
     * Origin link field of the link; every lookup, facet evaluation and value comparison in this
     * class runs against this node.
     */
    private final TNode               linkNode;
    private final Configuration       configuration;

    HEnumerationValuesExtractor(DimensionLink link, DimensionLevel targetLevel, Configuration configuration)
    {
        super();
        // The cast requires the link to be an HDimensionLink; any other implementation fails here
        // with a ClassCastException.
        this.linkNode = ((HDimensionLink) link).getOriginLinkField();
        this.link = link;
        this.targetLevel = targetLevel;
        this.configuration = configuration;
    }

    List<?> getEnumerationValues()
    {
        if (this.linkNode.getType().isSimpleType_Boolean())
        {
            // Fixed order false then true, sized for exactly two entries.
            List<Boolean> list = new ArrayList<>(2);
            list.add(Boolean.FALSE);
            list.add(Boolean.TRUE);
            return list;
        }

        SchemaFacetEnumeration facetEnumeration = this.linkNode.getFacetEnumeration();
        if (facetEnumeration == null)
        {
            AdaptationTable targetTable = getAdaptationTable();

            // The predicate is looked up by the target level's index and may be null, in which
            // case no filter is built.
            XPathFilter targetFilter = this.configuration.getLevelPredicate(this.targetLevel.getIndex());

            return getEnumerableValues(targetTable, targetFilter);
        }

        if (((RtcFacet) facetEnumeration).isFacetEnumerationDependentOnOccurrenceContext())
        {
            return getFacetValuesDependentOnOccurrenceContext();
        }

        return getFacetValues(this.targetLevel.getDataset());
    }

    private AdaptationTable getAdaptationTable()
    {
        // A link that goes through a link table reads from that table, otherwise from the
        // destination table; both value paths use this same choice.
        return this.link.isLinkedByLinkTable() ? this.link.getLinkTable() : this.link.getDestinationTable();
    }

    private List<?> getFacetValues(Adaptation dataset)
    {
        // The value context is positioned on the link node so the facet is evaluated as if for
        // that field in the given dataset.
        ValueContextOnCfContent vc = new ValueContextOnCfContent(dataset);
        vc.setCurrentNode(this.linkNode);
        try
        {
            return RtcFacetBridge.getValues(true, this.linkNode.getFacetEnumeration(), vc);
        } catch (Exception e)
        {
            // Any exception from the facet evaluation becomes a one-element list holding an error
            // markup string, so callers get a value to render instead of a failure.
            return Collections.singletonList("<span class=\"ebx_Error\">Error !</span>");
        }
    }

    private List<Object> getEnumerableValues(AdaptationTable targetTable, XPathFilter targetFilter)
    {

        TblTableInTransaction tableImpl = AdaptationTableBridge.getTableImpl(targetTable);
        // Distinct values are read for the link node only; the result list follows the iteration
        // order of the returned set.
        Set<Object> set = tableImpl.getDistinctValues(this.linkNode, getAdaptationFilter(targetTable, targetFilter));

        return new ArrayList<>(set);
    }

    private AdaptationFilter getAdaptationFilter(AdaptationTable aTargetTable, XPathFilter targetFilter)
    {
        // The predicate expression is built against the table's occurrence root node, so its paths
        // resolve relative to a record of that table.
        return targetFilter == null ? null
                : XPathPredicateFactory.create(targetFilter.getPredicateExpression(), (TNode) aTargetTable.getTableOccurrenceRootNode());
    }

    private List<Object> getFacetValuesDependentOnOccurrenceContext()
    {
        AdaptationTable table = getAdaptationTable();
        Request request = table.createRequest();

        XPathFilter levelFilter = this.configuration.getLevelPredicate(this.targetLevel.getIndex());

        request.setXPathFilter(levelFilter);

        // Values are ordered by the link node's own comparison, and two values the node considers
        // equal compare as 0. The set therefore keeps only the first occurrence seen for each
        // value: the same code returned by three records appears once, paired with the first
        // record.
        TreeSet<ValueOnOccurrence> set = new TreeSet<>(new Comparator<ValueOnOccurrence>()
        {
            @Override
            public int compare(ValueOnOccurrence av1, ValueOnOccurrence av2)
            {
                if (HEnumerationValuesExtractor.this.linkNode.isValueEqual(av1.getValue(), av2.getValue()))
                {
                    return 0;
                }

                return HEnumerationValuesExtractor.this.linkNode.isValueStrictlyLessThan(av1.getValue(), av2.getValue()) ? -1 : 1;
            }
        });

        SchemaFacetEnumeration facet = this.linkNode.getFacetEnumeration();

        // Without a facet no request is run and the result is an empty list.
        if (facet != null)
        {
            try (RequestResult result = request.execute())
            {
                Adaptation a;
                while ((a = result.nextAdaptation()) != null)
                {
                    ValueContextOnCfContent vc = new ValueContextOnCfContent(a);
                    vc.setCurrentNode(this.linkNode);

                    List<?> v;
                    // Records for which the facet yields null are skipped rather than contributing
                    // entries.
                    if ((v = FacetBridge.getValues(facet, vc)) == null)
                        continue;

                    for (Object element : v)
                    {
                        // Each value is stored with the record that produced it.
                        set.add(new ValueOnOccurrence(a, element));
                    }

                }
            }
        }

        return new ArrayList<>(set);
    }
}
