/*
 * Registers the complex-type creation service as one shared instance that ties together its
 * permissions, display texts, service key, definition and state-machine event. The definition is
 * anchored on the meta-model root node, the same node CreateComplexTypePermissions requires, and
 * confirmation is disabled on it.
 */
package com.valbenia.dma.services.createComplexType;

import com.daldador.base.text.UserMessage;
import com.daldador.core.fsm.EventName;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dma.DMAServiceKeys;
import com.valbenia.dma.fsm.events.DMAEventNames;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.dma.services.DMAServiceSpecification;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.schema.SchemaExtensionsContext;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.service.definition.dataModel.UsdDataModelServiceXML;

@EBXInternalAPI
public final class TServiceSpec_CreateComplexType extends DMAServiceSpecification {

    public static final TServiceSpec_CreateComplexType SINGLETON = new TServiceSpec_CreateComplexType();

    /**
     * Private so that SINGLETON is the only instance, and it carries its own
     * CreateComplexTypePermissions.
     */
    private TServiceSpec_CreateComplexType() {
        super(new CreateComplexTypePermissions());
    }

    @Override
    public UserMessage getDescription() {
        // The description and the label both return the same title message.
        return DMAMessages.get_Dma_Service_CreateComplexType_Title();
    }

    @Override
    public UserMessage getLabel() {
        return DMAMessages.get_Dma_Service_CreateComplexType_Title();
    }

    @Override
    public final ServiceKey getServiceKey() {
        return DMAServiceKeys.CREATE_COMPLEX_TYPE;

    }

    @Override
    public UsdDataModelServiceXML getServiceSpecification(SchemaExtensionsContext aContext) {
        // The root node path is formatted to a string to name where the service is defined; it
        // matches the only node on which the permissions enable the service.
        final UsdDataModelServiceXML service = newServiceDefinition(MetaModel_All._Root_Node.getPathInSchema().format(), aContext);

        service.disableConfirmation();
        return service;
    }

    @Override
    public EventName getFSMEventName() {
        return DMAEventNames.dataModel_create_complexType;
    }

}
