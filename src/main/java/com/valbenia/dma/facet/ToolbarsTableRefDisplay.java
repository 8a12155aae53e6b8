/*
 * Shows a toolbar reference record by its localized label, or its name when no label exists.
 * Records that are not toolbars are shown by their identifier.
 */
package com.valbenia.dma.facet;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXReflection;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.TableRefDisplay;
import com.valbenia.schema.TableRefDisplayContext;
import com.valbenia.ui.toolbar.internal.CtbAdapterNode;
import com.valbenia.ui.toolbar.internal.CtbBeanToolbar;

import java.util.Locale;

@EBXReflection
public final class ToolbarsTableRefDisplay implements TableRefDisplay {
	@Override
	public String displayOccurrence(Adaptation aRecord, Locale aLocale) throws InvalidSchemaException
	{
		CtbAdapterNode node=new CtbAdapterNode(aRecord);
		// Only toolbar nodes carry a bean with a label, so every other node is displayed through
		// String.valueOf of its ID.
		if(!node.isToolbar())
		{
			// this node is not a toolbar: display its identifier
			return String.valueOf(node.getID());
		}
		// this node is an available toolbar
		CtbBeanToolbar toolbar=node.getToolbar();
		return toolbar.getLabelOrName(aLocale);
	}

	@Override
	public void setup(TableRefDisplayContext aContext) {
		// NoOp
	}
}
