/*
 * Base cell renderer for history table view columns. Editing defers to the best matching editor
 * for the node itself. A null shown in a table is rendered like a displayed value, and a null
 * elsewhere gets the history flag before the default rendering. Subclasses use the helpers for
 * display text, user labels and the technical-data colour read from the session's history table
 * view settings.
 */
package com.valbenia.history.tableview;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.ValueToHTMLEscaping;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.schema.Path;
import com.valbenia.service.Profile;
import com.valbenia.service.UserReference;
import com.valbenia.service.directory.DirectoryHandler;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIResponseContext;

import java.util.Locale;

@EBXReflection
abstract class HvtUIBean extends UIBeanEditor
{
	@Override
	public final void addForEdit(final UIResponseContext aResponse)
	{
		// Editing is delegated to the best-matching editor for the node itself, with an empty
		// string as the second argument.
		aResponse.addUIBestMatchingEditor(Path.SELF, "");
	}

	@Override
	public void addForNullInTable(final UIResponseContext aResponse)
	{
		addForDisplayInTable(aResponse);
	}

	@Override
	public void addForNull(final UIResponseContext aResponse)
	{
		buildHistoryFlagOrAddEmptySpace(aResponse);
		super.addForNull(aResponse);
	}

	protected final String getDisplayValue(final UIResponseContext aResponse, final TNode currentNode)
	{
		String val = DisplayPolicyFactory.getPolicyForSession(aResponse
				.getSession())
				.displayOccurrence(currentNode, aResponse.getValue(), true, aResponse.getValueContext());

		// Dataspace column values are displayed as home key strings; parsing keeps only the name
		// part.
		if (HvtSchemaConstants.DATASPACE.equals(currentNode.getPathInAdaptation()))
		{
			val = HomeKey.parse(val)
					.getName();
		}
		return val;
	}

	protected final String getUserLabel(final UIResponseContext aResponse, final String userName)
	{
		// An empty user name returns an empty label without any directory lookup.
		if (StringUtils.isEmpty(userName))
		{
			return "";
		}
		final Locale locale = aResponse.getLocale();
		final Repository repository = aResponse.getValueContext()
				.getHome()
				.getRepository();
		final DirectoryHandler directory = DirectoryHandler
				.getInstance(repository);
		final UserReference userReference = Profile.forUser(userName);
		// The directory's profile label is escaped for inner HTML because it is written straight
		// into the markup.
		return ValueToHTMLEscaping.INNER_HTML
				.escape(directory.displayProfile(userReference, locale));
	}

	protected void buildHistoryFlagOrAddEmptySpace(final UIResponseContext aResponse)
	{
		// Default adds an empty flag div; subclasses may override to add something else.
		aResponse.add("<div class=\"ebx_HistoryFlag\"></div>");
	}

	protected final String getColorForTechnicalData(final UIResponseContext aResponse)
	{
		// Read from the manager context's history table view settings each time; callers test the
		// result for null.
		return UIContextBridge.getBuilder(aResponse)
				.getManagerContext()
				.getHistoryTableViewSettings()
				.getTableHistoryViewTechnicalColor();
	}
}
