package com.valbenia.dma.services.toolbars.associateToolbar;

import com.daldador.adaptation.Adaptation;
import com.valbenia.dma.services.AbstracDMAServicePermissions;
import com.valbenia.hierarchy.HierarchyNode;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.ServicePermissionForHierarchy;
import com.valbenia.service.Session;
import com.valbenia.ui.toolbar.internal.CtbAdapterNode;
import com.valbenia.ui.toolbar.internal.CtbBeanToolbar;

import java.util.List;

/**
 * Association is reachable only through the hierarchy. The plain entry always hides it, and the
 * hierarchy entry enables it only on a toolbar record with a contribution location.
 */
public final class AssociateToolbarPermissions 
    extends AbstracDMAServicePermissions
    implements ServicePermissionForHierarchy 
{
  @Override
  public ActionPermission getPermission(SchemaNode aNode, Adaptation anAdaptation, Session aSession) {
    // Always hidden here, so only getPermissionForHierarchy can enable the action.
    return ActionPermission.getHidden();
  }



  @Override
  public ActionPermission getPermissionForHierarchy(HierarchyNode aHierarchyNode, Session aSession) {

    Adaptation anAdaptation = aHierarchyNode.getOccurrence();

    // Hide action if is covering the "toolbar" component
    if (!anAdaptation.isTableOccurrence()) {
      return ActionPermission.getHidden();
    }

    // Hide action if is covering the "template" component
    if (isServiceForbiddenOnHome(anAdaptation)) {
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

    // Only toolbar nodes can be associated
    CtbAdapterNode node = new CtbAdapterNode(anAdaptation);
    if (node.isToolbar()) {

      // Retrieve the toolbar
      CtbBeanToolbar toolbar = node.getToolbar();
      // Checked before getLocation is called on it.
      if (toolbar == null) {
        return ActionPermission.getHidden();
      }

      // Retrieve the location where toolbar is contributed
      List<String> location = toolbar.getLocation();
      // A toolbar with no location cannot be associated; a null list and an empty list are treated
      // alike.
      if (location == null || location.isEmpty()) {
        return ActionPermission.getHidden();
      }

      return ActionPermission.getEnabled();
    }

    // Records that are not toolbars never get this action.
    return ActionPermission.getHidden();
  }

}
