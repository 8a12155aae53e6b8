/*
 * Supplies the staging service for workflow model permissions by reusing the generic hierarchical
 * dataset permission service with workflow-model id mapping and lookup.
 */
package com.valbenia.staging.workflow.model;

import com.daldador.adaptation.Adaptation;
import com.valbenia.staging.StgCoreElementTypes;
import com.valbenia.staging.element.HierarchicalStagingService;
import com.valbenia.staging.element.HierarchicalStagingServiceProvider;
import com.valbenia.staging.element.StagingElementIdBuilder;
import com.valbenia.staging.element.StagingFactory;
import com.valbenia.staging.permission.StgHierarchicalDatasetPermissionService;

public class StgWorkflowModelPermissionsServiceProvider
		implements
		HierarchicalStagingServiceProvider<Adaptation> {

	@Override
	public HierarchicalStagingService<Adaptation> getService(StagingFactory stagingFactory) {
		// The first lambda turns a permission element id into a workflow-model id with the same id
		// string. The second resolves that id to the model adaptation through the workflow model
		// service, which the cast requires to be a StgWorkflowModelService.
		return new StgHierarchicalDatasetPermissionService(StgCoreElementTypes.WORKFLOW_MODEL_PERMISSIONS.getName(), stagingFactory,
				id -> StagingElementIdBuilder.create(StgCoreElementTypes.WORKFLOW_MODEL.getName(), id.getId()).build(),
				(id, factory) -> ((StgWorkflowModelService) StgCoreElementTypes.WORKFLOW_MODEL.resolveService(factory)).lookup(id));
	}
}
