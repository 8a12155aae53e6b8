/*
 * Hides the permission change for closed homes and for homes whose key is a version. Otherwise it
 * falls back to the shared owner check, which gives read-write only to the branch super owner of a
 * selected record and read-only otherwise.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.Adaptation;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.Session;

final class RtaAccessRuleOnChangePermissions extends RtaAccessRuleOnChangeOwnerOrPermissions {

  @Override
  public AccessPermission getPermission(Adaptation anAdaptation, Session aSession, SchemaNode node) {
    if (anAdaptation.isTableOccurrence()) {
      if (anAdaptation.get_boolean(RtaRepositoryAdaptationPaths._homes_closedPath)) {
        // we prevent any action when home in closed state.
        return AccessPermission.getHidden();
      }
      String homeId = anAdaptation.getString(RtaRepositoryAdaptationPaths._homes_homeKeyPath);
      HomeKey homeKey = HomeKey.parse(homeId);
      if (homeKey.isVersion()) {
        return AccessPermission.getHidden();
      }
    }

    // For a whole table rather than a record, only this shared check runs, and it returns
    // read-only.
    return getPermissionBase(anAdaptation, aSession, node);
  }
}
