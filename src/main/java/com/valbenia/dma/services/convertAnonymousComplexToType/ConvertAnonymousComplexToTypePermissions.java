/*
 * Decides whether the convert-anonymous-complex service is hidden or enabled for a record. The
 * home check and the table-occurrence test run before the record is loaded as an entity, and each
 * failing check returns hidden at once. The service is enabled only for an element that meets
 * every one of these conditions: it is not a type; it is complex and not root; it has read-write
 * rights; it uses no complex named type; and its type is present but not an internal root type.
 */
package com.valbenia.dma.services.convertAnonymousComplexToType;

import com.daldador.adaptation.Adaptation;
import com.valbenia.dma.persistence.DataModelType;
import com.valbenia.dma.persistence.DmpElement;
import com.valbenia.dma.persistence.DmpEntity;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpType;
import com.valbenia.dma.services.AbstracDMAServicePermissions;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.Session;

final class ConvertAnonymousComplexToTypePermissions extends AbstracDMAServicePermissions {

	@Override
	public ActionPermission getPermission(SchemaNode aNode, Adaptation anAdaptation, Session aSession) {

		// Is service forbidden
		if (isServiceForbiddenOnHome(anAdaptation)) {
			return ActionPermission.getHidden();
		}

		// Table needed
		if (!anAdaptation.isTableOccurrence()) {
			return ActionPermission.getHidden();
		}

		// Service is forbidden on type
		final DmpEntity entity = DmpFactory.newEntityForRead(anAdaptation);
		if (entity.isType()) {
			return ActionPermission.getHidden();
		}

		// Check complex Element
		final DmpElement element = entity.toElement();
		if (!element.isComplex()) {
			return ActionPermission.getHidden();
		}

		// Cannot be root
		if (element.isRoot()) {
			return ActionPermission.getHidden();
		}

		// Not forbidden on dm
		if (isServiceForbiddenOnDataModel(anAdaptation, aSession)) {
			return ActionPermission.getHidden();
		}

		// Cannot have named type
		if (element.isUsingComplexNamedType()) {
			return ActionPermission.getHidden();
		}

		// Cannot be root type
		final DataModelType type = element.getType();
		// An element with no type cannot be converted, so it is hidden rather than enabled.
		if (type == null) {
			return ActionPermission.getHidden();
		}
		// The cast to DmpType runs only once isInternal() is true, because && short-circuits; a
		// non-internal type never reaches it.
		if (type.isInternal() && ((DmpType) type).isRoot()) {
			return ActionPermission.getHidden();
		}

		// Ok
		return ActionPermission.getEnabled();
	}
}
