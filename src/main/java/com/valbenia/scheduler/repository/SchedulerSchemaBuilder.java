/*
 * Supplies the scheduler schema to the schema compiler and attaches default strategies from
 * LxtCoreStrategySpec to chosen fields. buildSchema hands the type definition to
 * SchedulerSchemaDefinition, and SchedulerHomeSpec also creates this builder to obtain the schema
 * name. defineAdvancedFeatures reaches each field absolutely by adding a key from
 * SchedulerAdaptationPaths to a table path. Fields not named here, such as the whole cron table,
 * get no strategy from this method.
 */
package com.valbenia.scheduler.repository;

import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaBuilder;
import com.daldador.base.schema.definition.SchemaBuilderAdvancedFeaturesContext;
import com.daldador.base.schema.definition.SchemaBuilderDefiningAdvancedFeatures;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.lucene.strategies.LxtCoreStrategySpec;
import com.valbenia.schema.Path;

/**
 * Schema of scheduler.
 * 
 * <br /><b><em>This class is for internal use only. This class can be modified or deleted without notice.</em></b>
 */
@EBXInternalAPI
public final class SchedulerSchemaBuilder implements SchemaBuilder, SchemaBuilderDefiningAdvancedFeatures
{

	@Override
	public void buildSchema(Schema aSchema, SchemaCompiler aCompiler)
	{
		SchedulerSchemaDefinition.osdDefineType(aSchema);
	}
	


    @Override
    public void defineAdvancedFeatures(
            SchemaBuilderAdvancedFeaturesContext aContext)
    {
    	// The result fields cron, runId, thread and status get CODE; only the report field is
    	// delegated to ExecutionReport, with TEXT.
    	Path resultTable = SchedulerAdaptationPaths._resultTablePath;
    	aContext.setDefaultStrategy(resultTable.add(SchedulerAdaptationPaths._cronKey), LxtCoreStrategySpec.CODE);
    	ExecutionReport.setDefaultStrategy(aContext, resultTable.add(SchedulerAdaptationPaths._reportKey), LxtCoreStrategySpec.TEXT);
    	aContext.setDefaultStrategy(resultTable.add(SchedulerAdaptationPaths._runIdKey), LxtCoreStrategySpec.CODE);
    	aContext.setDefaultStrategy(resultTable.add(SchedulerAdaptationPaths._threadKey), LxtCoreStrategySpec.CODE);
    	aContext.setDefaultStrategy(resultTable.add(SchedulerAdaptationPaths._statusKey), LxtCoreStrategySpec.CODE);

    	Path scheduleTable = SchedulerAdaptationPaths._scheduleTablePath;
    	aContext.setDefaultStrategy(scheduleTable.add(SchedulerAdaptationPaths._schedulePatternKey), LxtCoreStrategySpec.CODE);
    	// Appends the relative documentation path to the table path and lets LabelDescription
    	// apply NAME and TEXT within that documentation; the task table gets the same treatment
    	// below.
    	LabelDescription.setDefaultStrategy(aContext,scheduleTable.add(SchedulerAdaptationPaths._documentationPath), LxtCoreStrategySpec.NAME,LxtCoreStrategySpec.TEXT);

    	Path taskTable = SchedulerAdaptationPaths._taskTablePath;
    	// Spec fields sit one level below the table, so they are added to this path instead of to
    	// taskTable.
    	Path taskSpec = taskTable.add(SchedulerAdaptationPaths._specKey);

    	LabelDescription.setDefaultStrategy(aContext,taskTable.add(SchedulerAdaptationPaths._documentationPath), LxtCoreStrategySpec.NAME,LxtCoreStrategySpec.TEXT);
    	
    	aContext.setDefaultStrategy(taskSpec.add(SchedulerAdaptationPaths._classNameKey), LxtCoreStrategySpec.CODE);
    	aContext.setDefaultStrategy(taskSpec.add(SchedulerAdaptationPaths._moduleKey), LxtCoreStrategySpec.CODE);
    	// Parameter key and value lie three steps below the table, at task/spec/parameters/key and
    	// task/spec/parameters/value, and both use NAME.
    	aContext.setDefaultStrategy(taskSpec.add(SchedulerAdaptationPaths._parametersKey).add(SchedulerAdaptationPaths._parameterKeyKey), LxtCoreStrategySpec.NAME);
    	aContext.setDefaultStrategy(taskSpec.add(SchedulerAdaptationPaths._parametersKey).add(SchedulerAdaptationPaths._parameterValueKey), LxtCoreStrategySpec.NAME);
    	aContext.setDefaultStrategy(taskSpec.add(SchedulerAdaptationPaths._userNameKey), LxtCoreStrategySpec.NAME);
    	
    }

}
