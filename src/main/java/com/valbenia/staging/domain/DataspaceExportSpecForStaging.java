package com.valbenia.staging.domain;

import com.daldador.adaptation.AdaptationName;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.service.InstanceContentSpec;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

/**
 * <p>
 * Export specifications used while exporting Dataspace or Dataset for automation
 * </p>
 */
@EBXAddonAPI
public interface DataspaceExportSpecForStaging {

	@EBXAddonAPI
	enum Include {
		CONTENT,
		PERMISSIONS,
		DESCENDANTS,
		HEADER;

		/**
		 * With no arguments, the spec keeps its defaults. Otherwise each flag is set from whether
		 * its constant is present, so unlisted constants are turned off and duplicates add
		 * nothing. For example, (CONTENT, HEADER) turns values and header on, and rights and
		 * descendants off.
		 */
		public static InstanceContentSpec getInstanceContentSpec(Include...includeDatasets ) {
			InstanceContentSpec spec = new InstanceContentSpec();
			if(includeDatasets.length == 0){
				return spec;
			}
			List<Include> datasets2Include = Arrays.asList(includeDatasets);
			spec.setIncludeRights(datasets2Include.contains(Include.PERMISSIONS));
			spec.setIncludeValues(datasets2Include.contains(Include.CONTENT));
			spec.setIncludeAllDescendants(datasets2Include.contains(Include.DESCENDANTS));
			spec.setIncludeHeader(datasets2Include.contains(Include.HEADER));
			return spec;
		}
	}

	/**
	 * Add an instance to the export spec
	 *
	 * @param name                 The name of the instance added
	 * @param instanceContentSpec  The instance content spec of the instance added to the export spec
	 */
	void addInstance(AdaptationName name, InstanceContentSpec instanceContentSpec);

	/**
	 * Add an instance to the export spec
	 *
	 * @param name                   The name of the instance
	 * @param doAddChildrenInstances Whether the children instances are included in the export spec
	 */
	void addInstance(AdaptationName name, boolean doAddChildrenInstances);

	/**
	 * Sets whether the differences are computed with minimal contents on the right.
	 *
	 * @param isMinimal true to use minimal contents on the right
	 */
	void setDifferencesWithMinimalContentsOnRight(boolean isMinimal);

	/**
	 * Create an empty Dataspace export spec
	 *
	 * @param exportFile the path of the export
	 *
	 * @return a dataspace export spec
	 */
	static DataspaceExportSpecForStaging create(Path exportFile) {
		// The export path is passed to the implementation without any check here.
		return new StgDataspaceExportSpecForStagingImpl(exportFile);
	}
}
