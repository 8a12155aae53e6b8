/*
 * Allows services on a home unless it is null, a workflow definition branch or a DMA home, each
 * hidden without a reason message; unlike the base class, it skips the D3 permission check.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.AdaptationHome;
import com.valbenia.dma.DmaHomeSpec;
import com.valbenia.instance.RepositoryConstants;
import com.valbenia.service.AccessPermission;

final class RtaAccessRuleOnBranchAccessRights_Services
    extends RtaAccessRuleOnSpecialBranchAccessRights {

  @Override
  AccessPermission getPermissionForDataspace(AdaptationHome aHome) {
    if (aHome == null) {
      return AccessPermission.getHidden();
    }
    if (RepositoryConstants.isWorkflowDefinitionBranch(aHome.getKey())) {
      return AccessPermission.getHidden();
    }
    if (DmaHomeSpec.isDMAHome(aHome)) {
      return AccessPermission.getHidden();
    }
    return AccessPermission.getReadWrite();
  }
}
