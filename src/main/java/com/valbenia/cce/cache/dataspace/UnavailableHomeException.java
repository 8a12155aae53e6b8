/*
 * Unchecked exception for a dataspace that cannot be used; its message names the dataspace and the
 * label of its current state.
 */
package com.valbenia.cce.cache.dataspace;

public final class UnavailableHomeException extends IllegalStateException
{
  UnavailableHomeException(DspDataspace aHome)
  {
    super(createMessage(aHome));
  }

  private static String createMessage(DspDataspace aHome)
  {
    // TODO switch to localized string
    String homeId = aHome._toStringId();
    String stateLabel = aHome._getHomeState().getLabel();
    return "The " + homeId + " is not available, because it is " + stateLabel + ".";
  }
}
