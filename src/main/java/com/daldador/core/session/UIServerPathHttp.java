/*
 * Edits an http servlet URL. The title row and the bottom row each add a radio bound to
 * _useHttpsSettings, and clicking either toggles the detail block through the base class's https
 * function. The title row also returns the field's current value, so the base class can start with
 * the detail block hidden.
 */
package com.daldador.core.session;

import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CoreSchemasMessages;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIResponseContext;

/**
 * Widget de saisie d'une url de servlet http
 */ 
@EBXReflection
public class UIServerPathHttp extends UIServerPath
{

	@Override
	protected void addLigneBottomOption (UIResponseContext aResponse) 
	{
		String labelUseHttpsSettings = CoreSchemasMessages.get_UserSession_interfaceConfiguration_UrlPolicy_UseHTTPS_Label().formatMessage(aResponse.getLocale());

		 // Section with https
	     aResponse.add("<tr valign=\"middle\" height=25>");
	     aResponse.add("<td width=\"1%\" nowrap>&raquo;</td>");
	     aResponse.add("<td width=\"99%\" nowrap align=left>");
	     aResponse.add(labelUseHttpsSettings);
	     aResponse.add("</td>");
	     aResponse.add("<td width=\"1%\" nowrap align=right>");
	     // This radio is bound to the same field as the title-row radio, so the two act as one
	     // choice.
	     aResponse.addUIRadioButton(ServerPathHttp._useHttpsSettings.toSelfPath(), "onclick=\"" + this.getPrefixAlias(aResponse) + "_useHttpsOption(this.value)\"", true, false, 0 );
	     aResponse.add("</td>");
	     aResponse.add("</tr>");
	     aResponse.add("");
	}

	@Override
	protected boolean addLigneTitreOption (UIResponseContext aResponse) 
	{
		// Section with https
	    String labelUseHttpsSettings = CoreSchemasMessages.get_UserSession_interfaceConfiguration_UrlPolicy_Specific_Label().formatMessage(aResponse.getLocale());
	    aResponse.add("<tr valign=\"middle\" height=25>");
	    aResponse.add("<td width=\"1%\" nowrap>&raquo;</td>");
	    aResponse.add("<td width=\"99%\" nowrap align=left>");
	    aResponse.add(labelUseHttpsSettings);
	    aResponse.add("</td>");
	    aResponse.add("<td width=\"1%\" nowrap align=right>");
	    aResponse.addUIRadioButton(ServerPathHttp._useHttpsSettings.toSelfPath(), "onclick=\"" + this.getPrefixAlias(aResponse) + "_useHttpsOption(this.value)\"", true, false, 1);
	    aResponse.add("</td>");
	    aResponse.add("</tr>");
	    aResponse.add("");
		// The value is read after the row is written, from the response's value context; null
		// counts as false, which keeps the detail block visible.
		ValueContextForValidation localContext = aResponse.getValueContext();
	    Object result = localContext.getValue(Path.SELF.add(ServerPathHttp._useHttpsSettings));
	    return (result == null ) ? false : ((Boolean)result).booleanValue();		
	}

	@Override
	protected final String getProtocolString()
	{
		// Shown before the host input and the path input.
		return "http";
	}


}
