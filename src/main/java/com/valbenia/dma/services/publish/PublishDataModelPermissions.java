/*
 * Decides whether the publish service is shown for a given node and occurrence. getPermission
 * hides it on records and on table-occurrence schema nodes, then calls isPublishForbidden, which
 * reads the session's permissions. If any of these checks yields hidden, the action is hidden;
 * otherwise it is enabled.
 */
package com.valbenia.dma.services.publish;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.dma.services.AbstracDMAServicePermissions;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.Session;
import com.valbenia.service.SessionPermissions;

final class PublishDataModelPermissions extends AbstracDMAServicePermissions {

  @Override
  public ActionPermission getPermission(SchemaNode aNode, Adaptation adaptation, Session aSession) {

    
    if (adaptation.isTableOccurrence()) 
    {
      return ActionPermission.getHidden();
    }

    
    // The cast requires every node passed here to be a TNode; any other SchemaNode type throws
    // ClassCastException.
    if (((TNode) aNode).isTableOccurrenceNode()) 
    {
      return ActionPermission.getHidden();
    }

    if (isPublishForbidden(adaptation, aSession)) {
      return ActionPermission.getHidden();
    }

    
    return ActionPermission.getEnabled();
  }

  private boolean isPublishForbidden(Adaptation adaptation, Session session) {

    
    Adaptation instance =
        adaptation.isTableOccurrence() ? adaptation.getContainer() : adaptation;
    
    SessionPermissions permissions = session.getPermissions();
    // Access to the data model instance itself; if it is hidden, publishing is hidden too.
    AccessPermission permissionOnDataModel = permissions.getAdaptationAccessPermission(instance);
    if(permissionOnDataModel.isHidden()) {
      return true;
    }
    
    // Node permission for the adaptation's own schema node, checked even when the data model
    // itself is visible.
    AccessPermission defaultPermission = permissions.getNodeAccessPermission(adaptation.getSchemaNode(), adaptation);
    if(defaultPermission.isHidden()) {
      return true;
    }
    return false;
  }

}
