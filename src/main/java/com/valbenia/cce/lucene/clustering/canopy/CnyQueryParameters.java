/*
 * Turns a record's center values and the producer spec's nodes into an ordered list of query
 * parameters, each knowing the first positional slot it fills, and then writes them into a
 * prepared query. The constructor builds the list in order: the processed-records filter, then one
 * parameter per node, then whatever CnyTableMinScoreHelper returns. It also disables parameters
 * that cannot filter and decides whether the query is skipped. prepare fills the main query and,
 * for linked nodes, the matching sub-query found among the main query's parameter values, then
 * attaches the index searcher. The remaining methods group parameters by main table, support table
 * and exclusion.
 */
package com.valbenia.cce.lucene.clustering.canopy;

import com.daldador.base.schema.definition.TNode;
import com.daldador.org.apache.lucene.search.IndexSearcher;
import com.valbenia.cce.calcite.CteQuery;
import com.valbenia.cce.calcite.CteQueryHelper;
import com.valbenia.query.Query;
import com.valbenia.query.Tuple;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.search.clustering.MandatoryFieldSets;
import com.valbenia.search.clustering.Range;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

final class CnyQueryParameters {

    /**
     * Order matters: slot indexes grow along the list, and hasBitSet reads position 0.
     */
    private final List<CnyQueryNodeParameter> parameters;
    /**
     * True when any node parameter is linked to a support table. Only then does prepare collect
     * the main query's parameter values to search for sub-queries.
     */
    private final boolean hasRelation;
    /**
     * A skipped query is returned untouched by prepare and gets no min-score parameters.
     */
    private final boolean isSkipped;
    private final IndexSearcher searcher;

    static CnyQueryParameters of(CnyCenterValues someValues,
            List<CnyCanopyProducerSpec.Node> someConfNodes,
            float lowThreshold,
            CnyDocIdQuery someProcessedRecords,
            IndexSearcher aSearcher,
            MandatoryFieldSets mandatoryFieldSets) {
        return new CnyQueryParameters(someValues, someConfNodes, lowThreshold, someProcessedRecords, aSearcher, mandatoryFieldSets);
    }

    private CnyQueryParameters(CnyCenterValues someValues,
            List<CnyCanopyProducerSpec.Node> someConfNodes,
            float lowThreshold,
            CnyDocIdQuery someProcessedRecords,
            IndexSearcher aSearcher,
            MandatoryFieldSets mandatoryFieldSets) {
        // The extra capacity is for the processed-records parameter.
        parameters = new ArrayList<>(someConfNodes.size() + 1);
        initParameters(someValues, someConfNodes, someProcessedRecords);
        // Computed before the min-score parameters are appended, so only node parameters are
        // considered.
        hasRelation = parameters.stream().anyMatch(n -> n.field != null && n.field.isLinked());
        CnyMandatoryFieldSets cnyMandatoryFieldSets = (CnyMandatoryFieldSets) mandatoryFieldSets;
        // True when every enabled parameter holds a CnyDocIdQuery, which leaves no node value to
        // search with. Also true when no parameter is enabled, because allMatch on an empty stream
        // returns true.
        boolean isEmpty = parameters.stream().filter(CnyQueryNodeParameter::isEnabled).map(CnyQueryNodeParameter::getValue)
            .allMatch(CnyDocIdQuery.class::isInstance);
        // Checked against the node parameters only, before any min-score parameter is appended.
        boolean isMatchable = cnyMandatoryFieldSets.isRecordMatchable(getParameters());
        isSkipped = isEmpty || !isMatchable;
        searcher = aSearcher;
        if (!isSkipped) {
            // Min-score parameters are appended only for queries that will run. Their index is -1,
            // and they set query variables rather than slots.
            parameters.addAll(CnyTableMinScoreHelper.getParameters(lowThreshold, this, cnyMandatoryFieldSets));
        }
    }

    Query<Tuple> prepare(Query<Tuple> aQuery) {
        // A skipped query is returned as given, with no parameter or searcher set.
        if (isSkipped()) {
            return aQuery;
        }

        Collection<Object> queryParams = null;

        // Sub-queries are held as values among the main query's parameters, which requires the
        // query to be a CteQuery here.
        if (hasRelation) {
            queryParams = ((CteQuery<Tuple>) aQuery).getImmutableParamValues().values();
        }

        for (CnyQueryNodeParameter p : getParameters()) {
            // Every parameter writes into the main query first. Linked matching values are held
            // back there, because that call passes isSubQuery as false.
            p.prepare(aQuery, false);
            // Linked parameters of a support table that has at least one enabled matching
            // criterion then also write into that table's sub-query. Tables without such a filter
            // get no sub-query values.
            if (p.isSupportOrMinScoreParameter() && isSupportTableFiltered(p.getSchemaNodeOrNull().getTableNode())) {
                p.prepare(queryParams);
            }
        }

        setIndexSearcher(aQuery);

        return aQuery;
    }

    private void setIndexSearcher(Query<Tuple> query) {
        // Only a CteQuery receives the searcher; any other query is returned without it.
        if (query instanceof CteQuery) {
            ((CteQuery<Tuple>) query).setParameter(CteQuery.CteQueryVariable.LUCENE_INDEX_SEARCHER, searcher);
        }
    }

    List<CnyQueryNodeParameter> getParameters() {
        return parameters;
    }

    List<CnyQueryNodeParameter> getMainTableParameters() {
        return parameters.stream().filter(CnyQueryNodeParameter::isMainTableParameter).collect(Collectors.toList());
    }

    List<CnyQueryNodeParameter> getSupportTableParameters(SchemaNode aSupportTable) {
        // isInTable leaves out min-score parameters and the processed-records parameter.
        return parameters.stream().filter(p -> p.isInTable(aSupportTable)).collect(Collectors.toList());
    }

    List<CnyQueryNodeParameter> getMainTableExclusions(SchemaNode table) {
        return getParameters().stream().filter(n -> n.hasMainTableExclusion() && n.isInTable(table)).collect(Collectors.toList());
    }

    boolean hasMainTableExclusion(SchemaNode table) {
        return getParameters().stream().anyMatch(n -> n.hasMainTableExclusion() && n.isInTable(table));
    }

    List<SchemaNode> getSupportTables() {
        // distinct keeps the tables in the order they are first seen.
        return parameters.stream().filter(CnyQueryNodeParameter::isSupportTableParameter).map(p -> p.field.getSchemaNode().getTableNode())
            .distinct().collect(Collectors.toList());
    }

    List<SchemaNode> getFilteredSupportTables() {
        return parameters.stream().filter(CnyQueryNodeParameter::isSupportTableParameter).map(p -> p.field.getSchemaNode().getTableNode()).filter(this::isSupportTableFiltered).distinct().collect(Collectors.toList());
    }

    boolean isSupportTableFiltered(SchemaNode aSupportTable) {
        // A table counts as filtered only when one of its enabled parameters is a matching
        // criterion; parameters carrying only exclusions do not count.
        return parameters.stream().filter(p -> p.isInTable(aSupportTable))
            .anyMatch(p -> p.isEnabled() && p.getNodeSpec().isMatchingCriterion());
    }

    CnyCanopyProducerSpec.Node getFirstLinkedNode(SchemaNode aSupportTable) {
        // Returns the spec of the first parameter whose node lies in the table, min-score
        // parameters included, without checking isLinked. Throws IllegalStateException when no
        // parameter matches.
        for (CnyQueryNodeParameter n : parameters) {
            CnyCanopyProducerSpec.Node linkedNode = n.getNodeSpec();
            if (linkedNode == null || !linkedNode.getSchemaNode().getTableNode().equals(aSupportTable)) {
                continue;
            }
            return linkedNode;
        }
        throw new IllegalStateException("No relationships to the table [" + aSupportTable.getPathInSchema().format() + "]");
    }

    boolean hasBitSet() {
        // Looks only at position 0, where the processed-records parameter sits when present. The
        // list must not be empty.
        return parameters.get(0).getValue() instanceof com.daldador.org.apache.lucene.search.Query;
    }

    boolean hasRelation() {
        return hasRelation;
    }

    boolean isSkipped() {
        return isSkipped;
    }

    private void initParameters(CnyCenterValues someValues,
            List<CnyCanopyProducerSpec.Node> someConfNodes,
            CnyDocIdQuery someProcessedRecords) {

        // cursor is the next free positional slot in the prepared query.
        int cursor = 0;

        if (someProcessedRecords != null) {
            // The processed-records filter takes slot 0 and nothing else.
            add(null, someProcessedRecords, cursor++);
        }

        for (CnyCanopyProducerSpec.Node n : someConfNodes) {
            CnyQueryNodeParameter p = add(n, someValues.getValue(n), cursor);
            // The cursor advances by the slots the node needs even when add disabled it, so slot
            // positions depend only on the spec and the shapes of the values. For example, after
            // the processed-records slot, a plain node with no exclusions takes slot 1, and a
            // range node with two values and no exclusions takes slots 2 to 5.
            cursor += p.getNumberOfFilters();
        }
    }

    private CnyQueryNodeParameter add(CnyCanopyProducerSpec.Node aConfNode, Object aValue, int index) {
        CnyQueryNodeParameter p = new CnyQueryNodeParameter(aConfNode, aValue, index);
        parameters.add(p);
        if (p.getNodeSpec() == null) {
            return p;
        }
        final CnyCanopyProducerSpec.CnyNullOption option = p.getNodeSpec().getNullOption();
        // The parameter is disabled when its value is null and the null option sets both match
        // flags or neither, or when the node's weight is zero. A null value with exactly one of
        // the two flags set stays enabled.
        if ((option.isNullMatchValued() == option.isNullMatchNull() && p.isValueNull())
            || p.getNodeSpec().getWeight() == 0) {
            p.disable();
        }
        return p;
    }

    static class CnyQueryNodeParameter {

        /**
         * Null for the processed-records parameter; a min-score parameter may also have none.
         */
        private final CnyCanopyProducerSpec.Node field;
        private final Object value;
        /**
         * The first positional slot this parameter fills, or -1 for min-score parameters, which
         * set query variables instead.
         */
        private final int index;
        private final boolean isTableRef;
        private boolean enabled;

        CnyQueryNodeParameter(CnyCanopyProducerSpec.Node field, Object value, int index) {
            this.field = field;
            this.value = value;
            this.index = index;
            // The schema node must be a TNode. isTableRef records whether it has a facet on a
            // table reference.
            TNode tNode = (TNode) getSchemaNodeOrNull();
            if (tNode == null) {
                isTableRef = false;
            } else {
                isTableRef = tNode.getFacetOnTableReference() != null;
            }
            this.enabled = true;
        }

        Object getValue() {
            return value;
        }

        CnyCanopyProducerSpec.Node getNodeSpec() {
            return field;
        }

        SchemaNode getSchemaNodeOrNull() {
            if (field == null) {
                return null;
            }
            return field.getSchemaNode();
        }

        String getNodePath() {
            return field.getNodePath();
        }

        boolean isTableRef() {
            return isTableRef;
        }

        boolean isComplex() {
            TNode parent = (TNode) getSchemaNodeOrNull().getParent();
            // The parent must be a complex node other than the table root node.
            return parent.isComplex() && !parent.isTableOccurrenceRootNode();
        }

        int getStartIndex() {
            return index;
        }

        boolean isMultiOccurrenced() {
            // A multi-occurrence value is an Object[] with one element per occurrence.
            return value instanceof Object[];
        }

        boolean hasMainTableExclusion() {
            if (getNodeSpec() == null) {
                return false;
            }
            return getNodeSpec().getExclusionCriteria().hasExclusionOnMainTable();
        }

        boolean hasSupportTableExclusion() {
            if (getNodeSpec() != null && getNodeSpec().isLinked()) {
                return getNodeSpec().getExclusionCriteria().hasExclusionOnChildTable();
            } else {
                return false;
            }
        }

        boolean isMandatoryParameter() {
            if (getNodeSpec() == null) {
                return false;
            }
            return getNodeSpec().isMandatoryFilter();
        }

        void disable() {
            this.enabled = false;
        }

        boolean isEnabled() {
            return enabled;
        }

        boolean isInTable(SchemaNode table) {
            // Min-score parameters and parameters without a node never belong to a table, so table
            // groupings leave them out.
            return getNodeSpec() != null && !(this instanceof CnyTableMinScoreParameter) && getSchemaNodeOrNull().getTableNode()
                .equals(table);
        }

        boolean isMainTableParameter() {
            return getNodeSpec() != null && !getNodeSpec().isLinked();
        }

        boolean isSupportTableParameter() {
            return getNodeSpec() != null && getNodeSpec().isLinked();
        }

        boolean isSupportOrMinScoreParameter() {
            return isSupportTableParameter();
        }

        boolean isValueNull() {
            if (isMultiOccurrenced()) {
                // An array counts as null when all its elements are null, and an empty array
                // counts as null too.
                return Arrays.stream((Object[]) getValue()).allMatch(Objects::isNull);
            } else {
                return getValue() == null;
            }
        }

        void prepare(Collection<Object> someMainQueryParams) {
            // Disabled parameters, and those with neither a support-table exclusion nor a matching
            // criterion, have nothing to put in a sub-query.
            if (!isEnabled() || !(hasSupportTableExclusion() || getNodeSpec().isMatchingCriterion())) {
                return;
            }
            prepare(findSubQuery(someMainQueryParams), true);
        }

        boolean hasOneInterval() {
            // Only range fields of type xs:time are checked; any other node returns true.
            if (!getNodeSpec().isRange() || getNodeSpec().getSchemaNode().getXsTypeName() != SchemaTypeName.XS_TIME) {
                return true;
            }
            Range range = field.getRange();
            Object value = getValue();
            // Both bounds are converted to integers and compared, so equal bounds or an upper
            // bound below the lower one give false.
            Integer lowerBound = CnyCanopyUtils.timeToInteger((Date) range.getLowerBound(value));
            Integer upperBound = CnyCanopyUtils.timeToInteger((Date) range.getUpperBound(value));
            return upperBound.compareTo(lowerBound) > 0;
        }

        void prepare(Query<Tuple> aQuery, boolean isSubQuery) {
            CnyCanopyProducerSpec.Node nodeSpec = getNodeSpec();
            if (nodeSpec == null) {
                // The processed-records parameter writes its value straight into its slot.
                aQuery.setParameter(index, this.getValue());
                return;
            }
            // Exclusion slots are filled first, even for a disabled parameter or a null value. The
            // returned index is where the matching values start.
            int i = prepareExclusionCriteria(aQuery, isSubQuery);

            if (!isEnabled() || this.getValue() == null) {
                return;
            }
            // Main-table matching values go to the main query and linked ones to the sub-query,
            // never to both.
            if (nodeSpec.isMatchingCriterion() && nodeSpec.isLinked() == isSubQuery) {
                prepareMatchingCriteria(aQuery, i);
            }
        }

        private void prepareMatchingCriteria(Query<Tuple> aQuery, int i) {
            if (!isMultiOccurrenced()) {
                setParam(aQuery, i, getValue());
                return;
            }
            // Each element takes as many slots as getNumberOfFilters counts for it: two for a range.
            final int slotsPerValue = field.isRange() ? 2 : 1;
            for (Object subValue : (Object[]) getValue()) {
                if (subValue != null) {
                    setParam(aQuery, i, subValue);
                }
                // A null element leaves its slots unset.
                i += slotsPerValue;
            }
        }

        private void setParam(Query<Tuple> query, int index, Object aValue) {
            // A range fills two consecutive slots: the lower bound at index and the upper bound at
            // index + 1.
            if (field.isRange()) {
                Range range = field.getRange();
                setParamInCteQuery(query, index, range.getLowerBound(aValue));
                setParamInCteQuery(query, index + 1, range.getUpperBound(aValue));
            } else {
                setParamInCteQuery(query, index, aValue);
            }
        }

        private void setParamInCteQuery(Query<Tuple> query, int index, Object value) {
            try {
                query.setParameter(index, value);
            } catch (IllegalArgumentException e) {
                // The exception is rethrown with the value, field path, slot and the query's
                // explanation, to show which binding failed.
                throw new IllegalArgumentException(
                        "Could not set value [" + value + "] of field [" + getNodePath() + "] at index [" + index + "] in query:\n "
                                + query.explain(), e);
            }
        }

        int prepareExclusionCriteria(Query<Tuple> query, boolean isSubQuery) {
            CnyExclusionCriteria exclusionCriteria = getNodeSpec().getExclusionCriteria();
            // Each parameterized criterion consumes one slot whether or not it is set here, which
            // keeps later slots aligned between the main query and the sub-query. In the main
            // query every such criterion is set; in a sub-query only child-table exclusions are.
            // For example, starting from index 5 with a main-table criterion followed by a
            // child-table one, a sub-query sets only slot 6 and returns 7.
            int i = index;
            for (CnyExclusionCriterion ec : exclusionCriteria.getList()) {
                if (ec == null) {
                    continue;
                }
                if (ec.getOperator().isParameterized()) {
                    if (!isSubQuery || ec.isExclusionOnChildTable()) {
                        query.setParameter(i, ec.getParameterValue());
                    }
                    i += 1;
                }
            }
            return i;
        }

        Query<Tuple> findSubQuery(Collection<Object> someMainQueryParameters) {
            // Sub-queries are matched to this node through its table's path.
            String tablePath = getNodeSpec().getSchemaNode().getTableNode().getPathInAdaptation().format();
            for (Object parameter : someMainQueryParameters) {
                if (!(parameter instanceof CteQuery)) {
                    continue;
                }
                @SuppressWarnings("unchecked")
                CteQuery<Tuple> subQuery = (CteQuery<Tuple>) parameter;
                Collection<String> queryTableNames = CteQueryHelper.getInvolvedTableNames(subQuery);
                boolean isJoinTableRelation = getNodeSpec().getRelationshipType() == CnyCanopyProducerSpec.CnyRelationshipType.JOIN_TABLE;
                // A candidate must involve the table, and its explanation must contain "joinType="
                // exactly when the relationship is a join table. The first candidate that meets
                // both conditions is returned.
                if (queryTableNames.contains(tablePath) && isJoinTableRelation == subQuery.explain().contains("joinType=")) {
                    return subQuery;
                }
            }
            throw new IllegalStateException("The sub-query for table [" + tablePath + "] doesn't exist.");
        }

        int getNumberOfFilters() {
            // For example, a range node with three values and exclusion criteria needing one
            // filter takes 3 * 2 + 1 = 7 slots. Null elements are still counted, which is why
            // prepareMatchingCriteria steps over them.
            int numberOfParameter = 0;
            if (getNodeSpec().isMatchingCriterion()) {
                if (isMultiOccurrenced()) {
                    numberOfParameter += ((Object[]) value).length;
                } else {
                    numberOfParameter += 1;
                }
                if (getNodeSpec().isRange()) {
                    numberOfParameter *= 2;
                }
            }
            numberOfParameter += getNodeSpec().getExclusionCriteria().getNumberOfFilters();
            return numberOfParameter;
        }
    }

    /**
     * Carries a minimum score as its value and sets it as a query variable rather than a slot. It
     * is kept out of support-table and table-membership checks.
     */
    static final class CnyTableMinScoreParameter extends CnyQueryNodeParameter {

        CnyTableMinScoreParameter(CnyCanopyProducerSpec.Node field, Float score) {
            super(field, score, -1);
        }

        @Override
        boolean isSupportTableParameter() {
            return false;
        }

        @Override
        boolean isSupportOrMinScoreParameter() {
            // Still reaches the sub-query step in CnyQueryParameters.prepare when its node is
            // linked.
            return getNodeSpec() != null && getNodeSpec().isLinked();
        }

        @Override
        void prepare(Query<Tuple> aQuery, boolean isSubQuery) {
            // Only a min-score parameter without a node writes to the main query.
            if (getNodeSpec() == null) {
                setMinScore((CteQuery<Tuple>) aQuery);
            }
        }

        @Override
        void prepare(Collection<Object> someMainQueryParams) {
            // Applied to the sub-query of its node's table, whatever the enabled flag says.
            Query<Tuple> subQuery = findSubQuery(someMainQueryParams);
            setMinScore((CteQuery<Tuple>) subQuery);
        }

        private void setMinScore(CteQuery<Tuple> aQuery) {
            aQuery.setParameter(CteQuery.CteQueryVariable.LUCENE_SEARCH_MIN_SCORE, getValue());
        }
    }
}
