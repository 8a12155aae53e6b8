/*
 * Supplies the scheduler dataset's label and the access rules on its fields. defineExtensions
 * attaches the rules. On a record, result-table fields become read-only and an empty report is
 * hidden, and a cron's next run is visible only while the cron is activated. Task specification
 * fields are hidden on records whose TaskSpec marks the task as preconfigured or system. At the
 * schema-instance level, these rules return read-write, except that the result rule hides four
 * fields there. A few fixed flags describe how the schema is compiled and validated, and the
 * documentation link depends on the selected record node.
 */
package com.valbenia.scheduler.repository;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.i18n.LinkToDocumentation;
import com.valbenia.i18n.LinkToDocumentationContext;
import com.valbenia.i18n.LinksToDocumentationAdvanced;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaExtensionsContext;
import com.valbenia.schema.SchemaExtensionsForAdvancedIntegration;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.AccessRule;
import com.valbenia.service.Session;

import java.util.List;

@EBXReflection
public final class SchedulerSchemaExtensions extends SchemaExtensionsForAdvancedIntegration
{
	/**
	 * Absolute schema paths of four result fields, each formed by appending the field path to the
	 * result table path. doNotModifyResult compares them with aNode.getPathInSchema().
	 */
	private static final Path DURATION_PATH = SchedulerAdaptationPaths._resultTablePath.add(SchedulerAdaptationPaths._durationPath);
	private static final Path RUN_ID_PATH = SchedulerAdaptationPaths._resultTablePath.add(SchedulerAdaptationPaths._runIdPath);
	private static final Path THREAD_PATH = SchedulerAdaptationPaths._resultTablePath.add(SchedulerAdaptationPaths._threadPath);
	private static final Path REPORT_PATH =  SchedulerAdaptationPaths._resultTablePath.add(SchedulerAdaptationPaths._reportPath);

	// ------------------------------------------------------------//
	// --------- Preconfigured Tasks access restriction -----------//
	// ------------------------------------------------------------//

	private static final AccessRule preconfiguredTaskRule = new AccessRule()
	{
		// At the schema-instance level, on a task record without a spec, or on a task that is not
		// preconfigured, this returns read-write. It hides the node only on records whose TaskSpec
		// reports isPreconfiguredTask. It is attached to the spec and parameters fields.
		public AccessPermission getPermission(Adaptation anAdaptation,
				Session aSession,
				SchemaNode aNode) {
			if (anAdaptation.isSchemaInstance())
			{
				return AccessPermission.getReadWrite();
			}

			// Get task specification field
			TaskSpec spec = (TaskSpec) anAdaptation.get(SchedulerAdaptationPaths._specPath);
			if (spec == null)
			{
				return AccessPermission.getReadWrite();
			}
			// exclusively preconfigured task
			if(spec.isPreconfiguredTask())
			{
				// set hidden
				return AccessPermission.getHidden();
			}

			return AccessPermission.getReadWrite();
		} };

	private static final AccessRule systemTaskRule = new AccessRule()
	{
		// Same logic as preconfiguredTaskRule, but it hides the node when isSystemTask is true. It
		// is attached to the class name, module and user name fields.
		public AccessPermission getPermission(Adaptation anAdaptation,
				Session aSession,
				SchemaNode aNode) {
			if (anAdaptation.isSchemaInstance())
			{
				return AccessPermission.getReadWrite();
			}

			// Get task specification field
			TaskSpec spec = (TaskSpec) anAdaptation.get(SchedulerAdaptationPaths._specPath);
			if (spec == null)
			{
				return AccessPermission.getReadWrite();
			}
			// system task we set hidden preconfigured nodes
			if(spec.isSystemTask())
			{
				// set hidden
				return AccessPermission.getHidden();
			}

			return AccessPermission.getReadWrite();
		} };

	// ------------------------------------------------------------//
	// ------------------ Overwrites: optional --------------------//
	// ------------------------------------------------------------//

	@Override
	public UserMessage getDataSetLabel(AdaptationReference aDataSetKey)
	{
		// Returns the same label whatever dataset key is given.
		return CoreMessages.get_DataSet_Scheduler_Label();
	}

	@Override
	public void defineExtensions(SchemaExtensionsContext aContext)
	{
		// Access rule for result table fields
		AccessRule doNotModifyResult = new AccessRule()
		{
			public AccessPermission getPermission(Adaptation anAdaptation,
					Session aSession,
					SchemaNode aNode)
			{
				// At the schema-instance level, duration, run id, thread and report are hidden,
				// while start, cron, end and status stay read-write.
				if (anAdaptation.isSchemaInstance())
				{
					// hide only the fields that are not recorded in result table
					if (aNode.getPathInSchema().equals(DURATION_PATH))
					{
						return AccessPermission.getHidden();
					}
					if (aNode.getPathInSchema().equals(RUN_ID_PATH))
					{
						return AccessPermission.getHidden();
					}
					if (aNode.getPathInSchema().equals(THREAD_PATH))
					{
						return AccessPermission.getHidden();
					}
					if (aNode.getPathInSchema().equals(REPORT_PATH))
					{
						return AccessPermission.getHidden();
					}
					return AccessPermission.getReadWrite();
				}

				// record level: the report field is hidden when it is empty
				if (aNode.getPathInSchema().equals(REPORT_PATH))
				{
					// On a record, a null or empty report list hides the report field; a non-empty
					// one falls through to read-only.
					List<Object> report =  anAdaptation.getList(aNode.getPathInAdaptation());
					if (report == null || report.isEmpty())
						return AccessPermission.getHidden();
				}
				// Every other case on a record is read-only, so stored execution results cannot be
				// edited.
				return AccessPermission.getReadOnly();
			}
		};

		// The one rule instance is attached to all eight result fields. A new result field needs
		// its own line here to get the same treatment, and, if it should be hidden at the
		// schema-instance level, a path constant and a check above.
		aContext.setAccessRuleOnNode(SchedulerAdaptationPaths._resultTablePath.add(SchedulerAdaptationPaths._startPath), doNotModifyResult);
		aContext.setAccessRuleOnNode(SchedulerAdaptationPaths._resultTablePath.add(SchedulerAdaptationPaths._cronPath), doNotModifyResult);
		aContext.setAccessRuleOnNode(SchedulerAdaptationPaths._resultTablePath.add(SchedulerAdaptationPaths._endPath), doNotModifyResult);
		aContext.setAccessRuleOnNode(SchedulerAdaptationPaths._resultTablePath.add(SchedulerAdaptationPaths._statusPath), doNotModifyResult);
		aContext.setAccessRuleOnNode(SchedulerAdaptationPaths._resultTablePath.add(SchedulerAdaptationPaths._runIdPath), doNotModifyResult);
		aContext.setAccessRuleOnNode(SchedulerAdaptationPaths._resultTablePath.add(SchedulerAdaptationPaths._threadPath), doNotModifyResult);
		aContext.setAccessRuleOnNode(SchedulerAdaptationPaths._resultTablePath.add(SchedulerAdaptationPaths._durationPath), doNotModifyResult);
		aContext.setAccessRuleOnNode(SchedulerAdaptationPaths._resultTablePath.add(SchedulerAdaptationPaths._reportPath), doNotModifyResult);

		AccessRule taskNextRunIfActivated = new AccessRule()
		{
			public AccessPermission getPermission(Adaptation anAdaptation,
					Session aSession,
					SchemaNode aNode) {
				if (anAdaptation.isSchemaInstance())
				{
					return AccessPermission
							.getReadWrite();
				}

				// record level: visible only when the cron is activated
				boolean isActivated = anAdaptation.get_boolean(SchedulerAdaptationPaths._cronActivatedPath);
				if (isActivated)
				{
					return AccessPermission.getReadWrite();
				}
				return AccessPermission.getHidden();
			} };

		aContext.setAccessRuleOnNode(SchedulerAdaptationPaths._cronTablePath.add(SchedulerAdaptationPaths._nextRunPath), taskNextRunIfActivated);

		// set not modifiable based on TaskSpec
		aContext.setAccessRuleOnNode(SchedulerAdaptationPaths._taskTablePath.add(SchedulerAdaptationPaths._specPath), preconfiguredTaskRule);
		aContext.setAccessRuleOnNode(SchedulerAdaptationPaths._taskTablePath.add(SchedulerAdaptationPaths._classNamePath), systemTaskRule);
		aContext.setAccessRuleOnNode(SchedulerAdaptationPaths._taskTablePath.add(SchedulerAdaptationPaths._modulePath), systemTaskRule);
		aContext.setAccessRuleOnNode(SchedulerAdaptationPaths._taskTablePath.add(SchedulerAdaptationPaths._parametersPath), preconfiguredTaskRule);
		aContext.setAccessRuleOnNode(SchedulerAdaptationPaths._taskTablePath.add(SchedulerAdaptationPaths._userNamePath), systemTaskRule);
	}

	@Override
	public boolean isDependentOnReservedHome()
	{
		return true;
	}

	@Override
	public boolean isSchemaToCompileInOneShot()
	{
		return true;
	}

	@Override
	public boolean isNotConcernedByIncrementalValidation()
	{
		return false;
	}

	// ------------------------------------------------------------//
	// Documentation
	// ------------------------------------------------------------//

	@Override
	public LinkToDocumentation getLinkToDocumentation(LinkToDocumentationContext aContext) {
		// A null selection, or any node other than the schedule table, gives the general scheduler
		// page. The cron expression page is returned only when the selected node's path is the
		// same Path object as the schedule table path, since == compares references.
		SchemaNode selected = aContext.getSelectedRecordNode();
		if (selected == null)
		{
			return LinksToDocumentationAdvanced.ENGINE.SCHEDULER;
		}
		if (selected.getPathInSchema() == SchedulerAdaptationPaths._scheduleTablePath)
		{
			return LinksToDocumentationAdvanced.ENGINE.SCHEDULER_CRONEXPRESSION;
		}
		return LinksToDocumentationAdvanced.ENGINE.SCHEDULER;
	}
}
