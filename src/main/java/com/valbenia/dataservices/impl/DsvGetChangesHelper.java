/*
 * Writes the schema fragment describing what a get-changes call returns for one table, and filters
 * record differences down to those visible through data services. getTableChanges emits three
 * optional elements: inserted records, updated records with their changed paths and data, and
 * deleted record predicates. DsvTableCacheForHiddenNodes, obtained from
 * createTableCacheForHiddenNodes for one table node, memoizes each field's hidden status so that
 * comparing many records looks up each field's visibility only once.
 */
package com.valbenia.dataservices.impl;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.dataservices.XMLStreamWriter;
import com.valbenia.dataservices.util.wsdl.DsvWSDLSchemaDependantGenerator;
import com.valbenia.rest.internal.serialization.utils.VisibilityContext;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.OperationException;
import com.valbenia.service.comparison.DifferenceBetweenOccurrences;
import com.valbenia.service.comparison.NodeDifference;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Facility methods for get changes services.
 */
public final class DsvGetChangesHelper
{

	public static final String CHANGE = "change";
	public static final String CHANGES = "changes";
	public static final String COMPARE_WITH_BRANCH = "compareWithBranch";
	public static final String COMPARE_WITH_INSTANCE = "compareWithInstance";
	public static final String COMPARE_WITH_VERSION = "compareWithVersion";
	public static final String DATA = "data";
	public static final String DELETED = "deleted";
	public static final String INCLUDE_INSTANCE_UPDATES = "includeInstanceUpdates";
	public static final String INSERTED = "inserted";
	public static final String PATH = "path";
	public static final String RESOLVED_MODE = "resolvedMode";
	public static final String UPDATED = "updated";

	private DsvGetChangesHelper()
	{
		// nop
	}

	public static void getTableChanges(final DsvWSDLSchemaDependantGenerator aSerializer, final String aTableName)
			throws OperationException
	{
		// Each group of addAttribute calls precedes the writeStart or writeStartEnd it belongs to,
		// and every writeStart is closed by a writeEnd in reverse order. Only element declarations
		// are emitted, with no wrapping element of their own.
		final XMLStreamWriter writer = aSerializer.getWriter();

		// inserted
		writer.addAttribute("type", aSerializer.getTableTypeReference("getChanges", null, aTableName));
		writer.addAttribute("minOccurs", "0");
		writer.addAttribute("name", INSERTED);
		writer.writeStartEnd("xs:element", "");

		// For each record, updated wraps an optional changes list plus a data element typed like
		// the inserted records.
		writer.addAttribute("minOccurs", "0");
		writer.addAttribute("name", UPDATED);
		writer.writeStart("xs:element", "");

		writer.writeStart("xs:complexType", "");
		writer.writeStart("xs:sequence", "");
		writer.addAttribute("minOccurs", "0");
		writer.addAttribute("name", CHANGES);
		writer.writeStart("xs:element", "");
		writer.writeStart("xs:complexType", "");
		writer.writeStart("xs:sequence", "");
		writer.addAttribute("name", "change");
		writer.addAttribute("minOccurs", "0");
		writer.addAttribute("maxOccurs", "unbounded");
		// A change may list any number of path strings and carries the record predicate as an
		// attribute.
		writer.writeStart("xs:element", "");
		writer.writeStart("xs:complexType", "");
		writer.writeStart("xs:sequence", "");
		writer.addAttribute("name", "path");
		writer.addAttribute("type", "xs:string");
		writer.addAttribute("minOccurs", "0");
		writer.addAttribute("maxOccurs", "unbounded");
		writer.writeStartEnd("xs:element", "");
		writer.writeEnd("xs:sequence", "");
		writer.addAttribute("name", "predicate");
		writer.addAttribute("type", "xs:string");
		writer.writeStartEnd("xs:attribute", "");
		writer.writeEnd("xs:complexType", "");
		writer.writeEnd("xs:element", "");
		writer.writeEnd("xs:sequence", "");
		writer.writeEnd("xs:complexType", "");
		writer.writeEnd("xs:element", "");

		writer.addAttribute("type", aSerializer.getTableTypeReference("getChanges", null, aTableName));
		writer.addAttribute("name", DATA);
		writer.addAttribute("minOccurs", "0");
		writer.writeStartEnd("xs:element", "");
		writer.writeEnd("xs:sequence", "");
		writer.writeEnd("xs:complexType", "");

		writer.writeEnd("xs:element", "");

		// deleted
		writer.addAttribute("name", DELETED);
		writer.addAttribute("minOccurs", "0");
		writer.writeStart("xs:element", "");
		writer.writeStart("xs:complexType", "");
		writer.writeStart("xs:sequence", "");
		writer.addAttribute("name", "predicate");
		writer.addAttribute("type", "xs:string");
		writer.addAttribute("minOccurs", "0");
		writer.addAttribute("maxOccurs", "unbounded");
		writer.writeStartEnd("xs:element", "");
		writer.writeEnd("xs:sequence", "");
		writer.writeEnd("xs:complexType", "");

		writer.writeEnd("xs:element", "");
	}

	static final class DsvTableCacheForHiddenNodes
	{
		private final TNode tableNode;
		/* Keyed by node identity */
		private final Map<TNode, Boolean> cacheNodes = new IdentityHashMap<>();

		private DsvTableCacheForHiddenNodes(final TNode aTableNode)
		{
			this.tableNode = aTableNode;
		}

		final boolean isHiddenInDataServices(final TNode aField)
		{
			final Boolean valueInCache = this.cacheNodes.get(aField);
			if (valueInCache != null)
			{
				return valueInCache;
			}

			final boolean value = VisibilityContext.isHiddenInDataServicesUntilRoot(aField);
			// Both true and false results are stored, so later calls for the same node skip the
			// visibility lookup.
			this.cacheNodes.put(aField, value);

			return value;
		}

		final boolean hasVisibleDifferenceFromViewProperties(final DifferenceBetweenOccurrences aDiffBetweenOccs)
		{
			// Returns true at the first difference on a visible field, and false when every
			// difference is on a hidden field or the list is empty.
			for (final NodeDifference nd : aDiffBetweenOccs.getNodeDifferences())
			{
				// Each difference's left value path is resolved relative to the table node, and
				// the result is cast to TNode before the hidden check.
				final SchemaNode node = this.tableNode.getNode(Path.SELF.add(nd.getLeftValuePath()));
				if (isHiddenInDataServices((TNode) node))
				{
					continue; // Ignore difference for nodes marked as hidden
				}
				return true; // Else return true immediately
			}
			return false;
		}
	}

	static DsvTableCacheForHiddenNodes createTableCacheForHiddenNodes(final TNode aTableNode)
	{
		return new DsvTableCacheForHiddenNodes(aTableNode);
	}
}
