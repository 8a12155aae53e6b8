/*
 * Declares the associate-service entry as a single shared instance whose visibility is decided by
 * AssociateServicePermissions. Its definition activates under the root node path, takes menu order
 * 14 and skips confirmation. It reuses the label as its description.
 */
package com.valbenia.dma.services.associateService;

import com.daldador.base.text.UserMessage;
import com.daldador.core.fsm.EventName;
import com.valbenia.dma.DMAServiceKeys;
import com.valbenia.dma.fsm.events.DMAEventNames;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.dma.services.DMAServiceSpecification;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.schema.SchemaExtensionsContext;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.service.definition.dataModel.UsdDataModelServiceXML;

public final class TServiceSpec_AssociateService extends DMAServiceSpecification {

    public static final TServiceSpec_AssociateService SINGLETON = new TServiceSpec_AssociateService();

    /**
     * The private constructor leaves SINGLETON as the only instance. The permission object is
     * created once here and held for every definition built.
     */
    private TServiceSpec_AssociateService() {
        super(new AssociateServicePermissions());
    }

    @Override
    public final ServiceKey getServiceKey() {
        return DMAServiceKeys.ASSOCIATE_SERVICE;
    }

    @Override
    public UsdDataModelServiceXML getServiceSpecification(SchemaExtensionsContext aContext) {
        // The activation path is the root node reference's schema path, formatted, with the
        // literal suffix appended.
        UsdDataModelServiceXML service = newServiceDefinition(
                MetaModel_All._Root_NodeRef.getPathInSchema().format() + "{1}",
                aContext);
        service.setOrderInMenu(14);
        service.disableConfirmation();

        return service;
    }

    @Override
    public UserMessage getLabel() {
        return DMAMessages.get_Dma_Service_AssociateService_Label();
    }

    @Override
    protected UserMessage getDescription() {
        return getLabel();
    }

    @Override
    public EventName getFSMEventName() {
        return DMAEventNames.dataModel_associateService;
    }
}
