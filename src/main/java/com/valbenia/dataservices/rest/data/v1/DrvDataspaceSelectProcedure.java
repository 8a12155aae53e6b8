/*
 * Runs a paged, read-only select over the repository's dataspace table, listing either the
 * children of a dataspace, the top-level dataspaces or the snapshots of one dataspace. Each static
 * entry point resolves the administration dataspace and builds a procedure from
 * DrvDataspaceSelectHelper's predicate and sort. It runs that procedure through the session's
 * procedure utility and unwraps the result. execute stacks the predicate filter and a
 * DrvDataspaceSelectFilter on one request, fetches the requested page and stores it with the
 * filter's cache in selectResponseContext. getSelectResponse then returns that context, so it
 * depends on execute having completed on the same instance.
 */
package com.valbenia.dataservices.rest.data.v1;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestPagination;
import com.daldador.adaptation.RequestSortCriteria;
import com.daldador.adaptation.xpath.filters.PipeFilter;
import com.daldador.base.misc.ExceptionUtils;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataspace.RtaDataSpacesHomeSpec;
import com.valbenia.cce.cache.dataspace.RtaRepositoryAdaptationPaths;
import com.valbenia.dataservices.rest.bean.v1.PaginationBeanParam;
import com.valbenia.dataservices.rest.bean.v1.SelectDataspaceBeanParam;
import com.valbenia.dataservices.rest.bean.v1.SelectSnapshotBeanParam;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.rest.inject.SessionContext;
import com.valbenia.rest.internal.serialization.utils.PaginationConfig;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.ReadOnlyProcedure;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ws.rs.BadRequestException;
import javax.ws.rs.InternalServerErrorException;
import javax.ws.rs.NotFoundException;
import javax.ws.rs.WebApplicationException;

@EBXInternalAPI
public final class DrvDataspaceSelectProcedure implements ReadOnlyProcedure {

  private final AdaptationHome dataspace;
  private final PaginationBeanParam paginationParam;
  private final PaginationConfig paginationConfig;
  /**
   * Used only to tell a missing parent dataspace from one that simply has no matching rows.
   */
  private final PrimaryKey parentPKOrNull;
  private final String predicateFilterStr;
  private final RequestSortCriteria criteria;
  private final SelectDataspaceBeanParam selectParam;
  private final SessionContext sessionContext;
  /**
   * Written by execute and read by getSelectResponse; stays null if execute never reaches its end.
   */
  private SelectResponseContext selectResponseContext;

  @EBXInternalAPI
  public static final class SelectResponseContext {
    private final RequestPagination.Page page;
    private final PaginationConfig paginationConfig;
    private final Map<HomeKey, DrvDataspaceSelectHelper.ViewAllowedPermissionCache> viewAllowedCache;

    private SelectResponseContext(
        RequestPagination.Page aPage,
        PaginationConfig aPaginationConfig,
        Map<HomeKey, DrvDataspaceSelectHelper.ViewAllowedPermissionCache> aViewAllowedCache) {
      page = aPage;
      paginationConfig = aPaginationConfig;
      viewAllowedCache = aViewAllowedCache;
    }

    public RequestPagination.Page getPage() {
      return page;
    }

    public int getPageSize() {
      return paginationConfig.getPageSize();
    }

    Map<HomeKey, DrvDataspaceSelectHelper.ViewAllowedPermissionCache> getViewAllowedCache() {
      return viewAllowedCache;
    }
  }

  /**
   * A repository without the administration dataspace is reported as a 500.
   */
  private static AdaptationHome lookupAdminDataspaces(SessionContext aSessionContext) {
    Repository repository = aSessionContext.getRepository();
    AdaptationHome dataspace = repository.lookupHome(RtaDataSpacesHomeSpec.BRANCH);
    if (dataspace == null) {
      throw new InternalServerErrorException();
    }
    return dataspace;
  }

  /**
   * Each missing level, dataset or table, is reported as a 500.
   */
  private AdaptationTable lookupAdminDataspaceTables() {
    Adaptation dataset =
        this.dataspace.findAdaptationOrNull(RtaDataSpacesHomeSpec.INSTANCE);
    if (dataset == null) {
      throw new InternalServerErrorException();
    }
    AdaptationTable dataspaceTable =
        dataset.getTable(RtaRepositoryAdaptationPaths._homesPath);
    if (dataspaceTable == null) {
      throw new InternalServerErrorException();
    }
    return dataspaceTable;
  }

  /**
   * A null key lists top-level dataspaces; otherwise the key is turned into a table primary key
   * through its formatted text. The constructor may throw 400 for an oversized page before
   * anything is executed.
   */
  @EBXInternalAPI
  public static SelectResponseContext performSelectDataspacesWithPagination(
      SessionContext aSessionContext,
      BranchKey aDataspaceKeyOrNull,
      SelectDataspaceBeanParam aSelectParam,
      PaginationBeanParam aPaginationParam) {
    AdaptationHome adminDataspaces = lookupAdminDataspaces(aSessionContext);
    DrvDataspaceSelectProcedure procedure = new DrvDataspaceSelectProcedure(
        adminDataspaces,
        aSessionContext,
        aSelectParam,
        aPaginationParam,
        aDataspaceKeyOrNull == null ? null : PrimaryKey.parseString(aDataspaceKeyOrNull.format()),
        DrvDataspaceSelectHelper.createPredicateForDataspaces(aDataspaceKeyOrNull, aSelectParam),
        DrvDataspaceSelectHelper.createSortForDataspaces());
    ProcedureResult procedureResult =
        aSessionContext.getProcedureUtility().execute(procedure, adminDataspaces);
    return procedure.getSelectResponse(procedureResult);
  }

  /**
   * aDataspaceKey must not be null, since it is formatted unconditionally. The snapshot parameters
   * are accepted where a SelectDataspaceBeanParam is expected, so the permission filter reads
   * their include flags.
   */
  @EBXInternalAPI
  public static SelectResponseContext performSelectSnapshotsWithPagination(
      SessionContext aSessionContext,
      BranchKey aDataspaceKey,
      SelectSnapshotBeanParam aSelectParam,
      PaginationBeanParam aPaginationParam) {
    AdaptationHome adminDataspace = lookupAdminDataspaces(aSessionContext);
    DrvDataspaceSelectProcedure procedure =
        new DrvDataspaceSelectProcedure(
            adminDataspace,
            aSessionContext,
            aSelectParam,
            aPaginationParam,
            PrimaryKey.parseString(aDataspaceKey.format()),
            DrvDataspaceSelectHelper.createPredicateForSnapshots(aDataspaceKey, aSelectParam),
            DrvDataspaceSelectHelper.createSortForSnapshots());
    ProcedureResult procedureResult =
        aSessionContext.getProcedureUtility().execute(procedure, adminDataspace);
    return procedure.getSelectResponse(procedureResult);
  }

  private DrvDataspaceSelectProcedure(
      AdaptationHome aDataspace,
      SessionContext aSessionContext,
      SelectDataspaceBeanParam aSelectParam,
      PaginationBeanParam aPaginationParam,
      PrimaryKey parentPKOrNull,
      String aPredicateFilterStr,
      RequestSortCriteria aCriteria) {
    this.dataspace = aDataspace;
    this.sessionContext = aSessionContext;
    this.selectParam = aSelectParam;
    this.parentPKOrNull = parentPKOrNull;
    this.paginationParam = aPaginationParam;
    this.paginationConfig = aPaginationParam.createPaginationConfig();
    this.predicateFilterStr = aPredicateFilterStr;
    this.criteria = aCriteria;
    // Checked after the config is built: a page size of 100 is accepted and 101 is rejected with a
    // 400.
    if (paginationConfig.getPageSize() > 100) {
      throw new BadRequestException("The page size can not exceed 100.");
    }
  }

  @Override
  public void execute(ProcedureContext aContext) {
    AdaptationTable dataspaceTable = lookupAdminDataspaceTables();
    Request request = dataspaceTable.createRequest();
    DrvDataspaceSelectFilter permissionFilter = applyFiltersOnRequest(dataspaceTable, request);
    // criteria is null for snapshot listings.
    request.setSortCriteria(criteria);
    // Pagination
    RequestPagination pagination = request.paginate();
    pagination.setPageSize(paginationConfig.getPageSize());
    RequestPagination.Page page;
    // PREVIOUS and NEXT locate their anchor record through the pagination config; the default
    // branch is reached only by an action not handled above.
    switch (paginationParam.pageAction) {
      case FIRST:
        page = pagination.getFirstPage();
        break;
      case PREVIOUS:
        page = pagination.getPreviousPage(paginationConfig.lookupPreviousRecord(request));
        break;
      case NEXT:
        page = pagination.getNextPage(paginationConfig.lookupNextRecord(request, pagination));
        break;
      case LAST:
        page = pagination.getLastPage();
        break;
      default:
        throw new IllegalStateException();
    }
    // An empty page alone is not an error; only when a parent key was given and no row has that
    // key is a 404 raised. The extra lookup runs only for empty pages.
    if (page.isEmpty()
        && parentPKOrNull != null
        && dataspaceTable.lookupAdaptationByPrimaryKey(parentPKOrNull) == null) {
      throw new NotFoundException("Dataspace [" + parentPKOrNull.format() + "] not found.");
    }
    // The cache is a read-only view of the filter's map, holding the rows it accepted while the
    // page was read.
    selectResponseContext = new SelectResponseContext(
        page, paginationConfig, permissionFilter.getUnmodifiableCache());
  }

  /**
   * The predicate filter may be absent, but the permission filter is always added last. It is
   * returned so execute can collect its cache.
   */
  private DrvDataspaceSelectFilter applyFiltersOnRequest(
      AdaptationTable aDataspaceTable, Request aRequest) {
    List<AdaptationFilter> filters = new ArrayList<>(2);
    // Predicate filter
    AdaptationFilter predicateFilter =
        DrvTableHelper.createPredicateFilterOrNull(
            this.sessionContext, aDataspaceTable, this.predicateFilterStr);
    if (predicateFilter != null) {
      filters.add(predicateFilter);
    }
    // Permissions Filters
    DrvDataspaceSelectFilter permissionFilter =
        new DrvDataspaceSelectFilter(this.sessionContext, this.selectParam);
    filters.add(permissionFilter);
    // Set filters
    aRequest.setSpecificFilter(PipeFilter.build(filters));
    return permissionFilter;
  }

  private SelectResponseContext getSelectResponse(ProcedureResult aProcedureResult) {
    // On failure, the last WebApplicationException collected from the cause chain is rethrown so
    // its HTTP status, such as the 404 from execute, reaches the client. Otherwise the exception's
    // cause is rethrown.
    if (aProcedureResult.hasFailed()) {
      @SuppressWarnings("ThrowableNotThrown")
      OperationException exception = aProcedureResult.getException();
      List<WebApplicationException> collect =
          ExceptionUtils.collectCascadingCausesInstanceOfClass(exception, WebApplicationException.class);
      int collectSize = collect.size();
      if (collectSize > 0) {
        // Use the last collected cause
        throw ExceptionUtils.rethrowException(collect.get(collectSize - 1));
      } else {
        throw ExceptionUtils.rethrowException(exception.getCause());
      }
    }
    // A successful run that left no context is answered with a 400.
    if (selectResponseContext == null) {
      throw new BadRequestException("Unbounded pageSize is not implemented yet.");
    }
    return selectResponseContext;
  }
}
