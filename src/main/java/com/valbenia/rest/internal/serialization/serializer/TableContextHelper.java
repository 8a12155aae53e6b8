/*
 * Prepares a core Request for selecting table rows from REST parameters, then wraps it in a
 * TableSelectContext. Both public builders go through buildTableContext. It sets locale, session
 * and occulting on the request and resolves an optional view by publication name or view id. It
 * then merges the request's existing specific filter, a filter predicate and the view's predicate
 * into one pipe filter, and installs sort criteria. The request is changed in place, so it must go
 * through a builder before it is used. Rejected input surfaces as LocalizedException with status
 * 400, 403 or 404.
 */
package com.valbenia.rest.internal.serialization.serializer;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestBridge;
import com.daldador.adaptation.RequestSortCriteria;
import com.daldador.adaptation.RequestSortCriteriaBridge;
import com.daldador.adaptation.RequestSortCriterion;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.adaptation.xpath.XPsLogicalPredicateSpecHelper;
import com.daldador.adaptation.xpath.XPsPredicateSpec;
import com.daldador.adaptation.xpath.filters.PipeFilter;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.UserMessage;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.dataservices.rest.DrcCategory;
import com.valbenia.dataservices.rest.data.DrcCriterionOrder;
import com.valbenia.dataservices.rest.data.DrcSortCriteria;
import com.valbenia.dataservices.rest.data.DrcSortOnLabelCriteria;
import com.valbenia.dataservices.rest.data.DrcSortPriority;
import com.valbenia.history.tableview.HvmHistoryMode;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.rest.LocalizedException;
import com.valbenia.rest.internal.serialization.utils.NodeContext;
import com.valbenia.rest.internal.serialization.utils.NodeContextWithSession;
import com.valbenia.rest.internal.serialization.utils.PageAction;
import com.valbenia.rest.internal.serialization.utils.PaginationConfig;
import com.valbenia.rest.internal.serialization.utils.TableSelectContext;
import com.valbenia.rest.internal.serialization.utils.TableViewDefinition;
import com.valbenia.rest.internal.util.OperationScope;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.metadata.MtdDataserviceSpec;
import com.valbenia.service.Session;
import com.valbenia.ui.CustomViewKey;
import com.valbenia.ui.base.Activity;
import com.valbenia.ui.view.ViewPublicationName;
import com.valbenia.view.xpath.MalformedXPathPredicateException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Holds only static methods; the private constructor keeps it from being instantiated.
 */
public final class TableContextHelper {

    private TableContextHelper() {
        super();
    }

    /**
     * Configures aCoreRequest through buildTableContext but drops the TableViewDefinition it
     * returns. The view still shapes the request through its filter and sort. The context itself
     * is built from the record and the expected root node rather than from the view definition.
     */
    public static TableSelectContext buildTableContextFromRecord(
            final SchemaNode anExpectedRootNode,
            final Adaptation aRecord,
            final AdaptationTable aTargetTable,
            final PaginationConfig aPaginationConfig,
            final PageAction aPageAction,
            final Request aCoreRequest,
            final DrcCategory aCategory,
            final OperationScope anOperationScope,
            final Session aSession,
            final Locale aLocale,
            final boolean isIncludeOcculting,
            final String aFilterPredicate,
            final HvmHistoryMode aHistoryMode,
            final MtdDataserviceSpec aMetadata,
            final ViewPublicationName aViewPublication,
            final String aViewId,
            final DrcCriterionOrder aSortByRelevancyOrder,
            final List<DrcSortPriority> sortPriorities,
            final DrcSortCriteria aSort,
            final DrcSortOnLabelCriteria aSortOnLabel) {
        buildTableContext(
                aTargetTable,
                aCoreRequest,
                aCategory,
                anOperationScope,
                aSession,
                aLocale,
                isIncludeOcculting,
                aFilterPredicate,
                aHistoryMode,
                aMetadata,
                aViewPublication,
                aViewId,
                aSortByRelevancyOrder,
                sortPriorities,
                aSort,
                aSortOnLabel);
        return TableSelectContext.createContext(
                aCoreRequest, anExpectedRootNode, aRecord, aPaginationConfig, aPageAction, aTargetTable);
    }

    /**
     * Configures aCoreRequest through buildTableContext, then passes the resolved view definition,
     * or null when no view was requested, into the context.
     */
    public static TableSelectContext buildTableContextFromTable(
            final AdaptationTable aTargetTable,
            final PaginationConfig aPaginationConfig,
            final PageAction aPageAction,
            final Request aCoreRequest,
            final DrcCategory aCategory,
            final OperationScope anOperationScope,
            final Session aSession,
            final Locale aLocale,
            final boolean isIncludeOcculting,
            final String aFilterPredicate,
            final HvmHistoryMode aHistoryMode,
            final MtdDataserviceSpec aMetadata,
            final ViewPublicationName aViewPublication,
            final String aViewId,
            final DrcCriterionOrder aSortByRelevancyOrder,
            final List<DrcSortPriority> sortPriorities,
            final DrcSortCriteria aSort,
            final DrcSortOnLabelCriteria aSortOnLabel) {
        final TableViewDefinition tableViewDefinition =
                buildTableContext(
                        aTargetTable,
                        aCoreRequest,
                        aCategory,
                        anOperationScope,
                        aSession,
                        aLocale,
                        isIncludeOcculting,
                        aFilterPredicate,
                        aHistoryMode,
                        aMetadata,
                        aViewPublication,
                        aViewId,
                        aSortByRelevancyOrder,
                        sortPriorities,
                        aSort,
                        aSortOnLabel);
        return TableSelectContext.createContext(aCoreRequest, aTargetTable, aPaginationConfig, aPageAction, tableViewDefinition);
    }


    /**
     * Collects filters in a fixed order: the request's current specific filter, then the parsed
     * filter predicate, then the view's predicate. A null aTableViewDefinition makes it resolve
     * the view from aViewPublication and aViewId itself. When buildTableContext passes null,
     * neither view parameter was set, so that fallback lookup returns null again and no view
     * filter is added.
     */
    public static List<AdaptationFilter> lookupFilters(final AdaptationTable aTargetTable,
                                                       final Request aCoreRequest,
                                                       final String aFilterPredicate,
                                                       final ViewPublicationName aViewPublication,
                                                       final String aViewId,
                                                       final Session aSession,
                                                       final OperationScope anOperationScope,
                                                       final Locale aLocale,
                                                       final TableViewDefinition aTableViewDefinition) {
        // Predicate paths are parsed against the table's occurrence root node, which both the
        // request predicate and the view predicate use.
        final TNode occurrenceNode = AdaptationTableBridge.getTableOccurrenceRootTNode(aTargetTable);
        final List<AdaptationFilter> filters = new ArrayList<>();
        // The filter already on the request is kept first because buildTableContext overwrites the
        // specific filter with the combined list; dropping it here would lose that restriction.
        final AdaptationFilter specificFilter = aCoreRequest.getSpecificFilter();
        if (specificFilter != null) {
            filters.add(specificFilter);
        }
        // A null or empty predicate skips parsing and adds no filter.
        if (StringUtils.isNotEmpty(aFilterPredicate)) {
            try {
                final XPsPredicateSpec predicateSpec = XPathPredicateFactory.buildPredicateSpec(aFilterPredicate, occurrenceNode);
                // The check runs before the filter is built, so a predicate that parses but names
                // a field that cannot be filtered still fails with 400.
                checkPredicateSpec(aSession, predicateSpec, occurrenceNode, aTargetTable.getContainerAdaptation(), anOperationScope);
                final AdaptationFilter filter =
                        XPathPredicateFactory.buildPredicateFilterOrPrimaryKeyFilterIfAny(predicateSpec, occurrenceNode, aLocale);
                filters.add(filter);
            } catch (final IllegalArgumentException ex) {
                throw new LocalizedException(
                        400,
                        RestExecutionMessages.get_Error_BadRequest_Data_Parameters_Filter_IllegalEntry(
                                aFilterPredicate, ex.getMessage()));
            } catch (final MalformedXPathPredicateException ex) {
                // A malformed predicate keeps the user message carried by its exception.
                throw new LocalizedException(400, ex.getUserMessage());
            }
        }

        final TableViewDefinition tableViewDefinition = aTableViewDefinition == null
                ? createTableViewDefinition(
                        aSession,
                        aTargetTable,
                        aTargetTable.getContainerAdaptation(),
                        aViewPublication,
                        aViewId)
                : aTableViewDefinition;
        if (tableViewDefinition != null) {
            // The view predicate is obtained for the dataset of the table, reached through
            // TblTable.
            final XPsPredicateSpec predicateSpec = tableViewDefinition.getPredicateSpec(((TblTable) aTargetTable).getDataset());
            if (predicateSpec != null) {
                // A view without a predicate contributes no filter.
                filters.add(XPathPredicateFactory.buildPredicateFilterOrPrimaryKeyFilterIfAny(predicateSpec, occurrenceNode, aLocale));
            }
        }
        return filters;
    }

    /**
     * Order matters here. Locale and session are set first because later steps read them back. The
     * view is resolved once and shared by filtering and sorting. Filters are installed before sort
     * criteria. Returns the view definition, or null when neither view parameter was given.
     */
    private static TableViewDefinition buildTableContext(
            final AdaptationTable aTargetTable,
            final Request aCoreRequest,
            final DrcCategory aCategory,
            final OperationScope anOperationScope,
            final Session aSession,
            final Locale aLocale,
            final boolean isIncludeOcculting,
            final String aFilterPredicate,
            final HvmHistoryMode aHistoryMode,
            final MtdDataserviceSpec aMetadata,
            final ViewPublicationName aViewPublication,
            final String aViewId,
            final DrcCriterionOrder aSortByRelevancyOrder,
            final List<DrcSortPriority> sortPriorities,
            final DrcSortCriteria aSort,
            final DrcSortOnLabelCriteria aSortOnLabel) {
        final TNode occurrenceNode = AdaptationTableBridge.getTableOccurrenceRootTNode(aTargetTable);
        // feedRequestWithSort reads this locale back through getLocale when building label sort
        // criteria, so it must be set before that call.
        aCoreRequest.setLocale(aLocale);
        aCoreRequest.setSession(aSession);
        aCoreRequest.setIncludeOcculting(isIncludeOcculting);
        // The history mode is attached only for the HISTORY category; for any other category
        // aHistoryMode is ignored.
        if (aCategory == DrcCategory.HISTORY) {
            RequestBridge.setAdditionalProperty(aHistoryMode, aCoreRequest);
        }

        // May throw 400, 403 or 404 before the request gets any filter or sort.
        final TableViewDefinition tableViewDefinition =
                createTableViewDefinition(
                        aSession, aTargetTable, aTargetTable.getContainerAdaptation(), aViewPublication, aViewId);
        final List<AdaptationFilter> filters =
                lookupFilters(
                        aTargetTable,
                        aCoreRequest,
                        aFilterPredicate,
                        aViewPublication,
                        aViewId,
                        aSession,
                        anOperationScope,
                        aLocale,
                        tableViewDefinition);
        // Replaces the specific filter with the combined one; the previous specific filter
        // survives because lookupFilters put it at the head of the list.
        aCoreRequest.setSpecificFilter(PipeFilter.build(filters));
        // Sort criteria are installed last, using the view definition resolved above.
        feedRequestWithSort(
                aSession,
                aCoreRequest,
                aTargetTable,
                occurrenceNode,
                tableViewDefinition,
                aSortByRelevancyOrder,
                sortPriorities,
                aSort,
                aSortOnLabel,
                anOperationScope);
        return tableViewDefinition;
    }

    /**
     * Returns at once for predicates that reference no path. Otherwise it resolves every node the
     * predicate references. For each, it builds a node context with the session and operation
     * scope, and throws 400 naming the first node that is not filterable.
     */
    private static void checkPredicateSpec(final Session aSession,
                                           final XPsPredicateSpec aPredicateSpec,
                                           final TNode aTableOccurrenceNode,
                                           final Adaptation aDataset,
                                           final OperationScope anOperationScope) {
        if (XPsLogicalPredicateSpecHelper.isWithoutPredicatePath(aPredicateSpec)) {
            return;
        }
        // Keyed by path, so a field referenced several times in the predicate is checked once.
        final Map<Path, TNode> map = new HashMap<>();
        final TNode tableNode = aTableOccurrenceNode.getTableTNode();
        // Paths are resolved from the table node of the occurrence, not from the occurrence node
        // itself.
        XPsLogicalPredicateSpecHelper.getPathsAndCorrespondingNodesFromPredicateSpec(aPredicateSpec, tableNode, map);

        final CfContent instance = AdaptationBridge.toCfContent(aDataset);
        map.values()
           .forEach((TNode node) -> {
               final NodeContext nodeContext =
                       NodeContextWithSession.createNode(node, instance, (SessionImpl) aSession, anOperationScope);
               if (!nodeContext.isFilterableNode()) {
                   throw new LocalizedException(
                           400,
                           RestExecutionMessages.get_Error_BadRequest_Data_Export_Table_NotFilterableNode(node.toStringId()));
               }
           });
    }

    /**
     * Variant for REST sort parameters. aParam, such as "sort" or "sortOnLabel", is echoed in
     * syntax errors so the client can see which parameter held the bad path.
     */
    private static void checkSortCriteria(final Session aSession,
                                          final DrcSortCriteria aSortCriteria,
                                          final TNode aTableOccurrenceNode,
                                          final String aParam,
                                          final Adaptation aDataset,
                                          final OperationScope anOperationScope) {
        checkPaths(aSession, aSortCriteria.getAllPaths(), aTableOccurrenceNode, aParam, aDataset, anOperationScope);
    }

    /**
     * Variant for sort criteria taken from a view. Paths are gathered into a set, so a path sorted
     * twice is checked once. Errors name the parameter as viewPublication.
     */
    private static void checkSortCriteria(final Session aSession,
                                          final RequestSortCriteria aSortCriteria,
                                          final TNode aTableOccurrenceNode,
                                          final Adaptation aDataset,
                                          final OperationScope anOperationScope) {
        final Set<Path> paths = RequestSortCriteriaBridge.getElements(aSortCriteria).stream().map(RequestSortCriterion::getPath).collect(Collectors.toSet());
        checkPaths(aSession, paths, aTableOccurrenceNode, "viewPublication", aDataset, anOperationScope);
    }

    /**
     * Returns early on an empty collection, before the dataset is converted. Each path must
     * resolve to a node under the occurrence node, otherwise 400 with a sort syntax error naming
     * the parameter and formatted path. A resolved node must also be sortable in its session
     * context, otherwise 400 naming the node id. The first failing path stops the check.
     */
    private static void checkPaths(final Session aSession,
                                   final Collection<? extends Path> paths,
                                   final TNode aTableOccurrenceNode,
                                   final String aParam,
                                   final Adaptation aDataset,
                                   final OperationScope anOperationScope) {
        if (paths.isEmpty()) {
            return;
        }
        final CfContent instance = AdaptationBridge.toCfContent(aDataset);
        paths.forEach(path -> {
            final TNode node = aTableOccurrenceNode.getTNode(path, true, true);
            if (node == null) {
                throw new LocalizedException(
                        400,
                        RestExecutionMessages.get_Error_BadRequest_Data_Export_Table_SortSyntaxError(aParam, path.format()));
            }
            final NodeContext nodeContext =
                    NodeContextWithSession.createNode(node, instance, (SessionImpl) aSession, anOperationScope);
            if (!nodeContext.isSortableNode()) {
                throw new LocalizedException(
                        400,
                        RestExecutionMessages.get_Error_BadRequest_Data_Export_Table_NotSortableNode(node.toStringId()));
            }
        });
    }

    /**
     * Returns null when neither aViewPublication nor a non-empty aViewId is given, and rejects
     * both together with 400. A publication is looked up in the repository. A view id is looked up
     * as a tabular custom view key, using the dataset schema, the default activity and the
     * session. Either lookup failing gives 404. The callers here pass the table's container
     * adaptation as aDataset, so the home and the local dataset come from the same adaptation.
     */
    private static TableViewDefinition createTableViewDefinition(final Session aSession,
                                                                 final AdaptationTable aTable,
                                                                 final Adaptation aDataset,
                                                                 final ViewPublicationName aViewPublication,
                                                                 final String aViewId) {
        if (aViewPublication == null && StringUtils.isEmpty(aViewId)) {
            return null;
        }
        if (aViewPublication != null && StringUtils.isNotEmpty(aViewId)) {
            throw new LocalizedException(
                        400,
                        RestExecutionMessages.get_Error_BadRequest_Data_Export_Table_CustomViewAndViewIdAreExclusives(
                                "viewPublication",
                                "viewId"));
        }
        final Adaptation dataset = aTable.getContainerAdaptation();
        final AdaptationHome home = aDataset.getHome();
        final TableViewDefinition tableViewDefinition;
        final String view;
        if (aViewPublication != null) {
            view = aViewPublication.format();
            tableViewDefinition = TableViewDefinition.lookupViewPublicationNameOrNull(aViewPublication, home.getRepository());
            if (tableViewDefinition == null) {
                throw new LocalizedException(
                        404,
                        RestExecutionMessages.get_Error_NotFound_Data_Export_Table_CustomViewPublication(view));
            }
        } else {
            view = aViewId;
            tableViewDefinition =
                    TableViewDefinition.lookupViewIdOrNull(
                            CustomViewKey.forTabularView(view),
                            home.getRepository(),
                            AdaptationBridge.toCfContent(dataset).getSchema(),
                            Activity.DEFAULT,
                            dataset,
                            (SessionImpl) aSession);
            if (tableViewDefinition == null) {
                throw new LocalizedException(
                        404, RestExecutionMessages.get_Error_NotFound_Data_Export_Table_CustomViewId(view));
            }
        }
        // The checks run in order: tabular (400), then user access (403), then table match (400).
        // A non-tabular view is rejected with 400 even for a user who would also be refused
        // access.
        if (!tableViewDefinition.isTabular()) {
            throw new LocalizedException(
                    400,
                    RestExecutionMessages.get_Error_BadRequest_Data_Export_Table_CustomViewNotSimpleTabular(view));
        }
        // The 403 message uses the view's public reference rather than the raw name or id given in
        // the request.
        if (!tableViewDefinition.isViewAllowedForUser(aSession)) {
            throw new LocalizedException(
                    403,
                    RestExecutionMessages.get_Error_Forbidden_TableViewAccess(tableViewDefinition.toPublicReference()));
        }
        if (!tableViewDefinition.isViewAcceptedForTable(aTable)) {
            throw new LocalizedException(
                    400,
                    RestExecutionMessages.get_Error_BadRequest_Data_Export_Table_CustomViewNotAcceptedForTable(view));
        }
        return tableViewDefinition;
    }

    /**
     * Relevancy sorting, when requested and supported by the request, takes precedence and ignores
     * all other sort inputs. Otherwise the criteria of each priority are appended in the order of
     * sortPriorities, so earlier priorities sort first. For example, with priorities
     * SORT_FROM_VIEW then SORT, a view sorting on A and sort on B, rows are ordered by A then B. A
     * priority listed twice has its criteria appended twice.
     */
    private static void feedRequestWithSort(final Session aSession,
                                            final Request aCoreRequest,
                                            final AdaptationTable aTargetTable,
                                            final TNode anOccurrenceNode,
                                            final TableViewDefinition aTableViewDefinition,
                                            final DrcCriterionOrder aSortByRelevancyOrder,
                                            final Iterable<DrcSortPriority> sortPriorities,
                                            final DrcSortCriteria aSort,
                                            final DrcSortOnLabelCriteria aSortOnLabel,
                                            final OperationScope anOperationScope) {
        // If relevancy is requested but the request cannot sort by relevancy, execution falls
        // through to the ordinary priority-based sort.
        if (aSortByRelevancyOrder != null && RequestBridge.isSortableByRelevancy(aCoreRequest)) {
            aCoreRequest.sortByRelevancy();
            if (aSortByRelevancyOrder.isAscendant()) {
                // Ascending relevancy is obtained by inverting the criteria that sortByRelevancy
                // installed.
                RequestSortCriteriaBridge.invertSort(aCoreRequest.getSortCriteria());
            }
            return;
        }
        // IllegalArgumentException thrown while building or validating criteria is turned into a
        // 400 carrying its message.
        try {
            final Collection<RequestSortCriterion> criterions = new ArrayList<>();
            for (final DrcSortPriority sortPriority : sortPriorities) {
                switch (sortPriority) {
                    case SORT:
                        if (aSort != null) {
                            // Paths are validated even when the criteria are empty; checkPaths
                            // returns at once for an empty path set.
                            checkSortCriteria(aSession, aSort, anOccurrenceNode, "sort", aTargetTable.getContainerAdaptation(), anOperationScope);
                            if (aSort.isNotEmpty()) {
                                criterions.addAll(RequestSortCriteriaBridge.getElements(aSort.createRequestSortCriteria()));
                            }
                        }
                        break;
                    case SORT_ON_LABEL:
                        if (aSortOnLabel != null) {
                            // Label criteria are built with the request locale set earlier in
                            // buildTableContext.
                            final DrcSortCriteria sortCriteria = aSortOnLabel.buildSortCriteria(aTargetTable, aCoreRequest.getLocale());
                            checkSortCriteria(aSession, sortCriteria, anOccurrenceNode, "sortOnLabel", aTargetTable.getContainerAdaptation(), anOperationScope);
                            if (sortCriteria.isNotEmpty()) {
                                criterions.addAll(RequestSortCriteriaBridge.getElements(sortCriteria.createRequestSortCriteria()));
                            }
                        }
                        break;
                    case SORT_FROM_VIEW: {
                        // Do nothing if no sort criteria in view
                        final RequestSortCriteria viewCriteria =
                                aTableViewDefinition == null ? null : aTableViewDefinition.getRequestSortCriteria();
                        if (viewCriteria != null) {
                            checkSortCriteria(aSession, viewCriteria, anOccurrenceNode, aTargetTable.getContainerAdaptation(), anOperationScope);
                            criterions.addAll(RequestSortCriteriaBridge.getElements(viewCriteria));
                        }
                        break;
                    }
                    // Priorities without a case here contribute nothing.
                    default:
                        break;
                }
            }
            // When no priority produced a criterion, any sort criteria already on the request are
            // left untouched.
            if (!criterions.isEmpty()) {
                final RequestSortCriteria criteria = new RequestSortCriteria();
                criterions.forEach(criterion -> {
                    // Label criteria are re-added through the bridge so they keep their
                    // sort-on-label flag; plain criteria use the public add method.
                    if (criterion.isSortOnLabel()) {
                        RequestSortCriteriaBridge.addFieldToSortOnLabel(criterion.getPath(), criterion.isAscendant(), criteria);
                    } else {
                        criteria.add(criterion.getPath(), criterion.isAscendant());
                    }
                });
                aCoreRequest.setSortCriteria(criteria);
            }
        } catch (final IllegalArgumentException ex) {
            throw new LocalizedException(400, UserMessage.createError(ex.getMessage()));
        }
    }

}
