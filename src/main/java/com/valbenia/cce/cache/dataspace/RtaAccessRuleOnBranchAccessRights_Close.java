/*
 * Decides whether the close action is shown for a home. It is hidden for a null home, the
 * reference branch (with a reason message), workflow definition branches, DMA homes and D3
 * branches (with a message naming the key), and read-write otherwise. Unlike the base class, it
 * never asks the D3 repository for a per-dataspace permission.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.base.text.Severity;
import com.valbenia.d3.D3Repository;
import com.valbenia.dma.DmaHomeSpec;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.RepositoryConstants;
import com.valbenia.service.AccessPermission;

/**
 * Left non-final because the merge rule extends it, so changes here also apply to merge.
 */
class RtaAccessRuleOnBranchAccessRights_Close extends RtaAccessRuleOnSpecialBranchAccessRights {

  @Override
  AccessPermission getPermissionForDataspace(AdaptationHome aHome) {
    if (aHome == null) {
      return AccessPermission.getHidden();
    }
    if (aHome.isBranchReference()) {
      return AccessPermission.getHidden(
          CompilationMessages.get_Perm_Home_Close_Reason_ReferenceBranch(Severity.ERROR));
    }
    if (RepositoryConstants.isWorkflowDefinitionBranch(aHome.getKey())) {
      return AccessPermission.getHidden();
    }
    if (DmaHomeSpec.isDMAHome(aHome)) {
      return AccessPermission.getHidden();
    }
    if (D3Repository.getD3Repository().isD3Branch(aHome)) {
      return AccessPermission.getHidden(
          CoreMessages.get_D3_Permissions_Dataspace_Close_Technical_Dataspace(
              aHome.getKey().format()));
    }
    return AccessPermission.getReadWrite();
  }
}
