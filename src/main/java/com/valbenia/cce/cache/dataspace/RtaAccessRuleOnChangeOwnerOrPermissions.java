package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.SessionImpl;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.Session;

abstract class RtaAccessRuleOnChangeOwnerOrPermissions extends RtaAccessRule {

  /**
   * Applies to a record: closed gives hidden, the branch super-owner gets read-write, anyone else
   * gets read-only. Anything that is not a record also gets read-only.
   */
  protected final AccessPermission getPermissionBase(Adaptation anAdaptation, Session aSession, SchemaNode node) {
    // The access rule is evaluated for 3 different elements.
    // The home table occurrence selected in the table.
    // The whole home table,
    // The whole table deleted homes
    //
    // access to 'Filter the table' and `Do something on records of the table' for the table
    // are read-only
    if (anAdaptation.isTableOccurrence()) {
      if (anAdaptation.get_boolean(RtaRepositoryAdaptationPaths._homes_closedPath)) {
        // we prevent any action when home in closed state.
        return AccessPermission.getHidden();
      }
      // The selected home is retrieved
      DspDataspace currentHome = getHomeConcerned(anAdaptation);
      // The access permission is evaluated on the selected home.
      // Only the Owner of the branch hierarchy has access in
      // write mode
      boolean isSuperOwner = ((SessionImpl) aSession).isBranchSuperOwner(currentHome);
      // Write access depends only on super-ownership of the branch hierarchy, not on direct
      // ownership.
      if (isSuperOwner) {
        return AccessPermission.getReadWrite();
      }
    }
    return AccessPermission.getReadOnly();
  }
}
