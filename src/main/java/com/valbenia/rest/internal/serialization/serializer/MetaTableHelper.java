package com.valbenia.rest.internal.serialization.serializer;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaInheritanceMode;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicy;
import com.valbenia.dataservices.rest.DrcCategory;
import com.valbenia.rest.internal.serialization.utils.NodeContext;
import com.valbenia.rest.internal.serialization.utils.NodeType;
import com.valbenia.rest.util.URIInfoUtility;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;

import java.util.Locale;

import javax.json.stream.JsonGenerator;

/**
 * Utility type to handle metadata treatment for a given table.
 */
final class MetaTableHelper {
	/**
	 * Constructor.
	 */
	private MetaTableHelper() {
		// static class
	}

	/**
	 * Serializes table meta-data with contextual options, including embedded documention resolution.
	 * Metadata node is expected to be the object root (curly bracket {).
	 * @param aSerializer       the {@link JsonGenerator} to write into
	 * @param aTable            the {@link AdaptationTable} instance to inspect
	 * @param aRecordRootNode   the top record {@link NodeContext} instance
	 * @param aDisplayPolicy    the current {@link DisplayPolicy}
	 * @param aLocale           the current {@link Locale}
	 * @param aContextCommon    the current {@link ContextCommon}
	 * @param aCategory         the {@link DrcCategory} being queried
	 * @param aURIInfoUtility   utility to get URIs of linked tables
	 */
	static void doSerialize(final JsonGenerator aSerializer,
			final AdaptationTable aTable,
			final NodeContext aRecordRootNode,
			final DisplayPolicy aDisplayPolicy,
			final Locale aLocale,
			final ContextCommon aContextCommon,
			final DrcCategory aCategory,
			final URIInfoUtility aURIInfoUtility) {

		// The table name is the last step of the table path in the dataset.
		final SchemaNode tableNode = aTable.getTableNode();
		// The history flag is written only when the request context accepts history.
		final boolean isExportableWithHistory = aContextCommon.isAcceptHistory();

		aSerializer.writeStartObject();
		// <table attributes>
		final String tableName = tableNode.getPathInAdaptation().getLastStep().format();
		aSerializer.write("name", tableName);
		aSerializer.write("label", tableNode.getLabel(aLocale));
		final String description = tableNode.getDescription(aLocale);
		// A null or empty description is left out rather than written as an empty string.
		if (StringUtils.isNotEmpty(description)) {
			aSerializer.write("description", description);
		}
		aSerializer.write("type", NodeType.TABLE.getNameInMeta());
		aSerializer.write("minOccurs", tableNode.getMinOccurs());
		aSerializer.writeKey("maxOccurs");
		final int maxOccurs = tableNode.getMaxOccurs();
		// Integer.MAX_VALUE stands for no upper bound and is written as the string "unbounded".
		// Clients must therefore accept either a string or a number for maxOccurs.
		if (maxOccurs == Integer.MAX_VALUE) {
			aSerializer.write("unbounded");
		} else {
			aSerializer.write(maxOccurs);
		}
		if (isExportableWithHistory) {
			aSerializer.write("history", NodeContext.isOrHasHistoryTable(aTable));
		}
		final Path[] pks = aTable.getPrimaryKeySpec();
		aSerializer.writeKey("primaryKeyFields").writeStartArray();
		// Primary key paths are written in key specification order.
		for (final Path pk : pks) {
			aSerializer.write(pk.format());
		}
		aSerializer.writeEnd();

		// Schema node inheritance mode
		final Schema datasetSchema = ((TNode) aTable.getContainerAdaptation().getSchemaNode())
		        .getTNodeRootForInstance().getSchema();
		// The inheritance flag comes from the schema owning the dataset and is true only when the
		// mode is isAll.
		final SchemaInheritanceMode dataSetInheritanceMode = datasetSchema.getInheritanceHolder()
		        .getDataSetInheritanceMode();
		aSerializer.write("inheritance", dataSetInheritanceMode.isAll());
		// </table attributes>

		aSerializer.writeKey("fields").writeStartArray();
		// Unlike MetaNodesHelper, the whole field tree is written, without stopping at simple
		// nodes.
		aRecordRootNode.getChildren(aContextCommon.getMetadata())
		        .forEach(childNode -> MetaHelper.writeFieldMeta(aSerializer, childNode,
		                aContextCommon,
		                false /* do not stop until simple node */,
		                aDisplayPolicy, aLocale, aCategory, aURIInfoUtility,
		                false));
		// The first end closes the fields array and the second closes the table object.
		aSerializer.writeEnd();
		aSerializer.writeEnd();
	}
}
