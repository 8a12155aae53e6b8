package com.valbenia.dma.services.toolbars.createToolbarNode;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.misc.StringUtils;
import com.valbenia.dma.services.AbstracDMAServicePermissions;
import com.valbenia.hierarchy.HierarchyNode;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.ServicePermissionForHierarchy;
import com.valbenia.service.Session;
import com.valbenia.ui.toolbar.internal.CtbAdapterNode;
import com.valbenia.ui.toolbar.internal.CtbBeanMenuGroup;

/**
 * Visibility of "create child" on a toolbar record. It is given only through the hierarchy, and
 * only on a non-leaf record whose node authorizes child creation.
 */
final class CreateToolbarNodePermissions extends 
  AbstracDMAServicePermissions 
  implements ServicePermissionForHierarchy {

  @Override
  public ActionPermission getPermission(SchemaNode aNode, Adaptation anAdaptation, Session aSession) {
    // Always hidden here, so the action appears only through getPermissionForHierarchy.
    return ActionPermission.getHidden();
  }


  @Override
  public ActionPermission getPermissionForHierarchy(HierarchyNode aHierarchyNode, Session aSession) {

    Adaptation anAdaptation = aHierarchyNode.getOccurrence();
    
    // Hide action if not on a record
    if (!anAdaptation.isTableOccurrence()) {
      return ActionPermission.getHidden();
    }

    // Hide action if is covering the "template" component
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
    
    // Hide Action on leaves
    CtbAdapterNode node = new CtbAdapterNode(anAdaptation);
    // Leaves are rejected before the authorization lookup, so isChildCreateAuthorized only sees
    // nodes that are not leaves.
    if (node.isLeaf()) {
      return ActionPermission.getHidden();
    }

    // Hide Action if we don't have create authorization
    if (!CtbAdapterNode.isChildCreateAuthorized(node)) {
      return ActionPermission.getHidden();
    }

    // Hide Action on menu groups bound to a service group
    if (node.isMenuGroup()) {
      // A menu group with a non-empty service group key gets no child from this action. A group
      // with an empty key stays eligible.
      CtbBeanMenuGroup menuGroup = node.getMenuGroup();
      if (StringUtils.isNotEmpty(menuGroup.getServiceGroupKey())) {
        return ActionPermission.getHidden();
      }
    }
    
    return ActionPermission.getEnabled();
  }

}
