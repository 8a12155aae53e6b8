/*
 * Declares the service that creates a data model root, as one shared instance guarded by
 * create-root permissions. It supplies the menu label and description, the service key, and the
 * state-machine event. It also builds a service definition bound to the root node reference path.
 */
package com.valbenia.dma.services.createElement;

import com.daldador.base.text.UserMessage;
import com.daldador.core.fsm.EventName;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dma.DMAServiceKeys;
import com.valbenia.dma.fsm.events.DMAEventNames;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.dma.services.DMAServiceSpecification;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.schema.SchemaExtensionsContext;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.service.definition.dataModel.UsdDataModelServiceXML;

@EBXInternalAPI
public final class TServiceSpec_CreateRoot extends DMAServiceSpecification
{
  /**
   * Built when the class loads; the private constructor keeps this the only instance.
   */
  public final static TServiceSpec_CreateRoot SINGLETON = new TServiceSpec_CreateRoot();
  
  private TServiceSpec_CreateRoot()
  {
    super(new CreateRootPermissions());
  }

  @Override
  public UserMessage getDescription()
  {
    return DMAMessages.get_Dma_Service_CreateRoot_Title();
  }

  @Override
  public UserMessage getLabel()
  {
    return DMAMessages.get_Dma_Service_CreateRoot_Title();
  }

  @Override
  public final ServiceKey getServiceKey()
  {
    return DMAServiceKeys.CREATE_ROOT;
  }

  @Override
  public UsdDataModelServiceXML getServiceSpecification(SchemaExtensionsContext aContext)
  {
    // Ties the definition to the formatted schema path of the root node reference. Before
    // returning, it puts the service first in menu order and removes the confirmation step.
    UsdDataModelServiceXML service = newServiceDefinition(MetaModel_All._Root_NodeRef.getPathInSchema().format(), aContext);
    service.setOrderInMenu(1);
    service.disableConfirmation();
    return service;
  }

  @Override
  public EventName getFSMEventName()
  {
    return DMAEventNames.dataModel_create_root;
  }
}
