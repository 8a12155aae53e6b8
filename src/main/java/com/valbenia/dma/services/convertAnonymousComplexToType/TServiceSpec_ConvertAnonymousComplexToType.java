/*
 * Declares the convert-anonymous-complex service as one shared instance, with
 * ConvertAnonymousComplexToTypePermissions deciding when it shows. Its definition activates under
 * the root node path with a literal suffix, takes menu order 14 and skips confirmation. It has its
 * own label and description messages.
 */
package com.valbenia.dma.services.convertAnonymousComplexToType;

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

public final class TServiceSpec_ConvertAnonymousComplexToType extends DMAServiceSpecification {

	public static final TServiceSpec_ConvertAnonymousComplexToType SINGLETON = new TServiceSpec_ConvertAnonymousComplexToType();

	/**
	 * The private constructor keeps SINGLETON the only instance and creates its permission object
	 * once.
	 */
	private TServiceSpec_ConvertAnonymousComplexToType() {
		super(new ConvertAnonymousComplexToTypePermissions());
	}

	@Override
	public final ServiceKey getServiceKey() {
		return DMAServiceKeys.CONVERT_ANONYMOUS_TYPE;
	}

	@Override
	public UsdDataModelServiceXML getServiceSpecification(SchemaExtensionsContext aContext) {

		// Same activation path and menu order as the associate service, so both entries share
		// position 14.
		UsdDataModelServiceXML service = newServiceDefinition(
				MetaModel_All._Root_NodeRef.getPathInSchema().format() + "{1}",
				aContext);
		service.setOrderInMenu(14);
		service.disableConfirmation();

		return service;
	}

	/**
	 * This override widens getDescription from protected to public, making the description
	 * readable outside the class hierarchy.
	 */
	@Override
	public UserMessage getDescription() {
		return DMAMessages.get_Dma_Service_ConvertAnonymousComplex_Description();
	}

	@Override
	public UserMessage getLabel() {
		return DMAMessages.get_Dma_Service_ConvertAnonymousComplex_Label();
	}

	@Override
	public EventName getFSMEventName() {
		return DMAEventNames.dataModel_convertAnonymousComplexType;
	}
}
