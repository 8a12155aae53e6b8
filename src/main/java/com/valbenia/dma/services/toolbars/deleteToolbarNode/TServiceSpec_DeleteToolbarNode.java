/*
 * Describes the delete service for toolbar node records. It binds the delete permission rules
 * through the superclass constructor, supplies the shared delete message as both label and
 * description, and gives the service key and the FSM event name. It also builds the menu
 * definition bound to the toolbar node table. The private constructor makes SINGLETON the only
 * instance.
 */
package com.valbenia.dma.services.toolbars.deleteToolbarNode;

import com.daldador.base.text.UserMessage;
import com.daldador.core.fsm.EventName;
import com.valbenia.dma.DMAServiceKeys;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.dma.services.DMAServiceSpecification;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.schema.SchemaExtensionsContext;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.service.definition.dataModel.UsdDataModelServiceBridge;
import com.valbenia.ui.service.definition.dataModel.UsdDataModelServiceXML;
import com.valbenia.ui.toolbar.internal.CtbEventNames;

public final class TServiceSpec_DeleteToolbarNode extends DMAServiceSpecification
{
    /**
     * Created when the class loads; no other instance can be made.
     */
    public static final TServiceSpec_DeleteToolbarNode SINGLETON = new TServiceSpec_DeleteToolbarNode();

    private TServiceSpec_DeleteToolbarNode()
    {
        // Each spec gets its own permissions object, and all visibility rules for delete live
        // there.
        super(new DeleteToolbarNodePermissions());
    }

    @Override
    public UserMessage getDescription()
    {
        // Description and label both return the same delete button message.
        return UiMessages.get_UICommon_Button_Delete();
    }

    @Override
    public UserMessage getLabel()
    {
        return UiMessages.get_UICommon_Button_Delete();
    }

    @Override
    public ServiceKey getServiceKey()
    {
        return DMAServiceKeys.DELETE_TOOLBAR_NODE;
    }

    @Override
    public UsdDataModelServiceXML getServiceSpecification(SchemaExtensionsContext aContext)
    {
        //Create the service definition bound on the _Root_ToolbarNode table
        UsdDataModelServiceXML service = newServiceDefinition(MetaModel_All._Root_ToolbarNode.getPathInSchema().format()+"{1}", aContext);
        // The definition above is bound to the toolbar node table path with "{1}" appended. Order
        // 4 places delete before duplicate (5), select all (10) and unselect all (11). Unlike
        // those three specs, this one does not call disableConfirmation.
        service.setOrderInMenu(4);
        UsdDataModelServiceBridge.setDisplayInMenu(true, service);
        return service;
    }

    @Override
    public EventName getFSMEventName()
    {
        // Names the FSM event that this service is tied to.
        return CtbEventNames.dataModel_delete_toolbarNode;
    }
}
