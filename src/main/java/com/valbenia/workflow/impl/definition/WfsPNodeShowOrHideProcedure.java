/*
 * Flips the hidden-in-graphical-view flag of one node in a workflow model. The static builder maps
 * a model name to a definition key on the definitions branch, and the constructor resolves that
 * definition once and keeps its link and node tables. execute reads the node's current flag and
 * writes the negated value back through the procedure context, so each run toggles the state.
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

@EBXInternalAPI
public final class WfsPNodeShowOrHideProcedure implements WfsProcedure
{
	/**
	 * Definition adaptation resolved once in the constructor; the node and link tables are taken
	 * from it.
	 */
	private final Adaptation  modelAdaptation;
	/**
	 * Primary key of the target node in text form, parsed only when execute runs.
	 */
	private final String      nodeKey;
	private final AdaptationTable linkTable;
	private final AdaptationTable nodeTable;

	/**
	 * Package-private; other callers go through buildHideOrShowProcedure.
	 */
	WfsPNodeShowOrHideProcedure(final WorkflowRepository aWorkflowRepository, final ProcessDefinitionKey aProcessDefinitionKey, final String aNodeKey)
	{
		final WfsHelper wfsHelper = new WfsHelper(aWorkflowRepository);

		final Adaptation processDefinitionAdaptation = wfsHelper.getDefinitionAdaptation(aProcessDefinitionKey);
		this.modelAdaptation = processDefinitionAdaptation;

		this.nodeKey = aNodeKey;

		linkTable = processDefinitionAdaptation.getTable(WfsPaths._Plink.getPathInSchema());
		nodeTable = processDefinitionAdaptation.getTable(WfsPaths._Pnode.getPathInSchema());
	}


	public static WfsPNodeShowOrHideProcedure buildHideOrShowProcedure(final WorkflowRepository aWorkflowRepository, final String aModelName, final String aNodeKey)
	{
		final ProcessDefinitionKey processDefinitionKey = ProcessDefinitionKey.forHomeKeyAndAdaptationName(WorkflowDefinitionsHomeSpec.BRANCH, AdaptationName.forName(aModelName));
		return new WfsPNodeShowOrHideProcedure(aWorkflowRepository, processDefinitionKey, aNodeKey);
	}


	@Override
	public AdaptationTable getLinkTable()
	{
		return linkTable;
	}


	@Override
	public AdaptationTable getNodeTable()
	{
		return nodeTable;
	}


	@Override
	public Adaptation getModelAdaptation()
	{
		return this.modelAdaptation;
	}

	public String getNodeKey()
	{
		return nodeKey;
	}


	@Override
	public void execute(ProcedureContext aContext) throws Exception
	{
		// The node is looked up by its key on every run, so a toggle always starts from the stored
		// value.
		final Adaptation node = nodeTable.lookupAdaptationByPrimaryKey(PrimaryKey.parseString(this.nodeKey));
		// An absent flag counts as not hidden, so it is negated as false below.
		final Boolean hiddenInGraphView   = (Boolean) node.get(WfsPaths._Pnode._HiddenInGraphicalView);

		// The update context is obtained by the node's own adaptation name, so the write targets
		// that existing record.
		final ValueContextForUpdate vcu = aContext.getContext(node.getAdaptationName());
		// Worked values: null or FALSE stores TRUE, and TRUE stores FALSE.
		vcu.setValue(Boolean.valueOf(!Boolean.TRUE.equals(hiddenInGraphView)),  WfsPaths._Pnode._HiddenInGraphicalView );
		aContext.doModifyContent(node, vcu);
	}
}
