package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.Adaptation;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.Session;

/**
 * An access control rule for the fields of the {@link RtaRepositoryAdaptationPaths#_homes} table
 * presenter on DataspacesHome.
 */
final class RtaAccessRuleOnChangeOwner extends RtaAccessRuleOnChangeOwnerOrPermissions {

  /**
   * Uses the shared owner-or-permissions rule with no extra condition.
   */
  @Override
  public AccessPermission getPermission(Adaptation anAdaptation, Session aSession, SchemaNode aNode) {
    return getPermissionBase(anAdaptation, aSession, aNode);
  }
}
