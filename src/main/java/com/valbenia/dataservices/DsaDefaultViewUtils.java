package com.valbenia.dataservices;

import com.daldador.adaptation.SessionChannel;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.dataservices.rest.data.DrcRequestData;
import com.valbenia.rest.internal.serialization.utils.VisibilityContext;

/**
 * Utility class for default view string serialization.
 * 
 *
 */
public final class DsaDefaultViewUtils
{

  /**
   * Static helpers only; the class is never instantiated.
   */
  private DsaDefaultViewUtils()
  {
    // no constructor
  }

  /**
   * Return <tt>true</tt> if the current node is hidden according to request data and default view specs.
   * 
   * @param aChannel the current channel.
   * @param aNode the current node.
   * @param aVisibility the current visibility context.
   * @param aRequestData the current requestData.
   * @return <tt>true</tt> if the current node is hidden.
   */
  public static boolean isHiddenForContext(SessionChannel aChannel, TNode aNode, VisibilityContext aVisibility,
    DrcRequestData aRequestData)
  {
    // Visibility depends on the request as well as the node. Its default-view flag and operation
    // scope are passed along with the channel.
    return VisibilityContext.isHiddenForContext(aChannel, aNode, aVisibility, aRequestData.isDefaultView(),
      aRequestData.getOperationScope());
  }
}
