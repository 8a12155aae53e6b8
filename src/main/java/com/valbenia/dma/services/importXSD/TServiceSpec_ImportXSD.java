/*
 * Declares the import-XSD data-model service as a singleton that is bound to ImportXSDPermissions
 * for visibility. It supplies the localized label and description, the service key, and a menu
 * definition placed first with no confirmation step. It also names the FSM event that starts the
 * service, choosing a local variant on the TIBCO cloud runtime.
 */
package com.valbenia.dma.services.importXSD;

import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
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
 * The DMA Service Specification of DMA Import XSD service
 *
 *
 *
 */
@EBXInternalAPI
public final class TServiceSpec_ImportXSD extends DMAServiceSpecification
{

    /**
     * Private so that SINGLETON is the only instance; the permission object is fixed at
     * construction.
     */
    private TServiceSpec_ImportXSD()
    {
        super(new ImportXSDPermissions());
    }

    /** Singleton */
    public static final TServiceSpec_ImportXSD SINGLETON = new TServiceSpec_ImportXSD();

    /* (non-Javadoc)
     * @see
     * com.daldador.adaptation.ProcedureSpecification#getDescription()
     */
    @Override
    public UserMessage getDescription()
    {
        return DMAMessages.get_Dma_Service_ImportXSD_Description();
    }

    /* (non-Javadoc)
     * @see
     * com.valbenia.service.ServiceSpecification#getLabel()
     */
    @Override
    public UserMessage getLabel()
    {
        return DMAMessages.get_Dma_Service_ImportXSD_Label();
    }

    /* (non-Javadoc)
     * @see com.valbenia.dma.services.DMAServiceSpecification#getServiceKey()
     */
    @Override
    public final ServiceKey getServiceKey()
    {
        return DMAServiceKeys.IMPORT_XSD;
    }

    /* (non-Javadoc)
     * @see com.valbenia.schema.UserServiceDeclaration.DataModelService#getServiceSpecification(com.valbenia.schema.SchemaExtensionsContext)
     */
    @Override
    public UsdDataModelServiceXML getServiceSpecification(SchemaExtensionsContext aContext)
    {
        // Passes null as the first argument, so only the context shapes the base definition before
        // the menu settings below.
        final UsdDataModelServiceXML service=newServiceDefinition(null, aContext);
        // Order 1 puts this service ahead of the lifecycle services, which use order 6.
        service.setOrderInMenu(1);
        // The service opens directly, with no confirmation prompt.
        service.disableConfirmation();
        return service;
    }

    /**
     * Gets the FSM's event name.
     *
     * @return the FSM event name.
     */
    @Override
    public EventName getFSMEventName()
    {
        // The choice is made on every call from the runtime flag, not cached.
        if (VM.isCloudTIBCO())
        {
            return DMAEventNames.dataModel_importXSD_local;
        }
        else
        {
            return DMAEventNames.dataModel_importXSD;
        }
    }

}
