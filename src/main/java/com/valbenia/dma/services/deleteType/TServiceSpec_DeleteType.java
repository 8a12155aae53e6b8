/*
 * Describes the delete-type service as a singleton. It pairs the DeleteTypePermissions check with
 * the shared title message, used for both label and description, the DELETE_TYPE key and the
 * data-model delete-type FSM event.
 */
package com.valbenia.dma.services.deleteType;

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

public final class TServiceSpec_DeleteType extends DMAServiceSpecification
{

    /**
     * Sole instance, built eagerly with its own permission object; the private constructor
     * prevents any others.
     */
    public static final TServiceSpec_DeleteType SINGLETON = new TServiceSpec_DeleteType();

    private TServiceSpec_DeleteType()
    {
        super(new DeleteTypePermissions());
    }

    @Override
    public UserMessage getDescription()
    {
        return DMAMessages.get_Dma_Service_DeleteType_Title();
    }

    @Override
    public UserMessage getLabel()
    {
        return DMAMessages.get_Dma_Service_DeleteType_Title();
    }

    @Override
    public ServiceKey getServiceKey()
    {
        return DMAServiceKeys.DELETE_TYPE;
    }

    @Override
    public UsdDataModelServiceXML getServiceSpecification(SchemaExtensionsContext aContext)
    {
        // The definition's path is the root node's schema path as a string, with the literal "{1}"
        // appended.
        return newServiceDefinition( MetaModel_All._Root_Node.getPathInSchema().format() + "{1}", aContext);
    }

    @Override
    public EventName getFSMEventName()
    {
        return DMAEventNames.dataModel_delete_type;
    }

}
