/*
 * Table filter for the history transactions view that lets the user pick one or more data spaces
 * by home name. addForEdit reads the home names recorded in the history database and renders them
 * as checkboxes when there are at most 17, or otherwise as a multiple select; both post under the
 * parameter "item". handleApply stores the posted names in the selection field, which addForEdit
 * uses to re-check boxes on the next render. It then turns the names into an OR of equality
 * predicates on the home name node. An empty selection only adds an error message, and no filter
 * is set in that case.
 */
package com.valbenia.history.repository;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageRef;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.history.HvmHistoryBridge;
import com.valbenia.i18n.xsdSchema.HistoryMessages;
import com.valbenia.instance.Repository;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.SchemaNode;
import com.valbenia.ui.UITableFilter;
import com.valbenia.ui.UITableFilterRequestContext;
import com.valbenia.ui.UITableFilterResponseContext;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@EBXReflection
public final class HvgDataSpaceUIFilter extends UITableFilter
{
    /**
     * Threshold between the two widgets: 17 names give checkboxes, and 18 give the multiple
     * select.
     */
    private static final int MAX_VALUES_FOR_CHECK_BOX = 17;

    /**
     * Instance state kept between handleApply and the next addForEdit. It starts empty, so no box
     * is checked at first.
     */
    private String[] selection = DEFAULT_SELECTION;
    private static final String[] DEFAULT_SELECTION = new String[] {};
    



    @Override
    public UserMessage getLabel()
    {
        return HistoryMessages.get_Element_History_Transactions_UiFilter_HvgDataSpaceUIFilter_Label();
    }


    
    @Override
    public void addForEdit(UITableFilterResponseContext aResponse)
    {
        // A list view of the array, used only for the contains check when rendering checkboxes.
        List<String> selection = Arrays.asList(this.selection);

        
        // Adds data spaces enumeration from the database and updates the selection 
        AdaptationTable table = aResponse.getTable();
        
        // The home name node inside the transactions table; the select list asks it for display
        // labels.
        SchemaNode dataspace = table.getTableOccurrenceRootNode().getNode(HvmHistory_1_0._History_Transactions.getPathInSchema().add(HvmHistory_1_0._History_Transactions._HomeName));
        ValueContext valueContext = aResponse.getValueContext();
        
        List<String> enumList;
        try
        {
            // The SQLException is rethrown unchecked, so a database failure aborts rendering of
            // the filter.
            enumList = HvmHistoryBridge.readDefinedHomeNames(table.getContainerAdaptation().getHome().getRepository());
        }
        catch (SQLException ex)
        {
            throw new RuntimeException(ex);
        }
        
        // A null list renders neither widget.
        if (enumList != null)
        {
            if (enumList.size() <= MAX_VALUES_FOR_CHECK_BOX)
            {
                this.addDataSpacesCheckBox( aResponse, selection, dataspace, valueContext, enumList);
            }
            else
            {
                this.addDataSpacesDropDownMenu( aResponse, selection, dataspace, valueContext, enumList);
            }
        }
    }

    

    private void addDataSpacesCheckBox(UITableFilterResponseContext aResponse, List<String> selection, SchemaNode dataspace, ValueContext valueContext, List<String> enumList)
    {
    	Repository repository = aResponse.getValueContext().getHome().getRepository();
    	Locale locale = aResponse.getSession().getLocale();

        aResponse.add("<div style=\"margin: 5px;\">");
        
        for (int i = 0; i < enumList.size(); i++)
        {
            String value = enumList.get(i);
            // Ids follow the list index, for example ebx_dataspace_ckb_0 for the first name.
            String id = "ebx_dataspace_ckb_" + i;
            
            // The shown text is the branch name plus the data space label in parentheses when the
            // home still exists in the repository.
            String display = HvgDataSpaceUIBean.getDataSpaceNameForDisplay(value, repository, locale);
            
            aResponse.add("<div>");
            aResponse.add("<label class=\"ebx_CheckboxButton_Label\" >");
            aResponse.add("<input");
            aResponse.addSafeAttribute("type", "checkbox");
            aResponse.addSafeAttribute("id", id);
            aResponse.addSafeAttribute("name", "item");
            // The raw home name is posted, which is the same form setTableFilter compares against
            // the node.
            aResponse.addSafeAttribute("value", value);
            aResponse.addSafeAttribute("class", "ebx_checkboxCustom");
            
            // Names from the last applied selection are rendered checked.
            if (selection.contains(value))
            {
                aResponse.addSafeAttribute("checked", "checked");
            }
            aResponse.add("/>");
            
            aResponse.add("<i class=\"ebx_checkboxDisplay\">&nbsp;</i>");
            aResponse.addSafeInnerHTML(display);
            
            aResponse.add("</label>");
            aResponse.add("</div>");
        }
        
        aResponse.add("</div>");
    }



    
    private void addDataSpacesDropDownMenu(UITableFilterResponseContext aResponse, List<String> selection, SchemaNode dataspace, ValueContext valueContext, List<String> enumList)
    {
        aResponse.add("<div style=\"margin: 5px;\">");
        aResponse.add("<select name=\"item\" multiple=\"multiple\" size=\"5\" style=\"width: 100%;\">");
        
        for (int i = 0; i < enumList.size(); i++)
        {
            String id = enumList.get(i);
            // Options are labelled by the home name node's own display formatting rather than by
            // the checkbox text.
            String label = dataspace.displayOccurrence( id, /* aForDisplay */ true, valueContext, aResponse.getSession().getLocale());
            aResponse.add("<option");
            aResponse.addSafeAttribute("value", id);
            aResponse.add(">");
            aResponse.addSafeInnerHTML(label);
            aResponse.add("</option>");
        }
        
        aResponse.add("</select>");
        aResponse.add("</div>");
    }
    

    
    /*
     * Invoked when the filter is applied by the user
     */
    @Override
    public void handleApply(UITableFilterRequestContext aContext)
    {
        // All checked values, or all selected options, come back under "item". When nothing is
        // chosen the result is null and is replaced by the shared empty array.
        selection = aContext.getParameterValues( "item");
        if (selection == null)
        {
            selection = DEFAULT_SELECTION;
        }

        setTableFilter( aContext);
    }



    /**
     * Configure the table view filter according to the user selection.
     * @param aContext
     */
    private void setTableFilter( UITableFilterRequestContext aContext)
    {
        // Returns before any predicate is built, so an empty selection never reaches selection[0].
        if (selection.length == 0)
        {
        	// Error: at least one data space has to be selected.
            UserMessageRef msg = HistoryMessages.get_Element_History_Transactions_UiFilter_HvgDataSpaceUIFilter_Empty();
            msg.setSeverity(Severity.ERROR);
            aContext.addMessage(msg);
            return;
        }

        
        
        SchemaNode dataspaceNode = aContext.getNode().getTableOccurrenceRootNode().getNode(HvmHistory_1_0._History_Transactions.getPathInSchema().add(HvmHistory_1_0._History_Transactions._HomeName));
        // The first name seeds the predicate. A single selection ends up as one equality.
        XPathPredicateFilter globalFilterPredicate = XPathPredicateFactory.createEqual( dataspaceNode, selection[0]);
        
        if (selection.length > 1)
        {
	        // Create a predicate: dataSpace in (list_of_selected_dataspaces)
	        for( int j = 1; j < selection.length; j++)
	        {
	        	String selectedDataspace = selection[j];
				
		        XPathPredicateFilter nextFilterPredicate = XPathPredicateFactory.createEqual(dataspaceNode, selectedDataspace); 
	
		        // Each further name wraps the result in an OR. For selection [A, B, C] this gives
		        // or(or(eq A, eq B), eq C).
		        globalFilterPredicate = XPathPredicateFactory.createOr( globalFilterPredicate, nextFilterPredicate);
	        }
        }
        
        // Set the node predicate to the request context
        aContext.setTableFilter(globalFilterPredicate);
    }


}
