/*
 * Renders the edit and display forms of a server-path value. Editing builds an outer table in this
 * order: a title row from the subclass, a detail block, a bottom row from the subclass, then two
 * client-side toggle functions. The detail block holds host and port inputs plus a path input. The
 * title row reports whether https settings are used, and that decides whether the detail block
 * starts hidden. Element ids and function names all start with the response's web name, so the
 * generated script finds this widget's rows.
 */
package com.daldador.core.session;

import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CoreSchemasMessages;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UICSSUtils;
import com.valbenia.ui.UIResponseContext;

@EBXReflection
public abstract class UIServerPath extends UIBeanEditor 
{
	/**
	 * Appended to the web name to form the detail-row id. The HTML row and the generated script
	 * both use it, so they must stay identical.
	 */
	protected final static String UrlDetailPart = "UrlDetailPart"; 
	protected final static String UrlServerPart = "UrlServerPart";

	/**
	 * The two generated functions receive the clicked radio's value as a string. "true" hides the
	 * target row and any other value shows it. They must be emitted on the same response whose web
	 * name built the row ids, or the lookups in the script fail.
	 */
	protected final void addJavascriptForEditor(UIResponseContext aResponse)
	{
		String prefixAlias= this.getPrefixAlias(aResponse);
		String idUrlDetailPart = this.getHtmlUrlDetailPartId(aResponse);
		String idUrlServerPart = this.getHtmlUrlServerPartId(aResponse);

		aResponse.addJS_cr();
		aResponse.addJS ("function " + prefixAlias + "_useHttpsOption(val)"); aResponse.addJS_cr();
		aResponse.addJS ("{"); aResponse.addJS_cr();
		aResponse.addJS("\tif (val == \"true\")"); aResponse.addJS_cr();
		aResponse.addJS("\t\tdocument.getElementById('" + idUrlDetailPart +"').style.display=\"none\";"); aResponse.addJS_cr();
		aResponse.addJS("\telse"); aResponse.addJS_cr();
		aResponse.addJS("\t\tdocument.getElementById('" + idUrlDetailPart + "').style.display=\"\";"); aResponse.addJS_cr();
		aResponse.addJS ("}"); aResponse.addJS_cr();
		aResponse.addJS ("function " + prefixAlias + "_useLocalOption(val)"); aResponse.addJS_cr();
		aResponse.addJS ("{"); aResponse.addJS_cr();
		aResponse.addJS("\tif (val == \"true\")"); aResponse.addJS_cr();
		aResponse.addJS("\t\tdocument.getElementById('" + idUrlServerPart +"').style.display=\"none\";"); aResponse.addJS_cr();
		aResponse.addJS("\telse"); aResponse.addJS_cr();
		aResponse.addJS("\t\tdocument.getElementById('" + idUrlServerPart + "').style.display=\"\";"); aResponse.addJS_cr();
		aResponse.addJS("}"); aResponse.addJS_cr();
	}

	/**
	 * Adds the first row of the outer table and returns whether https settings are in use. That
	 * result decides the initial visibility of the detail block.
	 */
	protected abstract boolean addLigneTitreOption (UIResponseContext aResponse);

	protected abstract void addLigneBottomOption (UIResponseContext aResponse);


	@Override
	public void addForEdit(UIResponseContext aResponse) {
		final ValueContextForValidation vc = aResponse.getValueContext();

		// messages.
		String labelSpecificServer = CoreSchemasMessages.get_UserSession_interfaceConfiguration_UrlPolicy_Specific_FullURL_Label().formatMessage(aResponse.getLocale());
		String labelUseLocalServer = "<a title=\"" +CoreSchemasMessages.get_UserSession_interfaceConfiguration_UrlPolicy_Specific_LocalURL_Description().formatMessage(aResponse.getLocale()) + "\" style=\"cursor: help;\">" + CoreSchemasMessages.get_UserSession_interfaceConfiguration_UrlPolicy_Specific_LocalURL_Label().formatMessage(aResponse.getLocale()) + "</a>";
		String labelSpecificPath = CoreSchemasMessages.get_UserSession_interfaceConfiguration_UrlPolicy_Specific_Path_Label().formatMessage(aResponse.getLocale());

		String prefixAlias= this.getPrefixAlias(aResponse);

		aResponse.add ("<table border=0 cellpadding=2 cellspacing=0 style=\"width: 360px; border: 1px solid #D9D9D9; background-color: #FCFCFF;\">");
		aResponse.add ("");

		// Main section
		boolean useHttpsSettings = this.addLigneTitreOption(aResponse);

		// This value may be null when unset; the server-row test below treats null like false and
		// shows the row.
		Boolean useLocalUrl = (Boolean)vc.getValue(Path.SELF.add(ServerPath._useLocalUrl));
		// A field with validation errors keeps its row visible, even when the chosen option would
		// hide it, so the error stays in view. The detail row is hidden only when https settings
		// are on and host, port and path are all free of errors.
		boolean hostIsErrror = aResponse.getValueContext(Path.SELF.add(ServerPath._host)).hasErrorsOnNode();
		boolean portIsErrror = aResponse.getValueContext(Path.SELF.add(ServerPath._port)).hasErrorsOnNode();
		boolean pathIsErrror = aResponse.getValueContext(Path.SELF.add(ServerPath._path)).hasErrorsOnNode();

		// Specific detail section - start
		        aResponse.add("<tr id=\""); aResponse.add(this.getHtmlUrlDetailPartId(aResponse));aResponse.add("\" valign=\"middle\" style=\"display:"); aResponse.add(useHttpsSettings && ! hostIsErrror && ! portIsErrror && ! pathIsErrror ? "none":"");aResponse.add(";\">");
		// empty column for paddings
		 aResponse.add("<td width=\"1%\" nowrap>&nbsp;</td>");
		 // The detail block is a nested table inside one cell spanning two columns, after an empty
		 // padding cell.
		 aResponse.add("<td colspan=2 nowrap align=left>");
		 aResponse.add("<table width=\"80%\" border=0 cellpadding=2 cellspacing=0 style=\"border: 1px solid #D9D9D9; background-color: #FFFFFF;\">");
		 aResponse.add("");
		 aResponse.add("");

	                aResponse.add("<tr valign=\"middle\">");
	    aResponse.add("<td width=\"99%\" nowrap align=left>");
	    aResponse.add("&raquo; ");
	    aResponse.add(labelSpecificServer);
	    aResponse.add("</td>");
	    aResponse.add("<td width=\"25%\" nowrap align=left>");
	    // This radio and the one for the local-server option are both bound to _useLocalUrl. Each
	    // click calls the local-option function to show or hide the host and port row.
	    aResponse.addUIRadioButton(ServerPath._useLocalUrl.toSelfPath(), "onclick=\"" + prefixAlias + "_useLocalOption(this.value)\"", true, false, 1);
	    aResponse.add("</td>");
	    aResponse.add("</tr>");
	    aResponse.add("");
	    aResponse.add("<tr valign=\"middle\" id=\""); aResponse.add( this.getHtmlUrlServerPartId(aResponse));
	    // Example: with useLocalUrl true and no host or port errors, display is none. With null,
	    // false, or any error, the row is shown.
	    aResponse.add("\" style=\"display: "); aResponse.add((useLocalUrl == null || ! useLocalUrl.booleanValue() || hostIsErrror || portIsErrror) ? "" : "none");aResponse.add(";\">");
	    aResponse.add("<td colspan=\"2\" align=\"left\" nowrap>");
	    aResponse.add("&nbsp;&nbsp;&nbsp;");        
	    // The subclass's protocol text appears only as a visual prefix and is not part of the
	    // submitted value.
	    aResponse.add(this.getProtocolString());
	    aResponse.add("://");        
	    aResponse.add(" ");        
	    // maxlength limits typing in the browser only (255 for the host, 5 for the port);
	    // validation of the stored value happens elsewhere.
	    aResponse.addUITextInputField(ServerPath._host.toSelfPath(), "style=\"" + UICSSUtils.getFieldWidth(25) + "\" maxlength=255 title=\"www.domain.com\"");
	    aResponse.add("&nbsp;");        
	    aResponse.add(":");        
	    aResponse.add("&nbsp;");        
	    aResponse.addUITextInputField(ServerPath._port.toSelfPath(), "style=\"" + UICSSUtils.getFieldWidth(5) + "\" maxlength=5 title=\"tcp-port\"");
	    aResponse.add("</td>");
	    aResponse.add("</tr>");
	    aResponse.add("");
	    aResponse.add("<tr valign=\"middle\">");
	    aResponse.add("<td width=\"99%\" nowrap align=left>");
	    aResponse.add("&raquo; ");
	    aResponse.add(labelUseLocalServer);
	    aResponse.add("</td>");
	    aResponse.add("<td width=\"25%\" nowrap align=left>");
	    aResponse.addUIRadioButton(ServerPath._useLocalUrl.toSelfPath(), "onclick=\"" + prefixAlias + "_useLocalOption(this.value)\"", true, false, 0);
	    aResponse.add("</td>");
	    aResponse.add("</tr>");
	    aResponse.add("");

	    aResponse.add("<tr valign=\"middle\">");
	    aResponse.add("<td width=\"99%\" nowrap align=left>");
	    aResponse.add("&raquo; ");
	    aResponse.add(labelSpecificPath);
	    aResponse.add("</td>");
	    aResponse.add("<td width=\"25%\" nowrap align=left>");
	    aResponse.add("&nbsp;");        
	    aResponse.add("</td>");
	    aResponse.add("</tr>");
	    aResponse.add("");
	    aResponse.add("<tr valign=\"middle\">");
	    aResponse.add("<td colspan=2 nowrap align=left>");
	    aResponse.add("&nbsp;&nbsp;&nbsp;");        
	    aResponse.add(this.getProtocolString());        
	    aResponse.add("://");        
	    aResponse.add("{host:port} ");        
	    // The path input follows a literal {host:port} placeholder, showing that the path is
	    // appended to the server part.
	    aResponse.addUITextInputField(ServerPath._path.toSelfPath(), "style=\"" + UICSSUtils.getFieldWidth(25) + "\" maxlength=255 title=\"/myPath/\"");
	    aResponse.add("</td>");
	    aResponse.add("</tr>");  aResponse.add_cr();
		      
		 // close local table
		 aResponse.add("</table>");
		 aResponse.add("</td>");
		 aResponse.add("</tr>"); aResponse.add_cr();

		// The bottom row is added only after the nested table, its cell and its row are closed, so
		// it lands in the outer table.
		this.addLigneBottomOption(aResponse);

		aResponse.add("</table>");



        // The script is written after the HTML that its onclick handlers and element ids refer to.
        addJavascriptForEditor(aResponse);
	}

	
	@Override
	public void addForDisplay(UIResponseContext aResponse)
	{
		// A null value renders nothing; otherwise the value's own display string is written.
		ServerPath serverPath = (ServerPath)aResponse.getValue();
		if(serverPath != null)
			{
			aResponse.add(serverPath.toDisplayString());
			}
	}
	
	protected abstract String getProtocolString();

	/**
	 * Example: web name w1 gives the id w1UrlDetailPart.
	 */
	protected final String getHtmlUrlDetailPartId(UIResponseContext aResponse)
	{
		return this.getPrefixAlias(aResponse) + UIServerPath.UrlDetailPart;
	}

	protected final String getHtmlUrlServerPartId(UIResponseContext aResponse)
	{
		return this.getPrefixAlias(aResponse) + UIServerPath.UrlServerPart;
	}

	/**
	 * The response's web name is the single source of every id and function-name prefix in this
	 * widget.
	 */
	protected final String getPrefixAlias(UIResponseContext aResponse)
	{
		return aResponse.getWebName();
	}


	
}
