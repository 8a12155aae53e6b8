/*
 * Controls the create-toolbar service, which is offered only from the hierarchy. The plain
 * getPermission always hides it. getPermissionForHierarchy runs a chain of checks on the node's
 * occurrence and returns enabled only if none of them hides the action.
 */
package com.valbenia.dma.services.toolbars.createToolbarNode;

import com.daldador.adaptation.Adaptation;
import com.valbenia.dma.services.AbstracDMAServicePermissions;
import com.valbenia.hierarchy.HierarchyNode;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.ServicePermissionForHierarchy;
import com.valbenia.service.Session;

final class CreateToolbarPermissions 
    extends AbstracDMAServicePermissions 
    implements ServicePermissionForHierarchy 
{

  // -----------------------------------------------------------------------
  // ServicePermission implementation
  // -----------------------------------------------------------------------

  @Override
  public ActionPermission getPermission(SchemaNode aNode, Adaptation anAdaptation, Session aSession) {
    // Always hidden outside a hierarchy, so the service never shows on a plain schema node.
    return ActionPermission.getHidden();
  }

  
  @Override
  public ActionPermission getPermissionForHierarchy(HierarchyNode aHierarchyNode, Session aSession) {
    /*
     * Verify Component
     */
    Adaptation anAdaptation = aHierarchyNode.getOccurrence();
    
    // Hide action on records
    if (anAdaptation.isTableOccurrence()) {
      // Unlike the node-level toolbar permissions, this one hides on records, so it can be enabled
      // only on non-record occurrences.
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
    
    
    // No toolbar-specific check follows, so any non-record occurrence that passes the checks above
    // is enabled.
    return ActionPermission.getEnabled();
  }

  
  
}
