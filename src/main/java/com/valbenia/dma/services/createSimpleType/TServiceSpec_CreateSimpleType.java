/*
 * Describes the create-simple-type service to the framework: its label and description text,
 * service key, FSM event, and a service definition tied to the metamodel root node path. One
 * shared instance is exposed, and its visibility rules come from the CreateSimpleTypePermissions
 * passed to the superclass.
 */
package com.valbenia.dma.services.createSimpleType;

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
public final class TServiceSpec_CreateSimpleType extends DMAServiceSpecification
{
  /**
   * Eagerly created shared instance. The private constructor keeps other code from making more.
   */
  public static final TServiceSpec_CreateSimpleType SINGLETON = new TServiceSpec_CreateSimpleType();

  private TServiceSpec_CreateSimpleType()
  {
    super(new CreateSimpleTypePermissions());
  }

  @Override
  public UserMessage getDescription()
  {
    // Description and label both return the same title message.
    return DMAMessages.get_Dma_Service_CreateSimpleType_Title();
  }

  @Override
  public UserMessage getLabel()
  {
    return DMAMessages.get_Dma_Service_CreateSimpleType_Title();
  }

  @Override
  public final ServiceKey getServiceKey()
  {
    return DMAServiceKeys.CREATE_SIMPLE_TYPE;
  }

  @Override
  public UsdDataModelServiceXML getServiceSpecification(SchemaExtensionsContext aContext)
  {
    // The definition targets the root node's formatted path, which is the only node where the
    // permissions enable this service.
    final UsdDataModelServiceXML service = newServiceDefinition(
        MetaModel_All._Root_Node.getPathInSchema().format(), aContext);

    // Unlike the delete-element definition, this one disables confirmation before it is returned.
    service.disableConfirmation();

    return service;
  }

  @Override
  public EventName getFSMEventName()
  {
    return DMAEventNames.dataModel_create_simpleType;
  }
}
