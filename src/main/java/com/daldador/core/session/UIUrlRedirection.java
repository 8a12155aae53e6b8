/*
 * Renders a redirection value. Edit and display both produce the same bordered form row, holding
 * the best matching component for the url and for the target. Display wraps it in an inline-table
 * div.
 */
package com.daldador.core.session;

import com.valbenia.build.EBXReflection;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIResponseContext;

@EBXReflection
public final class UIUrlRedirection extends UIBeanEditor
{

    private void addCommon(UIResponseContext aResponse)
    {
    	// Each start call is paired with its end call; keep them in this nesting order.
    	aResponse.startBorder(false);

    	aResponse.startTableFormRow(); 
    	aResponse.addFormRowBestMatchingComponent(UrlRedirection._url.toSelfPath()); 
    	aResponse.addFormRowBestMatchingComponent(UrlRedirection._target.toSelfPath());
    	aResponse.endTableFormRow();
    	
    	aResponse.endBorder();
    	
    }

	@Override
	public void addForEdit(UIResponseContext aResponse)
	{
		this.addCommon(aResponse);
	}

	@Override
	public void addForDisplay(UIResponseContext aResponse) 
	{
		aResponse.add("<div style=\"display: inline-table;\">");
		this.addCommon(aResponse);

		aResponse.add("</div>");
	}




}
