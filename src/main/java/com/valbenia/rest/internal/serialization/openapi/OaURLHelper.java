/*
 * Builds OpenAPI links for built-in REST nodes and decides which schema nodes the OpenAPI view
 * shows. getNodeUrlForBuiltIn inserts the OpenAPI service path into a node URI, right after the
 * built-in base URI. isOpenApiDetailsAllowed checks the category, the session permission and the
 * children, using the same hiding rules that isNodeHiddenInRequest and isNodeHiddenInResponse give
 * other callers. The only state is one path computed at class load.
 */
package com.valbenia.rest.internal.serialization.openapi;

import com.daldador.adaptation.SessionImpl;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dataservices.rest.DrcCategory;
import com.valbenia.history.tableview.HvtUtils;
import com.valbenia.rest.internal.openapi.v1.OaService;
import com.valbenia.rest.internal.serialization.utils.NodeContext;
import com.valbenia.rest.util.URIBuilderForBuiltin;
import com.valbenia.rest.util.URIInfoUtility;
import com.valbenia.schema.SchemaNode;

import javax.ws.rs.core.UriBuilder;

@EBXInternalAPI
public final class OaURLHelper {
  private static final String BUILT_IN_OPEN_API_CATEGORY_PATH =
      UriBuilder.fromPath("/api").path(OaService.class).build().getRawPath();

  private OaURLHelper() {}

  public static String getNodeUrlForBuiltIn(
      final NodeContext aNodeContext,
      final URIBuilderForBuiltin.ForNode<?> aBuilder,
      final URIInfoUtility aURIInfoUtility) {
    final String baseURIForBuiltin = aURIInfoUtility.getBaseURIForBuiltin().toString();
    final String nodeUri =
        aBuilder.buildForNode(aNodeContext.getInstance(), aNodeContext.getSchemaNode().getPathInSchema()).toString();
    // nodeUri must start with the base URI, because only the base's length is used to cut it, e.g.
    // base "/rest" and node "/rest/data/x" give "/rest" + the OpenAPI path + "/data/x".
    final String subPath = nodeUri.substring(baseURIForBuiltin.length());
    return baseURIForBuiltin + BUILT_IN_OPEN_API_CATEGORY_PATH + subPath;
  }

  public static boolean isOpenApiDetailsAllowed(
      final SessionImpl aSession,
      final DrcCategory aCategory,
      final SchemaNode aSchemaNode) {
    // All three must hold: the category is DATA, the session's global OpenAPI permission is not
    // hidden, and at least one child is visible in requests; the permission and child checks run
    // only for DATA.
    return aCategory == DrcCategory.DATA
        && !aSession.getPermissionsImpl().getGlobalPermissionToRESTOpenAPIServices().isHidden()
        && hasAnyNotHiddenChild(aSchemaNode);
  }

  private static boolean hasAnyNotHiddenChild(final SchemaNode aSchemaNode) {
    // A table node counts as having visible content without any look at its children.
    if (aSchemaNode.isTableNode()) {
      return true;
    }
    for (SchemaNode child : aSchemaNode.getNodeChildren()) {
      // Each child is cast to TNode, so every child here must be a TNode instance.
      if (!isNodeHiddenInRequest((TNode) child)) {
        return true;
      }
    }
    return false;
  }

  public static boolean isNodeHiddenInRequest(final TNode aTNode) {
    // Request hiding is response hiding plus auto-increment fields, so those fields still show in
    // responses but not in requests.
    return isNodeHiddenInResponse(aTNode) || aTNode.isAutoIncrement();
  }

  /**
   * Any one of four checks hides the node: it is a table node, it is hidden in data services, its
   * default view properties hide it, or its adaptation path is a technical field.
   */
  public static boolean isNodeHiddenInResponse(final TNode aTNode) {
    if (aTNode.isTableNode()) {
      return true;
    }
    if (aTNode.isHiddenInDataServices()) {
      return true;
    }
    if (aTNode.getDefaultViewProperties().isHidden()) {
      return true;
    }
    return HvtUtils.isTechnicalField(aTNode.getPathInAdaptation());
  }
}
