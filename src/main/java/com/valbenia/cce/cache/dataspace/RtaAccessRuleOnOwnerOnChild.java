/*
 * Runs the base special-branch rule with isOnChild set to true, so the D3 permission is asked for
 * in its child form; a null home is hidden first.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.AdaptationHome;
import com.valbenia.service.AccessPermission;

final class RtaAccessRuleOnOwnerOnChild extends RtaAccessRuleOnSpecialBranchAccessRights {

  @Override
  boolean isOnChild() {
    return true;
  }

  @Override
  AccessPermission getPermissionForDataspace(AdaptationHome aHome) {
    if (aHome == null) {
      return AccessPermission.getHidden();
    }
    return super.getPermissionForDataspace(aHome);
  }
}
