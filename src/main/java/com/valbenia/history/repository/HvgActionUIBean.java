/*
 * Renders the action name of a history transaction, which is stored as a built-in action name and
 * a procedure name; the built-in name wins when it is present. In forms, a built-in name is shown
 * as its localized action-type label, falling back to the raw name when it does not parse.
 * Otherwise the procedure name is shown, followed by the specific-procedure label in parentheses.
 * In tables, procedure rows show only the italic specific-procedure label, and editing uses the
 * best matching editor.
 */
package com.valbenia.history.repository;

import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.schema.Path;
import com.valbenia.service.ActionType;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIResponseContext;

@EBXReflection
public final class HvgActionUIBean extends UIBeanEditor
{

    
    @Override
    public void addForDisplay(UIResponseContext aResponse)
    {
    	// Only the last step of each schema path is kept, as a self path, to read the sibling
    	// fields through the response.
    	Path builtInActionNamePath = HvmHistory_1_0._History_Transactions._ActionName_BuiltInActionName.getLastStep().toSelfPath();
        Path procedureNamePath = HvmHistory_1_0._History_Transactions._ActionName_ProcedureName.getLastStep().toSelfPath();

        String builtInActionName = (String)aResponse.getValue(builtInActionNamePath);
        String procedureName = (String)aResponse.getValue(procedureNamePath);
        
        // A non-null built-in name decides the branch, whatever the procedure name holds.
        if (builtInActionName != null)
        {
        	String label = this.getBuiltInActionLabel(aResponse, builtInActionName);
            aResponse.add(label);
        }
        else
        {
            // Note: no label translation of the procedure name
            aResponse.add(procedureName).add(" (").add(EbxMessages.get_ActionType_SpecificProcedure_Label()).add(")");
        }
    }


    
    private String getBuiltInActionLabel(UIResponseContext aResponse, String builtInActionName)
    {
    	// parse returns null for names that are not known action types. For example, an
    	// unrecognized name is displayed exactly as stored instead of being translated.
    	ActionType builtInActionType = ActionType.parse(builtInActionName);
        String label;
        if (builtInActionType == null)
        {
            label = builtInActionName;
        }
        else
        {
            label = builtInActionType.getLabel().formatMessage(aResponse.getLocale());
        }
        
        return label;
    }
    

    
    @Override
    public void addForEdit(UIResponseContext aResponse)
    {
        // Editing delegates to the platform's default editor for the current node.
        aResponse.addUIBestMatchingEditor(aResponse.getPathInAdaptation(), "");
    }




    @Override
    public void addForDisplayInTable(UIResponseContext aResponse)
    {    
        // Tables read only the built-in name. Procedure rows are not told apart by name here, only
        // by the generic label.
        Path builtInActionNamePath = HvmHistory_1_0._History_Transactions._ActionName_BuiltInActionName.getLastStep().toSelfPath();
        
        String builtInActionName = (String)aResponse.getValue(builtInActionNamePath);
        
        if (builtInActionName != null)
        {
        	String label = this.getBuiltInActionLabel(aResponse, builtInActionName);
            aResponse.add(label);
        }
        else
        {
            aResponse.add("<i>");
            aResponse.add(EbxMessages.get_ActionType_SpecificProcedure_Label());
            aResponse.add("</i>");
        }
    }


    

    @Override
    public void addForEditInTable(UIResponseContext aResponse)
    {
        // Table editing keeps the inherited behaviour unchanged.
        super.addForEditInTable(aResponse);
    }

}
