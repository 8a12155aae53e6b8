/*
 * Supplies two shared tests that permission classes call from getPermission to decide whether a
 * data model service should be hidden. Each returns true when the service is forbidden. One judges
 * the adaptation's home, and the other judges the session's access rights on the dataset and on
 * the node.
 */
package com.valbenia.dma.services;

import com.daldador.adaptation.Adaptation;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.ServicePermission;
import com.valbenia.service.Session;
import com.valbenia.service.SessionPermissions;

public abstract class AbstracDMAServicePermissions implements ServicePermission {

	/**
	 * A null adaptation counts as forbidden, so subclasses call this first and only dereference
	 * the adaptation after it passes.
	 */
	protected final boolean isServiceForbiddenOnHome(Adaptation adaptation) {

		if (adaptation == null) {
			return true;
		}

		if (adaptation.getHome().isVersion()) {
			return true;
		}

		if (!adaptation.getHome().isOpen()) {
			return true;
		}

		return false;
	}

	protected final boolean isServiceForbiddenOnDataModel(Adaptation adaptation, Session session) {

		// A table occurrence is judged through its container dataset. Both the dataset and the
		// node must be read-write for the service to stay allowed.
		final Adaptation instance = adaptation.isTableOccurrence() ? adaptation.getContainer(): adaptation;

		final SessionPermissions permissions = session.getPermissions();

		final AccessPermission permissionOnDataModel = permissions.getAdaptationAccessPermission(instance);
		if (!permissionOnDataModel.isReadWrite()) {
			return true;
		}

		final AccessPermission defaultPermission = permissions.getNodeAccessPermission(adaptation.getSchemaNode(), adaptation);
		if (!defaultPermission.isReadWrite()) {
			return true;
		}

		return false;
	}
}
