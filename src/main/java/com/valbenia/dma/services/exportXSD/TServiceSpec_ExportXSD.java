/*
 * Singleton description of the XSD export service for data models. It combines
 * ExportXSDPermissions with the shared export message as both label and description, the
 * EXPORT_XSD key and the export FSM event.
 */
package com.valbenia.dma.services.exportXSD;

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

@EBXInternalAPI
public final class TServiceSpec_ExportXSD extends DMAServiceSpecification
{
    /**
     * Sole instance; the private constructor prevents any others.
     */
    public static final TServiceSpec_ExportXSD SINGLETON = new TServiceSpec_ExportXSD();

    private TServiceSpec_ExportXSD()
    {
        super(new ExportXSDPermissions());
    }

    @Override
    public UserMessage getDescription()
    {
        return DMAMessages.get_DataModel_Export();
    }

    @Override
    public UserMessage getLabel()
    {
        return DMAMessages.get_DataModel_Export();
    }

    @Override
    public final ServiceKey getServiceKey()
    {
        return DMAServiceKeys.EXPORT_XSD;
    }

    @Override
    public UsdDataModelServiceXML getServiceSpecification(SchemaExtensionsContext aContext)
    {
    	// No path is passed, unlike the delete-type service, which builds one; the definition is
    	// then placed at a fixed menu position and set to run without asking for confirmation.
    	UsdDataModelServiceXML service = newServiceDefinition(null, aContext);
    	service.setOrderInMenu(6);
    	service.disableConfirmation();
    	return service;
    }

    @Override
	public EventName getFSMEventName() {
		return DMAEventNames.dataModel_exportXSD;
	}
}
