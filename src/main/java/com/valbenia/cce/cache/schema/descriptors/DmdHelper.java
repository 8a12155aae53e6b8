package com.valbenia.cce.cache.schema.descriptors;

import com.daldador.adaptation.RepositoryBridge;
import com.daldador.base.schema.definition.ConstraintKey;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.Repository;

import java.util.Date;
import java.util.List;
import java.util.Set;

@EBXInternalAPI
public final class DmdHelper {

	/**
	 * Get the data model descriptor manager
	 */
	public static DmdManager getDataModelDescriptorManager(Repository aRepository) {
		DmdManager dmdManager = RepositoryBridge.getCfRepository(aRepository)
				.getDataModelDescriptorManager();
		if (dmdManager == null) {
			throw new IllegalStateException(
					"Manager for data model serialization has not been initialized.");
		}
		return dmdManager;
	}

	/**
	 * Collects new and removed constraints which applies for the given aNode between the given dates.
	 *
	 * @param aDataModelDescriptorManager
	 *            the dmdmanager
	 * @param aNode
	 *            the given node for which all the facets will be collected
	 * @param lastValidationDate
	 *            the date of the last validation
	 * @param newValidationBeginDate
	 *            the begin date of the new validation
	 * @param newConstraints
	 *            all the new facets will be updated in this set
	 * @param deletedConstraints
	 *            all the deleted facets will be updated in this list
	 */
	public static void collectUpdatedConstraints(DmdManager aDataModelDescriptorManager, TNode aNode,
			Date lastValidationDate, Date newValidationBeginDate, Set<ConstraintKey> newConstraints,
			List<String> deletedConstraints) {
		aDataModelDescriptorManager.collectUpdatedConstraints(aNode, lastValidationDate, newValidationBeginDate,
				newConstraints, deletedConstraints);
	}
}
