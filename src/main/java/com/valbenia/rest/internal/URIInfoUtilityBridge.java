package com.valbenia.rest.internal;

import com.valbenia.rest.util.URIInfoUtility;

import java.net.URI;

/**
 * A class used to call internal not public method of {@link com.valbenia.rest.util.URIInfoUtility}.<br/>
 * <p/>
 * Warning: this class is for internal use only, it doesn't suit profile user.
 *
 */
@Deprecated
public final class URIInfoUtilityBridge
{

  private URIInfoUtilityBridge()
  {
    // Nothing to do
  }

  /**
   * Internal method to change the base URI used by built-in data services
   * <br>
   * Warning: this method is for internal use only, it doesn't suit profile user.
   *
   * @param aURIInfoUtility
   *          The URI Info utility.
   * @param aURI
   *          Built-in data services base URI.
   *
   * @throws IllegalStateException
   *           If the default base URI was already sets.
   */
  public static void setBaseURIDataServices(URIInfoUtility aURIInfoUtility, URI aURI)
      throws IllegalStateException
  {
    // The cast accepts only URIInfoUtilityImpl instances; any other URIInfoUtility implementation
    // throws ClassCastException. A null URI is ignored, and a second non-null URI throws
    // IllegalStateException.
    URIInfoUtilityImpl uriInfoUtilityImpl = (URIInfoUtilityImpl) aURIInfoUtility;
    uriInfoUtilityImpl.setDataServicesBaseUri(aURI);
  }

  /**
   * Internal method to change the server URI used by the current REST application.
   * <br>
   * Warning: this method is for internal use only, it doesn't suit profile user.
   *
   * @param aURIInfoUtility
   *          The URI Info utility.
   * @param aURI
   *          Server URI.
   * @throws IllegalStateException
   *           if the server URI was already set.
   */
  public static void setServerURI(URIInfoUtility aURIInfoUtility, URI aURI)
      throws IllegalStateException
  {
    // Same cast constraint as above. The server URI can be set once; a null URI leaves it unset.
    URIInfoUtilityImpl uriInfoUtilityImpl = (URIInfoUtilityImpl) aURIInfoUtility;
    uriInfoUtilityImpl.setServerURI(aURI);
  }
}
