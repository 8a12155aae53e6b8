/*
 * Table constraint on workflow process nodes. A user task must be offered to at least one profile
 * or have a bean class set, and a sub-workflows invocation must define the invocation that matches
 * its mode. checkRecord validates the record being edited and reports on it. checkTable reads
 * every record of the table and reports on the table, attaching user-task errors to the offending
 * record. Both paths share validatePNode, which tells them apart by which context argument is
 * non-null.
 */
package com.valbenia.workflow.impl.util;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.RequestResult;
import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidationOnRecord;
import com.valbenia.instance.ValueContextForValidationOnTable;
import com.valbenia.schema.ConstraintContextOnTable;
import com.valbenia.schema.ConstraintOnTableWithRecordLevelCheck;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.extensions.JBSJavaBeanSpec;
import com.valbenia.workflow.UserTask;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.definition.WfbOfferPolicy;
import com.valbenia.workflow.impl.definition.WfbSubWorkflowsInvocation;
import com.valbenia.workflow.impl.definition.WfbUserTask;
import com.valbenia.workflow.impl.definition.WfsPNode;
import com.valbenia.workflow.impl.definition.WfsPNodeHelper;

import java.util.List;
import java.util.Locale;

@EBXReflection
public final class CheckPNodeConstraint  implements ConstraintOnTableWithRecordLevelCheck
{
	/**
	 * The two callers pass exactly one of validationContextRecord and valueContextTable;
	 * adaptation is used only with the table context, to attach the message to a record.
	 */
	private void validatePNode(ValueContext valueContext, 
	           ValueContextForValidationOnRecord validationContextRecord, 
	           ValueContextForValidationOnTable valueContextTable, 
	           Adaptation adaptation)
	{
		WorkflowRepository workflowRepository = WorkflowRepository.getRepositoryForHome(valueContext.getHome());
		workflowRepository.getPNodeHelper();

		// Builds the node view from the value context, so the same code works on an edited record
		// and on a stored row.
		WfsPNode pNode = WfsPNodeHelper.newPNodeForValueContext(valueContext);
		
        if (pNode.isUserTask())
        {
            WfbUserTask userTask = pNode.getUserTask();

            WfbOfferPolicy offerPolicy = userTask.getOfferPolicy();
            JBSJavaBeanSpec extension = userTask.getBean();
            List<String > profiles = null;
            // With no offer policy the profile list stays null, so only a bean class can satisfy
            // the rule below.
            if( offerPolicy == null )
            {
            	profiles = null;
			}
            else
            {
            	// legacy mode for existing User Task
            	if (userTask.getUserTaskVersion().getUserTaskMode() == UserTask.UserTaskMode.LEGACY_MODE)
            	{
        		   profiles = offerPolicy.getProfiles();
            	}
            	// details mode 
            	else
                {
                	profiles = offerPolicy.getOfferedToProfiles();	
            	}
			}
            
            // Reports only when both sources are missing, e.g. an empty profile list together with
            // a bean spec whose getOsdClass is empty; either one alone is enough.
            if ((profiles == null || profiles.isEmpty())
            && (extension == null || StringUtils.isEmpty(extension.getOsdClass()))) {
            	if( validationContextRecord != null )
            	{
            		validationContextRecord.addMessage(WorkflowErrorMessages.get_Ebx_UserTask_Profiles_Mandatory());
            	}
            	else if( valueContextTable != null )
            	{
                	valueContextTable.addMessage(adaptation, WorkflowErrorMessages.get_Ebx_UserTask_Profiles_Mandatory());
            	}
            }
        }
        
        if (pNode.isSubWorkflowsInvocation())
        {
        	WfbSubWorkflowsInvocation subWorkflowsInvocation = pNode.getSubWorkflowsInvocation() ;
        	if (subWorkflowsInvocation.isDynamicMode())
        	{
        		if( subWorkflowsInvocation.getDynamicSubWorkflowsInvocation() == null )
        		{
        			// Missing-invocation errors are raised only during table validation, with no
        			// record attached; record checks skip them.
        			if( validationContextRecord == null && valueContextTable != null )
                	{
        				valueContextTable.addMessage(WorkflowErrorMessages.get_Ebx_SubWorkflowsInvocation_Invocation_Mandatory());
        			}
        		}
        	}
        	else
        	{
        		if( subWorkflowsInvocation.getStaticSubWorkflowsInvocation() == null )
        		{
        			if( validationContextRecord == null && valueContextTable != null )
                	{
                        valueContextTable.addMessage(	WorkflowErrorMessages.get_Ebx_SubWorkflowsInvocation_Invocation_Mandatory());
                    }
        		}
        	}
        }
	}
	
	@Override
	public void setup(ConstraintContextOnTable aContext) {
		
	}
	
	@Override
	public String toUserDocumentation(Locale userLocale, ValueContext aContext)
			throws InvalidSchemaException
	{
		return null;
	}

	@Override
	public void checkRecord(ValueContextForValidationOnRecord valueContextForValidationOnRecord)
	{
		validatePNode(valueContextForValidationOnRecord.getRecord(), valueContextForValidationOnRecord, null, null );
	}

	@Override
	public void checkTable(ValueContextForValidationOnTable valueContextForValidationOnTable)
	{
		// Runs an unfiltered request over the whole table; the finally block closes the result
		// even when a validation throws.
		RequestResult requestResult = valueContextForValidationOnTable.getTable().createRequest().execute();
		try
		{
			Adaptation adaptation;
			while (null != (adaptation = requestResult.nextAdaptation()))
			{
					// Each row gets its own value context, which validatePNode treats the same way
					// as an edited record.
					ValueContext valueContext = adaptation.createValueContext();
					validatePNode(valueContext, null, valueContextForValidationOnTable, adaptation);
			}
		}
		finally
		{
			requestResult.close();
		}
	}
}
