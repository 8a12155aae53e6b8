/*
 * Describes the delete-element service to the framework: its label and description text, service
 * key, FSM event, and a service definition tied to the node-reference table path. One shared
 * instance is exposed, and which records show the action is decided by the
 * DeleteElementPermissions given to the superclass.
 */
package com.valbenia.dma.services.deleteElement;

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
public final class TServiceSpec_DeleteElement extends DMAServiceSpecification
{
  /**
   * Eagerly created shared instance. The private constructor keeps other code from making more.
   */
  public static final TServiceSpec_DeleteElement SINGLETON = new TServiceSpec_DeleteElement();

  private TServiceSpec_DeleteElement()
  {
    super(new DeleteElementPermissions());
  }

  @Override
  public UserMessage getDescription()
  {
    // Description and label both return the same delete-element message.
    return DMAMessages.get_Dma_Service_DeleteElement_Label();
  }

  @Override
  public UserMessage getLabel()
  {
    return DMAMessages.get_Dma_Service_DeleteElement_Label();
  }

  @Override
  public ServiceKey getServiceKey()
  {
    return DMAServiceKeys.DELETE_ELEMENT;
  }

  @Override
  public UsdDataModelServiceXML getServiceSpecification(SchemaExtensionsContext aContext)
  {
    // Appends "{1}" to the formatted node-reference table path before building the definition.
    // Unlike the create-simple-type service, confirmation is not disabled here.
    return newServiceDefinition(
        MetaModel_All._Root_NodeRef.getPathInSchema().format()+"{1}", aContext);
  }

  @Override
  public EventName getFSMEventName()
  {
    return DMAEventNames.dataModel_delete_element;
  }
}
