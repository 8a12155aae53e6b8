/*
 * Describes the unselect all service for toolbar node records. It binds the unselect all
 * permission rules through the superclass constructor and uses the table editor's unselect-all
 * message as both label and description. It gives the service key and the FSM event name, and
 * builds a menu definition bound to the toolbar node table with confirmation turned off. The
 * private constructor makes SINGLETON the only instance.
 */
package com.valbenia.dma.services.toolbars.unselectAll;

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

public final class TServiceSpec_UnselectAllToolbarNode extends DMAServiceSpecification
{
    /**
     * Created when the class loads; no other instance can be made.
     */
    public static final TServiceSpec_UnselectAllToolbarNode SINGLETON = new TServiceSpec_UnselectAllToolbarNode();

    private TServiceSpec_UnselectAllToolbarNode()
    {
        // Each spec gets its own permissions object. As with select all, the action is hidden on
        // leaf nodes there.
        super(new UnselectAllToolbarNodePermissions());
    }

    @Override
    public UserMessage getDescription()
    {
        // Description and label both return the same table-editor unselect-all message.
        return UiMessages.get_UITableEditor_SelectAndSort_Selection_UnselectAll();
    }

    @Override
    public UserMessage getLabel()
    {
        return UiMessages.get_UITableEditor_SelectAndSort_Selection_UnselectAll();
    }

    @Override
    public ServiceKey getServiceKey()
    {
        return DMAServiceKeys.UNSELECT_ALL_TOOLBAR_NODE;
    }

    @Override
    public UsdDataModelServiceXML getServiceSpecification(SchemaExtensionsContext aContext)
    {
        //Create the service definition bound on the _Root_ToolbarNode table
        UsdDataModelServiceXML service = newServiceDefinition(MetaModel_All._Root_ToolbarNode.getPathInSchema().format()+"{1}", aContext);
        // Order 11 places unselect all directly after select all at 10, the highest position among
        // these toolbar node services.
        service.setOrderInMenu(11);
        // Unselecting runs without a confirmation step, the same as duplicate and select all.
        service.disableConfirmation();
        UsdDataModelServiceBridge.setDisplayInMenu(true, service);
        return service;
    }

    @Override
    public EventName getFSMEventName()
    {
        // Names the FSM event that this service is tied to.
        return CtbEventNames.dataModel_unselectAll_toolbarNode;
    }
}
