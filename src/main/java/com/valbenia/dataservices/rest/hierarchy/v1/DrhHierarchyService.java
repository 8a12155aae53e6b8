/*
 * Serves one hierarchical view, which the first four path segments identify either by publication
 * name or by view identifier. Every handler first builds a DrhContext through createContext, which
 * carries the session, the view's URI and a request type, then calls one static DrhProcedure
 * operation. select decodes the member path itself: it removes a trailing :count, detects the
 * orphans/{level} form, and otherwise decides from the last segment whether the path names a
 * member or that member's children. Member paths arrive percent-encoded and are decoded only by
 * toMemberPath, and a malformed path or level is answered with 400.
 */
package com.valbenia.dataservices.rest.hierarchy.v1;

import com.daldador.adaptation.AdaptationReference;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dataservices.rest.BuiltInServicesAccess;
import com.valbenia.dataservices.rest.ConstantsAdvanced;
import com.valbenia.dataservices.rest.bean.v1.HierarchyBeanParams;
import com.valbenia.hierarchy.MemberPath;
import com.valbenia.instance.HomeKey;
import com.valbenia.rest.annotation.Authorization;
import com.valbenia.rest.annotation.Documentation;
import com.valbenia.rest.annotation.OpenApiResource;
import com.valbenia.rest.internal.AbstractServiceWithSessionContext;
import com.valbenia.rest.internal.util.RESTParamHelper;
import com.valbenia.rest.util.CategoryURIBuilderAdvanced;
import com.valbenia.rest.util.ForHierarchy;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.Arrays;
import java.util.List;

import javax.ws.rs.BadRequestException;
import javax.ws.rs.BeanParam;
import javax.ws.rs.DELETE;
import javax.ws.rs.Encoded;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Built-in REST resource of the hierarchy category, version 1: the members of a hierarchical view
 * of a dataset, given by its publication name (<code>Vpns</code>) or its identifier
 * (<code>Vids</code>).
 * <p>
 * Under the view, a member is given by its path (<code>members/A/members/B</code>,
 * <code>submembers</code> for the recursive levels, <code>orphans/{level}</code> for the orphans):
 * GET on the view selects its root, GET on a member path its content; the path followed by
 * <code>members</code>, <code>submembers</code> or <code>skip_members</code> gives a page of its
 * children (the members found by <code>search</code> when given, their count with
 * <code>:count</code>), <code>orphans/{level}</code> a page of orphans. PUT moves or attaches a
 * member, DELETE deletes it.
 */
@Path("/hierarchy/v1/{dataspace}/{dataset}/{viewKeyType:" + ConstantsAdvanced.Hierarchy.KEY_SEGMENT_PUBLICATION_NAME + "|"
    + ConstantsAdvanced.Hierarchy.KEY_SEGMENT_VIEW_ID + "}/{view}")
@Produces(MediaType.APPLICATION_JSON)
@Authorization(BuiltInServicesAccess.class)
@Documentation("Built-in hierarchy services")
@OpenApiResource
@EBXInternalAPI
public final class DrhHierarchyService extends AbstractServiceWithSessionContext
{
  /**
   * Contains the last segments that make a path name the children of a member instead of the
   * member itself.
   */
  private static final List<String> CHILDREN_SEGMENTS = Arrays.asList(
    DrhConstants.PATH_MEMBERS, DrhConstants.PATH_SUB_MEMBERS, DrhConstants.PATH_SKIP_MEMBERS);

  /**
   * The count action is a suffix of the whole member path, not a separate segment.
   */
  private static final String COUNT_ACTION = ":count";

  @GET
  public RootDTO selectRoot(
    @PathParam("dataspace") final String aDataspace,
    @PathParam("dataset") final String aDataset,
    @PathParam("viewKeyType") final String aViewKeyType,
    @PathParam("view") final String aView,
    @BeanParam final HierarchyBeanParams aParameters)
  {
    // The root request uses an empty original request path.
    return DrhProcedure.selectRoot(createContext(aDataspace, aDataset, aViewKeyType, aView, aParameters, DrhConstants.RequestType.REQUEST_GET_ROOT, ""));
  }

  @GET
  @Path("/{memberPath:.+}")
  public Object select(
    @PathParam("dataspace") final String aDataspace,
    @PathParam("dataset") final String aDataset,
    @PathParam("viewKeyType") final String aViewKeyType,
    @PathParam("view") final String aView,
    @Encoded @PathParam("memberPath") final String aMemberPath,
    @BeanParam final HierarchyBeanParams aParameters)
  {
    // Strips the suffix first; for example, members/A/members:count gives the path
    // members/A/members.
    final boolean isCount = aMemberPath.endsWith(COUNT_ACTION);
    final String path = isCount ? aMemberPath.substring(0, aMemberPath.length() - COUNT_ACTION.length()) : aMemberPath;
    // The path is still percent-encoded when it is split, so an encoded slash inside a member key
    // stays inside one segment.
    final String[] segments = path.split("/");
    final String lastSegment = segments[segments.length - 1];

    // orphans/{level}: a page of the orphans of a level
    if (segments.length == 2 && DrhConstants.PATH_ORPHANS.equals(segments[0]) && !isCount)
    {
      final DrhContext context = createContext(aDataspace, aDataset, aViewKeyType, aView, aParameters, DrhConstants.RequestType.REQUEST_GET_MEMBER_PAGE, path);
      try
      {
        // The second segment is the level, as in orphans/2; a non-integer level such as orphans/x
        // becomes a 400.
        return DrhProcedure.selectOrphanPage(context, Integer.parseInt(segments[1]));
      }
      catch (final NumberFormatException ex)
      {
        throw new BadRequestException("The orphans level [" + segments[1] + "] is not an integer.", ex);
      }
    }

    // A path that does not end in a children segment names a member and selects its content. This
    // includes an empty path, since a member path of just :count leaves a single empty segment and
    // is rejected as a count.
    if (!CHILDREN_SEGMENTS.contains(lastSegment))
    {
      if (isCount)
      {
        throw new BadRequestException("Only the children of a member can be counted.");
      }
      final DrhContext context = createContext(aDataspace, aDataset, aViewKeyType, aView, aParameters, DrhConstants.RequestType.REQUEST_GET_MEMBER_INSTANCE, path);
      return DrhProcedure.selectMemberContent(context, toMemberPath(path));
    }

    // {member path}/members: the children of the member
    final MemberPath parentPath = toMemberPath(path.substring(0, Math.max(0, path.length() - lastSegment.length() - 1)));
    if (isCount)
    {
      final DrhContext context = createContext(aDataspace, aDataset, aViewKeyType, aView, aParameters, DrhConstants.RequestType.REQUEST_GET_MEMBER_CHILDREN_COUNT, path);
      // The count is recursive only when the last segment is submembers.
      return DrhProcedure.selectMemberChildrenCount(context, parentPath, DrhConstants.PATH_SUB_MEMBERS.equals(lastSegment));
    }
    // When a search is given, the matching collection is selected instead of a plain page of
    // children.
    if (aParameters.getSearch() != null)
    {
      final DrhContext context = createContext(aDataspace, aDataset, aViewKeyType, aView, aParameters, DrhConstants.RequestType.REQUEST_GET_MEMBER_COLLECTION, path);
      return DrhProcedure.selectMemberCollection(context, parentPath);
    }
    final DrhContext context = createContext(aDataspace, aDataset, aViewKeyType, aView, aParameters, DrhConstants.RequestType.REQUEST_GET_MEMBER_PAGE, path);
    return DrhProcedure.selectMemberPage(context, parentPath);
  }

  @PUT
  @Path("/{memberPath:.+}")
  public Response update(
    @PathParam("dataspace") final String aDataspace,
    @PathParam("dataset") final String aDataset,
    @PathParam("viewKeyType") final String aViewKeyType,
    @PathParam("view") final String aView,
    @Encoded @PathParam("memberPath") final String aMemberPath,
    @BeanParam final HierarchyBeanParams aParameters,
    final MemberContentDTO anUpdate)
  {
    // The whole member path, still encoded, is the target of the update; no children-segment or
    // count handling applies here.
    final DrhContext context = createContext(aDataspace, aDataset, aViewKeyType, aView, aParameters, DrhConstants.RequestType.REQUEST_UPDATE, aMemberPath);
    DrhProcedure.update(context, toMemberPath(aMemberPath), anUpdate);
    return Response.noContent().build();
  }

  @DELETE
  @Path("/{memberPath:.+}")
  public Response delete(
    @PathParam("dataspace") final String aDataspace,
    @PathParam("dataset") final String aDataset,
    @PathParam("viewKeyType") final String aViewKeyType,
    @PathParam("view") final String aView,
    @Encoded @PathParam("memberPath") final String aMemberPath,
    @BeanParam final HierarchyBeanParams aParameters)
  {
    final DrhContext context = createContext(aDataspace, aDataset, aViewKeyType, aView, aParameters, DrhConstants.RequestType.REQUEST_DELETE, aMemberPath);
    // Deletes the member named by the full decoded path, and the response is 204.
    DrhProcedure.delete(context, toMemberPath(aMemberPath));
    return Response.noContent().build();
  }

  /**
   * The URI of the view is the base of the member URIs of the responses.
   */
  private DrhContext createContext(
    final String aDataspace,
    final String aDataset,
    final String aViewKeyType,
    final String aView,
    final HierarchyBeanParams aParameters,
    final DrhConstants.RequestType aRequestType,
    final String anOriginalRequestPath)
  {
    // The dataspace key and the dataset reference are built once and used by both branches of the
    // URI construction.
    final HomeKey dataspaceKey = RESTParamHelper.getDataspaceKey(aDataspace);
    final AdaptationReference datasetName = AdaptationReference.forPersistentName(aDataset);
    final ForHierarchy builder = getURIInfoUtility().createBuilderForBuiltin(CategoryURIBuilderAdvanced.getForHierarchy());
    final URI viewURI;
    if (ConstantsAdvanced.Hierarchy.KEY_SEGMENT_PUBLICATION_NAME.equals(aViewKeyType))
    {
      // A publication name is resolved through the builder's view form.
      viewURI = builder.buildForView(dataspaceKey, datasetName, aView);
    }
    else
    {
      // A view identifier is appended to the dataset URI as its key-type segment followed by the
      // view segment.
      viewURI = builder.dataset(dataspaceKey, datasetName).segment(aViewKeyType).segment(aView).build();
    }
    // The original encoded request path is stored in the context together with the view URI and
    // the request type.
    return new DrhContext(getSessionContext(), aDataspace, aDataset, aViewKeyType, aView, viewURI, aParameters, aRequestType, anOriginalRequestPath);
  }

  private static MemberPath toMemberPath(final String aPercentEncodedPath)
  {
    try
    {
      // Decoding and parsing happen together here, so every caller receives either a MemberPath or
      // a 400.
      return DrhHelper.memberPathFromPercentEncodedString(aPercentEncodedPath);
    }
    catch (final UnsupportedEncodingException | IllegalArgumentException ex)
    {
      // The message repeats the path in its encoded form, as it was received.
      throw new BadRequestException("The member path [" + aPercentEncodedPath + "] is not valid.", ex);
    }
  }
}
