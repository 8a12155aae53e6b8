/*
 * Describes the associate-toolbar service. A shared instance supplies the key, label, menu
 * definition and event. Its AssociateToolbarPermissions hides it on the plain getPermission path
 * and enables it only on toolbar records outside snapshots that have a non-empty location list.
 */
package com.valbenia.dma.services.toolbars.associateToolbar;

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

public final class TServiceSpec_AssociateToolbar extends DMAServiceSpecification {

  
  
  

  /**
   * The only instance; the private constructor prevents others from being created.
   */
  public final static TServiceSpec_AssociateToolbar SINGLETON =
      new TServiceSpec_AssociateToolbar();

  
  
  

  private TServiceSpec_AssociateToolbar() {
    super(new AssociateToolbarPermissions());
  }

  
  
  

  @Override
  public UserMessage getDescription() {
    return UserToolbarMessages.get_Toolbar_Hierarchy_Service_Associate();
  }

  @Override
  public UserMessage getLabel() {
    // Label and description share one message.
    return UserToolbarMessages.get_Toolbar_Hierarchy_Service_Associate();
  }

  @Override
  public ServiceKey getServiceKey() {
    return DMAServiceKeys.ASSOCIATE_TOOLBAR;
  }

  @Override
  public UsdDataModelServiceXML getServiceSpecification(SchemaExtensionsContext aContext) {
    // Bound to the toolbar node path with {1} appended, like the other record-level toolbar
    // services; CreateToolbar uses the bare path.
    UsdDataModelServiceXML service =
        newServiceDefinition(MetaModel_All._Root_ToolbarNode.getPathInSchema().format() + "{1}", aContext);
    // Fourth in menu order, after create child (1), insert before (2) and insert after (3).
    service.setOrderInMenu(4);
    service.disableConfirmation();
    UsdDataModelServiceBridge.setDisplayInMenu(true, service);
    return service;
  }

  @Override
  public EventName getFSMEventName() {
    return CtbEventNames.dataModel_associate_toolbar;
  }
}
