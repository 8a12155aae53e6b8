/*
 * Renders the dataspace column of a history table view. Both methods build the dataspace and
 * timestamp paths under the current table node and let Hv_Bridge add the dataspace status. Form
 * display wraps the result in a span after the history flag. Table display first sets the
 * technical background colour when one is configured.
 */
package com.valbenia.history.tableview;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.history.Hv_Bridge;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIResponseContext;

@EBXReflection
public final class HvtUIBean_DataSpace extends HvtUIBean
{
	@Override
	public void addForDisplay(final UIResponseContext aResponse)
	{
		final TNode currentNode = (TNode) aResponse.getNode();
		String val = getDisplayValue(aResponse, currentNode);
		buildHistoryFlagOrAddEmptySpace(aResponse);
		final Path tablePathInSchema = currentNode.getTableNode().getPathInSchema();
		// Both paths hang off the table node, so the bridge can read the row's dataspace key and
		// timestamp fields.
		final Path homeKeyPath = tablePathInSchema.add(HvtSchemaConstants.DATASPACE);
		final Path timestampPath = tablePathInSchema.add(HvtSchemaConstants.TIMESTAMP);
		// The plain display value is replaced by the bridge's name-with-status text before it is
		// written.
		val = Hv_Bridge.getDataSpaceNameWithStatus(val, aResponse, homeKeyPath, timestampPath);
		aResponse.add("<span>");
		aResponse.add(val);
		aResponse.add("</span>");
	}

	@Override
	public void addForDisplayInTable(final UIResponseContext aResponse)
	{
		final TNode currentNode = (TNode) aResponse.getNode();
		final Path tablePathInSchema = currentNode.getTableNode().getPathInSchema();
		final String color = getColorForTechnicalData(aResponse);
		// A null colour leaves the cell's default background.
		if (color != null)
		{
			aResponse.getTableCellStyleHandler().setBackgroundColor(color);
		}
		final String val = getDisplayValue(aResponse, currentNode);
		final Path homeKeyPath = tablePathInSchema.add(HvtSchemaConstants.DATASPACE);
		final Path timestampPath = tablePathInSchema.add(HvtSchemaConstants.TIMESTAMP);
		Hv_Bridge.addDataSpaceNameWithStatusForDisplayInTable(val, aResponse, homeKeyPath, timestampPath);
	}
}
