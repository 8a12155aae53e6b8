/*
 * Base for data model service specifications. A subclass supplies the key, label, description and
 * FSM event name. newServiceDefinition feeds those values, plus the permission given to the
 * constructor, into a built-in FSM service with no service group. The permission is fixed at
 * construction and is shared by every definition the instance builds.
 */
package com.valbenia.dma.services;

import com.daldador.base.text.UserMessage;
import com.daldador.core.fsm.EventName;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.SchemaExtensionsContext;
import com.valbenia.service.ServiceGroupKey;
import com.valbenia.service.ServiceKey;
import com.valbenia.service.ServicePermission;
import com.valbenia.ui.service.definition.dataModel.UsdDataModelService;
import com.valbenia.ui.service.definition.dataModel.UsdDataModelServiceXML;

@EBXInternalAPI
public abstract class DMAServiceSpecification {

	private final ServicePermission servicePermission;

	protected DMAServiceSpecification(ServicePermission aServicePermission) {
		servicePermission = aServicePermission;
	}

	/**
	 * Helper method to create a new service definition
	 */
	protected final UsdDataModelServiceXML newServiceDefinition(String anActivationPath, SchemaExtensionsContext aContext) {
		// Calls the abstract getters at build time, so a subclass must be able to answer them as
		// soon as its constructor has run.
		return UsdDataModelServiceXML.newBuiltInFSMService(
				getServiceKey(),
				ServiceGroupKey.EBX_SERVICES_WITHOUT_GROUP,
				getLabel(),
				getDescription(),
				getFSMEventName(),
				anActivationPath,
				servicePermission,
				aContext);
	}

	/**
	 * XML service specification factory method
	 */
	public abstract UsdDataModelService getServiceSpecification(SchemaExtensionsContext aContext);

	/**
	 * Service Key
	 */
	public abstract ServiceKey getServiceKey();

	/**
	 * Permission getter
	 */
	public final ServicePermission getServicePermission() {
		return servicePermission;
	}

	/**
	 * FSM Event Name
	 */
	public abstract EventName getFSMEventName();

	/**
	 * Service Messages
	 */
	public abstract UserMessage getLabel();

	public final UserMessage getConfirmationMessage() {
		// Always null. The method is final, so no subclass can supply a confirmation message.
		return null;
	}

	protected abstract UserMessage getDescription();
}
