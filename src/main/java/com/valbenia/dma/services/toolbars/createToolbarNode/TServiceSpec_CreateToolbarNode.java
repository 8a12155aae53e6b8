/*
 * Describes the create-child service for toolbar nodes. A shared instance supplies the key, label,
 * menu definition and event. CreateToolbarNodePermissions enables it on non-leaf records whose
 * node authorizes child creation; for menu groups, the node must also have no service group key.
 */
package com.valbenia.dma.services.toolbars.createToolbarNode;

import com.daldador.base.text.UserMessage;
import com.daldador.core.fsm.EventName;
import com.valbenia.dma.DMAServiceKeys;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.dma.services.DMAServiceSpecification;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.schema.SchemaExtensionsContext;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.service.definition.dataModel.UsdDataModelServiceBridge;
import com.valbenia.ui.service.definition.dataModel.UsdDataModelServiceXML;
import com.valbenia.ui.toolbar.internal.CtbEventNames;

public final class TServiceSpec_CreateToolbarNode extends DMAServiceSpecification {

  
  
  

  public final static TServiceSpec_CreateToolbarNode SINGLETON =
      new TServiceSpec_CreateToolbarNode();

  
  
  

  private TServiceSpec_CreateToolbarNode() {
    // Checks the node itself for child-create rights, while the insert services check its parent.
    super(new CreateToolbarNodePermissions());
  }

  
  
  

  @Override
  public UserMessage getDescription() {
    // The description reuses the label message.
    return DMAMessages.get_Dma_Service_CreateChild_Label();
  }

  @Override
  public UserMessage getLabel() {
    return DMAMessages.get_Dma_Service_CreateChild_Label();
  }

  @Override
  public ServiceKey getServiceKey() {
    return DMAServiceKeys.CREATE_TOOLBAR_NODE;
  }

  @Override
  public UsdDataModelServiceXML getServiceSpecification(SchemaExtensionsContext aContext) {
    // Appends {1} to the toolbar node path, matching the insert and associate services.
    UsdDataModelServiceXML service = newServiceDefinition(
        MetaModel_All._Root_ToolbarNode.getPathInSchema().format() + "{1}", aContext);
    service.setOrderInMenu(1);
    service.disableConfirmation();
    UsdDataModelServiceBridge.setDisplayInMenu(true, service);
    return service;
  }

  @Override
  public EventName getFSMEventName() {
    // Same event as TServiceSpec_CreateToolbar; which one applies follows from its permissions and
    // path.
    return CtbEventNames.dataModel_create_toolbarNode;
  }

}
