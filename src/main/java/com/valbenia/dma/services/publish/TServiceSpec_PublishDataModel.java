/*
 * Describes the publish service for data models. A single shared instance supplies its key, label,
 * description, menu definition and the state-machine event it fires, and
 * PublishDataModelPermissions decides its visibility.
 */
package com.valbenia.dma.services.publish;

import com.daldador.base.text.UserMessage;
import com.daldador.core.fsm.EventName;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dma.fsm.events.DMAEventNames;
import com.valbenia.dma.services.DMAServiceSpecification;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.schema.SchemaExtensionsContext;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.service.definition.dataModel.UsdDataModelServiceXML;

@EBXInternalAPI
public final class TServiceSpec_PublishDataModel extends DMAServiceSpecification {

  
  
  

  public final static TServiceSpec_PublishDataModel SINGLETON =
      new TServiceSpec_PublishDataModel();

  
  
  

  /**
   * Held as a constant so getServiceKey and any caller share one key instance.
   */
  public final static ServiceKey PUBLISH_DATAMODEL = ServiceKey.forName("GenerateModel");

  
  
  

  private TServiceSpec_PublishDataModel() {
    super(new PublishDataModelPermissions());
  }

  
  
  

  @Override
  public UserMessage getDescription() {
    return DMAMessages.get_Dma_Service_Publish_Description();
  }

  @Override
  public UserMessage getLabel() {
    return DMAMessages.get_Dma_Service_Publish_Label();
  }

  @Override
  public final ServiceKey getServiceKey() {
    return PUBLISH_DATAMODEL;
  }

  @Override
  public UsdDataModelServiceXML getServiceSpecification(SchemaExtensionsContext aContext) {
    // Passes null as the path, whereas the toolbar services pass the toolbar node path.
    UsdDataModelServiceXML service = newServiceDefinition(null, aContext);
    service.setOrderInMenu(1);
    service.disableConfirmation();
    return service;
  }

  @Override
  public EventName getFSMEventName() {
    // The event the state machine receives when this service is triggered.
    return DMAEventNames.dataModel_publish;
  }

}
