package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.valbenia.d3.D3Repository;
import com.valbenia.dma.DmaHomeSpec;
import com.valbenia.instance.RepositoryConstants;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.Session;

abstract class RtaAccessRuleOnSpecialBranchAccessRights extends RtaAccessRule {

  /**
   * Only a hidden result from getPermissionForDataspace takes effect. Any other result, and every
   * table-level evaluation, gives read-write.
   */
  @Override
  public final AccessPermission getPermission(Adaptation anAdaptation, Session aSession, SchemaNode aNode) {
    // The access rule is evaluated for 3 different elements.
    // The home table occurrence selected in the table.
    // The whole home table,
    // The whole table deleted homes
    //
    // access to 'Filter the table' and `Do something on records of the table' for the table
    // are read-write
    if (anAdaptation.isTableOccurrence()) {
      // The selected home is retrieved
      DspDataspace currentHome = getHomeConcerned(anAdaptation);
      AccessPermission ap = getPermissionForDataspace(currentHome);
      // A read-only result from a subclass would still end in read-write here.
      if (ap.isHidden()) {
        return ap;
      }
    }
    return AccessPermission.getReadWrite();
  }

  boolean isOnChild() {
    return false;
  }

  /**
   * The default checks run in order: null home, workflow-definition branch, DMA home, then D3. The
   * first hidden result wins.
   */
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

    // isOnChild lets subclasses switch the D3 check to child scope.
    AccessPermission ap = D3Repository.getD3Repository().getPermissionForDataspace(aHome, isOnChild());
    if (ap.isHidden()) {
      return ap;
    }

    return AccessPermission.getReadWrite();
  }
}
