package com.valbenia.dma.services.toolbars.createToolbarNode;

import com.daldador.adaptation.Adaptation;
import com.valbenia.dma.services.AbstracDMAServicePermissions;
import com.valbenia.hierarchy.HierarchyNode;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.ServicePermissionForHierarchy;
import com.valbenia.service.Session;
import com.valbenia.ui.toolbar.internal.CtbAdapterNode;

/**
 * Handles permissions on the contextual insert actions
 * 
 * <ul>
 * <li><i>TServiceSpec_InsertToolbarNodeBefore</i>: Create a sibling Node</li>
 * <li><i>TServiceSpec_InsertToolbarNodeAfter</i>: Create a sibling Node</li>
 * </ul>
 */
final class InsertToolbarNodePermissions extends 
  AbstracDMAServicePermissions 
  implements ServicePermissionForHierarchy {

  // -----------------------------------------------------------------------
  // ServicePermission implementation
  // -----------------------------------------------------------------------

  @Override
  public ActionPermission getPermission(SchemaNode aNode, Adaptation anAdaptation, Session aSession) {
    // Always hidden here, so only getPermissionForHierarchy can enable it.
    return ActionPermission.getHidden();
  }


  /**
   * Both inserts create a sibling, so the permission depends on the parent of the selected record
   * rather than on the record itself.
   */
  @Override
  public ActionPermission getPermissionForHierarchy(HierarchyNode aHierarchyNode, Session aSession) {

    Adaptation anAdaptation = aHierarchyNode.getOccurrence();

    // Hide action if not on a record
    if(!anAdaptation.isTableOccurrence()) {
      return ActionPermission.getHidden();
    }

    // Hide action if is covering the "toolbar" component
    if(isServiceForbiddenOnHome(anAdaptation)) {
      return ActionPermission.getHidden();
    }
    
    // Hide the Action if is in a snapshot
    if (anAdaptation.getHome().isVersion()) {
      return ActionPermission.getHidden();
    }
    
    // Hide Action if is a DataModel
    if (isServiceForbiddenOnDataModel(anAdaptation, aSession)) {
      return ActionPermission.getHidden();
    }    

    // Hide Action If Parent doesn't support the creation of Child
    CtbAdapterNode node = new CtbAdapterNode(anAdaptation);
    // The selected record is not checked for being a leaf. Only its parent must authorize child
    // creation.
    if (!CtbAdapterNode.isChildCreateAuthorized(node.getParent())) {
      return ActionPermission.getHidden();
    }

    return ActionPermission.getEnabled();
  }

}
