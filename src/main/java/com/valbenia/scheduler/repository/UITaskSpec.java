/*
 * Lays out the task specification group in both display and edit modes. When the class and module
 * values name a system task, only the parameters component is shown. Otherwise, every child field
 * the session may see gets its own form row inside a bordered table. The record used for the
 * permission check is the task with the current primary key, or the containing dataset when there
 * is no name or no such record.
 */
package com.valbenia.scheduler.repository;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.valbenia.build.EBXReflection;
import com.valbenia.scheduler.ScheduledSystemTask;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIFormLabelSpec;
import com.valbenia.ui.UIResponseContext;

@EBXReflection
public final class UITaskSpec extends UIBeanEditor {
	/**
	 * An absolute path from the root, compared against each child's path to pick out the user name
	 * row; the other paths are relative to the group.
	 */
	private static final Path userNamePath = Path.ROOT.add(SchedulerAdaptationPaths._userNamePath);
	private static final Path parametersPath = Path.SELF.add(SchedulerAdaptationPaths._parametersKey);
	private static final Path classNamePath = Path.SELF.add(SchedulerAdaptationPaths._classNameKey);
	private static final Path modulePath = Path.SELF.add(SchedulerAdaptationPaths._moduleKey);

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void addForDisplay(UIResponseContext aResponse) {
		addForm(aResponse);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void addForEdit(UIResponseContext aResponse) {
		addForm(aResponse);
	}

	private void addForm(UIResponseContext aResponse) {
		ScheduledSystemTask systemTask = getSystemTaskOrNull(aResponse);
		if(systemTask != null) {
			// System tasks return here, so none of the group's other children are laid out.
			aResponse.addUIBestMatchingComponent(parametersPath, null);
			return;
		}
		SchemaNode[] children = aResponse.getNode().getNodeChildren();
		Adaptation adaptation = getAdaptationContext(aResponse);
		aResponse.startBorder(true);
		aResponse.startTableFormRow();
		for(int i=0; i<children.length; i++) {
			SchemaNode aChild = children[i];
			// Hidden fields are skipped entirely, with no row.
			if (aResponse.getSession().getPermissions().getNodeAccessPermission(aChild, adaptation).isHidden()) {
				continue;
			}
			if(userNamePath == aChild.getPathInAdaptation()) {
				UIFormLabelSpec.DocumentationPane docPane = new UIFormLabelSpec.DocumentationPane(aChild.getPathInSchema(), false);
				UIFormLabelSpec aLabelSpec = new UIFormLabelSpec(docPane, aChild.getLabel(aResponse.getSession()));
				// The user name row is built by hand so it carries a mandatory indicator and a
				// documentation pane; other rows use the default form row.
				aLabelSpec.setMandatoryIndicator();
				aResponse.startFormRow(aLabelSpec);
				aResponse.addUIBestMatchingComponent(Path.SELF.add(aChild.getPathInAdaptation().getLastStep()), null);
				aResponse.endFormRow();
			} else {
				aResponse.addFormRowBestMatchingComponent(Path.SELF.add(aChild.getPathInAdaptation().getLastStep()));
			}
		}
		aResponse.endTableFormRow();
		aResponse.endBorder();
	}
	
	private Adaptation getAdaptationContext(UIResponseContext aContext) {
		AdaptationTable taskTable = UIContextBridge.getValidationContext(aContext).getAdaptationTable();
		String taskName =  (String) aContext.getValue(Path.PARENT.add(SchedulerAdaptationPaths._namePath.getLastStep()));
		if(taskName == null) {
			return taskTable.getContainerAdaptation();
		}
		Adaptation record = taskTable.lookupAdaptationByPrimaryKey(aContext.getValueContext());
		if(record == null) {
			return taskTable.getContainerAdaptation();
		}
	
		return record;
	}
	
	private ScheduledSystemTask getSystemTaskOrNull(UIResponseContext aContext) {
		String className =  (String) aContext.getValue(classNamePath);
		String moduleName =  (String) aContext.getValue(modulePath);
		return ScheduledTaskUtils.getSystemTaskOrNull(className, moduleName);
	}
}
