/*
 * Edits a table reference by delegating to one of two editors. When VM.isCloud() is true, display,
 * edit and input validation go to a new TableRefUIBeanSimple; otherwise they go to a new
 * TableRefUIBeanAdvanced, created on each call. While a record is being created, the set-to-null
 * button is disabled. During creation, input is validated only for a field declared as a foreign
 * key, as read from raw request parameters.
 */
package com.valbenia.dma.ui;

import com.daldador.base.misc.StringUtils;
import com.daldador.boot.VM;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.ui.form.DataModelElementType;
import com.valbenia.ui.UIRequestContext;
import com.valbenia.ui.UIResponseContext;

@EBXReflection
public final class TableRefUIBean extends AbstractUIBeanHandlingInheritance
{
    /**
     * @see AbstractUIBeanHandlingInheritance#isDisablingSetToNullButton( UIResponseContext)
     */
    @Override
    public boolean isDisablingSetToNullButton(UIResponseContext aResponse)
    {
        // During record creation the button is always disabled; otherwise the inherited rule
        // decides.
        if (aResponse.isCreatingRecord()) {
            return true;
        }
        return super.isDisablingSetToNullButton(aResponse);
    }
    /**
     * @see AbstractUIBeanHandlingInheritance#addForDisplay(UIResponseContext)
     */
    @Override
    public void addForDisplay(UIResponseContext aResponse)
    {
        if(VM.isCloud()) {
            new TableRefUIBeanSimple().addForDisplay(aResponse);
        } else {
            new TableRefUIBeanAdvanced().addForDisplay(aResponse);
        }
    }

    /**
     * @see AbstractUIBeanHandlingInheritance#addForEdit(UIResponseContext)
     */
    @Override
    public void addForEdit(UIResponseContext aResponse)
    {
        if(VM.isCloud()) { 
            new TableRefUIBeanSimple().addForEdit(aResponse);
        } else  {
            new TableRefUIBeanAdvanced().addForEdit(aResponse);
        } 
    }
 
    /**
     * @see UIBeanEditor#shallValidateInput(UIRequestContext)
     */
    @Override
    public boolean shallValidateInput(UIRequestContext aRequest)
    {
        // while creating a record, validate only when a field is declared as a foreign key
        if (aRequest.isCreatingRecord()) {
            
            // The element kind comes from the creation form's radio group; an empty value means
            // the form is still before creation, so nothing is validated.
            String elementKind = aRequest.getOptionalRequestParameterValue("elementKindRadioButtonId");
            if (StringUtils.isEmpty(elementKind))
            {
                // in edit-before-creation phase, nothing to validate
                return false;
            } 
            
            // only a field has a foreignKeyCheckBox
            boolean isField = DataModelElementType.FIELD.getFlag().equals(elementKind); 
            // Any element kind that does not exactly equal the field flag skips validation, since
            // only fields carry the foreign key checkbox.
            if (!isField)
            {
                return false;
            } 
            
            // Worked cases: "true" validates; "false" or any other text gives false; an absent or
            // empty checkbox parameter also gives false.
            String fkValue = aRequest.getOptionalRequestParameterValue("foreignKeyCheckBox");
            // if it is a foreign key, give the opportunity to validate the user inputs
            boolean isFK = StringUtils.isNotEmpty(fkValue) ?  Boolean.valueOf(fkValue) : false; 
            return isFK;
        }
        // Outside record creation the inherited decision applies unchanged.
        return super.shallValidateInput(aRequest);
    }
    
    /**
     * @see AbstractUIBeanHandlingInheritance#validateInput(UIRequestContext)
     */
    @Override
    public void validateInput(UIRequestContext aRequest)
    {
        if(VM.isCloud()) { 
            new TableRefUIBeanSimple().validateInput(aRequest);
        } else {
            new TableRefUIBeanAdvanced().validateInput(aRequest);
        } 
    }
    
    
}
