/*
 * Turns a request into a CteQuery by building a relational plan: a scan of the request's table, or
 * a supplied pre-built plan renamed to the table path, then the access-rule filter, the request
 * filter, ordering, a row limit and the caller's projection. getRequestTranslator first looks in
 * the repository's request cache when the configured mode enables caching. On a hit it copies the
 * cached template with a fresh log snapshot and schema copy. On a miss computeQuery returns a
 * CacheValueBuilder whose cacheable flag, set by addFilter, decides whether the result is stored,
 * and a stored template is handed out only as a copy. buildQuery lines up dynamic parameter values
 * with internal ids counting down from Integer.MAX_VALUE.
 */
package com.valbenia.cce.calcite;

import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.PotentiallyCacheableAdaptationFilter;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestBridge;
import com.daldador.adaptation.XPathFilter;
import com.daldador.adaptation.XPathFilterBridge;
import com.daldador.adaptation.log.LogProducer;
import com.daldador.adaptation.validation.persistence.PvrBridge;
import com.daldador.adaptation.xpath.XPathContextualPredicateType;
import com.daldador.adaptation.xpath.XPathSpecFilter;
import com.daldador.adaptation.xpath.XPsPredicateSpec;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.boot.VM;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rex.RexBuilder;
import com.daldador.org.apache.calcite.rex.RexDynamicParam;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.jaxen.SimpleVariableContext;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.AccessRule;
import com.valbenia.service.Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.OptionalInt;
import java.util.function.Consumer;

/**
 * Factory for CTE query from publicly accessible request.
 */
final class CteQueryFactory {

    /** Build a query from the request. */
    static <T> CteQuery<T> from(
            Request aRequest, Consumer<CteRelBuilder> aProjector, Class<T> rowType) {
        // Only the query is returned; the count template and cache value held by the translator
        // are dropped.
        return getRequestTranslator(aRequest, aProjector, rowType).getQuery();
    }

    /**
     * Returns a CteRequestTranslator for the received request, using the cache if it is enabled.
     */
    static <T> CteRequestTranslator<T> getRequestTranslator(
            Request aRequest, Consumer<CteRelBuilder> aProjector, Class<T> rowType) {
        CtePlan plan = RequestBridge.getCalcitePlan(aRequest);
        ImmutableRequest immutRequest = ImmutableRequest.of(aRequest);
        TblTable table = RequestBridge.getTable(aRequest);
        CfRepository repo = table.getDataspace().getRepository();
        // key, query, relNodeTemplateForCount and cacheValue stay null unless a cache hit or a
        // cacheable computed result fills them, and the translator receives whatever they hold at
        // the end.
        CteRequestCache.CacheKey key = null;

        CteQuery<T> query = null;
        RelNode relNodeTemplateForCount = null;
        CteRequestCache.CacheValue cacheValue = null;

        CteCacheProperties.RequestCacheMode mode =
                VM.properties.getCacheProperties().getRequestCacheMode();
        CteRequestCache requestCache = repo.getRequestCache();
        if (mode.isCacheEnabled()) {
            key =
                    new CteRequestCache.CacheKey(
                            immutRequest,
                            plan,
                            aProjector,
                            rowType,
                            aRequest.toString() /* safety if CacheKey implementation is wrong */);
            cacheValue = requestCache.getIfPresent(key);
            if (cacheValue != null) {
                CteQuery<T> template = (CteQuery<T>) cacheValue.query;
                // A template whose dataset schema is no longer valid is not used: cacheValue is
                // cleared so the translator gets none of its data, the query is rebuilt below, and
                // if the rebuilt result is cacheable it is put under the same key, replacing the
                // stale entry.
                if (template.isDatasetSchemaValid()) {
                    relNodeTemplateForCount = cacheValue.relNodeTemplateForCount;
                    // The caller gets a copy built with a new log producer snapshot and a copy of
                    // the template's schema, not the template itself, which stays in the cache.
                    query =
                            CteQuery.copy(
                                    template,
                                    RequestBridge.getLogProducer(aRequest).snapshot(null),
                                    template.getDatasetSchemaCopy());
                } else {
                    cacheValue = null;
                }
            }
        }

        // A null query here covers three cases: caching is disabled, the key had no entry, or the
        // cached template's schema was invalid.
        if (query == null) {
            SimpleVariableContext parameters = RequestBridge.getParameters(aRequest);
            CteRequestCache.CacheValueBuilder cvb =
                    computeQuery(aProjector, rowType, aRequest, parameters, mode);
            relNodeTemplateForCount = cvb.relNodeTemplateForCount;

            CteQuery<T> template = (CteQuery<T>) cvb.query;

            // A result is stored only when the mode enables caching and computeQuery marked it
            // cacheable; the key built for the lookup is reused when there was one.
            if (mode.isCacheEnabled() && cvb.cacheable) {
                cacheValue = cvb.build();
                if (key == null) {
                    // build the key if it has not been built above
                    key =
                            new CteRequestCache.CacheKey(
                                    immutRequest,
                                    plan,
                                    aProjector,
                                    rowType,
                                    aRequest
                                            .toString() /* safety if CacheKey implementation is wrong */);
                }

                requestCache.put(key, cacheValue);
                // make a copy of the query to make it independent from the query instance which has
                // been put into the cache
                query =
                        CteQuery.copy(
                                template,
                                RequestBridge.getLogProducer(aRequest).snapshot(null),
                                template.getDatasetSchemaCopy());

            } else {
                // addFilter sets cacheable to true only when the mode it receives enables caching,
                // so reaching this branch with cacheable still true breaks that rule and is
                // refused.
                if (cvb.cacheable) {
                    // a query marked as cacheable must be cached when caching is enabled
                    throw new IllegalStateException();
                }
                // An uncached result is returned as built, since no cache entry refers to it.
                query = template;
            }
        }

        return new CteRequestTranslator<>(aRequest, query, relNodeTemplateForCount, cacheValue);
    }

    /**
     * Builds the plan in a fixed order: source, permission filter, request filter, count template,
     * ordering, limit, projection. It also records in cvb whether the result may be cached, and
     * the parameter translation that goes with it.
     */
    private static <T> CteRequestCache.CacheValueBuilder computeQuery(
            Consumer<CteRelBuilder> projector,
            Class<T> rowType,
            Request request,
            SimpleVariableContext requestParameters,
            CteCacheProperties.RequestCacheMode cacheMode) {
        CteRequestCache.CacheValueBuilder cvb = new CteRequestCache.CacheValueBuilder();

        TblTable table = RequestBridge.getTable(request);
        CtePlan prePlanOrNull = RequestBridge.getCalcitePlan(request);

        CteDatasetSchema schema = createCteDatasetSchema(prePlanOrNull, request);
        CteRelBuilder relBuilder = new CteRelBuilder(schema);
        // With a pre-built plan the local cacheMode is forced to DISABLED before addFilter runs,
        // so addFilter never marks such a result cacheable; the mode used by getRequestTranslator
        // is unchanged.
        if (prePlanOrNull != null) {
            // request caching is disabled when a pre-built plan is provided
            cacheMode = CteCacheProperties.RequestCacheMode.DISABLED;
            prePlanOrNull.getConsumer().accept(relBuilder);
            // rename the table result of the provided plan to the target table name
            String tableName = table.getTablePath().format();
            // The pre-built plan's result is aliased to the formatted table path so later steps
            // can refer to it under the table's name.
            relBuilder.as(tableName);
        } else {
            relBuilder.scan(table);
        }

        addPermissionFilter(relBuilder, request, table);
        addFilter(cvb, relBuilder, request, table, requestParameters, cacheMode);
        // peek leaves the node on the builder's stack, so the count template is the filtered plan
        // before ordering, limit and projection, and a count over it covers every filtered row.
        cvb.relNodeTemplateForCount = relBuilder.peek();
        addOrderBy(relBuilder, request, table);
        addLimit(relBuilder, request);
        projector.accept(relBuilder);

        // Hoisting is only requested through a pre-built plan; a plain table scan never enables
        // it.
        boolean hoisting = prePlanOrNull != null && prePlanOrNull.getHoisting();
        CfRepository repo = table.getDataset().getDataspace().getRepository();
        LogProducer logProducer = RequestBridge.getLogProducer(request).snapshot(null);
        cvb.query = buildQuery(relBuilder, rowType, schema, repo, logProducer, hoisting);
        return cvb;
    }

    /**
     * Chooses between the cacheable XPath translation and the plain specific filter. With no
     * filter at all, the result is cacheable exactly when the mode enables caching. A request
     * XPath filter, or a specific filter of type XPathSpecFilter, first goes through
     * addCacheableFilter when caching is enabled, and a true result means that filter has already
     * been added. Every other path marks the result non-cacheable and hands over to
     * addSpecificFilter, which applies the request's specific filter if there is one.
     */
    private static void addFilter(
            CteRequestCache.CacheValueBuilder cvb,
            CteRelBuilder aRelBuilder,
            Request aRequest,
            AdaptationTable aTable,
            SimpleVariableContext requestParameters,
            CteCacheProperties.RequestCacheMode cacheMode) {
        Objects.requireNonNull(aTable);

        XPathFilter xPathFilter = RequestBridge.getXPathFilterOrNull(aRequest);
        AdaptationFilter specificFilter = aRequest.getSpecificFilter();
        if (xPathFilter == null && specificFilter == null) {
            cvb.cacheable = cacheMode.isCacheEnabled();
            return;
        }

        if (cacheMode.isCacheEnabled()
                && (xPathFilter != null || specificFilter instanceof XPathSpecFilter)) {
            final XPsPredicateSpec predSpec;
            final XPathContextualPredicateType predicateType;
            if (xPathFilter != null) {
                // The request's XPath filter has its predicate spec built or fetched against the
                // table node, with an UNSET predicate type, whereas an XPathSpecFilter supplies
                // its own spec and type.
                predSpec =
                        XPathFilterBridge.getOrBuildPredicateSpec(
                                xPathFilter, (TNode) aTable.getTableNode());
                predicateType = XPathContextualPredicateType.UNSET;
            } else {
                XPathSpecFilter specFilter = (XPathSpecFilter) specificFilter;
                predSpec = specFilter.getSpec();
                predicateType = specFilter.getType();
            }

            boolean mayCache =
                    addCacheableFilter(
                            cvb,
                            aRelBuilder,
                            aRequest,
                            aTable,
                            requestParameters,
                            predSpec,
                            predicateType,
                            cacheMode);
            if (mayCache) {
                return;
            }
        }

        cvb.cacheable = false;
        addSpecificFilter(aRelBuilder, aRequest, aTable);
    }

    /**
     * Translates the predicate spec into a RexNode, with dynamic parameters numbered from 1 and
     * registered on aRelBuilder, and stores the translator's queryParamToXPathExpr map in cvb.
     * When the translation is null it returns false without adding a filter. When the mode asks
     * for RexNode checks, it also translates the request's specific filter on a copy of the
     * builder and compares both the expressions and their parameter values. On a mismatch the
     * result becomes non-cacheable: EXCEPTION mode rethrows the cause, and other modes log its
     * stack trace as a warning.
     */
    private static boolean addCacheableFilter(
            CteRequestCache.CacheValueBuilder cvb,
            CteRelBuilder aRelBuilder,
            Request aRequest,
            AdaptationTable aTable,
            SimpleVariableContext requestParameters,
            XPsPredicateSpec predSpec,
            XPathContextualPredicateType predicateType,
            CteCacheProperties.RequestCacheMode cacheMode) {

        CteRelBuilder relBuilderCopy = null;
        boolean rexCheckEnabled = cacheMode.needToCheckRexNode();

        if (rexCheckEnabled) {
            // The copy is taken before the translator below registers parameters on aRelBuilder,
            // so the reference translation starts from the same builder state.
            relBuilderCopy = new CteRelBuilder(aRelBuilder);
        }

        Locale locale = aRequest.getLocale();
        Session session = RequestBridge.getSession(aRequest);
        XPathToRexNodeTranslator translator =
                new XPathToRexNodeTranslator(
                        aTable,
                        aRelBuilder.newAlias(),
                        /* firstParamIndex = */
                        1,
                        aRelBuilder,
                        session,
                        locale,
                        predicateType,
                        null);
        RexNode filter = translator.handleFilter(predSpec);
        if (filter == null) {
            cvb.cacheable = false;
            return false;
        } else {
            cvb.paramTranslator = translator.queryParamToXPathExpr;
        }

        if (rexCheckEnabled) {

            AdaptationFilter specificFilter = aRequest.getSpecificFilter();
            RexNode goldstandard =
                    XPathToRexNodeTranslator.handleFilter(
                            specificFilter, aTable, relBuilderCopy, session);

            RexBuilder rexBuilder = Objects.requireNonNull(relBuilderCopy).getRexBuilder();
            RexComparer.Result rexComparerResult =
                    RexComparer.compare(goldstandard, filter, rexBuilder);

            // The specific filter's parameters are written into requestParameters after the
            // expression comparison but before the parameter check below, which reads
            // requestParameters.
            if (specificFilter instanceof PotentiallyCacheableAdaptationFilter) {
                ((PotentiallyCacheableAdaptationFilter) specificFilter)
                        .updateParameters(requestParameters);
            }

            // gather parameters and compare their values
            RexComparer.Result xpathCheckResult =
                    RexComparer.checkXPathSpecTranslation(
                            filter,
                            goldstandard,
                            specificFilter,
                            rexComparerResult,
                            relBuilderCopy.getDynamicParameters(),
                            aRelBuilder.getDynamicParameters(),
                            translator.queryParamToXPathExpr,
                            requestParameters);

            if (!xpathCheckResult.isOk()) {

                Exception exception = xpathCheckResult.getCause();
                if (exception != null) {
                    if (cacheMode == CteCacheProperties.RequestCacheMode.EXCEPTION) {
                        throw ExceptionUtils.rethrowException(exception);
                    }

                    String trace = ExceptionUtils.getPrintStackTrace(exception);
                    VM.log.requestWarn(trace);
                }

                // The parameter map is dropped with the cacheable flag, and addFilter then falls
                // back to the plain specific filter.
                cvb.cacheable = false;
                cvb.paramTranslator = null;

                return false;
            }
        }

        cvb.cacheable = true;
        // The translated filter is applied only once every enabled check has passed.
        aRelBuilder.filter(filter);
        return true;
    }

    /**
     * The schema holds the table's dataset as its main dataset and again under the sub schema
     * "_public". When a pre-built plan is given, its schema is merged in, and PvrBridge then adds
     * a validation sub schema for the request.
     */
    private static CteDatasetSchema createCteDatasetSchema(CtePlan prePlanOrNull, Request request) {
        TblTable table = RequestBridge.getTable(request);
        DstDatasetWithContentType mainDataset = DstDatasetWithContentType.forTable(table);
        CteDatasetSchema schema = new CteDatasetSchema(mainDataset);
        // register a sub schema named _public, which references the actual dataset
        schema.addSubSchema("_public", mainDataset);

        if (prePlanOrNull != null) {
            schema.mergeSchema(prePlanOrNull.getSchema().get());
        }

        PvrBridge.addValidationSubSchemaForRequest(request, table, schema);

        return schema;
    }

    /**
     * Pops the finished plan and collects the dynamic parameters it references, adding those of
     * any RelNode parameter values. It then lines up the builder's values by index, where index i
     * stands for internal id Integer.MAX_VALUE - i. Example: three values with ids MAX_VALUE and
     * MAX_VALUE - 2 present give [v0, null, v2], and only those two ids are set on the query.
     */
    static <T> CteQuery<T> buildQuery(
            CteRelBuilder aRelBuilder,
            Class<T> rowType,
            CteDatasetSchema aSchema,
            CfRepository aRepository,
            LogProducer logProducerOrNull,
            boolean hoisting) {
        RelNode plan = aRelBuilder.build();
        Map<Integer, RexDynamicParam> dynamicParamMap =
                new HashMap<>(CteQuery.getDynamicParamMap(plan));

        // The plan may be built upon sub-plans that are the results of different builders.
        // In that case, the dynamic map is populated from the sub-plan itself.
        List<Object> dynamicParametersValuesPrecheck = aRelBuilder.getDynamicParameters();
        // Walking from the highest index down lets a sub-plan merged at index i add an id for a
        // lower index j, which is checked later in this same loop.
        for (int i = dynamicParametersValuesPrecheck.size() - 1; i >= 0; --i) {
            Object paramValue = dynamicParametersValuesPrecheck.get(i);
            if (paramValue instanceof RelNode && isValidInternalParamIndex(dynamicParamMap, i)) {
                dynamicParamMap.putAll(CteQuery.getDynamicParamMap((RelNode) paramValue));
            }
        }

        List<Object> dynamicParametersValues =
                new ArrayList<>(dynamicParametersValuesPrecheck.size());
        for (int i = 0; i < dynamicParametersValuesPrecheck.size(); ++i) {
            if (isValidInternalParamIndex(dynamicParamMap, i)) {
                dynamicParametersValues.add(dynamicParametersValuesPrecheck.get(i));
            } else {
                // this is an optimized-out dummy value, just add null instead
                dynamicParametersValues.add(null);
            }
        }
        CteQuery<T> query =
                new CteQuery<>(
                        plan,
                        rowType,
                        aSchema,
                        aRepository,
                        dynamicParamMap,
                        logProducerOrNull,
                        hoisting);

        // Validity is checked against the query's own parameter map, and null placeholders are
        // never set.
        for (int i = 0; i < dynamicParametersValues.size(); ++i) {
            if (isValidInternalParamIndex(query.getParameters(), i)
                    && dynamicParametersValues.get(i) != null) {
                query.setParameter(Integer.MAX_VALUE - i, dynamicParametersValues.get(i));
            }
        }

        return query;
    }

    /**
     * Returns whether the map holds a parameter for the internal id matching index {@code i}
     * (internal ids count down from {@link Integer#MAX_VALUE}).
     */
    private static boolean isValidInternalParamIndex(
            Map<Integer, RexDynamicParam> dynamicParamMap, int i) {
        // For example, index 0 is id 2147483647 and index 2 is id 2147483645.
        return dynamicParamMap.get(Integer.MAX_VALUE - i) != null;
    }

    private static void addLimit(CteRelBuilder aRelBuilder, Request aRequest) {
        OptionalInt maxRows = RequestBridge.getMaxRows(aRequest);
        // The limit always starts at offset 0, and no limit is added when the request sets no
        // maximum.
        maxRows.ifPresent(value -> aRelBuilder.limit(0, value));
    }

    private static void addOrderBy(CteRelBuilder aRelBuilder, Request aRequest, TblTable aTable) {
        SortCriteriaToCteQuery criteria = new SortCriteriaToCteQuery(aTable, aRequest);
        criteria.populate(aRelBuilder);
    }

    private static void addSpecificFilter(
            CteRelBuilder aRelBuilder, Request aRequest, AdaptationTable aTable) {
        AdaptationFilter filter = aRequest.getSpecificFilter();
        if (filter == null) {
            return;
        }

        aRelBuilder.filter(filter, aTable, RequestBridge.getSession(aRequest));
    }

    // Apply access rules filter
    private static void addPermissionFilter(
            CteRelBuilder aRelBuilder, Request aRequest, AdaptationTable aTable) {

        AccessRule rule = RequestBridge.getAccessRule(aRequest);
        if (rule == null) {
            return;
        }
        Session session = RequestBridge.getSession(aRequest);

        // The filter keeps a row only when the rule, evaluated on the row's adaptation system
        // column for the request session and the table occurrence root node, gives a permission
        // that is not hidden.
        RexNode adaptationExpr = aRelBuilder.field(CteSystemColumn.ADAPTATION);
        RexNode accessRuleFilter =
                aRelBuilder.makeApplyFilterCall(
                        adaptationExpr,
                        adaptation -> {
                            AccessPermission rulePermission =
                                    rule.getPermission(
                                            adaptation,
                                            session,
                                            aTable.getTableOccurrenceRootNode());
                            return !rulePermission.isHidden();
                        });

        aRelBuilder.filter(accessRuleFilter);
    }

}
