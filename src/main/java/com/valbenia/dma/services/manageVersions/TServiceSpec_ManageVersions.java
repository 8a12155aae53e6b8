/*
 * Declares the manage-versions data-model service as a singleton that is bound to
 * ManageVersionsPermissions. It provides the localized label and description, the service key, a
 * menu definition at order 6 without confirmation, and the FSM event that the framework raises to
 * start the service.
 */
package com.valbenia.dma.services.manageVersions;

import com.daldador.base.text.UserMessage;
import com.daldador.core.fsm.EventName;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dma.DMAServiceKeys;
import com.valbenia.dma.fsm.events.DMAEventNames;
import com.valbenia.dma.services.DMAServiceSpecification;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.schema.SchemaExtensionsContext;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.service.definition.dataModel.UsdDataModelServiceXML;

/**
 * The DMA Service Specification of DMA Manage Versions service
 *
 *
 *
 */
@EBXInternalAPI
public final class TServiceSpec_ManageVersions extends DMAServiceSpecification
{


    /**
     * Private so that only SINGLETON exists; the permission object is attached here once.
     */
    private TServiceSpec_ManageVersions()
    {
        super(new ManageVersionsPermissions());
    }

    /** Singleton */
    public static final TServiceSpec_ManageVersions SINGLETON = new TServiceSpec_ManageVersions();

    /* (non-Javadoc)
     * @see
     * com.daldador.adaptation.ProcedureSpecification#getDescription()
     */
    @Override
    public UserMessage getDescription()
    {
        // The description and the label return the same message, so the UI shows identical text
        // for both.
        return DMAMessages.get_Dma_Actions_Menu_LifeCycle_Versions_Label();
    }

    /* (non-Javadoc)
     * @see
     * com.valbenia.service.ServiceSpecification#getLabel()
     */
    @Override
    public UserMessage getLabel()
    {
        return DMAMessages.get_Dma_Actions_Menu_LifeCycle_Versions_Label();
    }

    /* (non-Javadoc)
     * @see com.valbenia.dma.services.DMAServiceSpecification#getServiceKey()
     */
    @Override
    public final ServiceKey getServiceKey()
    {
        return DMAServiceKeys.MANAGE_VERSIONS;
    }

    /* (non-Javadoc)
     * @see com.valbenia.schema.UserServiceDeclaration.DataModelService#getServiceSpecification(com.valbenia.schema.SchemaExtensionsContext)
     */
    @Override
    public UsdDataModelServiceXML getServiceSpecification(SchemaExtensionsContext aContext)
    {
        final UsdDataModelServiceXML service=newServiceDefinition(null, aContext);
        // Order 6 matches the manage-publications service, so the two occupy the same menu
        // position.
        service.setOrderInMenu(6);
        // The service opens directly, without asking for confirmation.
        service.disableConfirmation();
        return service;
    }

    /**
     * Gets the FSM's event name.
     *
     * @return the FSM's event name
     */
    @Override
    public EventName getFSMEventName()
    {
        // A fixed event with no runtime-dependent variant.
        return DMAEventNames.dataModel_manageVersions;
    }

}
