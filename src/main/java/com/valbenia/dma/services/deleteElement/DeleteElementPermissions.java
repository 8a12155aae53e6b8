/*
 * Decides whether the delete-element action appears. It is enabled only for a table occurrence
 * whose home is not a version, when the base class's home and data-model checks allow it, and when
 * the record read as an entity is not a type. Every other case hides it.
 */
package com.valbenia.dma.services.deleteElement;

import com.daldador.adaptation.Adaptation;
import com.valbenia.dma.persistence.DmpEntity;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.services.AbstracDMAServicePermissions;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.Session;

final class DeleteElementPermissions
  extends AbstracDMAServicePermissions
{

  @Override
  public ActionPermission getPermission(SchemaNode aNode, Adaptation anAdaptation, Session aSession)
  {
    if (this.isServiceForbiddenOnHome(anAdaptation))
    {
      return ActionPermission.getHidden();
    }

    if (!anAdaptation.isTableOccurrence())
    {
      return ActionPermission.getHidden();
    }

    if (anAdaptation.getHome().isVersion())
    {
      return ActionPermission.getHidden();
    }

    if (this.isServiceForbiddenOnDataModel(anAdaptation, aSession))
    {
      return ActionPermission.getHidden();
    }

    // The record is read as an entity only after the checks above have confirmed a table
    // occurrence outside a version.
    DmpEntity entity = DmpFactory.newEntityForRead(anAdaptation);
    
    if (entity.isType()) {
      return ActionPermission.getHidden();
    }
    
    return ActionPermission.getEnabled();
  }
}
