package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.Session;

/**
 * An access control rule for the fields of the {@link RtaRepositoryAdaptationPaths#_homes} table
 * presenter on DataspacesHome.
 */
final class RtaAccessRuleOnBranchOwner extends RtaAccessRule {

  @Override
  public AccessPermission getPermission(Adaptation anAdaptation, Session aSession, SchemaNode node) {
    // The access rule is evaluated for 3 different elements.
    // The home table occurrence selected in the table.
    // The whole home table,
    // The whole table deleted homes
    //
    // access to 'Filter the table' and `Do something on records of the table' for the table
    // are read-only
    if (anAdaptation.isTableOccurrence()) {
      // Closed homes are read-only here, whereas the owner and permission rules hide them.
      if (anAdaptation.get_boolean(RtaRepositoryAdaptationPaths._homes_closedPath)) {
        // we prevent any action when home in closed state.
        return AccessPermission.getReadOnly();
      }
      // The selected home is retrieved
      AdaptationHome currentHome = getHomeConcerned(anAdaptation);
      // A key that is unknown or cannot be parsed gives read-only.
      if (currentHome == null) {
        return AccessPermission.getReadOnly();
      }
      // The access permission is evaluated on the selected home.
      // Only the Owner of the home has access to in write mode
      // or local admin
      if (aSession.getPermissions().getHomeActionPermissionToChangeOwner(currentHome).isEnabled()) {
        return AccessPermission.getReadWrite();
      }
    }
    // Table-level and deleted-homes evaluations are always read-only.
    return AccessPermission.getReadOnly();
  }
}
