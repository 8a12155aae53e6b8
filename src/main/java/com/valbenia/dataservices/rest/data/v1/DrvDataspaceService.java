/*
 * Maps the dataspace and snapshot actions of the data category onto the static procedures of
 * DrvDataspaceProcedures, DrvDataspaceSelectProcedure and DrvViewsProcedure, always giving them
 * the current session context. Each handler parses the dataspace path segment into a key, calls
 * one procedure and turns its result into a DTO or a status. Selections go through toDTO, which
 * builds one row per record of the returned page plus the pagination links. Creations go through
 * created, which answers 201 with the new home's URI. Lock, unlock, merge and close answer 204
 * with no body.
 */
package com.valbenia.dataservices.rest.data.v1;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationReference;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.dataservices.rest.BuiltInServicesAccess;
import com.valbenia.dataservices.rest.Constants;
import com.valbenia.dataservices.rest.bean.v1.PaginationBeanParam;
import com.valbenia.dataservices.rest.bean.v1.SelectDataspaceBeanParam;
import com.valbenia.dataservices.rest.bean.v1.SelectSnapshotBeanParam;
import com.valbenia.dataservices.rest.dto.v1.PaginationDTO;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeKey;
import com.valbenia.rest.annotation.Authorization;
import com.valbenia.rest.annotation.Documentation;
import com.valbenia.rest.annotation.OpenApiResource;
import com.valbenia.rest.internal.AbstractServiceWithSessionContext;
import com.valbenia.rest.internal.util.RESTParamHelper;
import com.valbenia.rest.internal.util.RESTTypeHelper;
import com.valbenia.rest.util.CategoryURIBuilder;
import com.valbenia.rest.util.CategoryURIBuilderAdvanced;

import java.util.ArrayList;

import javax.ws.rs.BeanParam;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Built-in REST resource of the dataspaces and snapshots in the data category, version 1. The
 * dataspace or snapshot key ends with its action: GET lists the root dataspaces, a dataspace's
 * <code>:children</code> and <code>:snapshots</code>, and gives a home's <code>:information</code>;
 * POST on <code>:children</code> and <code>:snapshots</code> creates a child dataspace or a
 * snapshot, and <code>:lock</code>, <code>:unlock</code>, <code>:merge</code> and
 * <code>:close</code> run the action. The published views of a table are under the table path.
 * The work is done by {@link DrvDataspaceProcedures}, {@link DrvDataspaceSelectProcedure} and
 * {@link DrvViewsProcedure}.
 * <p>
 * Its path is the one of {@link DrvDataService}, so that both are matched for the data category.
 */
@Path("/{category:data|data-compact}/v1")
@Produces(MediaType.APPLICATION_JSON)
@Authorization(BuiltInServicesAccess.class)
@Documentation("Built-in dataspace services")
@OpenApiResource
@EBXInternalAPI
public final class DrvDataspaceService extends AbstractServiceWithSessionContext
{
  /**
   * No dataspace is in the path, so a null parent is passed to the select procedure, and the roots
   * are selected.
   */
  @GET
  public DataspacesDTO selectRoots(
    @BeanParam final SelectDataspaceBeanParam aSelectParam,
    @BeanParam final PaginationBeanParam aPaginationParam)
  {
    // The select parameters are passed both to the procedure and to toDTO, because they also shape
    // every row DTO that is built.
    return toDTO(DrvDataspaceSelectProcedure.performSelectDataspacesWithPagination(getSessionContext(), null, aSelectParam, aPaginationParam), aSelectParam);
  }

  /**
   * The path segment ends with :children, and its leading part is parsed by branchKey as a
   * dataspace key, so a snapshot key is not a valid parent here.
   */
  @GET
  @Path("/{dataspace}:children")
  public DataspacesDTO selectChildren(
    @PathParam("dataspace") final String aDataspace,
    @BeanParam final SelectDataspaceBeanParam aSelectParam,
    @BeanParam final PaginationBeanParam aPaginationParam)
  {
    return toDTO(DrvDataspaceSelectProcedure.performSelectDataspacesWithPagination(getSessionContext(), branchKey(aDataspace), aSelectParam, aPaginationParam), aSelectParam);
  }

  /**
   * Snapshots are selected with their own select bean, which toDTO accepts as its
   * SelectDataspaceBeanParam parameter.
   */
  @GET
  @Path("/{dataspace}:snapshots")
  public DataspacesDTO selectSnapshots(
    @PathParam("dataspace") final String aDataspace,
    @BeanParam final SelectSnapshotBeanParam aSelectParam,
    @BeanParam final PaginationBeanParam aPaginationParam)
  {
    return toDTO(DrvDataspaceSelectProcedure.performSelectSnapshotsWithPagination(getSessionContext(), branchKey(aDataspace), aSelectParam, aPaginationParam), aSelectParam);
  }

  @GET
  @Path("/{dataspace}:information")
  public DataspaceInformationDTO information(@PathParam("dataspace") final String aDataspace)
  {
    // The key is not narrowed by branchKey here, so information accepts both dataspace and
    // snapshot keys.
    return DataspaceInformationDTO.to(DrvDataspaceProcedures.performInformationDataspace(getSessionContext(), RESTParamHelper.getDataspaceKey(aDataspace)));
  }

  /**
   * The body is bound to a DTO and turned into a creation spec together with the parent segment
   * and the session context before the procedure runs.
   */
  @POST
  @Path("/{dataspace}:children")
  public Response createDataspace(@PathParam("dataspace") final String aParent, final DataspaceCreationRequestDTO aRequest)
  {
    return created(DrvDataspaceProcedures.performCreateDataspace(getSessionContext(), DataspaceCreationRequestDTO.buildDataspaceCreationSpec(aRequest, aParent, getSessionContext())));
  }

  /**
   * Follows the same steps as createDataspace, but with the snapshot spec and the snapshot
   * procedure.
   */
  @POST
  @Path("/{dataspace}:snapshots")
  public Response createSnapshot(@PathParam("dataspace") final String aParent, final SnapshotCreationRequestDTO aRequest)
  {
    return created(DrvDataspaceProcedures.performCreateSnapshot(getSessionContext(), SnapshotCreationRequestDTO.buildSnapshotCreationSpec(aRequest, aParent, getSessionContext())));
  }

  /**
   * The wait duration is a boxed Integer, so it is null when the query parameter is absent, and
   * the procedure receives it unchanged.
   */
  @POST
  @Path("/{dataspace}:lock")
  public Response lock(
    @PathParam("dataspace") final String aDataspace,
    @QueryParam(Constants.Dataspace.PARAM_DURATION_TO_WAIT_FOR_LOCK) final Integer aDurationInS,
    final LockDataspaceRequestDTO aRequest)
  {
    // The optional body is converted by LockDataspaceRequestDTO.from before the lock is attempted.
    DrvDataspaceProcedures.performLockDataspace(getSessionContext(), branchKey(aDataspace), LockDataspaceRequestDTO.from(aRequest), aDurationInS);
    return Response.noContent().build();
  }

  /**
   * Unlike the merge and close flags, the force flag is a primitive with a default value, so it is
   * never null.
   */
  @POST
  @Path("/{dataspace}:unlock")
  public Response unlock(
    @PathParam("dataspace") final String aDataspace,
    @DefaultValue(Constants.Dataspace.VALUE_FORCE_BY_ADMINISTRATOR_DEFAULT) @QueryParam(Constants.Dataspace.PARAM_FORCE_BY_ADMINISTRATOR) final boolean isForceByAdministrator)
  {
    DrvDataspaceProcedures.performUnlockDataspace(getSessionContext(), branchKey(aDataspace), isForceByAdministrator);
    return Response.noContent().build();
  }

  /**
   * Both deletion flags are boxed Booleans and stay null when they are not given in the query.
   */
  @POST
  @Path("/{dataspace}:merge")
  public Response merge(
    @PathParam("dataspace") final String aDataspace,
    @QueryParam(Constants.Dataspace.PARAM_DELETE_DATA_ON_MERGE) final Boolean isDataDeletionRequested,
    @QueryParam(Constants.Dataspace.PARAM_DELETE_HISTO_ON_MERGE) final Boolean isHistoryDeletionRequested)
  {
    // The merge runs first; if it throws, the deletion below is never reached.
    final AdaptationHome merged = DrvDataspaceProcedures.performMergeDataspace(getSessionContext(), branchKey(aDataspace));
    // The merged home is cast to DspDataspace, and the deletion of data and history is applied to
    // it according to the two flags.
    DrvDataspaceProcedures.performDeletion((DspDataspace) merged, getSessionContext(), isHistoryDeletionRequested, isDataDeletionRequested);
    return Response.noContent().build();
  }

  @POST
  @Path("/{dataspace}:close")
  public Response close(
    @PathParam("dataspace") final String aDataspace,
    @QueryParam(Constants.Dataspace.PARAM_DELETE_DATA_ON_CLOSE) final Boolean isDataDeletionRequested,
    @QueryParam(Constants.Dataspace.PARAM_DELETE_HISTO_ON_CLOSE) final Boolean isHistoryDeletionRequested)
  {
    // The key is parsed without branchKey because this action is valid for both dataspaces and
    // snapshots.
    final HomeKey key = RESTParamHelper.getDataspaceKey(aDataspace);
    // A branch key closes a dataspace, and any other key is parsed as a snapshot key and closes
    // that snapshot.
    final AdaptationHome closed = key.isBranch()
      ? DrvDataspaceProcedures.performCloseDataspace(getSessionContext(), (BranchKey) key)
      : DrvDataspaceProcedures.performCloseSnapshot(getSessionContext(), RESTTypeHelper.parseSnapshotKey(key));
    // Deletion happens only after the close returned, with the flags in history-then-data order,
    // as in merge.
    DrvDataspaceProcedures.performDeletion((DspDataspace) closed, getSessionContext(), isHistoryDeletionRequested, isDataDeletionRequested);
    return Response.noContent().build();
  }

  /**
   * The tablePath pattern .+ lets the table path contain slashes; for example, a request ending in
   * /root/T and the published-views action gives the table path root/T.
   */
  @GET
  @Path("/{dataspace}/{dataset}/{tablePath:.+}:" + Constants.Data.URL_ACTION_PUBLISHED_VIEWS)
  public DrvViewsDTO selectPublishedViews(
    @PathParam("dataspace") final String aDataspace,
    @PathParam("dataset") final String aDataset,
    @PathParam("tablePath") final String aTablePath)
  {
    final DrvViewsDTO dto = new DrvViewsDTO();
    // The table path is made absolute by prefixing a slash. The URI built for the dataset, through
    // the hierarchy builder, is passed to the procedure as the base of the view URIs.
    dto.rows = DrvViewsProcedure.execute(false, getSessionContext(), aDataspace, aDataset, "/" + aTablePath,
      getURIInfoUtility().createBuilderForBuiltin(CategoryURIBuilderAdvanced.getForHierarchy())
        .buildForDataset(RESTParamHelper.getDataspaceKey(aDataspace), AdaptationReference.forPersistentName(aDataset)));
    return dto;
  }

  /**
   * Accepts only dataspace keys: the generic home key is parsed first and then narrowed to a
   * BranchKey.
   */
  private static BranchKey branchKey(final String aDataspace)
  {
    return RESTTypeHelper.parseDataspaceKey(RESTParamHelper.getDataspaceKey(aDataspace));
  }

  /**
   * Converts one selected page into the response DTO: each record of the page becomes a row, and
   * the pagination is derived from the same page.
   */
  private DataspacesDTO toDTO(final DrvDataspaceSelectProcedure.SelectResponseContext aPage, final SelectDataspaceBeanParam aSelectParam)
  {
    final DataspacesDTO dto = new DataspacesDTO();
    dto.rows = new ArrayList<>();
    for (final Adaptation record : aPage.getPage().getRows())
    {
      dto.rows.add(DataspacesDTO.DataStorehouseDTO.toDto(getSessionContext(), aSelectParam, aPage, record));
    }
    // The page size and the original request URI are needed to build the pagination links.
    dto.pagination = PaginationDTO.to(aPage.getPage(), aPage.getPageSize(), getURIOriginalRequest());
    return dto;
  }

  /** 201 with the created home's URI and its information. */
  private Response created(final AdaptationHome aHome)
  {
    // Response.created answers 201 and puts the home's data-v1 URI into the Location header.
    return Response.created(getURIInfoUtility().createBuilderForBuiltin(CategoryURIBuilder.DATA_V1).buildForDataspace(aHome))
      .entity(DataspaceInformationDTO.to(aHome))
      .build();
  }
}
