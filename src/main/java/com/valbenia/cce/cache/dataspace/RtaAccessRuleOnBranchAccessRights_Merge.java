/*
 * Hides the merge action for a null home and for D3 master branches, with a message naming the key
 * for the latter, and otherwise applies every close-action rule of the parent class.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.AdaptationHome;
import com.valbenia.d3.D3Repository;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.service.AccessPermission;

final class RtaAccessRuleOnBranchAccessRights_Merge
    extends RtaAccessRuleOnBranchAccessRights_Close {

  @Override
  AccessPermission getPermissionForDataspace(AdaptationHome aHome) {
    // Checked first so that getKey is never called on a null home.
    if (aHome == null) {
      return AccessPermission.getHidden();
    }
    if (D3Repository.getD3Repository().isD3MasterBranch(aHome)) {
      return AccessPermission.getHidden(
          CoreMessages.get_D3_Permissions_Dataspace_Merge_Technical_Dataspace(
              aHome.getKey().format()));
    }
    return super.getPermissionForDataspace(aHome);
  }
}
