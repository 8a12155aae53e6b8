/*
 * Rewrites a query plan before it runs by applying a fixed sequence of relational shuttles, then
 * decides on literal hoisting and version scanning. transform first rewrites every sub-query
 * stored as a RelNode in the parameter values, then the main query, each through transform_. The
 * access-rule steps run only when a session is set, and the post-filter step runs only when the
 * query does not come from a request. A JoinFinder pass detects joins, and its result drives both
 * hoisting and the VersionScanShuttle. The parameter maps are shared and mutated: sub-queries are
 * replaced in place, and an IS_CANCELLABLE flag is written on each pass.
 */
package com.valbenia.cce.calcite;

import com.daldador.org.apache.calcite.rel.RelHomogeneousShuttle;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.core.Join;
import com.daldador.org.apache.calcite.rex.RexDynamicParam;
import com.valbenia.cce.calcite.log.CteQueryLogProducer;
import com.valbenia.cce.calcite.rel.EnumerableDelegateRel;
import com.valbenia.service.Session;

import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * The query preprocessor has the responsibility to transform {@link CteQuery} objects
 * before they are evaluated.
 *
 * <p>It applies access rule filtering, inheritance and version adaptations on queries.</p>
 */
final class CteQueryPreprocessor {

    /**
     * Impersonated session if any, or null if the query is not impersonated.
     */
    private final Session session;
    private final CteDatasetSchema schema;
    /**
     * True when the log producer reports an origin; it disables the post-filter pass and enables
     * hoisting in AUTO mode.
     */
    private final boolean comesFromRequest;
    private final boolean includeOcculting;
    private final RequestProperties.HoistingMode hoistingMode;
    private final Function<RelNode, RelNode> subQueryProgram;

    CteQueryPreprocessor(Session aSession,
                         CteDatasetSchema aSchema,
                         CteQueryLogProducer aCteQueryLogProducer,
                         boolean includeOcculting,
                         RequestProperties.HoistingMode hoistingMode,
                         Function<RelNode, RelNode> subQueryProgram) {
        this.session = aSession;
        this.schema = aSchema;
        this.comesFromRequest = aCteQueryLogProducer.getOrigin() != null;
        this.includeOcculting = includeOcculting;
        this.hoistingMode = hoistingMode;
        this.subQueryProgram = subQueryProgram;
    }

    /**
     * The main method to transform the query before running it.
     */
    RelNode transform(RelNode query,
                      Map<Integer, RexDynamicParam> params,
                      Map<String, Object> paramValues) {
        // we need to preprocess sub-queries first
        final List<Map.Entry<String, Object>> subQueries =
                paramValues.
                        entrySet().
                        stream().
                        filter(e->e.getValue() instanceof RelNode).
                        collect(Collectors.toList());
        // Sub-queries are collected into a list before the map is updated; each transformed plan
        // replaces the old value under the same key.
        for (Map.Entry<String, Object> entry : subQueries) {
            final RelNode newValue = transform_((RelNode) entry.getValue(), params, paramValues);
            paramValues.put(entry.getKey(), newValue);
        }
        // The main query is transformed last, so the IS_CANCELLABLE value left in the map is the
        // one computed for it.
        return transform_(query, params, paramValues);
    }

    private RelNode transform_(RelNode query,
                               Map<Integer, RexDynamicParam> params,
                               Map<String, Object> paramValues) {
        // this preprocessing is needed for every query
        query = query.accept(
                new InferOptionalParametersShuttle(params, paramValues));

        // impersonating query requires additional preprocessing
        if (session != null) {
            query = query.accept(new ScriptedAccessRuleOnRecordRelShuttle(session, schema));
            query = subQueryProgram.apply(query);
            // only apply post-filters if the query does not come from a request
            if (!comesFromRequest) {
                query = query.accept(new AccessRuleOnRecordRelShuttle(session, schema,
                                                                      params, paramValues));
            }
        }

        // inheritance always needs to be adapted
        query = query.accept(new InheritanceScanShuttle(schema, params, paramValues, includeOcculting));

        // One pass decides whether the rewritten plan contains a join; that single result drives
        // both hoisting and version scanning.
        final JoinFinder joinFinder = new JoinFinder();
        query.accept(joinFinder);

        if (hoistOnPreprocessing(joinFinder.hasJoin)) {
            query = CteQueryHoister.hoistLiterals(query, params, paramValues);
        }

        final VersionScanShuttle shuttle = new VersionScanShuttle(schema, joinFinder.hasJoin);
        query = query.accept(shuttle);

        paramValues.put(CteDataContext.CteInternalVariable.IS_CANCELLABLE.name(),
                        shuttle.isCancellableQuery());

        return query;
    }

    /**
     * Example: in AUTO mode a request query with a join is not hoisted, while the same query
     * without a join is; modes other than ALWAYS and AUTO never hoist.
     */
    private boolean hoistOnPreprocessing(boolean hasJoin) {
        switch (this.hoistingMode) {
            case ALWAYS: return true;
            case AUTO: return !hasJoin && comesFromRequest;
            default: return false;
        }
    }

    private final static class JoinFinder extends RelHomogeneousShuttle {

        private boolean hasJoin = false;

        @Override
        public RelNode visit(final RelNode other) {

            // The delegate is searched with this same finder, so a join inside it sets hasJoin;
            // the wrapper's own inputs are not visited.
            if (other instanceof EnumerableDelegateRel) {
                ((EnumerableDelegateRel) other).getDelegate().accept(this);
                return other;
            }

            if (other instanceof Join) {
                this.hasJoin = true;
                return other;
            }

            return super.visit(other);
        }

        @Override
        protected RelNode visitChildren(RelNode rel) {
            // Once a join is found, remaining children are skipped, which ends the search early.
            if (this.hasJoin) {
                return rel;
            } else {
                return super.visitChildren(rel);
            }
        }
    }
}
