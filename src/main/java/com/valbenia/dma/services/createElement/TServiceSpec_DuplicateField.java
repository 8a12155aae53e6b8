/*
 * Declares the service that duplicates a field, as one shared instance guarded by
 * duplicate-element permissions. Label and description return the same message. The key and the
 * state-machine event identify the duplicate-field action.
 */
package com.valbenia.dma.services.createElement;

import com.daldador.base.text.UserMessage;
import com.daldador.core.fsm.EventName;
import com.valbenia.dma.DMAServiceKeys;
import com.valbenia.dma.fsm.events.DMAEventNames;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.dma.services.DMAServiceSpecification;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.schema.SchemaExtensionsContext;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.service.definition.dataModel.UsdDataModelServiceXML;

public final class TServiceSpec_DuplicateField extends DMAServiceSpecification
{
  /**
   * Built when the class loads; the private constructor prevents further instances.
   */
  public final static TServiceSpec_DuplicateField SINGLETON = new TServiceSpec_DuplicateField();
  
  private TServiceSpec_DuplicateField()
  {
    super(new DuplicateElementPermissions());
  }

  @Override
  public UserMessage getDescription()
  {
    return DMAMessages.get_Dma_Service_Duplicate_Title();
  }

  @Override
  public UserMessage getLabel()
  {
    return DMAMessages.get_Dma_Service_Duplicate_Title();
  }

  @Override
  public final ServiceKey getServiceKey()
  {
    return DMAServiceKeys.DUPLICATE_FIELD;
  }

  @Override
  public UsdDataModelServiceXML getServiceSpecification(SchemaExtensionsContext aContext)
  {
    // Uses the root node reference path with the literal text {1} and a trailing space appended.
    // The service is then placed eighth in menu order, and confirmation is turned off.
    UsdDataModelServiceXML service = newServiceDefinition(MetaModel_All._Root_NodeRef.getPathInSchema().format() +  "{1} ", aContext);
    service.setOrderInMenu(8);
    service.disableConfirmation();
    return service;
  }

  @Override
  public EventName getFSMEventName()
  {
    return DMAEventNames.dataModel_duplicate_field;
  }
}
