/*
 * Declares the manage-publications data-model service as a singleton that is bound to
 * ManagePublicationsPermissions. It gives the label, description, service key, menu definition and
 * FSM event that the service framework reads. The menu entry sits at order 6 and skips
 * confirmation, and invoking it raises the managePublications data-model event.
 */
package com.valbenia.dma.services.managePublications;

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
 * The DMA Service Specification of DMA Manage Publications service
 *
 *
 *
 */
@EBXInternalAPI
public final class TServiceSpec_ManagePublications extends DMAServiceSpecification
{


   /**
    * Private so that SINGLETON is the only instance, with its permissions fixed at construction.
    */
   private TServiceSpec_ManagePublications()
   {
       super(new ManagePublicationsPermissions());
   }

    /** Singleton */
    public static final TServiceSpec_ManagePublications SINGLETON =
        new TServiceSpec_ManagePublications();

    /* (non-Javadoc)
     * @see
     * com.daldador.adaptation.ProcedureSpecification#getDescription()
     */
    @Override
    public UserMessage getDescription()
    {
        // The description reuses the label message, so both show the same text.
        return DMAMessages.get_Dma_Actions_Menu_LifeCycle_Publication_Label();

    }

    /* (non-Javadoc)
     * @see
     * com.valbenia.service.ServiceSpecification#getLabel()
     */
    @Override
    public UserMessage getLabel()
    {
        return DMAMessages.get_Dma_Actions_Menu_LifeCycle_Publication_Label();
    }

    /* (non-Javadoc)
     * @see com.valbenia.dma.services.DMAServiceSpecification#getServiceKey()
     */
    @Override
    public final ServiceKey getServiceKey()
    {
        return DMAServiceKeys.MANAGE_PUBLICATIONS;
    }

    /* (non-Javadoc)
     * @see com.valbenia.schema.UserServiceDeclaration.DataModelService#getServiceSpecification(com.valbenia.schema.SchemaExtensionsContext)
     */
    @Override
    public UsdDataModelServiceXML getServiceSpecification(SchemaExtensionsContext aContext)
    {
        final UsdDataModelServiceXML service=newServiceDefinition(null, aContext);
        // Order 6 is also used by the manage-versions service, so the two share a menu position.
        service.setOrderInMenu(6);
        // No confirmation prompt is shown before the service opens.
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
        // The same event is returned in every runtime, with no cloud variant unlike import XSD.
        return DMAEventNames.dataModel_managePublications;
    }
}
