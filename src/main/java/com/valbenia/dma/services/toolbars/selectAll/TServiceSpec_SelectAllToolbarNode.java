/*
 * Describes the select all service for toolbar node records. It binds the select all permission
 * rules through the superclass constructor and takes its label and description from the general
 * select-all message. It gives the service key and the FSM event name, and builds a menu
 * definition bound to the toolbar node table with confirmation turned off. The private constructor
 * makes SINGLETON the only instance.
 */
package com.valbenia.dma.services.toolbars.selectAll;

import com.daldador.base.text.UserMessage;
import com.daldador.core.fsm.EventName;
import com.valbenia.dma.DMAServiceKeys;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.dma.services.DMAServiceSpecification;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.schema.SchemaExtensionsContext;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.service.definition.dataModel.UsdDataModelServiceBridge;
import com.valbenia.ui.service.definition.dataModel.UsdDataModelServiceXML;
import com.valbenia.ui.toolbar.internal.CtbEventNames;

public final class TServiceSpec_SelectAllToolbarNode extends DMAServiceSpecification
{
    /**
     * Created when the class loads; no other instance can be made.
     */
    public static final TServiceSpec_SelectAllToolbarNode SINGLETON = new TServiceSpec_SelectAllToolbarNode();

    private TServiceSpec_SelectAllToolbarNode()
    {
        // Each spec gets its own permissions object, and the leaf rule for select all lives there.
        super(new SelectAllToolbarNodePermissions());
    }

    @Override
    public UserMessage getDescription()
    {
        // Description and label share one message, taken from EbxMessages rather than the
        // UiMessages used by the other toolbar specs.
        return EbxMessages.get__general_Select_SelectAll();
    }

    @Override
    public UserMessage getLabel()
    {
        return EbxMessages.get__general_Select_SelectAll();
    }

    @Override
    public ServiceKey getServiceKey()
    {
        return DMAServiceKeys.SELECT_ALL_TOOLBAR_NODE;
    }

    @Override
    public UsdDataModelServiceXML getServiceSpecification(SchemaExtensionsContext aContext)
    {
        //Create the service definition bound on the _Root_ToolbarNode table
        UsdDataModelServiceXML service = newServiceDefinition(MetaModel_All._Root_ToolbarNode.getPathInSchema().format()+"{1}", aContext);
        // Order 10 puts select all after delete (4) and duplicate (5), and just before unselect
        // all at 11.
        service.setOrderInMenu(10);
        // Selecting runs without a confirmation step, the same as duplicate and unselect all.
        service.disableConfirmation();
        UsdDataModelServiceBridge.setDisplayInMenu(true, service);
        return service;
    }

    @Override
    public EventName getFSMEventName()
    {
        // Names the FSM event that this service is tied to.
        return CtbEventNames.dataModel_selectAll_toolbarNode;
    }
}
