/*
 * Declares the service that duplicates a type, as one shared instance guarded by duplicate-type
 * permissions. It supplies the service key, a definition without confirmation, a copy-type label,
 * and the state-machine event.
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

public final class TServiceSpec_DuplicateType extends DMAServiceSpecification
{
  public final static TServiceSpec_DuplicateType SINGLETON = new TServiceSpec_DuplicateType();
  
  private TServiceSpec_DuplicateType()
  {
    super(new DuplicateTypePermissions());
  }
  
  @Override
  public ServiceKey getServiceKey()
  {
    return DMAServiceKeys.DUPLICATE_TYPE;
  }

  @Override
  public UsdDataModelServiceXML getServiceSpecification(SchemaExtensionsContext aContext)
  {
    // Unlike the other two services, the path comes from the root node rather than the node
    // reference, and no menu order is set.
    UsdDataModelServiceXML service = newServiceDefinition(MetaModel_All._Root_Node.getPathInSchema().format() + "{1}", aContext);
    service.disableConfirmation();
    return service;
  }

  @Override
  public UserMessage getLabel()
  {
    return DMAMessages.get_Dma_Service_CopyType_Service_Label();
  }

  @Override
  protected UserMessage getDescription()
  {
    // Delegates to getLabel, so changing the label message also changes the description.
    return getLabel();
  }

  @Override
  public EventName getFSMEventName()
  {
    return DMAEventNames.dataModel_duplicateType;
  }
}
