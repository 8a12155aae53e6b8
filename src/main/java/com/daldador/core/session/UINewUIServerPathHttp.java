/*
 * HTTP path editor that shows the protocol, a fixed {host:port} placeholder, and an input only for
 * the path. It overrides the bottom-option hook with an empty body, so that section is left out.
 */
package com.daldador.core.session;

import com.valbenia.build.EBXReflection;
import com.valbenia.ui.UICSSUtils;
import com.valbenia.ui.UIResponseContext;

@EBXReflection
public final class UINewUIServerPathHttp extends UIServerPathHttp {

	@Override
	protected void addLigneBottomOption(UIResponseContext aResponse) {
	}

	@Override
	public void addForEdit(UIResponseContext aResponse) {
		aResponse.add(this.getProtocolString()).add("://{host:port} ");
		aResponse.addUITextInputField(ServerPath._path.toSelfPath(),
				"style=\"" + UICSSUtils.getFieldWidth(25) + "\" maxlength=255 title=\"/myPath/\"");
		this.addJavascriptForEditor(aResponse);
	}
}
