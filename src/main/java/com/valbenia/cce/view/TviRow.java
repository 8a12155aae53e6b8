/*
 * Wraps one record of a TviTabularView as a Row; values come from the column, and formatValueToCSV
 * turns them into CSV text. Placeholder tokens cover complex lists, unreadable nodes and encoded
 * null strings. UDA values, simple-type lists and single values are each formatted differently.
 * The display mode, list separator and permissions all come from the owning view and its spec.
 */
package com.valbenia.cce.view;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.IllegalContentException;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.CSVUtils;
import com.daldador.base.schema.definition.InvalidCSVException;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.XsFormats;
import com.valbenia.permissions.internal.AcfTablePermissions;
import com.valbenia.schema.extensions.UDAAttribute;
import com.valbenia.schema.extensions.UDAAttributeHelper;
import com.valbenia.service.AccessPermission;
import com.valbenia.view.Column;
import com.valbenia.view.Row;
import com.valbenia.view.TabularView;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public final class TviRow implements Row {

	private final Adaptation record;
	private final TviTabularView tabularView;

	public TviRow(Adaptation record, TabularView view) {
		this.record = record;
		// The view must be a TviTabularView, otherwise the cast throws ClassCastException.
		this.tabularView = (TviTabularView) view;
	}

	private SessionImpl getSession() {
		return tabularView.getSessionImpl();
	}

	private TviViewSpec getViewSpec() {
		return tabularView.getViewSpec();
	}

	/**
	 * This method returns the value corresponding to the given column.
	 */
	@Override
	public Object getValue(final Column aColumn) {
		return ((TviColumn) aColumn).getValueForRow(TviRow.this);
	}

	/**
	 * Technical columns are handled first because they have no TNode to check. A complex list
	 * always gives the nil token, and the permission check comes before the null-string test, so
	 * an unreadable value gives the hidden token.
	 */
	protected String formatValueToCSV(final TviColumn aColumn) throws IOException {
		final Object value = this.getValue(aColumn);
		if(aColumn.isOnTechnicalValue()) {
			final TviColumnOnTechnicalValue column = (TviColumnOnTechnicalValue) aColumn;
			return column.formatValue(value);
		}
		final TNode tnode = aColumn.getTNode();
		if(tnode.isComplex() && tnode.isList())
		{
			return "ebx-csv:nil";
		}
		if(!this.getViewSpec().isNodePermissionRead(tnode, this.record))
		{
			return "ebx-csv:hidden";
		}
		// The nil token is written only when all four hold: string type, value treated as null,
		// node distinguishing null from the empty string, and the spec encoding null strings;
		// otherwise a null goes through normal formatting.
		if(tnode.getType().isSimpleType_String() && tnode.considerValueAsNull(value) && tnode.distinguishNullFromEmptyString() && this.getViewSpec().isNullStringEncoded())
		{
			return "ebx-csv:nil";
		}
		try
		{
			if(tnode.isUDA())
			{
				// A UDA value is read from the record by path, not taken from the column value.
				final UDAAttribute uda = (UDAAttribute) this.record.get(tnode.getPathInAdaptation());
				return UDAAttributeHelper.formatUDA(uda, tnode, this.record.createValueContext(), this.getSession());
			}
			if(CSVUtils.isSimpleTypeList(tnode))
			{
				if(value == null)
				{
					return "";
				}
				// Items are formatted one by one, and line breaks inside an item are replaced by a
				// code so that the separator stays unambiguous. Example: items a and b with
				// separator | give a|b; a null list gives "".
				final List<?> list = (List<?>) value;
				final StringBuilder buffer = new StringBuilder();
				final String listSeparator = this.getViewSpec().getListSeparator();
				for (final Iterator<?> it = list.iterator(); it.hasNext();)
				{
					final Object object = it.next();
					String r = getStringForField_basic(object, tnode, this.record);
					final String crnl = CSVUtils.hasNewLineSeparator(r);
					if(crnl != null)
					{
						final Pattern p = Pattern.compile(crnl);
						final String replacement = CSVUtils.getNewLineReplacementCode(crnl);
						r = p.matcher(r).replaceAll(replacement);
					}
					buffer.append(r);
					if(it.hasNext())
					{
						buffer.append(listSeparator);
					}
				}
				return buffer.toString();
			}
			return getStringForField_basic(value, tnode, this.record);
		}
		catch(final Exception ex)
		{
			// Any formatting failure is rethrown with the record reference, the value and the node
			// path.
			throw new IllegalContentException(this.record.toPublicReference(), tnode, "Error encountered when serializing value [" + value + "] at " + tnode.getPathInAdaptation() + ".", ex);
		}
	}

	/**
	 * Session-dependent display uses the session's display policy, which needs a non-null session;
	 * otherwise the value is written in its CSV format.
	 */
	private String getStringForField_basic(final Object value, final TNode node, final Adaptation record) throws InvalidCSVException {
		if (this.getViewSpec().isSessionDependingDisplay())
		{
			return this.getSession().getDisplayPolicy().displayOccurrence(node, value, true, record.createValueContext());
		}
		else
		{
			return XsFormats.SINGLETON.formatOccurrenceToValidCSVString(value, node);
		}
	}

	/**
	 * This method gets the permission on the column for the row instance.
	 */
	@Override
	public AccessPermission getPermission(final Column aColumn) {
		// Without table permissions (a view built without a session), every column is read-only.
		final AcfTablePermissions tablePermission = this.tabularView.getTablePermission();
		if(tablePermission == null)
			return AccessPermission.getReadOnly();
		return tablePermission.getRecordPermissions(this.record).getNodePermission(aColumn.getSchemaNode());
	}

	public Adaptation getRecord() {
		return this.record;
	}

	@Override
	public Adaptation getRecordIfAny() {
		return getRecord();
	}

	/**
	 * Joins the CSV text of every column, each followed by a comma, so columns a and b give
	 * "a,b,".
	 */
	@Override
	public String toString() {
		String s = "";
		for (final Iterator<Column> it = this.tabularView.getColumnsIterator(); it.hasNext();)
		{
			final Column c = it.next();
			try {
				s += formatValueToCSV((TviColumn) c) + ",";
			} catch (final IOException ex) {
				throw new RuntimeException(ex);
			}
		}

		return s;
	}
}
