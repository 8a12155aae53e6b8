/*
 * Schema extension settings for the workflow instance configuration dataset. They provide a
 * localized dataset label and register the read-only workflow diagram user service. Three flag
 * overrides each return true unconditionally.
 */
package com.valbenia.workflow.impl.configuration;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.schema.SchemaExtensionsContext;
import com.valbenia.schema.SchemaExtensionsForAdvancedIntegration;
import com.valbenia.workflow.impl.definition.ui.userservice.WorkflowDiagramReadOnlyServiceDeclaration;

/**
 * Schema extensions of the workflow instance configuration: dataset label and read-only
 * workflow diagram service.
 *
 */
@EBXReflection
public final class WfcSchemaExtensions extends SchemaExtensionsForAdvancedIntegration
{
    /**
     * The dataset key is ignored, so every dataset built on this schema gets the same label.
     */
    @Override 
    public UserMessage getDataSetLabel(AdaptationReference aDataSetKey) 
    {
        return WorkflowMessages.get_Workflow_Instance_Configuration_Label();
    }

    /**
     * Registers exactly one user service and nothing else.
     */
    @Override
    public void defineExtensions(SchemaExtensionsContext aContext)
    {
        aContext.registerUserService(new WorkflowDiagramReadOnlyServiceDeclaration());
    }
    
    /**
     * Each flag below is a constant true with no dependence on context.
     */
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
        return true;
    }
}
