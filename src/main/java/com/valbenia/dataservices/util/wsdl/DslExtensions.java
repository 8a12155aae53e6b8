/*
 * Schema extension for the data lineage dataset: it gives the dataset a fixed label, declares it
 * dependent on a reserved home, compiled in one shot and left out of incremental validation, and
 * installs access rules on the history table. Every history record is read-only. The stored WSDL
 * text and WSDL configuration fields are hidden when the rule is evaluated against a dataset and
 * read-only when evaluated against a record.
 */
package com.valbenia.dataservices.util.wsdl;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.schema.SchemaExtensionsContext;
import com.valbenia.schema.SchemaExtensionsForAdvancedIntegration;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.AccessRule;
import com.valbenia.service.Session;

/**
 * Internal Class for Data Services Suite Configuration
 */
@EBXReflection
public final class DslExtensions extends SchemaExtensionsForAdvancedIntegration {

    /**
     * Default constructor
     */
    public DslExtensions() {
    }
    
    /*
     * (non-Javadoc)
     * @see com.valbenia.schema.SchemaExtensionsForAdvancedIntegration#getDataSetLabel(com.daldador.adaptation.AdaptationReference)
     */
    @Override
    public UserMessage getDataSetLabel(AdaptationReference aDataSetKey)
    {
        // Same label for any dataset key, matching the label DslEngine sets when it creates the
        // dataset.
        return CoreMessages.get_DataSet_DataLineage_Label();
    }
    
    /*
     * (non-Javadoc)
     * @see com.valbenia.schema.SchemaExtensionsForAdvancedIntegration#isDependentOnReservedHome()
     */
    @Override
    public boolean isDependentOnReservedHome() {
        return true;
    }

    /*
     * (non-Javadoc)
     * @see com.valbenia.schema.SchemaExtensionsForAdvancedIntegration#isSchemaToCompileInOneShot()
     */
    @Override
    public boolean isSchemaToCompileInOneShot() {
        return true;
    }
    
    /*
     * (non-Javadoc)
     * @see com.valbenia.schema.SchemaExtensionsForAdvancedIntegration#isNotConcernedByIncrementalValidation()
     */
    @Override
    public boolean isNotConcernedByIncrementalValidation() {
        return true;
    }
    
    /*
     * (non-Javadoc)
     * @see com.valbenia.schema.SchemaExtensionsForAdvancedIntegration#defineExtensions(com.valbenia.schema.SchemaExtensionsContext)
     */
    @Override
    public void defineExtensions(SchemaExtensionsContext aContext) {
        // Applies to every history record regardless of adaptation, session or node.
        aContext.setAccessRuleOnOccurrence(
                DataLineage_1_0._Lineage_History.getPathInSchema(), 
                new AccessRule() {
            @Override
            public AccessPermission getPermission(Adaptation anAdaptation, Session aSession, SchemaNode aNode) {
                return AccessPermission.getReadOnly();
            }
        });
        aContext.setAccessRuleOnNode(
                DataLineage_1_0._Lineage_History.getPathInSchema().add(DataLineage_1_0._Lineage_History._Wsdl), 
                new AccessRule() {
            @Override
            public AccessPermission getPermission(Adaptation anAdaptation, Session aSession, SchemaNode aNode) {
                // isSchemaInstance separates the dataset itself from a record: the WSDL text is
                // hidden at dataset level and shown read-only on a record.
                if(anAdaptation.isSchemaInstance()) {
                    return AccessPermission.getHidden();
                }
                return AccessPermission.getReadOnly();
            }
        });
        aContext.setAccessRuleOnNode(
                DataLineage_1_0._Lineage_History.getPathInSchema().add(DataLineage_1_0._Lineage_History._WsdlConfiguration), 
                new AccessRule() {
            @Override
            public AccessPermission getPermission(Adaptation anAdaptation, Session aSession, SchemaNode aNode) {
                // Same rule as the WSDL field, applied to the saved table and action
                // configuration.
                if(anAdaptation.isSchemaInstance()) {
                    return AccessPermission.getHidden();
                }
                return AccessPermission.getReadOnly();
            }
        });

    }
}
