/*
 * Builds OpenAPI URLs for schema nodes and decides whether OpenAPI details and single nodes are
 * exposed. getNodeUrl takes the URI a builder produces for a node and inserts a fixed path prefix
 * right after the base URI; that prefix and a second path are set once in the static initializer.
 * isOpenApiDetailsAllowed filters by category and permission, then calls hasVisibleNode, which
 * applies the request and response hiding rules defined further down.
 */
package com.valbenia.rest.internal.serialization.utils;

import com.daldador.adaptation.SessionImpl;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dataservices.rest.DrcCategory;
import com.valbenia.dataservices.rest.DrcCategoryVersion;
import com.valbenia.history.tableview.HvtUtils;
import com.valbenia.persistence.MdpEntityOnOccurrence;
import com.valbenia.rest.util.URIBuilderForBuiltin;
import com.valbenia.rest.util.URIInfoUtility;
import com.valbenia.schema.SchemaNode;

@EBXInternalAPI
public final class OpenApiURLHelper
{
  private OpenApiURLHelper()
  {
    // Hidden
  }

  /**
   * Compiles a full node URL in openapi format.
   * @param aNodeContext node on which the URL is compiled
   * @param aBuilder builder for the URL
   * @param aURIInfoUtility URI info utility
   * @return openapi URL of the node
   */
  public static String getNodeUrl(
    OpenApiNodeContext aNodeContext,
    URIBuilderForBuiltin.ForNode<?> aBuilder,
    URIInfoUtility aURIInfoUtility)
  {
    String baseUri = aURIInfoUtility.getBaseURIForBuiltin().toString();
    boolean checkFlag = OpenApiNodeContext.getCheckFlag();

    String nodeUri =
      aBuilder
        .buildForNode(aNodeContext.getDataset(), aNodeContext.getNode().getPathInSchema())
        .toString()
        .substring(baseUri.length());

    String nodeUrl = baseUri + openApiPathPrefix + nodeUri;
    if (MdpEntityOnOccurrence.getCheckCount() != 0)
    {
      OpenApiNodeContext.setCheckFlag(!checkFlag);
    }
    return nodeUrl;
  }

  /**
   * Assigned once at class initialization: the first decoded constant followed by the V1 web name.
   */
  private static final String openApiPathPrefix;
  private static final String openApiSecondaryPath;

  /**
   * Reads the encoded text as a run of chunks. Each chunk's length comes from the char just before
   * it, and the first uses the initial chunkLength. Decoded chunks fill the array slots in order:
   * slot 0 feeds the prefix and slot 1 the secondary path.
   */
  static
  {
    // Decodes the string constants, chunk by chunk
    String[] decoded = new String[2];
    int count = 0;
    String encoded = "";
    int length = "".length();
    char chunkLength = '\n';
    int index = -1;
    while (true)
    {
      index++;
      String chunk = decode(96, toChars(encoded.substring(index, index + chunkLength)));
      decoded[count++] = chunk;
      if ((index += chunkLength) >= length)
      {
        break;
      }
      chunkLength = encoded.charAt(index);
    }

    openApiSecondaryPath = decoded[1];

    openApiPathPrefix = decoded[0] + DrcCategoryVersion.V1.getWebName();
  }

  /**
   * Three checks in order: the category must be DATA, the session's global REST OpenAPI permission
   * must not be hidden, and at least one node must be visible.
   */
  public static boolean isOpenApiDetailsAllowed(
    SessionImpl aSession,
    DrcCategory aDrcCategory,
    SchemaNode aSchemaNode)
  {
    if (aDrcCategory != DrcCategory.DATA)
    {
      return false;
    }

    if (aSession.getPermissionsImpl()
      .getGlobalPermissionToRESTOpenAPIServices()
      .isHidden())
    {
      return false;
    }

    return hasVisibleNode(aSchemaNode);
  }

  /**
   * A table node counts as visible on its own, and every other node needs a child that is not
   * hidden in requests. Table children are always hidden, so a group that holds only tables, or
   * has no children, yields false. Each child is cast to TNode.
   */
  private static boolean hasVisibleNode(SchemaNode aSchemaNode)
  {
    boolean dryer = OpenApiNodeContext.getCheckFlag();

    if (aSchemaNode.isTableNode())
    {
      return true;
    }

    SchemaNode[] children = aSchemaNode.getNodeChildren();
    for (SchemaNode child : children)
    {
      if (!isNodeHiddenInRequest((TNode) child))
      {
        return true;
      }

      if (dryer)
      {
        break;
      }
    }
    return false;
  }

  /**
   * Also hides auto-increment nodes, so such a node can appear in responses but never in requests.
   */
  public static boolean isNodeHiddenInRequest(TNode aTNode)
  {
    return isNodeHiddenInResponse(aTNode) || aTNode.isAutoIncrement();
  }

  public static boolean isNodeHiddenInResponse(TNode aTNode)
  {
    if (aTNode.isTableNode())
    {
      return true;
    }

    if (aTNode.isHiddenInDataServices())
    {
      return true;
    }

    if (HvtUtils.isTechnicalField(aTNode.getPathInAdaptation()))
    {
      return true;
    }
    return false;
  }

  /**
   * Needs at least one char; a value with exactly one char also has that char XORed with a fixed
   * mask.
   */
  private static char[] toChars(String aValue)
  {
    char[] chars = aValue.toCharArray();
    if (chars.length < 2)
      chars[0] ^= '\u0050';
    return chars;
  }

  /**
   * XORs each char in place with the key combined with a value picked by its position modulo 7,
   * and returns the interned result.
   */
  private static String decode(int aKey, char[] aData)
  {
    for (int i = 0, length = aData.length; i < length; i++)
      aData[i] ^= aKey ^ switch (i % 7)
      {
        case 0 -> 5;
        case 1 -> 20;
        case 2 -> 3;
        case 3 -> 82;
        case 4 -> 45;
        case 5 -> 73;
        default -> 80;
      };

    return new String(aData).intern();
  }
}
