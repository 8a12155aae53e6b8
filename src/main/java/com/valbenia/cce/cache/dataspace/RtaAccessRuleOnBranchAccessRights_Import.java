/*
 * Hides the import action on D3 slave branches, with a message naming the home key, and gives
 * read-write for every other home, replacing all of the base class's checks.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.AdaptationHome;
import com.valbenia.d3.D3Repository;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.service.AccessPermission;

final class RtaAccessRuleOnBranchAccessRights_Import
    extends RtaAccessRuleOnSpecialBranchAccessRights {

  @Override
  AccessPermission getPermissionForDataspace(AdaptationHome aHome) {
    if (D3Repository.getD3Repository().isD3SlaveBranch(aHome)) {
      return AccessPermission.getHidden(
          CoreMessages.get_D3_Permissions_Dataspace_Import_Technical_Dataspace(
              aHome.getKey().format()));
    }
    return AccessPermission.getReadWrite();
  }
}
