/*
 * Copies one node record of a workflow model into a new record of the same node table, gives the
 * copy the next free in-process id, clears its first-in-process flag and then saves diagram
 * coordinates for it. The static builder turns a model name into a definition key on the
 * definitions branch. The private constructor resolves that definition once and caches its link
 * and node tables. execute must run inside a procedure context, and getFreeIDDiagramKey returns
 * null until execute has created the copy.
 */
package com.valbenia.workflow.impl.definition;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.workflow.ProcessDefinitionKey;
import com.valbenia.workflow.WorkflowDefinitionsHomeSpec;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.rest.definition.json.ModelDTOHelper;

@EBXInternalAPI
public final class WfsPNodeDuplicateProcedure implements WfsProcedure
{
	/**
	 * Not final because it is assigned through the private setter, which only the constructor
	 * calls.
	 */
	private       Adaptation  modelAdaptation;
	private final String      nodeKey;
	private final String      location;
	private final AdaptationTable linkTable;
	private final AdaptationTable nodeTable;
	/**
	 * Stays null until execute sets it to the diagram key of the new copy.
	 */
	private String freeIDDiagramKey;


	@Override
	public AdaptationTable getLinkTable()
	{
		return linkTable;
	}


	@Override
	public final AdaptationTable getNodeTable()
	{
		return nodeTable;
	}


	@Override
	public Adaptation getModelAdaptation()
	{
		return modelAdaptation;
	}


	private void setModelAdaptation(Adaptation modelAdaptation)
	{
		this.modelAdaptation = modelAdaptation;
	}


	@Override
	public void execute(ProcedureContext aContext) throws Exception
	{
		// Grants the procedure all privileges before the read, the insert and the coordinate save
		// below.
		aContext.setAllPrivileges(true);
		final Adaptation originalNode = getNodeTable().lookupAdaptationByPrimaryKey(PrimaryKey.parseString(nodeKey));

		// The new-occurrence context starts from the original node's values, so the copy keeps
		// every field that is not overwritten below.
		final ValueContextForUpdate copyValueContext =  aContext.getContextForNewOccurrence(originalNode, getNodeTable());
		final WorkflowRepository repo = WorkflowRepository.getRepository(aContext.getAdaptationHome().getRepository());

		// The id comes from the records present before the insert; for example, existing ids 0, 1
		// and 4 give 5.
		final int freeId = repo.getPNodeHelper().computeFreeIdInProcess(getNodeTable());

		copyValueContext.setValue(freeId, WfsPaths._Pnode._IdInProcess);
		// The copy is never the start of the process, even when the original was.
		copyValueContext.setValue(false, WfsPaths._Pnode._FirstInProcess);
		aContext.doCreateOccurrence(copyValueContext, getNodeTable());


		// The diagram key is derived from the text of the numeric id, for example 5 becomes "5"
		// before translation.
		setFreeIDDiagramKey(ModelDTOHelper.translateToDiagramKey(Integer.toString(freeId)));
		// Passes the copy's key, the caller's location and the offsets 10 and -10 to the
		// coordinate save.
		saveNodeCoordinates(aContext, this.getFreeIDDiagramKey(), this.location, 10, -10);
	}


	/**
	 * Private: instances are created only through buildDuplicateNodeProcedure.
	 */
	private  WfsPNodeDuplicateProcedure (final WorkflowRepository aWorkflowRepository, final ProcessDefinitionKey aProcessDefinitionKey, final String aNodeKey,final String location)
	{
		final WfsHelper wfsHelper = new WfsHelper(aWorkflowRepository);
		final Adaptation processDefinitionAdaptation = wfsHelper.getDefinitionAdaptation(aProcessDefinitionKey);
		setModelAdaptation(processDefinitionAdaptation);

		linkTable = processDefinitionAdaptation.getTable(WfsPaths._Plink.getPathInSchema());
		nodeTable = processDefinitionAdaptation.getTable(WfsPaths._Pnode.getPathInSchema());
		nodeKey = aNodeKey;
		this.location = location;
	}


	public static WfsPNodeDuplicateProcedure buildDuplicateNodeProcedure(final WorkflowRepository aWorkflowRepository, final String aModelName, final String aNodeKey, final String aLocation)
	{
		final ProcessDefinitionKey processDefinitionKey = ProcessDefinitionKey.forHomeKeyAndAdaptationName(WorkflowDefinitionsHomeSpec.BRANCH, AdaptationName.forName(aModelName));
		return new WfsPNodeDuplicateProcedure(aWorkflowRepository, processDefinitionKey, aNodeKey,aLocation);
	}

	/**
	 * Meaningful only after execute has run; returns null before that.
	 */
	public final String getFreeIDDiagramKey() {
		return freeIDDiagramKey;
	}

	private void setFreeIDDiagramKey(String freeIDDiagramKey) {
		this.freeIDDiagramKey = freeIDDiagramKey;
	}
}
