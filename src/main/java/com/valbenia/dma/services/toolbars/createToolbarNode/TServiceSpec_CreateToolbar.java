/*
 * Describes the create-toolbar service. A shared instance supplies its key, label, description,
 * menu definition and state-machine event, and CreateToolbarPermissions restricts it to non-record
 * hierarchy occurrences.
 */
package com.valbenia.dma.services.toolbars.createToolbarNode;

import com.daldador.base.text.UserMessage;
import com.daldador.core.fsm.EventName;
import com.valbenia.dma.DMAServiceKeys;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.dma.services.DMAServiceSpecification;
import com.valbenia.i18n.UserToolbarMessages;
import com.valbenia.schema.SchemaExtensionsContext;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.service.definition.dataModel.UsdDataModelServiceBridge;
import com.valbenia.ui.service.definition.dataModel.UsdDataModelServiceXML;
import com.valbenia.ui.toolbar.internal.CtbEventNames;

public final class TServiceSpec_CreateToolbar extends DMAServiceSpecification {

  
  
  

  public final static TServiceSpec_CreateToolbar SINGLETON = new TServiceSpec_CreateToolbar();

  
  
  

  private TServiceSpec_CreateToolbar() {
    super(new CreateToolbarPermissions());
  }

  
  
  

  @Override
  public UserMessage getDescription() {
    // Label and description share one message.
    return UserToolbarMessages.get_Toolbar_Hierarchy_Service_Create();
  }

  @Override
  public UserMessage getLabel() {
    return UserToolbarMessages.get_Toolbar_Hierarchy_Service_Create();
  }

  @Override
  public ServiceKey getServiceKey() {
    return DMAServiceKeys.CREATE_TOOLBAR;
  }

  @Override
  public UsdDataModelServiceXML getServiceSpecification(SchemaExtensionsContext aContext) {
    // Uses the toolbar node path without the {1} suffix that the record-level toolbar services
    // append.
    UsdDataModelServiceXML service =
        newServiceDefinition(MetaModel_All._Root_ToolbarNode.getPathInSchema().format(), aContext);
    // First menu position, the same value used by TServiceSpec_CreateToolbarNode and the publish
    // service.
    service.setOrderInMenu(1);
    service.disableConfirmation();
    UsdDataModelServiceBridge.setDisplayInMenu(true, service);
    return service;
  }

  @Override
  public EventName getFSMEventName() {
    // Fires the same event as TServiceSpec_CreateToolbarNode; the two differ in permissions and
    // path.
    return CtbEventNames.dataModel_create_toolbarNode;
  }

}
