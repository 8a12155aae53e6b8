package com.valbenia.dataservices.rest.data.v1;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.EndUserCommonMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.rest.LocalizedException;
import com.valbenia.rest.inject.SessionContext;

import javax.ws.rs.core.Response;

/**
 *  Helper class for dataspaces retrieval
 *
 */
final class DrvDataspaceHelper {

  /**
   * Both lookups report failures as 404.
   */
  private static final int NOT_FOUND_STATUS_CODE = Response.Status.NOT_FOUND.getStatusCode();

  /**
   * Static helper only.
   */
  private DrvDataspaceHelper() {
    // cannot be instantiated
  }

  /**
   * Lookups a dataspace by its key
   *
   * @param aSessionContext the current session context
   * @param aDataspaceKey the dataspace / snapshot key
   * @return the specific dataspace
   * @throws LocalizedException if the specific dataspace was not found
   */
  static AdaptationHome lookup(SessionContext aSessionContext, HomeKey aDataspaceKey) {
    // A null lookup result means the key is unknown. The message depends on whether the key names
    // a dataspace or a snapshot.
    AdaptationHome dataspace = aSessionContext.getRepository().lookupHome(aDataspaceKey);
    if (dataspace != null) {
      return dataspace;
    }
    String name = aDataspaceKey.getName();
    UserMessage msg;
    if (aDataspaceKey.isBranch()) {
      msg = EndUserCommonMessages.get_Rest_Dataspace_NotExist(name);
    } else {
      msg = EndUserCommonMessages.get_Rest_Snapshot_NotExist(name);
    }
    throw new LocalizedException(NOT_FOUND_STATUS_CODE, msg);
  }

  /**
   * Lookups a dataspace by its key
   *
   * @param aSessionContext the current session context
   * @param aDataspaceKey the dataspace / snapshot key
   * @return the specific dataspace
   * @throws LocalizedException if the specific dataspace was not found or is closed
   */
  static AdaptationHome lookupOpen(SessionContext aSessionContext, HomeKey aDataspaceKey) {
    // A closed home gets the same not-found message and 404 as a missing one, so callers cannot
    // tell the two apart.
    AdaptationHome dataspace = lookup(aSessionContext, aDataspaceKey);
    if (dataspace.isOpen()) {
      return dataspace;
    }
    String name = aDataspaceKey.getName();
    UserMessage msg;
    if (aDataspaceKey.isBranch()) {
      msg = EndUserCommonMessages.get_Rest_Dataspace_NotExist(name);
    } else {
      msg = EndUserCommonMessages.get_Rest_Snapshot_NotExist(name);
    }
    throw new LocalizedException(NOT_FOUND_STATUS_CODE, msg);
  }
}
