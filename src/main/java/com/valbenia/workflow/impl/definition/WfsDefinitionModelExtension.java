/*
 * Declares the schema extensions for the workflow definition model. defineExtensions runs once per
 * schema context and, in order, sets up the node table's default hierarchy and default view,
 * applies access rules to node, link and coordinate paths, disables generic record services on
 * nodes, and registers the workflow-specific user services. The overridden flags tell the schema
 * layer that the model depends on the reserved home, compiles in one pass and is left out of
 * incremental validation.
 */
package com.valbenia.workflow.impl.definition;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.schema.definition.SchemaExtensionsHolder;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.build.EBXReflection;
import com.valbenia.schema.SchemaExtensionsContext;
import com.valbenia.schema.SchemaExtensionsForAdvancedIntegration;
import com.valbenia.service.AccessRule;
import com.valbenia.service.ServiceKey;
import com.valbenia.userservice.permission.ServicePermissionRule;
import com.valbenia.workflow.impl.definition.ui.publish.WfServicePublishDeclaration;
import com.valbenia.workflow.impl.definition.ui.userservice.WfModelDuplicationServiceDeclaration;
import com.valbenia.workflow.impl.definition.ui.userservice.WfPublicationHistoryServiceDeclaration;
import com.valbenia.workflow.impl.definition.ui.userservice.WorkflowDiagramExportServiceDeclaration;
import com.valbenia.workflow.impl.definition.ui.userservice.WorkflowDiagramRelinkServiceDeclaration;
import com.valbenia.workflow.impl.definition.ui.userservice.WorkflowDiagramServiceDeclaration;
import com.valbenia.workflow.impl.definition.ui.userservice.createstep.WfCreateTaskWizardServiceDeclaration;

@EBXReflection
public final class WfsDefinitionModelExtension extends
        SchemaExtensionsForAdvancedIntegration {
    
    /**
     * Returns null for every data set key, so this extension never supplies a data set label.
     */
    @Override
    public UserMessage getDataSetLabel(AdaptationReference aDataSetKey) {    
        return null;    
    }
    
    @Override
    public boolean isDependentOnReservedHome() {
        return true;
    }
    
    @Override
    public boolean isSchemaToCompileInOneShot() {
        return true;
    }
    
    @Override
    public boolean isNotConcernedByIncrementalValidation() {
        return true;
    }
    

    @Override
    public void defineExtensions(SchemaExtensionsContext context) {
        // The cast needs the context to also be a SchemaExtensionsHolder, or a ClassCastException
        // is thrown. Some calls below go through this holder view and others through the context
        // itself.
        final SchemaExtensionsHolder schemaExtensionsHolder = (SchemaExtensionsHolder) context;
        
        // The node hierarchy is only configured when the workflow properties leave the hierarchy
        // plan view visible. Otherwise the node table keeps no default hierarchy.
        if(!VM.getWorkflowProperties().isWorkflowHierarchyPlanViewHidden()){
            // Builds a descriptor of the form "target:<node table path>,recursive:<link table
            // path>/<from-node field>". The node table is the hierarchy target, and link rows
            // pointing from a node give the recursion.
            String hierarchyDimension = "target:" + WfsPaths._Pnode.getPathInSchema().format() + 
                                              ",recursive:" + WfsPaths._Plink.getPathInSchema().add(WfsPaths._Plink._FromNode).format();
            schemaExtensionsHolder.setDefaultHierarchyOnTableNode(WfsPaths._Pnode.getPathInSchema(), hierarchyDimension);
        }
        // Opens the node table through the workflow diagram service instead of the default table
        // view. The diagram declaration is registered at the end of this method.
        schemaExtensionsHolder.setUserServiceForDefaultTableView(WfsPaths._Pnode.getPathInSchema(), WorkflowDiagramServiceDeclaration.SERVICE_KEY);
        
        // The publish service is registered through the context, while the other user services are
        // registered through the holder.
        context.registerUserService(new WfServicePublishDeclaration());

        //AccessRules
        context.setAccessRuleOnNode(WfsPaths._Process_ModuleName, WfsDefinitionRules.MODULE_NAME);

        // Each node sub-group (condition, user task, script task, wait task, sub-workflows
        // invocation, next step mode) gets its own rule from WfsDefinitionRules.
        context.setAccessRuleOnNode(WfsPaths._Pnode.getPathInSchema().add(WfsPaths._Pnode._Condition), WfsDefinitionRules.CONDITION);
        context.setAccessRuleOnNode(WfsPaths._Pnode.getPathInSchema().add(WfsPaths._Pnode._UserTask), WfsDefinitionRules.USER_TASK);
        // The user task extension bean gets a rule separate from its enclosing user task group.
        context.setAccessRuleOnNode(WfsPaths._Pnode.getPathInSchema().add(WfsPaths._Pnode._UserTask).add(WfsPaths._Pnode._UserTask_Bean.getLastStep()), WfsDefinitionRules.USER_TASK_EXTENSION);
        context.setAccessRuleOnNode(WfsPaths._Pnode.getPathInSchema().add(WfsPaths._Pnode._ScriptTask), WfsDefinitionRules.SCRIPT_TASK);
        context.setAccessRuleOnNode(WfsPaths._Pnode.getPathInSchema().add(WfsPaths._Pnode._WaitTask), WfsDefinitionRules.WAIT_TASK);
        context.setAccessRuleOnNode(WfsPaths._Pnode.getPathInSchema().add(WfsPaths._Pnode._SubWorkflowsInvocation), WfsDefinitionRules.SUB_WORKFLOWS_INVOCATION);
        context.setAccessRuleOnNode(WfsPaths._Pnode.getPathInSchema().add(WfsPaths._Pnode._ExecutionModeOfNextStep), WfsDefinitionRules.PROGRESS_STRATEGY_OF_NEXT_STEP);
        
        // The first-in-process flag and the link and coordinate tables are always hidden.
        context.setAccessRuleOnNode(WfsPaths._Pnode.getPathInSchema().add(WfsPaths._Pnode._FirstInProcess), AccessRule.ALWAYS_HIDDEN);
        context.setAccessRuleOnNode(WfsPaths._Plink.getPathInSchema(), AccessRule.ALWAYS_HIDDEN);
        context.setAccessRuleOnNode(WfsPaths._Pcoordinate.getPathInSchema(), AccessRule.ALWAYS_HIDDEN);

        // Applied per record rather than per field.
        context.setAccessRuleOnOccurrence(WfsPaths._Pnode.getPathInSchema(), WfsDefinitionRules.INITIAL_TRANSITION);

        // Create, duplicate, mass delete and hierarchy mass move are always disabled on nodes.
        schemaExtensionsHolder.setServicePermissionRuleOnNode(WfsPaths._Pnode.getPathInSchema(), ServiceKey.CREATE,ServicePermissionRule.ALWAYS_DISABLED);
        schemaExtensionsHolder.setServicePermissionRuleOnNode(WfsPaths._Pnode.getPathInSchema(), ServiceKey.DUPLICATE,ServicePermissionRule.ALWAYS_DISABLED);
        schemaExtensionsHolder.setServicePermissionRuleOnNode(WfsPaths._Pnode.getPathInSchema(), ServiceKey.MASSDELETE,ServicePermissionRule.ALWAYS_DISABLED);
        schemaExtensionsHolder.setServicePermissionRuleOnNode(WfsPaths._Pnode.getPathInSchema(), ServiceKey.HIERARCHY_MASS_MOVE,ServicePermissionRule.ALWAYS_DISABLED);


        schemaExtensionsHolder.registerUserService(new WorkflowDiagramServiceDeclaration());
        schemaExtensionsHolder.registerUserService(new WorkflowDiagramExportServiceDeclaration());
        schemaExtensionsHolder.registerUserService(new WfCreateTaskWizardServiceDeclaration());
        schemaExtensionsHolder.registerUserService(new WorkflowDiagramRelinkServiceDeclaration());
        schemaExtensionsHolder.registerUserService(new WfPublicationHistoryServiceDeclaration());
        schemaExtensionsHolder.registerUserService(new WfModelDuplicationServiceDeclaration());
    }    


}
