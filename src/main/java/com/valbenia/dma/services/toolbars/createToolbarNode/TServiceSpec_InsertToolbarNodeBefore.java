/*
 * Describes the service that adds a toolbar node before the selected one. It mirrors
 * TServiceSpec_InsertToolbarNodeAfter except for key, label, menu order and event.
 * InsertToolbarNodePermissions enables it on records outside snapshots whose parent authorizes
 * child creation.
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

public final class TServiceSpec_InsertToolbarNodeBefore extends DMAServiceSpecification {

  
  
  

  public final static TServiceSpec_InsertToolbarNodeBefore SINGLETON =
      new TServiceSpec_InsertToolbarNodeBefore();

  
  
  

  private TServiceSpec_InsertToolbarNodeBefore() {
    // A new permission instance, separate from the after variant's, but it runs the same checks.
    super(new InsertToolbarNodePermissions());
  }

  
  
  

  @Override
  public UserMessage getDescription() {
    return DMAMessages.get_Dma_Service_CreateBefore_Label();
  }

  @Override
  public UserMessage getLabel() {
    return DMAMessages.get_Dma_Service_CreateBefore_Label();
  }

  @Override
  public ServiceKey getServiceKey() {
    return DMAServiceKeys.INSERT_TOOLBAR_NODE_BEFORE;
  }

  @Override
  public UsdDataModelServiceXML getServiceSpecification(SchemaExtensionsContext aContext) {
    // Same {1}-suffixed toolbar node path as the other record-level toolbar services.
    UsdDataModelServiceXML service = newServiceDefinition(
        MetaModel_All._Root_ToolbarNode.getPathInSchema().format() + "{1}", aContext);
    // Second in menu order, between create child (1) and insert after (3).
    service.setOrderInMenu(2);
    service.disableConfirmation();
    UsdDataModelServiceBridge.setDisplayInMenu(true, service);
    return service;
  }

  @Override
  public EventName getFSMEventName() {
    return CtbEventNames.dataModel_insert_toolbarNode_before;
  }

}
