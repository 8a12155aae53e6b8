package com.valbenia.i18n;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Holds one static accessor per message of the "com.valbenia.i18n.coreSchemas" bundle.
 * Each method returns a new UserMessageRefXML built from a fixed key, that bundle name and an
 * argument array. Every message here is created with Severity.INFO. The methods appear in
 * ascending order of their key, compared character by character with capitals before lower case.
 * For example, "userSessionManagement.label" sorts before "usersessionManagement.description"
 * because 'S' precedes 's'. A new entry goes at its key's sorted position.
 */
@EBXInternalAPI
public final class CoreSchemasMessages {

    /**
     * Each method name is derived from its key. Dots become underscores and each segment gets an
     * upper-case first letter, so "administration.repositoryManagement.description" becomes
     * "Administration_RepositoryManagement_Description". Changing the key without the name, or the
     * reverse, breaks that one-to-one mapping.
     */
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Administration_RepositoryManagement_Description(
    ) {
        // The message takes no arguments. Each call allocates its own empty array, so no two
        // returned references are handed the same array instance here.
        Object[] ps = new Object[] { };
        // The severity is INFO, the same as every other message in this class. The bundle name is
        // repeated verbatim in every method, so renaming the bundle means changing every
        // occurrence.
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.administration.repositoryManagement.description", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Administration_RepositoryManagement_Label(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.administration.repositoryManagement.label", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Administration_UserSessionManagement_Label(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.administration.userSessionManagement.label", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    /**
     * The name keeps the key's own casing, "usersessionManagement", segment for segment. It
     * differs from the label accessor above only in the case of one letter.
     */
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Administration_UsersessionManagement_Description(
    ) {
        Object[] ps = new Object[] { };
        // This key is spelled differently from the one at the label accessor. The two strings are
        // not interchangeable.
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.administration.usersessionManagement.description", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    /**
     * The plain "data" segment sorts ahead of "dataServices", "dataSpaces" and "dataWorkflow"
     * because '.' comes before any letter.
     */
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Data_Description(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.data.description", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Data_Label(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.data.label", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataServices_Description(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataServices.description", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataServices_Label(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataServices.label", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    /**
     * Connector keys are grouped by protocol under dataServices, such as "rest.connector",
     * "soap.connector" and "wsdl.connector". Each has a description and a label.
     */
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataServices_Rest_Connector_Description(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataServices.rest.connector.description", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataServices_Rest_Connector_Label(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataServices.rest.connector.label", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    /**
     * The three lower segments "rest.openapi.services" map to "Rest_Openapi_Services". Only the
     * first letter of each segment is capitalised, so "openapi" stays "Openapi".
     */
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataServices_Rest_Openapi_Services_Description(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataServices.rest.openapi.services.description", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataServices_Rest_Openapi_Services_Label(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataServices.rest.openapi.services.label", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataServices_Soap_Connector_Description(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataServices.soap.connector.description", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataServices_Soap_Connector_Label(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataServices.soap.connector.label", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataServices_Wsdl_Connector_Description(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataServices.wsdl.connector.description", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataServices_Wsdl_Connector_Label(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataServices.wsdl.connector.label", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataSpaces_Description(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataSpaces.description", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataSpaces_Label(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataSpaces.label", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataWorkflow_CompletedWorkflows_Description(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataWorkflow.completedWorkflows.description", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataWorkflow_CompletedWorkflows_Label(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataWorkflow.completedWorkflows.label", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataWorkflow_Launchers_Description(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataWorkflow.launchers.description", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataWorkflow_Launchers_Label(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataWorkflow.launchers.label", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataWorkflow_MonitoringActiveWorkflows_Description(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataWorkflow.monitoringActiveWorkflows.description", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataWorkflow_MonitoringActiveWorkflows_Label(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataWorkflow.monitoringActiveWorkflows.label", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataWorkflow_MonitoringPublications_Description(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataWorkflow.monitoringPublications.description", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataWorkflow_MonitoringPublications_Label(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataWorkflow.monitoringPublications.label", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataWorkflow_MonitoringWorkItems_Description(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataWorkflow.monitoringWorkItems.description", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataWorkflow_MonitoringWorkItems_Label(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataWorkflow.monitoringWorkItems.label", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_GlobalAccess_Description(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.globalAccess.description", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_GlobalAccess_Label(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.globalAccess.label", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    /**
     * This is the label of the table itself rather than of one of its fields. It sorts after
     * "globalAccess" because 'l' follows 'g' in the segment after "globalPermissionsTable".
     */
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Label(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.label", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_ModelingDMA_Description(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.modelingDMA.description", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_ModelingDMA_Label(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.modelingDMA.label", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_ModelingWorkflow_Description(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.modelingWorkflow.description", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_ModelingWorkflow_Label(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.modelingWorkflow.label", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    /**
     * This is the only accessor in this class with parameters. The values are carried in the
     * message's argument array rather than concatenated into text.
     */
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Profile_Constraint_AdministratorMessage(
              Object param0, 
              Object param1) {
        // The array keeps the argument order, so param0 is at index 0 and param1 at index 1.
        // Swapping them changes which value each position of the message receives. Null arguments
        // are stored as they are, because nothing here checks them.
        Object[] ps = new Object[] { param0, param1 };
        // The severity stays INFO even though the key names a constraint message.
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.profile.constraint.administratorMessage", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    /**
     * This label has no matching description accessor in this class. The method still follows the
     * same key-to-name rule.
     */
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Profile_Label(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.profile.label", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Restriction_Policy_Description(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.restriction.policy.description", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Restriction_Policy_Label(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.restriction.policy.label", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Workflow_Description(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.workflow.description", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Workflow_Label(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.workflow.label", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    /**
     * The HeaderSchemaDefinition keys start here. They use the same bundle name as the
     * GlobalPermissionsSchemaDefinition keys above, so both prefixes share one bundle. The prefix
     * sorts after "GlobalPermissionsSchemaDefinition" because 'H' follows 'G'.
     */
    public static UserMessageRef get_HeaderSchemaDefinition_Activated_Description(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "HeaderSchemaDefinition.activated.description", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    public static UserMessageRef get_HeaderSchemaDefinition_Activated_Label(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "HeaderSchemaDefinition.activated.label", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    /**
     * Only a label accessor exists for "documentation". Its position still follows the sort order
     * of "documentation.label".
     */
    public static UserMessageRef get_HeaderSchemaDefinition_Documentation_Label(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "HeaderSchemaDefinition.documentation.label", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    public static UserMessageRef get_HeaderSchemaDefinition_Head_Description(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "HeaderSchemaDefinition.head.description", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    public static UserMessageRef get_HeaderSchemaDefinition_Head_Label(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "HeaderSchemaDefinition.head.label", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    public static UserMessageRef get_HeaderSchemaDefinition_Owner_Description(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "HeaderSchemaDefinition.owner.description", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    public static UserMessageRef get_HeaderSchemaDefinition_Owner_Label(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "HeaderSchemaDefinition.owner.label", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    /**
     * "parentAdaptation" keeps its inner capital in both the key and the method name. Only the
     * first letter of the segment is raised.
     */
    public static UserMessageRef get_HeaderSchemaDefinition_ParentAdaptation_Description(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "HeaderSchemaDefinition.parentAdaptation.description", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    public static UserMessageRef get_HeaderSchemaDefinition_ParentAdaptation_Label(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "HeaderSchemaDefinition.parentAdaptation.label", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    public static UserMessageRef get_HeaderSchemaDefinition_PersistenceInfo_Description(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "HeaderSchemaDefinition.persistenceInfo.description", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    public static UserMessageRef get_HeaderSchemaDefinition_PersistenceInfo_Label(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "HeaderSchemaDefinition.persistenceInfo.label", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    public static UserMessageRef get_HeaderSchemaDefinition_Reference_Description(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "HeaderSchemaDefinition.reference.description", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    public static UserMessageRef get_HeaderSchemaDefinition_Reference_Label(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "HeaderSchemaDefinition.reference.label", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    /**
     * Keys under "schema" nest one level deeper than the other header fields. The name therefore
     * has three parts after the prefix, as in "Schema_BaseSchema_Description".
     */
    public static UserMessageRef get_HeaderSchemaDefinition_Schema_BaseSchema_Description(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "HeaderSchemaDefinition.schema.baseSchema.description", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    public static UserMessageRef get_HeaderSchemaDefinition_Schema_BaseSchema_Label(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "HeaderSchemaDefinition.schema.baseSchema.label", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    /**
     * The key segment "class" becomes "Class" in the method name. The capital keeps the identifier
     * legal even though "class" is a Java keyword, while the key string itself keeps the
     * lower-case "class".
     */
    public static UserMessageRef get_HeaderSchemaDefinition_Schema_Class_Description(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "HeaderSchemaDefinition.schema.class.description", "com.valbenia.i18n.coreSchemas", ps);
    }
}
