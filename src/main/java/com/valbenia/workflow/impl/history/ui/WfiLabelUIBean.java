/*
 * An editor bean for a Label value that shows the label's preferred text for the user's locale in
 * both display and edit modes. A null value is handed to the base class's null rendering, using
 * the table or non-table variant to match the call.
 */
package com.valbenia.workflow.impl.history.ui;

import com.daldador.base.text.bean.Label;
import com.valbenia.build.EBXReflection;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIResponseContext;

/** The bean to display a {@link Label} */
@EBXReflection
@SuppressWarnings("java:S1210")
public final class WfiLabelUIBean extends UIBeanEditor
{
   

    /*
     * Constructor
     */
    public WfiLabelUIBean()
    {
        super();
    }

    @Override
    public void addForDisplay(UIResponseContext aResponse)
    {
        display(aResponse,false);
    }

    @Override
    public void addForDisplayInTable(UIResponseContext aResponse)
    {
        display(aResponse,true);

    }

    @Override
    public void addForEdit(UIResponseContext aResponse)
    {
        display(aResponse,false);
    }

    @Override
    public void addForEditInTable(UIResponseContext aResponse)
    {
        display(aResponse,true);
    }

    private void display(UIResponseContext aResponse,boolean isInTable)
    {
       // The cast expects the node's value to be a Label; any other type throws a
       // ClassCastException.
       Label label=(Label)aResponse.getValue();
       if (label==null)
       {
    	   // The null case uses the table variant of null rendering when called for a table cell
    	   // and the plain variant otherwise.
    	   if (isInTable==true)
    	   {
    		   addForNullInTable(aResponse);
    	   }
    	   else
    		   addForNull(aResponse);
       }
       else
	       aResponse.addSafeInnerHTML(label.getPreferredLocalizedDocumentation(aResponse.getLocale()).getLabel());
        }

}
