/*
 * Renders a multi-valued field whose values are user field paths taken from
 * SelfEditionFieldsEnumeration. In edit mode the whole list is shown as a check box group.
 * Otherwise each value becomes an HTML list item whose text comes from the node's
 * displayOccurrence. A single value is shown with the best-matching component, and nothing is
 * rendered for single-value edit.
 */
package com.valbenia.service.directory;

import com.valbenia.build.EBXReflection;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIResponseContext;

import java.util.Iterator;
import java.util.List;

/**
 * A custom Bean Editor which renders the values of SelfEditionFieldsEnumeration
 */
@EBXReflection
public final class SelfEditionFieldsEditor extends UIBeanEditor {

	public SelfEditionFieldsEditor() {
		super();
	}

	@Override
	public void addForDisplay(UIResponseContext aResponse) {
		aResponse.addUIBestMatchingComponent(Path.SELF, null);
	}

	@Override
	public void addForEdit(UIResponseContext context) {
		// Nothing is rendered for edition.
	}


	@Override
    public void addList(UIResponseContext aResponse) {
        if (aResponse.getRenderingMode().isEdit()) {
            //In edit mode, renders the fields as a check box group
            aResponse.addUICheckBoxGroup(Path.SELF, null);
        } else {
        	SchemaNode node = aResponse.getNode();
            List<String> values = (List<String>) aResponse.getValue();
            // An empty or missing selection is displayed as the enumeration's default list, so the
            // view shows DEFAULT_VALUES rather than nothing.
            if (values == null || values.isEmpty()) {
                values = SelfEditionFieldsEnumeration.DEFAULT_VALUES;
            }

	    	Iterator<String> anIt = values.iterator();
			while(anIt.hasNext())
	    	{
	    		String aValue = anIt.next();
	    		aResponse.add("<li>")
		    		     .addSafeInnerHTML(node.displayOccurrence(aValue, true, aResponse.getValueContext(), aResponse.getLocale()))
		    		     .add("</li>");
	    	}
        }
    }

}
