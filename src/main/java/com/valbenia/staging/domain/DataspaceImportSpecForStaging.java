package com.valbenia.staging.domain;

import com.daldador.adaptation.AdaptationName;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.service.ArchiveImportSpecMode;

/**
 * <p>
 * Import specifications used while importing Dataspace or Dataset for automation
 * </p>
 */
@EBXAddonAPI
public interface DataspaceImportSpecForStaging {
	/**
	 *
	 * @param mode
	 * Set the mode of the import specification
	 */
	void setMode(ArchiveImportSpecMode mode);

	/**
	 * @param adaptationName         The name of the instance to be added
	 * @param doAddChildrenInstances If children instances have to be added as well
	 */
	void addInstance(AdaptationName adaptationName, boolean doAddChildrenInstances);

	/**
	 * @return the created import specification
	 */
	static DataspaceImportSpecForStaging create() {
		// Each call returns a new spec. The mode and instances are set afterwards through the
		// setters.
		return new StgDataspaceImportSpecForStagingImpl();
	}
}
