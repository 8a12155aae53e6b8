/*
 * Edits an https servlet URL that has no https option. The title row shows only a label, the
 * bottom row is a blank spacer, and the protocol text is https.
 */
package com.daldador.core.session;

import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CoreSchemasMessages;
import com.valbenia.ui.UIResponseContext;

/**
 * Widget de saisie d'une url de servlet https
 * Ce critère ne possède pas d'option
 */ 
@EBXReflection
public class UIServerPathHttps extends UIServerPath
{

	@Override
	protected void addLigneBottomOption (UIResponseContext aResponse) 
	{
		// White space with https
	     aResponse.add("<tr valign=\"middle\" height=5>");
	     // Spacer row only; it adds no input and no onclick.
	     aResponse.add("<td class=\"text\" colpsan=3></td>");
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
	    aResponse.add("<td width=\"1%\" nowrap align=right>&nbsp;</td>");
	    aResponse.add("</tr>");
	    aResponse.add("");
	    // Always false, since there is no option to read, so the detail block starts visible
	    // unless the base class hides it for another reason.
	    return false;
	}

	@Override
	protected final String getProtocolString()
	{
		return "https";
	}


}
