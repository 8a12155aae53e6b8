/*
 * Decides whether the create-simple-type action appears for a node and dataset. The action is
 * enabled only on the metamodel root node. It is hidden when the base class's home or data-model
 * checks forbid it, or when the target is a table occurrence.
 */
package com.valbenia.dma.services.createSimpleType;

import com.daldador.adaptation.Adaptation;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.dma.services.AbstracDMAServicePermissions;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.Session;

final class CreateSimpleTypePermissions
  extends AbstracDMAServicePermissions
{

  @Override
  public ActionPermission getPermission(SchemaNode aNode, Adaptation anAdaptation, Session aSession)
  {
    if (this.isServiceForbiddenOnHome(anAdaptation))
    {
      return ActionPermission.getHidden();
    }

    if (anAdaptation.isTableOccurrence())
    {
      // not on table occurrence
      return ActionPermission.getHidden();
    }

    if (this.isServiceForbiddenOnDataModel(anAdaptation, aSession))
    {
      return ActionPermission.getHidden();
    }

    // Schema paths are compared, not node objects, so every node other than the root, including
    // its children, falls through to hidden.
    if (MetaModel_All._Root_Node.getPathInSchema().equals(aNode.getPathInSchema()))
    {
      return ActionPermission.getEnabled();
    }

    return ActionPermission.getHidden();
  }
}
