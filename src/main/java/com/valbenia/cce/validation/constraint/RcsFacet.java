/*
 * Base for table-level facet constraints that wrap an RtcFacet. checkTable skips a facet on a
 * mandatory field when the dataset is not activated, and otherwise calls the subclass's
 * performTableCheck. Static builders produce variants for a static filter, an SQL query, a table
 * reference and unique-on-list, plus enumerations turned into a static predicate or a generated
 * SQL query. Most builders register the result with a test probe. addValidationMessage reports one
 * record's violation and tells the caller whether to keep reporting.
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.adaptation.validation.VcvOnTableFacet;
import com.daldador.adaptation.xpath.XPathLogicalPredicateBuilder;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.adaptation.xpath.XPoLogical;
import com.daldador.base.schema.definition.ConstraintKey;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.dependency.validation.SdpDependencyType;
import com.daldador.base.text.UserMessage;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.cce.calcite.sql.CteOperatorTable;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidationOnTable;
import com.valbenia.schema.SchemaNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public abstract class RcsFacet implements RcsConstraint
{
    private final RtcFacet facet;

    protected RcsFacet(RtcFacet atomicFacet)
    {
        this.facet = atomicFacet;
    }

    @Override
    public final void checkTable(VcvOnTableFacet aContext)
    {
        // A disabled check returns before the probe registration, so skipped facets are not
        // recorded as used.
        if (isCheckDisabled(aContext))
        {
            return;
        }

        RcsFacetProbeForTest.registerRcsFacetUsedToCheckTable(this);

        performTableCheck(aContext);
    }

    protected abstract void performTableCheck(VcvOnTableFacet aContext);

    private boolean isCheckDisabled(ValueContextForValidationOnTable aContext)
    {
        // Facets on non-mandatory fields are never disabled.
        if (!facet.isFacetOnMandatoryField())
        {
            return false;
        }

        // A facet on a mandatory field is only checked when the dataset is activated
        Adaptation instance = aContext.getTable().getContainerAdaptation();
        DstDataset head = AdaptationBridge.getDataset(instance);

        // Disabled exactly when the container dataset is not activated.
        return !head.isActivated();
    }

    public final RtcFacet getRtcFacet()
    {
        return facet;
    }

    @Override
    public final TNode getTNode()
    {
        return facet.getTNode();
    }

    protected static RcsFacet buildRcsFacetForStaticFacet(AdaptationFilter aFilter, RtcFacet anAtomicFacet, boolean hasDynamicParemeter)
    {
        RcsFacetStatic rcsFacetStatic = new RcsFacetStatic(aFilter, anAtomicFacet, hasDynamicParemeter);
        RcsFacetProbeForTest.registerConvertedFacets(rcsFacetStatic);
        return rcsFacetStatic;
    }

    protected static RcsFacet buildRcsFacetForSQLQuery(RtcFacetConvertibleToSQL.SqlQueryWithExternalDatasets aQuery, RtcFacet anAtomicFacet)
    {
        RcsFacetSQL rcsFacetSQL = new RcsFacetSQL(anAtomicFacet, aQuery);
        RcsFacetProbeForTest.registerConvertedFacets(rcsFacetSQL);
        return rcsFacetSQL;
    }

    protected static RcsFacet buildRcsFacetForTableRef(RtcFacetOnTableReference aTableRef, SchemaCompiler aCompiler)
    {
        RcsFacet rcsFacet = new RcsFacetOnTableReference(aTableRef);
        // setup runs after construction so the subclass can prepare against the compiler; the base
        // version does nothing.
        rcsFacet.setup(aCompiler);
        RcsFacetProbeForTest.registerConvertedFacets(rcsFacet);
        return rcsFacet;
    }

    protected static RcsFacet buildRcsFacetForUniqueOnList(RtcFacetUniqueOnList uniqueOnList, SchemaCompiler aCompiler)
    {
        RcsFacet rcsFacet = new RcsFacetUniqueOnList(uniqueOnList);
        rcsFacet.setup(aCompiler);
        RcsFacetProbeForTest.registerConvertedFacets(rcsFacet);
        return rcsFacet;
    }

    protected void setup(SchemaCompiler aCompiler)
    {
        //do nothing
    }

    protected static RcsFacet buildRcsFacetForEnumerationStatic(RtcFacetEnumeration enumeration, TNode aNode)
    {
        List<?> values = enumeration.getValues();
        // Null values give no constraint; callers receive null.
        if (values == null)
            return null;
        List<AdaptationFilter> criterions = new ArrayList<>(values.size());
        Iterator<?> it = values.iterator();
        while (it.hasNext())
        {
            Object value = it.next();
            // Each value becomes "not equal to value", and the terms are combined with AND below.
            // Example: values A and B with a record holding C give not(C=A) and not(C=B), which is
            // true. A record holding A gives false.
            criterions.add(XPathPredicateFactory.createNot(XPathPredicateFactory.createEqual(aNode, value)));
        }
        XPathPredicateFilter predicate = XPathLogicalPredicateBuilder.createLogicalPredicate(XPoLogical.AND, criterions);
        // Unlike the other builders, this result is not registered with the probe, and dynamic
        // parameters are set to false.
        return new RcsFacetStatic(predicate, enumeration, false);
    }

    protected final static RcsFacet buildRcsFacetForEnumerationDynamic(RtcFacet aFacet, TNode aNode, TNode aTargetNode)
    {
        // Only fields inside table records whose target list lives in the same table are
        // supported; anything else yields null.
        if (!aNode.isTableOccurrenceNode())
        {
            return null;
        }

        if (!aNode.getTableNode().equals(aTargetNode.getTableNode()))
        {
            return null;
        }

        // SQL query
        SchemaNode tableNode = aNode.getTableNode();

        // Builds: select T."$adaptation" from "<table path>" T where T.<field> IS NOT NULL and
        // T.<field> NOT IN (select * from UNNEST(<target expr>)). Example: table path /root/Items
        // yields from "/root/Items" T.
        String tableAlias = "T";
        String currentNodePath = RtcFacetConvertibleToSQL.getFieldExprForNode(aNode);
        String targetNodePath = RtcFacetConvertibleToSQL.getFieldExprForNode(aTargetNode);
        String tablePath = tableNode.getPathInSchema().format();

        StringBuilder sqlQuery = new StringBuilder();
        sqlQuery.append("select");
        sqlQuery.append(" ");
        sqlQuery.append(tableAlias);
        sqlQuery.append('.');
        sqlQuery.append("\"$adaptation\"");
        sqlQuery.append(" ");
        sqlQuery.append("from" + " \"" + tablePath + "\"");
        sqlQuery.append(" ");
        sqlQuery.append(tableAlias);
        sqlQuery.append("  ");
        sqlQuery.append("where");
        sqlQuery.append(" ");

        // Restricts to test the value of records for which the field is defined (not null)
        sqlQuery.append(tableAlias);
        sqlQuery.append(".");
        sqlQuery.append(currentNodePath);
        sqlQuery.append(" ");
        sqlQuery.append("IS NOT NULL");
        sqlQuery.append(" ");

        sqlQuery.append("and");
        sqlQuery.append(" ");
        sqlQuery.append(tableAlias);
        sqlQuery.append(".");
        sqlQuery.append(currentNodePath);

        sqlQuery.append(" ");
        sqlQuery.append("NOT");
        sqlQuery.append(" ");
        sqlQuery.append("IN");
        sqlQuery.append(" ");

        sqlQuery.append("(");

        sqlQuery.append("select");
        sqlQuery.append(" * ");
        sqlQuery.append("from");
        sqlQuery.append(" ");

        // Systematic UNNEST for now
        sqlQuery.append("UNNEST(");

        // By default the target list is read directly from the same row through the alias.
        String valExpr = tableAlias + "." + targetNodePath;

        Map<String, Function<ValueContext, DstDatasetWithContentType>> externalDatasets = new HashMap<>();

        if (aTargetNode.hasEnumerationTableRef())
        {
            // A target that is an enumeration table reference is rewritten with
            // FK_LIST_AS_STRING_LIST. Any datasets this needs are put into externalDatasets, which
            // travel with the query.
            valExpr = RtcFacetConvertibleToSQL.getTableRefExpression(aTargetNode, valExpr, CteOperatorTable.FK_LIST_AS_STRING_LIST, externalDatasets);
        }

        sqlQuery.append(valExpr);
        sqlQuery.append(")");

        sqlQuery.append(")");

        // Goes through buildRcsFacetForSQLQuery, so this facet is registered with the probe.
        return RcsFacet.buildRcsFacetForSQLQuery(RtcFacetConvertibleToSQL.SqlQueryWithExternalDatasets.of(sqlQuery.toString(), externalDatasets), aFacet);
    }

    protected final boolean addValidationMessage(VcvOnTableFacet aContext, Adaptation aRecord)
    {
        // Create the message context
        ValueContextForValidationOnValueContext validationContext = new ValueContextForValidationOnValueContext((ValueContextAbstract)aRecord.createValueContext(), getTNode());

        // Get the message of the facet
        final Object value = aRecord.get(getTNode());
        final UserMessage msg = this.getRtcFacet().createValidationMessage(value, getRtcFacet().getValidationMessage(), validationContext);
        // The message is always added before the limit is tested, so the call that reaches the
        // limit still reports its record.
        aContext.addMessage(aRecord, getTNode(), msg);

        /*
         * Returns true if caller can go on
         */
        if (aContext.getContextForDataset().hasTooManyMessages(getRtcFacet()))
        {
            return false;
        }

        return true;
    }

    @Override
    public SdpDependencyType getDependencyType()
    {
        return this.facet.getDependencyType();
    }

    @Override
    public final ConstraintKey getConstraintKey()
    {
        return this.facet.getConstraintKey();
    }

    @Override
    public boolean isFacetOnSet()
    {
        // Defaults to true; subclasses may override it.
        return true;
    }

    @Override
    public String toStringForLog()
    {
        return this.facet.toStringForLog();
    }

}
