/*
 * Stages workflow models, which are root adaptations of the workflow definitions home, as flat
 * staging elements. Ids carry the adaptation name string, and lookup reverses this by finding the
 * adaptation of that name. Export builds a dataspace pull spec holding one instance without
 * rights. Import hands the archive to the procedures executor to run asynchronously. Dependencies
 * come from walking the model's parsed process definition with StgWorkflowDependencyVisitor.
 */
package com.valbenia.staging.workflow.model;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationName;
import com.valbenia.service.InstanceContentSpec;
import com.valbenia.staging.StgCoreElementTypes;
import com.valbenia.staging.dependency.StagingDependency;
import com.valbenia.staging.domain.DataspaceExportSpecForStaging;
import com.valbenia.staging.domain.PutElementResult;
import com.valbenia.staging.domain.StagingAttachments;
import com.valbenia.staging.domain.StagingImportHandler;
import com.valbenia.staging.element.FlatStagingService;
import com.valbenia.staging.element.StagingElementId;
import com.valbenia.staging.element.StagingElementIdBuilder;
import com.valbenia.staging.element.StagingElementSummary;
import com.valbenia.staging.element.StagingElementSummaryBuilder;
import com.valbenia.staging.element.StagingFactory;
import com.valbenia.staging.exception.DependencyNotFoundException;
import com.valbenia.staging.exception.InvalidArchiveException;
import com.valbenia.staging.temporary.FileSize;
import com.valbenia.staging.workflow.publication.StgWorkflowDependencyVisitor;
import com.valbenia.workflow.WorkflowDefinitionsHomeSpec;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.definition.WfsProcessDefinition;

import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

public final class StgWorkflowModelService
		implements
		FlatStagingService<Adaptation> {

	private StagingFactory stagingFactory;
	private WorkflowRepository workflowRepository;

	StgWorkflowModelService(StagingFactory stagingFactory) {
		this.stagingFactory = stagingFactory;
		// The repository is resolved once here and reused by lookup, put and getList.
		this.workflowRepository = WorkflowRepository.getRepository(this.stagingFactory.getRepository());
	}

	@Override
	public StagingElementId getId(Adaptation workflowModel) {
		return StagingElementIdBuilder.create(StgCoreElementTypes.WORKFLOW_MODEL.getName(), workflowModel.getAdaptationName().getStringName())
				.build();
	}

	@Override
	public Adaptation lookup(StagingElementId elementId) {
		// Returns null when no model of that name exists, so callers must handle a missing
		// element.
		return this.workflowRepository.getWorkflowDefinitionsHome().findAdaptationOrNull(AdaptationName.forName(elementId.getId()));
	}

	@Override
	public String getLabel(Adaptation workflowModel, Locale locale) {
		return workflowModel.getLabel(locale);
	}

	@Override
	public String getDescription(Adaptation workflowModel, Locale locale) {
		return workflowModel.getDescription(locale);
	}

	@Override
	public StagingAttachments get(String pathInSerializedData, Adaptation workflowModel) {

		// Export output goes to a temporary folder obtained from the factory with the
		// FileSize._100KB setting.
		DataspaceExportSpecForStaging dataspacePullSpec = DataspaceExportSpecForStaging
				.create(this.stagingFactory.getTemporaryFolder(FileSize._100KB).toPath());
		InstanceContentSpec content = new InstanceContentSpec();
		content.setIncludeRights(false);

		// Only the given model instance is added to the spec, named by its adaptation name string.
		dataspacePullSpec.addInstance(AdaptationName.forName(workflowModel.getAdaptationName().getStringName()), content);
		return StagingAttachments.fromDataspacePullConfig(this.stagingFactory.getSession(), workflowModel.getHome(), dataspacePullSpec);
	}

	@Override
	public PutElementResult put(StagingImportHandler importHandler, StagingAttachments attachments)
			throws InvalidArchiveException,
			DependencyNotFoundException {
		
		// The import is only started here and runs asynchronously into the workflow definitions
		// home.
		importHandler.getProceduresExecutor().asyncImportArchive(attachments, this.workflowRepository.getWorkflowDefinitionsHome());
		
		// Returns null in every case, so callers get no PutElementResult from this service.
		return null;
	}

	@Override
	public List<StagingDependency> getDependencies(Adaptation workflowModel) {
		WorkflowRepository workflowRepository = WorkflowRepository.getRepository(this.stagingFactory.getRepository());
		// A fresh visitor is built on each call, so every call collects the dependencies again
		// from scratch.
		StgWorkflowDependencyVisitor visitor = new StgWorkflowDependencyVisitor(workflowRepository, this.stagingFactory);
		WfsProcessDefinition processDefinition = workflowRepository.getProcessDefinitionHelper()
				.newProcessDefinitionForAdaptation(workflowModel);
		visitor.visit(processDefinition);
		return visitor.collect();
	}

	@Override
	public List<StagingElementSummary> getList() {
		// Lists every root of the definitions home except the one named like the configurations
		// instance, so that instance is never offered as a workflow model; each remaining root is
		// summarised through this service.
		return this.workflowRepository.getWorkflowDefinitionsHome().findAllRoots().stream()
				.filter(a -> !a.getAdaptationName().getStringName()
						.equals(WorkflowDefinitionsHomeSpec.CONFIGURATIONS_INSTANCE.getStringName()))
				.map(a -> StagingElementSummaryBuilder.buildForInstance(this, this.stagingFactory.getSession(), a))
				.collect(Collectors.toList());
	}

}
