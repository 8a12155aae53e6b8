/*
 * Supplies the default documentation for a launcher documentation-update ajax request, and holds a
 * class-wide documentation target name. A non-empty target node value becomes a LabelDescription
 * in the VM's default locale, built from that value and an empty string; otherwise no default is
 * returned.
 */
package com.valbenia.workflowLauncher.definition.documentation.ajax;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.boot.VM;
import com.valbenia.build.BuildMarker;
import com.valbenia.ui.UIAjaxContext;
import com.valbenia.workflowLauncher.common.documentation.ajax.AbstractUpdateDocumentationAjax;

@BuildMarker
public final class LauncherUpdateDocumentationAjax extends AbstractUpdateDocumentationAjax
{
	/**
	 * Shared by all callers; the static block turns null into an empty string at class load, so it
	 * is null afterwards only if null is set explicitly.
	 */
	private static String documentationTarget = null;
	static
	{
		if( getDocumentationTarget() == null)
			setDocumentationTarget("");
	}
	
	@Override
	protected LabelDescription getDefaultDocumentation(UIAjaxContext aResponse, String aTargetNodeValue)
	{
		// Values that StringUtils.isEmpty reports as empty yield null rather than a description.
		if( !StringUtils.isEmpty(aTargetNodeValue))
		{
			LabelDescription labelDescription = new LabelDescription();

			labelDescription.setLocalizedDocumentations( VM.getLocalization().getDefaultLocale(), aTargetNodeValue, "");
			
			return labelDescription;
		}
		
		return null;
	}

	public static void setDocumentationTarget( String aDocTargetName )
	{
		documentationTarget = aDocTargetName;
	}

	public static String getDocumentationTarget()
	{
		return documentationTarget;
	}	
}
