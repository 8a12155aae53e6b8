package com.valbenia.dma.services.associateService;

import com.daldador.adaptation.Adaptation;
import com.valbenia.dma.persistence.DmpElement;
import com.valbenia.dma.persistence.DmpEntity;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.dma.services.AbstracDMAServicePermissions;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.Session;

/**
 * This service is enabled only if:
 *
 * - The data model declares services
 * - It must not be a type node
 * - It must not be root nor under a named type
 * - A table is accepted; otherwise the node must be neither under a table nor complex
 *
 */
final class AssociateServicePermissions extends AbstracDMAServicePermissions {

	/**
	 * Checks run in order and the first failing one hides the service. The home check comes first
	 * because it also covers a null adaptation.
	 */
	@Override
	public ActionPermission getPermission(SchemaNode node, Adaptation adaptation, Session aSession) {


		// Is service forbidden
		if (isServiceForbiddenOnHome(adaptation)) {
			return ActionPermission.getHidden();
		}

		// Table needed
		if (!adaptation.isTableOccurrence()) {
			return ActionPermission.getHidden();
		}

		// Not in versions.
		if (adaptation.getHome().isVersion()) {
			return ActionPermission.getHidden();
		}

		// Service is forbidden on type
		final DmpEntity entity = DmpFactory.newEntityForRead(adaptation);
		// Types never get the service; only elements go on to toElement.
		if (entity.isType()) {
			return ActionPermission.getHidden();
		}

		// Is service forbidden on Data Model
		final DmpElement element = entity.toElement();
		final DmpModel model = element.getDataModel();
		// A data model that declares no services has nothing to associate.
		if (model.getServices().isEmpty()) {
			return ActionPermission.getHidden();
		}
		if (isServiceForbiddenOnDataModel(adaptation, aSession)) {
			return ActionPermission.getHidden();
		}

		// Check category
		if (element.isUnderNamedType()) {
			return ActionPermission.getHidden();
		}
		if (element.isRoot()) {
			return ActionPermission.getHidden();
		}
		// A table is enabled before the under-table and complex checks, so those never apply to a
		// table.
		if (element.isTable()) {
			return ActionPermission.getEnabled();
		}
		if (element.isUnderTable()) {
			return ActionPermission.getHidden();
		}
		if (element.isComplex()) {
			return ActionPermission.getHidden();
		}

		// Reached only by a non-root, non-table element that is not under a named type or table
		// and is not complex.
		return ActionPermission.getEnabled();
	}
}
