/*
 * Fills an integer field of new table records with values taken from a handler object that spans
 * the transaction, and leaves records that already carry a value unchanged. setup runs at schema
 * compilation: it binds the field node and rejects field shapes the trigger cannot serve.
 * handleNewContext clears default or duplicated values so that handleBeforeCreate sees null and
 * asks the handler for the next value. handleAfterCreate passes the stored value back to the
 * handler unless the max-table check is disabled. At commit the handler registers the increment,
 * and on cancel the unit of work's reset procedure, if present, resets the field.
 */
package com.valbenia.schema.trigger;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.CfCacheSchemaCompilation;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.TrgHelper;
import com.daldador.adaptation.TrgTableTriggerSupport;
import com.daldador.adaptation.TrgTableTriggerSupportBridge;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.base.misc.OToString;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaCompilationContext;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRootForInstance;
import com.daldador.base.schema.definition.TNodeRootForOccurrence;
import com.daldador.base.text.Severity;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.cache.dataspace.RtaAutoIncrementTxHandler;
import com.valbenia.cce.cache.dataspace.RtaRepositoryAdaptationPaths;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaLocation;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure_Builtin_ResetOnTransactionCancel;
import com.valbenia.service.ValueContextForUpdate;

/**
 * Table trigger that fills an integer field with auto-incremented values.
 */
@EBXReflection
public final class AutoIncrement extends TableTrigger 
{  	
	/**
	 * Field node bound in setup; every getter, handler and toString dereferences it, so setup must
	 * run before any of them.
	 */
	private TNode snode;

	private String pathToNode;
	
	/**
	 * Start and step both default to 1; setup rejects a step of zero or below with an ERROR
	 * message, while start is not checked here.
	 */
	private int start = 1;
	
	private int step = 1;

	/**
	 * When true, handleAfterCreate returns at once; it is set explicitly or derived in
	 * setupDisableTableCheck.
	 */
	private boolean disableMaxTableCheck = false;
	
	/**
	 * One handler per trigger instance, shared by every event; resetCache also uses it as its
	 * lock.
	 */
	private final RtaAutoIncrementTxHandler txHandler= new RtaAutoIncrementTxHandler(this);
	
	public Path getPathToNode()
    {
	    // Path in the adaptation, used to read and write the value in record contexts; pathToNode
	    // is instead the formatted schema path.
	    return snode.getPathInAdaptation();
    }
	
	public String getPathToNodeStr()
	{
		return pathToNode;
	}
	
	public String getSchemaKey()
	{
		// Canonical unique schema name, the same kind of key resetCache reads from a sequence
		// record to find the schema again.
		return snode.getSchema().getSchemaName().getCanonicalUniqueName();
	}
	
	public int getStart()
	{
		return start;
	}
	
	public int getStep()
	{
		return step;
	}
	
	public TNode getTNode()
	{
		return snode;
	}

	@Override
	public void handleAfterCreate(AfterCreateOccurrenceContext aContext) throws OperationException
	{
        if(isDisableMaxTableCheck())
            return ;
        ValueContext contextForRead= aContext.getOccurrenceContext();
        // The cast relies on setup having checked that the field's Java type is integer; null
        // means the record holds no value, and then nothing is reported.
        Integer currentValue= (Integer)contextForRead.getValue(getPathToNode());
		if (null != currentValue)
			txHandler.setNewValue(aContext, currentValue);
	
		
	}
	
	@Override
	public void handleBeforeCreate(BeforeCreateOccurrenceContext aContext) throws OperationException
	{
        ValueContext contextForRead= aContext.getOccurrenceContext();
		
		// Occulting and overwriting definitions return before any value is read, so the field is
		// left as it is.
		if (aContext.getDefinitionMode().isOcculting())
			return ;

		if (aContext.getDefinitionMode().isOverwriting()) 
		    return ;
	
	   	// An explicit value wins: a record created with the field set to 42 keeps 42, and only a
	   	// null field gets a generated value.
	   	Object currentValue= contextForRead.getValue(snode);
		if (currentValue != null)
			return ;
			
        ValueContextForUpdate contextForUpdate= aContext.getOccurrenceContextForUpdate();
		// The next value comes from the handler, which receives the whole context.
		int newValue= txHandler.getNewValue(aContext);
		contextForUpdate.setValue(newValue, snode);
	}
	
	@Override
	public void handleBeforeTransactionCommit(BeforeTransactionCommitContext aContext) throws OperationException
	{
		txHandler.registerIncrementForUpdate(aContext);
	}

	@Override
	public void handleBeforeTransactionCancel(BeforeTransactionCancelContext aContext)	
	{
		// Delegates the reset of the field to the unit of work's reset procedure, if any
		UnitOfWork uow = TrgHelper.getUnitOfWork(aContext);
		// With no reset procedure on the unit of work, nothing is reset for this field.
		Procedure_Builtin_ResetOnTransactionCancel proc = uow.getProcedure_Builtin_ResetOnTransactionCancel();
		if (proc != null)
		{
			proc.resetValue(getTNode(), aContext);
		}
	}

	
	@Override
	public void handleNewContext(NewTransientOccurrenceContext aContext)
	{
		if (aContext.getDefinitionMode().isOverwriting()) 
            return ;

        
		// History restores keep their stored value; duplications clear it so the copy draws a
		// fresh value at creation.
		if (aContext.isHistoryRestore())
            return ;
		
		
		if (aContext.isDuplication()) 
		{
	        ValueContextForUpdate contextForUpdate= aContext.getOccurrenceContextForUpdate();
			contextForUpdate.setValue(null, getPathToNode());
			return ;
		}
		// Clears any default value so that the value is assigned on creation
		if (getTNode().getDefaultValue() != null) {
			ValueContextForUpdate contextForUpdate = aContext.getOccurrenceContextForUpdate();
			contextForUpdate.setValue(null, getPathToNode());
		}	
		
	}
	
	public boolean isDisableMaxTableCheck() {
		return disableMaxTableCheck;
	}


	@EBXInternalAPI
	public void setDisableMaxTableCheck(boolean disableMaxTableCheck) {
		this.disableMaxTableCheck = disableMaxTableCheck;
	}

	
	@EBXInternalAPI
	public void setStart(int start)
	{
		this.start= start;
	}
	
	public void setStep(int step)
	{
		this.step= step;
	}

	@Override
	public void setup(TriggerSetupContext aContext)
	{
		// Both fields are assigned before the checks, so they stay set even when setup reports an
		// error.
		this.snode= (TNode)aContext.getSchemaNode();
		this.pathToNode = snode.getPathInSchema().format();
		// Checks run in this order, and each one adds an ERROR message and returns at the first
		// failure, so at most one message is added per field and setupDisableTableCheck runs only
		// when all checks pass; for example, a valid integer field with step -2 gets only the
		// negative-step message.
		if (snode.isTableNode() || !snode.isTableOccurrenceNode())
		{
			aContext.addMessage(CompilationMessages.get_Field_AutoIncrement_Restriction_TableOccurrenceNode(Severity.ERROR));
			return ;
		}
		if (! snode.isJavaTypeInteger())
		{
			aContext.addMessage(CompilationMessages.get_Field_AutoIncrement_Restriction_Integer(Severity.ERROR));
			return ;
		}
		if (snode.isList())
		{
			aContext.addMessage(CompilationMessages.get_Field_AutoIncrement_Restriction_List(Severity.ERROR));
			return ;
		}
		if (snode.isTerminalValueDescendant())
		{
			aContext.addMessage(CompilationMessages.get_Field_AutoIncrement_Restriction_TerminalValueDescendant(Severity.ERROR));
			return ;
		}
		if (snode.getComputationRuleHolder() != null)
		{
			aContext.addMessage(CompilationMessages.get_Field_AutoIncrement_Restriction_Function(Severity.ERROR));
			return ;
		}
		if (! snode.isAdaptationWrite())
		{
			aContext.addMessage(CompilationMessages.get_Field_AutoIncrement_Restriction_NotWritable(Severity.ERROR));
			return ;
		}		
		if (snode.getDefaultValue() != null)
		{
			aContext.addMessage(CompilationMessages.get_Field_AutoIncrement_Restriction_DefaultValue(Severity.ERROR));
			return ;
		}
		if (snode.isCheckNullInput())
		{
			aContext.addMessage(CompilationMessages.get_Field_AutoIncrement_Restriction_CheckNullInput(Severity.ERROR));
			return ;
		}
		if (snode.getInheritanceSpec() != null)
		{
			aContext.addMessage(CompilationMessages.get_Field_AutoIncrement_Restriction_Ina(Severity.ERROR));
			return ;
		}
		if (step == 0)
		{
			aContext.addMessage(CompilationMessages.get_Field_AutoIncrement_Restriction_Step_Zero(Severity.ERROR));
			return ;
		}
		if (step < 0)
		{
			aContext.addMessage(CompilationMessages.get_Field_AutoIncrement_Restriction_Step_Negative(Severity.ERROR));
			return ;
		}
		setupDisableTableCheck(aContext);
	}
	
	
	
	/**
	 * Decides the flag in this order: an explicit true stays, a virtual target repository forces
	 * true, a schema packaged in a core module keeps the current false, and otherwise the schema's
	 * auto-increment spec decides.
	 */
	private void setupDisableTableCheck(TriggerSetupContext aContext) {
		// Already disabled explicitly: keep it that way
		if (isDisableMaxTableCheck())
			return;
		
		SchemaCompilationContext compilationContext = ((TNode) aContext.getSchemaNode()).getSchema().getSchemaCompiler()
				.getCompilationContext();
		if (compilationContext != null) {
			CfRepository targetRepository = compilationContext.getTargetRepository();
			// If the repository is not null and is of type virtual, then, we disable the check.
			if (targetRepository != null && targetRepository.isVirtual()) {
				disableMaxTableCheck = true;
				return;
			}
		}
		
		SchemaLocation schemaLocation = aContext.getSchemaNode().getSchemaLocation();
		// Core modules keep the check enabled
		if (schemaLocation.isPackagedInModule() && ((SchemaName)schemaLocation).getModuleNameObject(null).isCoreModule())
			return;	

		disableMaxTableCheck= ((TNode)aContext.getSchemaNode()).getSchema().getAutoIncrementSpec().isDisableMaxTableCheck();
	}
	
	/**
	 * Resets the cache of the auto increment field described by the specified record.
	 * @param anAutoIncrRecord the record holding the field path and schema key
	 */
	public static void resetCache(Adaptation anAutoIncrRecord)
	{
		// Each missing piece returns silently: a null record, an empty path or schema key, an
		// unknown schema, or a missing root, field or table node.
		if (null == anAutoIncrRecord)
			return ;
		// Get the auto increment field path and its schema key from the record
		String autoIncrFieldPath = (String)anAutoIncrRecord.get(RtaRepositoryAdaptationPaths._sequences_pathPath);
		if (StringUtils.isEmpty(autoIncrFieldPath))
			return ;
		String schemaKey = (String)anAutoIncrRecord.get(RtaRepositoryAdaptationPaths._sequences_schemaPath);
		if (StringUtils.isEmpty(schemaKey))
			return ;
		// Retrieves the schema corresponding to the specified key
		CfRepository repository = (CfRepository)anAutoIncrRecord.getHome().getRepository();
		CfCacheSchemaCompilation schemaCompilation = repository.getSchemaCompilation();
		Schema schema = schemaCompilation.lookupSchemaFromUniqueName(schemaKey);
		if (null == schema)
			return ;
		// Retrieves the auto increment field from the schema
		final TNodeRootForInstance rootTNode = schema.getRootTNode();
		if (null == rootTNode)
			return ;
		SchemaNode autoIncrField = rootTNode.getNode(Path.parse(autoIncrFieldPath));
		if (null == autoIncrField)
			return ;
		// Retrieves the corresponding auto increment trigger
		TNode tableNode = (TNode)autoIncrField.getTableNode();
		if (null == tableNode)
			return ;
		TNodeRootForOccurrence tableTNode = (TNodeRootForOccurrence)tableNode.getTableOccurrenceRootNode();
		TrgTableTriggerSupport trigSupport = tableTNode.getTriggerSupport();
		// Only the table's auto-increment triggers are scanned; the first one bound to the same
		// field node is reset, and the loop then stops.
		for(TableTrigger trig : TrgTableTriggerSupportBridge.getAutoIncrements(trigSupport))
		{
			if (! (trig instanceof AutoIncrement))
				continue ;
			AutoIncrement autoIncr = (AutoIncrement)trig;
			if (autoIncrField.equals(autoIncr.getTNode()))
			{
				// Resets the auto increment
				autoIncr.resetCache();
				return ;
			}
		}
	}
	
	private void resetCache()
	{
		// The handler's cache is cleared while this trigger's handler monitor is held.
		synchronized (txHandler)
        {
            txHandler.clearCache();
        }
		
	}

	public String toStringForLog()
	{
		return toString();
	}

	@Override
	public String toString()
	{
		// Output combines the schema location, rendered in the log locale, with the field's schema
		// path; it relies on snode having been set by setup.
		return new OToString(this)
				.appendItem(getTNode().getSchemaLocation().toStringInfo(VM.getLocalization().getLocaleForLog()))
				.appendItem(getTNode().getPathInSchema())
				.finish();
	}
}
