/*
 * Creates one record in the table from two parallel arrays, one of field paths and one of
 * formatted string values. Each string is parsed with XsFormats according to the XS type of its
 * field's node before it is set on the new-record context. The created record is kept, and
 * getCreatedRecord returns it after execute.
 */
package com.valbenia.cce.view.hierarchy.actions.procedures;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.XsFormats;
import com.valbenia.schema.Path;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValueContextForUpdate;

/**
 * Create a new record in the target table.
 */
public final class ActCreateProcedure implements Procedure
{
	private final AdaptationTable table;

	private final Path[] fieldPaths;

	private final Object[] fieldValues;

	private Adaptation createdRecord;

	public ActCreateProcedure(AdaptationTable table, Path[] fieldPaths, Object[] fieldValues)
	{
		this.table = table;
		this.fieldPaths = fieldPaths;
		this.fieldValues = fieldValues;
	}

	@Override
	public void execute(ProcedureContext context) throws Exception
	{
		ValueContextForUpdate vc = context.getContextForNewOccurrence(table);
		TNode tableNode = (TNode) this.table.getTableNode();
		int i = 0;
		for (Path path : fieldPaths)
		{
			TNode node = (TNode) tableNode.getNode(path);
			// fieldValues must have at least as many entries as fieldPaths, and each must be a
			// String; extra values are ignored.
			String formattedValue = (String) fieldValues[i++];
			Object externalValue = XsFormats.SINGLETON.parse(formattedValue, node.getXsTypeName());
			vc.setValue(externalValue, path);
		}
		this.createdRecord = context.doCreateOccurrence(vc, table);
	}

	/**
	 * Returns null until execute has created the record.
	 */
	public Adaptation getCreatedRecord()
	{
		return createdRecord;
	}
}
