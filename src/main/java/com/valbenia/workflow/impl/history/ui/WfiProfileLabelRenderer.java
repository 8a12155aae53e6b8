/*
 * Builds the label of a profile history row by parsing its stored name into a Profile and asking
 * the repository's directory handler to display it in the user's locale.
 */
package com.valbenia.workflow.impl.history.ui;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXReflection;
import com.valbenia.service.Profile;
import com.valbenia.service.directory.DirectoryHandler;
import com.valbenia.ui.UILabelRenderer;
import com.valbenia.ui.UILabelRendererContext;
import com.valbenia.workflow.impl.history.WfiHPaths;

/** Renderer for the <tt>..History/Profile</tt> table. */
@EBXReflection
public final class WfiProfileLabelRenderer implements UILabelRenderer {
	public WfiProfileLabelRenderer() {
		super();
	}

	@Override
	public void displayLabel(UILabelRendererContext aContext) {
		Adaptation record = aContext.getOccurrence();
		String name = record.getString(WfiHPaths._Profile._Name);
		// A null name leaves the label empty, with no primary-key fallback like the step and event
		// renderers use.
		if (name == null) {
			return;
		}
		Profile profile = Profile.parse(name);
		String display = DirectoryHandler.getInstance(record.getHome().getRepository()).displayProfile(profile,
				aContext.getLocale());
		// Nothing is written when the directory returns no display text.
		if (display != null) {
			aContext.addSafeInnerHTML(display);
		}
	}

}
