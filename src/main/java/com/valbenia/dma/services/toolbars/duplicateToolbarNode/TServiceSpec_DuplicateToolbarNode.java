/*
 * Describes the duplicate service for toolbar node records. It binds the duplicate permission
 * rules through the superclass constructor and uses the duplicate button message as both label and
 * description. It gives the service key and the FSM event name, and builds a menu definition bound
 * to the toolbar node table. The private constructor makes SINGLETON the only instance.
 */
package com.valbenia.dma.services.toolbars.duplicateToolbarNode;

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

public final class TServiceSpec_DuplicateToolbarNode extends DMAServiceSpecification
{
    /**
     * Created when the class loads; no other instance can be made.
     */
    public static final TServiceSpec_DuplicateToolbarNode SINGLETON = new TServiceSpec_DuplicateToolbarNode();

    private TServiceSpec_DuplicateToolbarNode()
    {
        // Each spec gets its own permissions object, and the parent-creation rule for duplicate
        // lives there.
        super(new DuplicateToolbarNodePermissions());
    }

    @Override
    public UserMessage getDescription()
    {
        // Description and label both return the same duplicate button message.
        return UiMessages.get_UICommon_Button_Duplicate();
    }

    @Override
    public UserMessage getLabel()
    {
        return UiMessages.get_UICommon_Button_Duplicate();
    }

    @Override
    public ServiceKey getServiceKey()
    {
        return DMAServiceKeys.DUPLICATE_TOOLBAR_NODE;
    }

    @Override
    public UsdDataModelServiceXML getServiceSpecification(SchemaExtensionsContext aContext)
    {
        //Create the service definition bound on the _Root_ToolbarNode table
        UsdDataModelServiceXML service = newServiceDefinition(MetaModel_All._Root_ToolbarNode.getPathInSchema().format()+"{1}", aContext);
        // Order 5 follows delete at 4 and comes before select all (10) and unselect all (11).
        service.setOrderInMenu(5);
        // Duplicate runs without a confirmation step, unlike the delete spec, which never calls
        // this.
        service.disableConfirmation();
        UsdDataModelServiceBridge.setDisplayInMenu(true, service);
        return service;
    }

    @Override
    public EventName getFSMEventName()
    {
        // Names the FSM event that this service is tied to.
        return CtbEventNames.dataModel_duplicate_toolbarNode;
    }
}
