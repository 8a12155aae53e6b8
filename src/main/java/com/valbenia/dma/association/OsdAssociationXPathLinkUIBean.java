/*
 * Renders and validates the form for an XPath-link association. The link is stored as one XPath
 * expression: a target table path followed by a bracketed predicate. Both display hooks call
 * displayInputFields, which splits the stored expression into two text inputs. Each input has an
 * Ajax wizard button and its own filtered validation messages. On submit, validateInput picks
 * internal or external mode from a radio parameter and hands off to validateInternalAssociation or
 * validateExternalAssociation. These read the same input ids back from the request, rebuild the
 * expression, and attach messages to the value contexts. Input ids are the bean's web name plus a
 * fixed suffix, so display and validation must keep using the same constants.
 */
package com.valbenia.dma.association;

import com.daldador.adaptation.SchemaBean;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.validation.ValidationContext;
import com.daldador.base.validation.ValidationItemsIterator;
import com.daldador.base.validation.ValidationReportInternal;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.association.SncAssociationXPathLink;
import com.valbenia.dma.beans.DataModelPublicationMode;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.dma.ui.NotTerminalValueHandlingNullUIBean;
import com.valbenia.i18n.DMAErrorMessages;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.instance.ValueContextForInputValidation;
import com.valbenia.schema.Path;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIFormLabelSpec;
import com.valbenia.ui.UIRequestContext;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.form.UIFormRow;
import com.valbenia.view.xpath.utils.XPathExpressionUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Both form rows edit the single value at PREDICATE_PATH; the target table and the assertion are
 * only separated on screen and joined again on validation.
 */
@EBXReflection
public final class OsdAssociationXPathLinkUIBean extends OsdAssociationWithInterInstanceLinkUIBean
{
//      1#Target Table
//        Text Box | Ajax Wizard
//      2#XPath Assertion
//        Text Box | Ajax Wizard
    private static final Path PREDICATE_PATH =
        Path.SELF
            .add( MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdAssociation_Definition_XpathLink_Predicate
                .getLastStep()
                .toSelfPath() );
    
    /**
     * Each suffix is appended to the bean's web name to form the id and name of a text input. The
     * validation methods read request parameters under the same composed names, so changing a
     * suffix on one side alone loses the submitted text.
     */
    private static final String INTERNAL_TARGET_TABLE_INPUT_TEXT_ID     = "internalTargetTable_InputText";
    private static final String INTERNAL_PREDICATE_INPUT_TEXT_ID        = "internalPredicate_InputText";
    private static final String EXTERNAL_TARGET_TABLE_INPUT_TEXT_ID     = "externalTargetTable_InputText";
    private static final String EXTERNAL_PREDICATE_INPUT_TEXT_ID        = "externalPredicate_InputText";
    
    /**
     * Every error lands on the one predicate node, so each row shows only the messages whose
     * internal ids appear in its own list. This list is matched against UserMessage.getInternalId
     * under the internal target table row.
     */
    private static final String [] INTERNAL_TARGET_TABLE_VALIDATION_MSG = new String []
    { "dma.association.xpathLink.internal.table.mandatory" };
    
    /**
     * These ids are shown under the internal assertion row: a missing predicate, or one the
     * expression builder rejected.
     */
    private static final String [] INTERNAL_PREDICATE_VALIDATION_MSG    = new String []
    {
        "dma.association.xpathLink.internal.predicate.mandatory",
        "dma.association.xpathLink.internal.predicate.invalid"
    };
    
    /**
     * The external table row also shows the relative-path error, which validateExternalAssociation
     * adds when the typed table path is relative.
     */
    private static final String [] EXTERNAL_TARGET_TABLE_VALIDATION_MSG = new String []
    {
        "dma.association.xpathLink.external.table.mandatory",
        "dma.osdAssociation.path.relative.error"
    };
    
    /**
     * These ids are shown under the external assertion row; they mirror the internal ones with
     * external message keys.
     */
    private static final String [] EXTERNAL_PREDICATE_VALIDATION_MSG    = new String []
    {
        "dma.association.xpathLink.external.predicate.mandatory",
        "dma.association.xpathLink.external.predicate.invalid"
    };
    
    /**
     * Renders the two fields with the external flag set, which adds dataspace and dataset inputs
     * to the table wizard.
     */
    @Override
    protected void displayExternalProperties_core(
        final boolean isForEdit,
        final UIResponseContext aResponse )
    {
        displayInputFields( isForEdit, true, aResponse );
    }
    
    /**
     * Writes two form rows, the target table first and the XPath assertion second, each with a
     * label, a text input, a wizard button and matching errors. Both rows read errors from the
     * same xpathContext, so each row filters them by its own id list. That way, for example, a
     * missing-predicate message appears only under the second row.
     */
    private void displayInputFields(
        final boolean isForEdit,
        final boolean isExternalTable,
        final UIResponseContext aResponse )
    {
        // The inputs are derived from the whole stored expression rather than being stored
        // separately.
        String xpathExpression = (String) aResponse.getValue( PREDICATE_PATH );
        String targetTablePath = "" ;
        String predicateExpression = "";
        // This context holds every message the validation methods add, whichever field caused it.
        final ValidationContext xpathContext = (ValidationContext) aResponse.getValueContext( PREDICATE_PATH );
        // When the stored expression is null or empty, the extractors are not called and both
        // inputs start blank.
        if( !StringUtils.isEmpty( xpathExpression ) )
        {
            targetTablePath = XPathExpressionUtils.extractTablePathExpression( xpathExpression );
            predicateExpression = XPathExpressionUtils.extractPredicateExpression( xpathExpression );
        }
        final String targetTableId;
        if( isExternalTable )
        {
            // The web name prefix keeps the ids distinct between this bean and other beans on the
            // same page.
            targetTableId = aResponse.getWebName() + EXTERNAL_TARGET_TABLE_INPUT_TEXT_ID;
        }
        else
        {
            targetTableId = aResponse.getWebName() + INTERNAL_TARGET_TABLE_INPUT_TEXT_ID;
        }
        // 1#Target Table
        final UIFormRow formRow = aResponse.newFormRow();
        // The row's own label is hidden because a custom label with a documentation pane is
        // written into the row content instead.
        formRow.setLabelDisplayed( false );
        aResponse.startFormRow( formRow );
        
        // title label
        final String targetTableTitle =
            DMAMessages.get_Dma_Uibean_OsdSelect_TargetTable_Label().formatMessage( aResponse.getLocale() );
        final UIFormLabelSpec.DocumentationPane targetTableDocumentationPane = new UIFormLabelSpec.DocumentationPane( targetTableTitle );
        targetTableDocumentationPane
            .setDescription( DMAMessages.get_Dma_Uibean_OsdSelect_TargetTable_Description().formatMessage(
                aResponse.getLocale() ) );
        final UIFormLabelSpec targetTableLabel = new UIFormLabelSpec( targetTableDocumentationPane, targetTableTitle );
        // The indicator only marks the field; the requirement is enforced by the mandatory
        // messages added during validation.
        targetTableLabel.setMandatoryIndicator();
        aResponse.addUILabel( targetTableLabel );
        aResponse.add( "<br/>" );
        // input text
        aResponse.add( "<input" );
        aResponse.addSafeAttribute( "type", "text" );
        aResponse.addSafeAttribute( "id", targetTableId );
        aResponse.addSafeAttribute( "name", targetTableId );
        aResponse.addSafeAttribute( "value", targetTablePath );
        aResponse.add( "/>" );
        // ajax wizard control
        if( isExternalTable )
        {
            // Each entry maps a wizard parameter name to the name of a page input the wizard
            // reads. The dataspace, dataset and association-mode inputs let the external table
            // wizard work in the selected container.
            final Map< String,
                String > requiredInputFieldsForExternalFK =
                    new HashMap< String,
                        String >();
            requiredInputFieldsForExternalFK.put( "ajaxWizardParamSourceDataSpaceInputText", UIContextBridge
                .getPageIdParameterNameForPath(
                    aResponse,
                    CONTAINER_HOME_PATH ).getName() );
            requiredInputFieldsForExternalFK.put( "ajaxWizardParamSourceDataSetInputText", UIContextBridge
                .getPageIdParameterNameForPath(
                    aResponse,
                    CONTAINER_DATASET_PATH ).getName() );
            requiredInputFieldsForExternalFK.put( "ajaxWizardParamTableRefModeInputText", aResponse.getWebName()
                + "associationMode_HiddenField" );
            // The wizard targets the input with id targetTableId, the same input rendered just
            // above.
            AjaxWizardHelper.displayAjaxToggleButton(
                aResponse,
                "AjaxWizard_Association_ExternalTable",
                targetTableId,
                null,
                requiredInputFieldsForExternalFK );
        }
        else
        {
            // The internal table wizard is given no extra inputs.
            AjaxWizardHelper.displayAjaxToggleButton(
                aResponse,
                "AjaxWizard_tableRef_internalTable",
                targetTableId,
                null,
                null );
        }
        // validation errors
        if( xpathContext.hasErrorsOnNode() )
        {
            // Only messages whose ids are in the target-table list are written here; other errors
            // on the node belong to the assertion row.
            if( isExternalTable )
            {
                displayValidationMessagesForInputField(
                    xpathContext,
                    EXTERNAL_TARGET_TABLE_VALIDATION_MSG,
                    aResponse );
            }
            else
            {
                displayValidationMessagesForInputField(
                    xpathContext,
                    INTERNAL_TARGET_TABLE_VALIDATION_MSG,
                    aResponse );
            }
        }
        // The table row must be closed before the assertion row is started.
        aResponse.endFormRow();
        
        // 2#XPath Assertion
        final UIFormRow formRow1 = aResponse.newFormRow();
        formRow1.setLabelDisplayed( false );
        aResponse.startFormRow( formRow1 );
        // title label
        final String xpathExpressionLabelTitle =
            DMAMessages.get_Dma_Uibean_OsdSelect_XpathExpression_Label().formatMessage( aResponse.getLocale() );
        final UIFormLabelSpec.DocumentationPane xpathExpressionLabelDocumentationPane = new UIFormLabelSpec.DocumentationPane( xpathExpressionLabelTitle );
        xpathExpressionLabelDocumentationPane
            .setDescription( DMAMessages.get_Dma_Uibean_OsdSelect_XpathExpression_Description().formatMessage(
                aResponse.getLocale() ) );
        final UIFormLabelSpec xpathExpressionLabel = new UIFormLabelSpec(
            xpathExpressionLabelDocumentationPane,
            xpathExpressionLabelTitle );
        xpathExpressionLabel.setMandatoryIndicator();
        aResponse.addUILabel( xpathExpressionLabel );
        aResponse.add( "<br/>" );
        // input text
        String xpathId;
        // The id is chosen the same way as targetTableId, so internal and external assertion
        // inputs never share a request parameter.
        if( isExternalTable )
        {
            xpathId = aResponse.getWebName() + EXTERNAL_PREDICATE_INPUT_TEXT_ID;
        }
        else
        {
            xpathId = aResponse.getWebName() + INTERNAL_PREDICATE_INPUT_TEXT_ID;
        }
        aResponse.add( "<input" );
        aResponse.addSafeAttribute( "type", "text" );
        aResponse.addSafeAttribute( "id", xpathId );
        aResponse.addSafeAttribute( "name", xpathId );
        aResponse.addSafeAttribute( "value", predicateExpression );
        aResponse.add( "/>" );
        // ajax wizard control
        final Map< String,
            String > requiredInputFields =
                new HashMap< String,
                    String >();
        // This wizard reads the data model type, the three schema location inputs, the mode field
        // and the target table input from the first row. It therefore works with the table as
        // currently typed, not only as stored.
        requiredInputFields.put(
            "schemaType",
            aResponse.getWebName() + "dataModelType_HiddenField" );
        requiredInputFields.put(
            "ajaxWizardParamSourceSchemaPublicationNameInputText",
            UIContextBridge.getPageIdParameterNameForPath(
                aResponse,
                CONTAINER_DATASET_SCHEMA_PULICATIONNAME_PATH ).getName() );
        requiredInputFields.put(
            "ajaxWizardParamSourceSchemaModuleNameInputText",
            UIContextBridge.getPageIdParameterNameForPath(
                aResponse,
                CONTAINER_DATASET_SCHEMA_MODULE_PATH ).getName() );
        requiredInputFields.put(
            "ajaxWizardParamSourceSchemaPathInModuleInputText",
            UIContextBridge.getPageIdParameterNameForPath(
                aResponse,
                CONTAINER_DATASET_SCHEMA_PATHINMODULE_PATH ).getName() );
        requiredInputFields.put( "ajaxWizardParamSourceInternalTableInputText", targetTableId );
        requiredInputFields
            .put( "ajaxWizardParamTableRefModeInputText", aResponse.getWebName() + "associationMode_HiddenField" );
        AjaxWizardHelper.displayAjaxToggleButton(
            aResponse,
            "AjaxWizard_Association_XPathPredicate",
            xpathId,
            null,
            requiredInputFields );
        
        // validation errors
        if( xpathContext.hasErrorsOnNode() )
        {
            // The predicate lists leave out the table messages already shown in the first row.
            if( isExternalTable )
            {
                displayValidationMessagesForInputField(
                    xpathContext,
                    EXTERNAL_PREDICATE_VALIDATION_MSG,
                    aResponse );
            }
            else
            {
                displayValidationMessagesForInputField(
                    xpathContext,
                    INTERNAL_PREDICATE_VALIDATION_MSG,
                    aResponse );
            }
        }
        aResponse.endFormRow();
    }
    
    /**
     * Writes at most one validation block. On the first item whose message internal id is in
     * relatedMessageIds, it adds a line break and the UI validation message for the context's
     * current path, then returns. Items without a message are skipped, and if nothing matches
     * nothing is written. Example: with only an external predicate-mandatory message present, the
     * table-row call writes nothing and the predicate-row call writes one block.
     */
    private void displayValidationMessagesForInputField(
        final ValidationContext aContext,
        final String [] relatedMessageIds,
        final UIResponseContext aResponse )
    {
        final ValidationReportInternal validationResult = aContext.getValidationResult();
        // An empty report returns before an iterator is opened.
        if( !validationResult.hasItems() )
        {
            return;
        }
        // The try-with-resources form closes the iterator on the early return as well as at the
        // end.
        try( ValidationItemsIterator it = validationResult.getValidationItemsIterator(); )
        {
            while( it.hasNext() )
            {
                final UserMessage validationMessage = it.next().getMessage();
                if( validationMessage == null )
                {
                    continue;
                }
                final String internalId = validationMessage.getInternalId();
                for( int i = 0; i < relatedMessageIds.length; i++ )
                {
                    if( relatedMessageIds[ i ].equals( internalId ) )
                    {
                        aResponse.add( "<br/>" );
                        aResponse.addUIValidationMessage( aContext.getCurrentPath() );
                        // Returning keeps a second matching item from writing another block for
                        // the same path.
                        return;
                    }
                }
            }
        }
    }
    
    /**
     * Internal mode renders the same two rows with internal ids, and no dataspace or dataset
     * inputs go to the table wizard.
     */
    @Override
    protected void displayInternalProperties_core(
        final boolean isForEdit,
        final UIResponseContext aResponse )
    {
        displayInputFields( isForEdit, false, aResponse );
    }
    
    /**
     * The order matters: the inherited case and a changed association type both store null and
     * return before any input is read. Then a missing radio parameter means internal, and any
     * value other than "internal_tableRef_mode" means external. For example,
     * "intra_home_tableRef_mode" goes to external validation. After validation the bean is stored
     * and two sibling values under the parent are cleared.
     */
    @Override
    public void validateInput(
        final UIRequestContext aRequest )
    {
        // Accept a NULL value if inherited
        if( NotTerminalValueHandlingNullUIBean.isInherited( aRequest.getWebNameOfParent(), aRequest ) )
        {
            // A null value is stored so the inherited value applies, and no input checks run.
            aRequest.getValueContext().setNewValue( null );
            return;
        }
        
        // Bean reset if the type of link is modified
        final String typeOfAssociation =
            (String) aRequest.getValue( Path.PARENT.add( MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdAssociation_Definition_Mode
                .getLastStep()
                .toSelfPath() ) );
        // The comparison ignores case; a null type also fails it and resets the value.
        if( !"xpathLink".equalsIgnoreCase( typeOfAssociation ) )
        {
            // not the same type of association
            aRequest.getValueContext().setNewValue( null );
            return;
        }
        
        final String mode =
            aRequest.getOptionalRequestParameterValue( aRequest.getWebName() + "associationMode_RadioButton" );
        final Boolean isExternal;
        if( mode == null )
        {
            // If radio buttons are not displayed, mode is internal
            isExternal = Boolean.FALSE;
        }
        else
        {
            isExternal = !"internal_tableRef_mode".equals( mode );
        }
        
        // The helpers below change this bean in place, and the changed bean is then stored as the
        // new value.
        final SncAssociationXPathLink associationLinkBean = (SncAssociationXPathLink) aRequest.getValue();
        
        if( isExternal )
        {
            validateExternalAssociation( associationLinkBean, mode, aRequest );
        }
        else
        {
            validateInternalAssociation( associationLinkBean, aRequest );
        }
        // The bean is stored even when messages were added, so the entered dataspace, dataset and
        // schema stay on screen.
        aRequest.getValueContext().setNewValue( associationLinkBean );
        
        // Clears the link-table and table-ref-inverse values under the parent, so they are not
        // stored along with an XPath link.
        aRequest.getValueContext(
            Path.PARENT.add( MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdAssociation_Definition_LinkTable
                .getLastStep()
                .toSelfPath() ) ).setNewValue( null );
        aRequest.getValueContext(
            Path.PARENT.add( MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdAssociation_Definition_TableRefInverse
                .getLastStep()
                .toSelfPath() ) ).setNewValue( null );
        
    }
    
    /**
     * Internal links carry no dataspace, dataset or schema, so those are nulled before the inputs
     * are checked. The stored value keeps whatever was typed even when there is an error. A
     * missing table with predicate "./a=1" stores "[./a=1]". Table "/root/T" without a predicate
     * stores "/root/T[]". A build failure stores "/root/T[./a=1]" with an invalid message carrying
     * the exception text.
     */
    private void validateInternalAssociation(
        final SncAssociationXPathLink aBean,
        final UIRequestContext aRequest )
    {
        // check input fields
        final String targetTable =
            aRequest.getOptionalRequestParameterValue( aRequest.getWebName() + INTERNAL_TARGET_TABLE_INPUT_TEXT_ID );
        
        final String predicateExpression =
            aRequest.getOptionalRequestParameterValue( aRequest.getWebName() + INTERNAL_PREDICATE_INPUT_TEXT_ID );
        
        aBean.setDataSpace( null );
        aBean.setDataSet( null );
        aBean.setDataSetSchema( null );
        final ValueContextForInputValidation vcXPathPredicatePath =
            aRequest.getValueContext( PREDICATE_PATH );
        
        // This return skips the predicate checks, so only the table message is shown for that
        // submit.
        if( StringUtils.isEmpty( targetTable ) )
        {
            // target table path is mandatory
            vcXPathPredicatePath.addMessage( DMAErrorMessages.get_Dma_Association_XpathLink_Internal_Table_Mandatory() );
            if( StringUtils.isEmpty( predicateExpression ) )
            {
                vcXPathPredicatePath.setNewValue( null );
            }
            else
            {
                vcXPathPredicatePath.setNewValue( "[" + predicateExpression + "]" );
            }
            return;
        }
        
        if( StringUtils.isEmpty( predicateExpression ) )
        {
            // The empty brackets keep the table part in the stored value while the predicate is
            // reported missing.
            vcXPathPredicatePath.setNewValue( targetTable + "[]" );
            // predicate path is mandatory
            vcXPathPredicatePath
                .addMessage( DMAErrorMessages.get_Dma_Association_XpathLink_Internal_Predicate_Mandatory() );
        }
        else
        {
            // Any exception from the builder is turned into a field message instead of failing the
            // request.
            try
            {
                final String xpathExpression =
                    XPathExpressionUtils.buildXPathExpression( targetTable, predicateExpression );
                vcXPathPredicatePath.setNewValue( xpathExpression );
            }
            catch( final Exception ex )
            {
                vcXPathPredicatePath.setNewValue( targetTable + "[" + predicateExpression + "]" );
                vcXPathPredicatePath
                    .addMessage( DMAErrorMessages.get_Dma_Association_XpathLink_Internal_Predicate_Invalid( ex
                        .getMessage() ) );
            }
        }
        
    }
    
    /**
     * Checks container and schema inputs, and also the typed table and predicate. Every problem is
     * added as a message on its own field's context, and processing always continues to the end.
     * In "intra_home_tableRef_mode" the dataspace is cleared instead of required, while the
     * dataset is required in every external mode. The table and predicate are handled like the
     * internal case, but a relative table path adds an extra error.
     */
    private void validateExternalAssociation(
        final SncAssociationXPathLink aBean,
        final String aMode,
        final UIRequestContext aRequest )
    {
        // check input fields
        final UserMessageRef mandatoryErrorMessage = UiMessages.get_Field_Mandatory_Error_Message();
        // This one message object is set to error severity and reused for every mandatory-field
        // message below.
        mandatoryErrorMessage.setSeverity( Severity.ERROR );
        if( "intra_home_tableRef_mode".equals( aMode ) )
        {
            aBean.setDataSpace( null );
        }
        else if( StringUtils.isEmpty( aBean.getDataSpace() ) )
        {
            // dataspace is mandatory
            final ValueContextForInputValidation vcInternalFKPath =
                aRequest.getValueContext( CONTAINER_HOME_PATH );
            vcInternalFKPath.addMessage( mandatoryErrorMessage );
        }
        
        // The dataset is required regardless of mode, even when the dataspace was cleared above.
        if( StringUtils.isEmpty( aBean.getDataSet() ) )
        {
            // dataset is mandatory
            final ValueContextForInputValidation vcInternalFKPath =
                aRequest.getValueContext( CONTAINER_DATASET_PATH );
            vcInternalFKPath.addMessage( mandatoryErrorMessage );
        }
        
        final String externalTargetTable =
            aRequest.getOptionalRequestParameterValue( aRequest.getWebName() + EXTERNAL_TARGET_TABLE_INPUT_TEXT_ID );
        
        final String predicateExpression =
            aRequest.getOptionalRequestParameterValue( aRequest.getWebName() + EXTERNAL_PREDICATE_INPUT_TEXT_ID );
        
        final ValueContextForInputValidation vcXPathPredicate =
            aRequest.getValueContext( PREDICATE_PATH );
        // As in the internal case, a partial value is stored, but there is no early return, so the
        // schema checks still run.
        if( StringUtils.isEmpty( externalTargetTable ) )
        {
            // target table path is mandatory
            vcXPathPredicate.addMessage( DMAErrorMessages.get_Dma_Association_XpathLink_External_Table_Mandatory() );
            if( StringUtils.isEmpty( predicateExpression ) )
            {
                vcXPathPredicate.setNewValue( null );
            }
            else
            {
                vcXPathPredicate.setNewValue( "[" + predicateExpression + "]" );
            }
        }
        else
        {
            final Path targetTablePath = Path.parse( externalTargetTable );
            // A relative path only adds an error; the expression is still built and stored below.
            if( targetTablePath.isRelative() )
            {
                vcXPathPredicate.addMessage( DMAErrorMessages.get_Dma_OsdAssociation_Path_Relative_Error() );
            }
            
            if( StringUtils.isEmpty( predicateExpression ) )
            {
                // predicate path is mandatory
                vcXPathPredicate.addMessage( DMAErrorMessages
                    .get_Dma_Association_XpathLink_External_Predicate_Mandatory() );
                vcXPathPredicate.setNewValue( externalTargetTable + "[]" );
            }
            else
            {
                try
                {
                    final String xpathExpression =
                        XPathExpressionUtils.buildXPathExpression( externalTargetTable, predicateExpression );
                    vcXPathPredicate.setNewValue( xpathExpression );
                }
                catch( final Exception ex )
                {
                    vcXPathPredicate.setNewValue( externalTargetTable + "[" + predicateExpression + "]" );
                    vcXPathPredicate
                        .addMessage( DMAErrorMessages.get_Dma_Association_XpathLink_External_Predicate_Invalid( ex
                            .getMessage() ) );
                }
            }
        }
        
        // Validate dataset schema
        final SchemaBean dataSetSchema = aBean.getDataSetSchema();
        
        final String dataModelType =
            aRequest.getOptionalRequestParameterValue( aRequest.getWebName() + "dataModelType_HiddenField" );
        
        // In embedded mode the publication name is required, and module and path in module are
        // cleared. Otherwise module and path in module are required, and the publication name is
        // cleared. A null schema only produces the mandatory messages; nothing is cleared.
        if( DataModelPublicationMode.EMBEDDED_MODE.getFlagString().equals( dataModelType ) )
        {
            // Data set schema publication is mandatory in embedded mode
            final ValueContextForInputValidation vcPublicationName =
                aRequest.getValueContext( CONTAINER_DATASET_SCHEMA_PULICATIONNAME_PATH );
            // The check reports a missing publication name whether the schema object itself is
            // absent or only its name is empty.
            if( dataSetSchema == null || StringUtils.isEmpty( dataSetSchema.getPublicationName() ) )
            {
                vcPublicationName.addMessage( mandatoryErrorMessage );
            }
            // clean fields used in other modes and that are not displayed in current mode
            if( dataSetSchema != null )
            {
                dataSetSchema.setModule( null );
                dataSetSchema.setPathInModule( null );
            }
        }
        else
        {
            // Data set schema location (module and path) are mandatory otherwise
            final ValueContextForInputValidation vcModule =
                aRequest.getValueContext( CONTAINER_DATASET_SCHEMA_MODULE_PATH );
            // Module and path are checked separately, so each missing one gets its own message on
            // its own field.
            if( dataSetSchema == null || StringUtils.isEmpty( dataSetSchema.getModule() ) )
            {
                vcModule.addMessage( mandatoryErrorMessage );
            }
            
            final ValueContextForInputValidation vcPathInModule =
                aRequest.getValueContext( CONTAINER_DATASET_SCHEMA_PATHINMODULE_PATH );
            if( dataSetSchema == null || StringUtils.isEmpty( dataSetSchema.getPathInModule() ) )
            {
                vcPathInModule.addMessage( mandatoryErrorMessage );
            }
            // clean fields used in embedded mode and that are not displayed in current mode
            if( dataSetSchema != null )
            {
                dataSetSchema.setPublicationName( null );
            }
        }
        // The schema object is set back on the bean after the fields of the unused mode were
        // cleared.
        aBean.setDataSetSchema( dataSetSchema );
    }
    
}
