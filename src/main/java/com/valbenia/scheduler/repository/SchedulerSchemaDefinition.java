/*
 * Builds the scheduler's data model as four unbounded tables under one root element: schedules,
 * tasks, crons and results. Each table gets a key, a label from the message bundle and its fields,
 * wired to triggers, constraints, value functions and UI beans. osdDefineType first registers
 * SchedulerSchemaExtensions and the LabelDescription type. It then creates the root facade and the
 * tables in order, and the cron table refers to the task and schedule tables by key. Schema name
 * lookup is separate: getSchemaNameFor lazily creates the shared instance, which caches the name
 * computed from the first builder it receives.
 */
package com.valbenia.scheduler.repository;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.FacetGeneric;
import com.daldador.base.schema.definition.FacetGenericOnEnumeration;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaBuilder;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.TypeDateTime;
import com.daldador.base.schema.definition.TypeFacade;
import com.daldador.base.schema.definition.TypeString;
import com.daldador.base.schema.definition.Type_boolean;
import com.daldador.base.schema.definition.Type_int;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.base.text.bean.UILabelDescription;
import com.valbenia.i18n.CoreSchemasMessages;
import com.valbenia.schema.Path;

import java.util.ArrayList;

/**
 * Defines Scheduler Schema.
 * 
 * @see SchedulerSchemaExtensions
 */
final class SchedulerSchemaDefinition
{
	/**
	 * Cached schema name. It is set on the first getOrCreateSchemaNameFor call and returned
	 * unchanged afterwards, so the builder passed on any later call has no effect.
	 */
	private SchemaName name;

	/**
	 * Lazily created shared instance. Whichever of getSchemaNameFor or getSINGLETON runs first
	 * creates it; both test for null first, so later calls reuse the same object and its cached
	 * name.
	 */
	private static SchedulerSchemaDefinition SINGLETON;

	// ------------------------------------------------------------//
	// ---------- Java Builder vs. Schema Name Association --------//
	// ------------------------------------------------------------//

	public static SchemaName getSchemaNameFor(SchemaBuilder aSchemaBuilder)
	{
		if(SINGLETON == null)
		{
			SINGLETON = new SchedulerSchemaDefinition();
		}
		// Delegates to the shared instance, so the name is computed at most once for that
		// instance.
		return SINGLETON.getOrCreateSchemaNameFor(aSchemaBuilder);
	}

	private SchemaName getOrCreateSchemaNameFor(SchemaBuilder aSchemaBuilder)
	{
		if(name == null)
		{
			name = createSchemaNameFor(aSchemaBuilder);
		}
		return name;
	}

	private SchemaName createSchemaNameFor(SchemaBuilder aSchemaBuilder)
	{
		// The name comes from the builder combined with the root module name.
		return SchemaName.forJavaBuilder(aSchemaBuilder, ModuleName.ROOT_NAME);
	}

	// ------------------------------------------------------------//
	// -------------------- Type Declaration ---------------------//
	// ------------------------------------------------------------//

	public static void osdDefineType(Schema aSchema)
	{
		// Registers SchedulerSchemaExtensions as the schema's extensions class, scoped to this
		// schema's module, so its dataset label and access rules apply to the nodes defined below.
		JavaBeanSpecification specs = new JavaBeanSpecification(SchedulerSchemaExtensions.class.getName(), aSchema.getModuleName());
		aSchema.getExtensions().setExtensionsSpec(specs);

		// LabelDescription's type is defined here because the schedule and task tables later use
		// it as the type of their documentation fields.
		LabelDescription.osdDefineType(aSchema);

		// Define Tables
		TypeFacade rootFacade = aSchema.createTypeFacadeOnGlobalElementDeclaration(SchedulerAdaptationPaths._schedulerKey);
		rootFacade.setSchemaExtensionsClassName(SchedulerSchemaExtensions.class.getName());
		rootFacade.setDisableMinOccursCheck(true);
		rootFacade.setValueAccessSpecString("--:--:--");
		rootFacade.setLabel(CoreSchemasMessages.get_SchedulerSchemaDefinition_Scheduler_Label());

		// Define Schedule Table
		createScheduleTable(rootFacade);

		// Define Task Table
		createTaskTable(rootFacade);

		// Define Cron Table
		createCronTable(rootFacade);

		// Define Result Table
		createResultTable(rootFacade);
	}

	/**
	 * Schedule table: records keyed by name, each with a pattern validated by
	 * SchedulePatternConstraint, an optional documentation bean and a computed next run date.
	 */
	private static void createScheduleTable(TypeFacade aTypeFacade)
	{
		// Schedule table
		aTypeFacade.createComplexSubType(SchedulerAdaptationPaths._scheduleTableKey);
		// The complex node is declared first, and then a facet on it is obtained; every setting
		// below goes through that facet.
		TypeFacade tableSchedules = aTypeFacade.createComplexSubTypeFacade(SchedulerAdaptationPaths._scheduleTableKey);
		// minOccurs 0 with an unbounded max lets the table hold any number of records, including
		// none.
		tableSchedules.setMinOccurs(0);
		tableSchedules.setMaxOccursAsUnbounded();
		tableSchedules.setLabel(CoreSchemasMessages.get_SchedulerSchemaDefinition_ScheduleTable_Label());
		tableSchedules.addTrigger(TriggerScheduleTable.class.getName());
		// The single primary key is the name field, given as a path from the record root; it
		// refers to the field created just below.
		ArrayList<Path> scheduleTableKeys = new ArrayList<>();
		scheduleTableKeys.add(Path.ROOT.add(SchedulerAdaptationPaths._nameKey));
		// setTypeAsTable returns the table's bean specification, on which the properties
		// mayCreateOcculting and mayCreateOverwriting are both set to never.
		JavaBeanSpecification tableSpec = tableSchedules.setTypeAsTable(scheduleTableKeys);
		tableSpec.addProperty("mayCreateOcculting", "never");
		tableSpec.addProperty("mayCreateOverwriting", "never");

		// name field
		tableSchedules.createSubType(SchedulerAdaptationPaths._nameKey, new TypeString());
		// The calls after each createSubType configure the field just created, here the name
		// field, which is why the labels switch from table to field.
		tableSchedules.setLabel(CoreSchemasMessages.get_SchedulerSchemaDefinition_ScheduleTable_Name_Label());
		// minOccurs 1 makes the name mandatory, as its use as the primary key requires.
		tableSchedules.setMinOccurs(1);

		// schedule pattern field
		tableSchedules.createSubType(SchedulerAdaptationPaths._schedulePatternKey, new TypeString());
		tableSchedules.setLabel(CoreSchemasMessages.get_SchedulerSchemaDefinition_ScheduleTable_Pattern_Label());
		// Each pattern value is checked by SchedulePatternConstraint.
		tableSchedules.addFacetGeneric(SchedulePatternConstraint.class.getName());
		tableSchedules.setMinOccurs(1);

		// comment field
		tableSchedules.createSubType(SchedulerAdaptationPaths._documentationKey, LabelDescription.class);
		tableSchedules.setLabel(CoreSchemasMessages.get_SchedulerSchemaDefinition_ScheduleTable_Documentation_Label());
		// Documentation is an optional, read-write LabelDescription bean edited through
		// UILabelDescription.
		tableSchedules.setValueAccessSpecString("RW");
		tableSchedules.setUIBean(UILabelDescription.class.getName());
		tableSchedules.setMinOccurs(0);

		// next run field
		tableSchedules.createSubType(SchedulerAdaptationPaths._nextRunKey, new TypeDateTime());
		tableSchedules.setLabel(CoreSchemasMessages.get_SchedulerSchemaDefinition_ScheduleTable_NextRun_Label());
		tableSchedules.setMinOccurs(0);
		// Next run is not user input: its value is computed by ScheduleNextRun.
		tableSchedules.setValueFunction(ScheduleNextRun.class.getName());
	}

	/**
	 * Task table: records keyed by name, each holding optional documentation and a mandatory
	 * TaskSpec, which SchedulerSchemaExtensions partly hides for preconfigured and system tasks.
	 */
	private static void createTaskTable(TypeFacade aTypeFacade)
	{
		// Task table
		aTypeFacade.createComplexSubType(SchedulerAdaptationPaths._taskTableKey);
		TypeFacade tableTasks = aTypeFacade.createComplexSubTypeFacade(SchedulerAdaptationPaths._taskTableKey);
		tableTasks.setMinOccurs(0);
		tableTasks.setMaxOccursAsUnbounded();
		tableTasks.setLabel(CoreSchemasMessages.get_SchedulerSchemaDefinition_TaskTable_Label());
		tableTasks.addTrigger(TriggerTaskTable.class.getName());
		ArrayList<Path> taskTableKeys = new ArrayList<>();
		taskTableKeys.add(Path.ROOT.add(SchedulerAdaptationPaths._nameKey));
		JavaBeanSpecification tableSpec = tableTasks.setTypeAsTable(taskTableKeys);
		tableSpec.addProperty("mayCreateOcculting", "never");
		tableSpec.addProperty("mayCreateOverwriting", "never");

		// name field
		tableTasks.createSubType(SchedulerAdaptationPaths._nameKey, new TypeString());
		tableTasks.setLabel(CoreSchemasMessages.get_SchedulerSchemaDefinition_TaskTable_Name_Label());
		tableTasks.setMinOccurs(1);

		// comment field
		tableTasks.createSubType(SchedulerAdaptationPaths._documentationKey, LabelDescription.class);
		tableTasks.setLabel(CoreSchemasMessages.get_SchedulerSchemaDefinition_TaskTable_Documentation_Label());
		tableTasks.setValueAccessSpecString("RW");
		tableTasks.setUIBean(UILabelDescription.class.getName());
		tableTasks.setMinOccurs(0);

		// Task Spec field
		TaskSpec.osdDefineType(aTypeFacade.getSchema());
		tableTasks.createSubType(SchedulerAdaptationPaths._specKey, TaskSpec.class);
		tableTasks.setLabel(CoreSchemasMessages.get_SchedulerSchemaDefinition_TaskTable_Specifiation_Label());
		tableTasks.setValueAccessSpecString("RW");
		// The specification is mandatory, with null-input checking turned on and editing done
		// through UITaskSpec.
		tableTasks.setMinOccurs(1);
		tableTasks.setCheckNullInput(true);
		tableTasks.setUIBean(UITaskSpec.class.getName());
	}

	/**
	 * Cron table: each record links a task to a schedule and carries an activation flag and a
	 * computed next run date.
	 */
	private static void createCronTable(TypeFacade aTypeFacade)
	{
		// Cron table
		aTypeFacade.createComplexSubType(SchedulerAdaptationPaths._cronTableKey);
		TypeFacade tableCrons = aTypeFacade.createComplexSubTypeFacade(SchedulerAdaptationPaths._cronTableKey);
		tableCrons.setMinOccurs(0);
		tableCrons.setMaxOccursAsUnbounded();
		tableCrons.setLabel(CoreSchemasMessages.get_SchedulerSchemaDefinition_CronTable_Label());
		tableCrons.addTrigger(TriggerCronTable.class.getName());
		// The key is composite, task reference plus schedule reference, so a given task and
		// schedule pair can appear in only one record.
		ArrayList<Path> CronTableKeys = new ArrayList<>();
		CronTableKeys.add(Path.ROOT.add(SchedulerAdaptationPaths._cronTaskPath));
		CronTableKeys.add(Path.ROOT.add(SchedulerAdaptationPaths._cronSchedulePath));
		JavaBeanSpecification tableSpec = tableCrons.setTypeAsTable(CronTableKeys);
		tableSpec.addProperty("mayCreateOcculting", "never");
		tableSpec.addProperty("mayCreateOverwriting", "never");

		// table label
		JavaBeanSpecification labelSpec = new JavaBeanSpecification(LabelCronTable.class.getName(), aTypeFacade.getSchema().getModuleName());
		tableSpec.addProperty("defaultLabel", labelSpec);

		// task reference
		tableCrons.createSubType(SchedulerAdaptationPaths._cronTaskKey, new TypeString());
		tableCrons.setLabel(CoreSchemasMessages.get_SchedulerSchemaDefinition_CronTable_Task_Label());
		// The task value must match a key of the task table; the schedule reference below is tied
		// to the schedule table in the same way.
		tableCrons.addFacetOnTableReference(SchedulerAdaptationPaths._taskTablePath);
		tableCrons.setMinOccurs(1);

		// schedule reference
		tableCrons.createSubType(SchedulerAdaptationPaths._cronScheduleKey, new TypeString());
		tableCrons.setLabel(CoreSchemasMessages.get_SchedulerSchemaDefinition_CronTable_Schedule_Label());
		tableCrons.addFacetOnTableReference(SchedulerAdaptationPaths._scheduleTablePath);
		tableCrons.setMinOccurs(1);

		// activation flag
		tableCrons.createSubType(SchedulerAdaptationPaths._cronActivatedKey, new Type_boolean());
		tableCrons.setLabel(CoreSchemasMessages.get_SchedulerSchemaDefinition_CronTable_Activated_Label());
		// New crons default to activated. CronActivationConstraint is attached as a generic facet
		// on this flag.
		tableCrons.setDefaultValue(Boolean.TRUE);
		JavaBeanSpecification cronTaskConstraint = new JavaBeanSpecification(CronActivationConstraint.class.getName(), aTypeFacade.getSchema()
				.getModuleName());
		tableCrons.addFacet(new FacetGeneric(cronTaskConstraint));
		tableCrons.setMinOccurs(1);

		// next run field
		tableCrons.createSubType(SchedulerAdaptationPaths._nextRunKey, new TypeDateTime());
		tableCrons.setLabel(CoreSchemasMessages.get_SchedulerSchemaDefinition_ScheduleTable_NextRun_Label());
		tableCrons.setMinOccurs(0);
		// The next run is computed by TaskNextRun, while the label is reused from the schedule
		// table's next run field. SchedulerSchemaExtensions shows this field on a record only
		// while the cron is activated.
		tableCrons.setValueFunction(TaskNextRun.class.getName());
	}

	/**
	 * Result table: one record per execution, keyed by start time. It has no trigger, and its
	 * fields are made read-only by SchedulerSchemaExtensions.
	 */
	private static void createResultTable(TypeFacade aTypeFacade)
	{
		// Result table
		aTypeFacade.createComplexSubType(SchedulerAdaptationPaths._resultTableKey);
		TypeFacade tableResults = aTypeFacade.createComplexSubTypeFacade(SchedulerAdaptationPaths._resultTableKey);
		tableResults.setMinOccurs(0);
		tableResults.setMaxOccursAsUnbounded();
		tableResults.setLabel(CoreSchemasMessages.get_SchedulerSchemaDefinition_ResultTable_Label());
		ArrayList<Path> resultTableKeys = new ArrayList<>();
		resultTableKeys.add(Path.ROOT.add(SchedulerAdaptationPaths._startKey));
		JavaBeanSpecification tableSpec = tableResults.setTypeAsTable(resultTableKeys);
		// Root creation, occulting, overwriting and duplication are all set to never, and record
		// versioning is disabled for this table.
		tableSpec.addProperty("mayCreateRootChild", "never");
		tableSpec.addProperty("mayCreateOcculting", "never");
		tableSpec.addProperty("mayCreateOverwriting", "never");
		tableSpec.addProperty("mayDuplicate", "never");

		// table label
		JavaBeanSpecification labelSpec = new JavaBeanSpecification(LabelResultTable.class.getName(), aTypeFacade.getSchema().getModuleName());
		tableSpec.addProperty("defaultLabel", labelSpec);

		tableSpec.addProperty("disableRecordVersioning", "true");

		// execution start time field
		tableResults.createSubType(SchedulerAdaptationPaths._startKey, new TypeDateTime());
		tableResults.setLabel(CoreSchemasMessages.get_SchedulerSchemaDefinition_ResultTable_Start_Label());
		tableResults.setMinOccurs(1);

		// cron reference
		tableResults.createSubType(SchedulerAdaptationPaths._cronKey, new TypeString());
		tableResults.setLabel(CoreSchemasMessages.get_SchedulerSchemaDefinition_ResultTable_Cron_Label());
		tableResults.setMinOccurs(1);

		// task status
		tableResults.createSubType(SchedulerAdaptationPaths._statusKey, new TypeString());
		tableResults.setLabel(CoreSchemasMessages.get_SchedulerSchemaDefinition_ResultTable_Status_Label());
		tableResults.setMinOccurs(0);
		JavaBeanSpecification taskResultEnumeration = new JavaBeanSpecification(TaskStatusEnumeration.class.getName(), aTypeFacade.getSchema()
				.getModuleName());
		// Status is optional, but when set it must be one of the values of TaskStatusEnumeration.
		tableResults.addFacet(new FacetGenericOnEnumeration(taskResultEnumeration));

		// execution end time field
		tableResults.createSubType(SchedulerAdaptationPaths._endKey, new TypeDateTime());
		tableResults.setLabel(CoreSchemasMessages.get_SchedulerSchemaDefinition_ResultTable_End_Label());
		tableResults.setMinOccurs(0);

		// execution run id field
		tableResults.createSubType(SchedulerAdaptationPaths._runIdKey, new TypeString());
		tableResults.setLabel(CoreSchemasMessages.get_SchedulerSchemaDefinition_ResultTable_RunId_Label());
		tableResults.setMinOccurs(0);

		// execution Thread field
		tableResults.createSubType(SchedulerAdaptationPaths._threadKey, new TypeString());
		tableResults.setLabel(CoreSchemasMessages.get_SchedulerSchemaDefinition_ResultTable_Thread_Label());
		tableResults.setMinOccurs(0);

		// execution duration field
		tableResults.createSubType(SchedulerAdaptationPaths._durationKey, new Type_int());
		tableResults.setLabel(CoreSchemasMessages.get_SchedulerSchemaDefinition_ResultTable_Duration_Label());
		tableResults.setMinOccurs(0);
		// Duration is computed by TaskExecutionDuration from start and end, in whole seconds.
		tableResults.setValueFunction(TaskExecutionDuration.class.getName());

		// Execution report field
		ExecutionReport.osdDefineType(tableResults.getSchema());
		// As with TaskSpec, ExecutionReport's type is defined just before the field that uses it.
		tableResults.createSubType(SchedulerAdaptationPaths._reportKey, ExecutionReport.class);
		tableResults.setLabel(CoreSchemasMessages.get_SchedulerSchemaDefinition_ResultTable_Report_Label());
		tableResults.setMinOccurs(0);
		// The report is a list of any length, shown through UIExecutionReport; being a list, it is
		// also hidden from search.
		tableResults.setMaxOccursAsUnbounded();
		tableResults.setUIBean(UIExecutionReport.class.getName());
		// the report field is a list, so it is hidden in the search view
		tableResults.setHiddenInSearch();
	}

	/**
	 * Returns the shared instance, creating it if needed, using the same lazy creation as
	 * getSchemaNameFor.
	 */
	public static SchedulerSchemaDefinition getSINGLETON()
	{
		if(SINGLETON == null)
		{
			SINGLETON = new SchedulerSchemaDefinition();
		}
		return SINGLETON;
	}

}
