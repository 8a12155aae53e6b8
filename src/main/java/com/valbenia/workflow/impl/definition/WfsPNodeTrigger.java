/*
 * Reacts to lifecycle events on process node records. New records get an empty documentation
 * object and, when absent, a free id within the process. Before a modification, a cleared
 * condition, user-task or script-task group is replaced by an empty one. After a modification, the
 * node's adapter switches to update mode. After a deletion, the node's graphical coordinate and
 * every link coordinate touching it are removed from the coordinate table of the same process
 * definition.
 */
package com.valbenia.workflow.impl.definition;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfnChangeSet;
import com.daldador.adaptation.CfnChangeUnit;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.TrgHelper;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.Repository;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.schema.trigger.AfterDeleteOccurrenceContext;
import com.valbenia.schema.trigger.AfterModifyOccurrenceContext;
import com.valbenia.schema.trigger.BeforeCreateOccurrenceContext;
import com.valbenia.schema.trigger.BeforeModifyOccurrenceContext;
import com.valbenia.schema.trigger.NewTransientOccurrenceContext;
import com.valbenia.schema.trigger.TableTrigger;
import com.valbenia.schema.trigger.TriggerSetupContext;
import com.valbenia.schema.trigger.ValueChange;
import com.valbenia.service.OperationException;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.workflow.ProcessDefinitionKey;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.util.XPathPredicateBuilder;

import java.util.Iterator;
import java.util.List;

@EBXReflection
public final class WfsPNodeTrigger extends TableTrigger {

  @Override
  public void setup(TriggerSetupContext context) {
      // NOP
  }

	@Override
	public void handleNewContext(NewTransientOccurrenceContext aContext) {
		final ValueContextForUpdate contextForUpdate = aContext.getOccurrenceContextForUpdate();
		// An existing documentation value is kept; only a missing one is replaced by an empty
		// LabelDescription.
		final Object pNodeDocumentation = contextForUpdate.getValue(WfsPaths._Pnode._Documentation);
		if (pNodeDocumentation != null) {
			return;
		}
		contextForUpdate.setValue(new LabelDescription(), WfsPaths._Pnode._Documentation);
	}

	@Override
	public void handleBeforeCreate(BeforeCreateOccurrenceContext aContext) {
		final ValueContext contextForRead = aContext.getOccurrenceContext();
		// A caller-supplied id is respected; only a null id triggers allocation of a free one from
		// the node table.
		final Integer valueToSetOrNull = (Integer) contextForRead.getValue(WfsPaths._Pnode._IdInProcess);
		if (valueToSetOrNull != null) {
			return;
		}
		Repository repository = aContext.getAdaptationHome().getRepository();
		WorkflowRepository wfRepository = WorkflowRepository.getRepository(repository);
		final int nextValue = wfRepository.getPNodeHelper().computeFreeIdInProcess(aContext.getTable());
		final ValueContextForUpdate contextForUpdate = aContext.getOccurrenceContextForUpdate();
		contextForUpdate.setValue(nextValue, WfsPaths._Pnode._IdInProcess);
	}

  public void handleBeforeModify(BeforeModifyOccurrenceContext aContext)
  {
    CfnChangeSet changeSet = TrgHelper.getChangeSet(aContext);
    if (!changeSet.hasChanges())
    {
      return;
    }
    Iterator<ValueChange> it = changeSet.getChangesIterator();
    // Only the first change that clears one of the three groups is handled, because each match
    // returns at once. The match uses the last path step's formatted name, so any cleared path
    // ending in that step name qualifies.
    while (it.hasNext())
    {
      CfnChangeUnit change = (CfnChangeUnit)it.next();
      Path changedNodePath = change.getTargetPath();
      Object changedNode = change.getSourceValue();
      // A null source value means the group was emptied, so an empty instance is written at the
      // same path in its place.
      if (changedNode == null)
      {
        if (changedNodePath.getLastStep().format().equals(WfsPaths._Pnode._Condition.getLastStep().format()))
        {
          aContext.getOccurrenceContextForUpdate().setValue(new WfbCondition(), changedNodePath);
          return;
        }
        if (changedNodePath.getLastStep().format().equals(WfsPaths._Pnode._UserTask.getLastStep().format()))
        {
          aContext.getOccurrenceContextForUpdate().setValue(new WfbUserTask(), changedNodePath);
          return;
        }
        if (changedNodePath.getLastStep().format().equals(WfsPaths._Pnode._ScriptTask.getLastStep().format()))
        {
          aContext.getOccurrenceContextForUpdate().setValue(new WfbScriptTask(), changedNodePath);
          return;
        }
      }
    }
  }

  public void handleAfterModify(AfterModifyOccurrenceContext aContext)
  {
    Adaptation adaptation = aContext.getAdaptationOccurrence();
    // Builds the node object over the just-modified record so its adapter can be moved to update
    // mode for this session.
    WfsPNode pnode = WfsPNodeHelper.newPNodeForAdaptation(adaptation);
    pnode.mdpAdapter().switchToUpdate(aContext.getSession());
  }

	public void handleAfterDelete(AfterDeleteOccurrenceContext aContext) throws OperationException {
		super.handleAfterDelete(aContext);
		ValueContext valueContext = aContext.getOccurrenceContext();
		WorkflowRepository repo = WorkflowRepository.getRepository(aContext.getAdaptationHome().getRepository());
		Adaptation model = aContext.getOccurrenceContext().getAdaptationInstance();
		AdaptationHome adaptationHome = aContext.getAdaptationHome();
		AdaptationName modelName = model.getAdaptationName();
		
		PrimaryKey deletedRecordPrimaryKey = valueContext.getAdaptationTable().computePrimaryKey(valueContext);	  
		// The coordinate table keys nodes by a key derived from the deleted record's primary key,
		// so the record key must be converted before lookup.
		String primaryCoordinateNodeKey = repo.getPCoordinateHelper().computeNodeKey(deletedRecordPrimaryKey.format());
		ProcessDefinitionKey processDefinitionKey = ProcessDefinitionKey.forHomeKeyAndAdaptationName(adaptationHome.getKey(), modelName);
		AdaptationTable coordinateTable = repo.getPCoordinateHelper().getCoordinateAdaptationTable(processDefinitionKey);

		// Get node to delete
		Adaptation nodeToDelete = coordinateTable.lookupAdaptationByPrimaryKey(PrimaryKey.parseString(primaryCoordinateNodeKey));
		// If no coordinate exists for the node, neither the node coordinate nor any link is
		// deleted.
		if (nodeToDelete != null) {
			
			// Delete node
			aContext.getProcedureContext().doDelete(nodeToDelete.getAdaptationName(), false);
			
			// Delete links
			final XPathPredicateBuilder pb = new XPathPredicateBuilder();
			pb.addEqualString(WfsPaths._Pcoordinate._Type,WfsPCoordinate.CoordinateType.LINK.format());
			// Link keys join two node keys with a pipe, so a link touches the node when its key
			// starts with "K|" or ends with "|K". The pipe keeps prefixes apart: for K = 1, "12|3"
			// does not match, while "1|3" and "3|1" do.
			final String xpathBuilder = pb.toString() + " and  ( starts-with ( "
					+ WfsPaths._Pcoordinate._ObjectPk.format()
					+ " , '"
					+ primaryCoordinateNodeKey
					+ "|' ) or  ends-with ( "
					+ WfsPaths._Pcoordinate._ObjectPk.format()
					+ " , '|" 
					+ primaryCoordinateNodeKey
					+ "' ) )";
			List<Adaptation> linksToDelete = coordinateTable.selectOccurrences(xpathBuilder);
			// Each matched link coordinate is deleted through the same procedure context as the
			// node coordinate.
			for (Adaptation link : linksToDelete) {
				aContext.getProcedureContext().doDelete(link.getAdaptationName(), false);
			}
		}
	}

}
