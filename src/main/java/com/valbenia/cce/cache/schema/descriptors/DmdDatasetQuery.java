package com.valbenia.cce.cache.schema.descriptors;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.validation.persistence.PvrSchema;
import com.daldador.base.schema.definition.TNode;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.core.JoinRelType;
import com.daldador.org.apache.calcite.rel.type.RelDataType;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.tools.RelBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.calcite.CteQueryBuilder;
import com.valbenia.cce.calcite.CteRelBuilder;
import com.valbenia.cce.calcite.CteSystemColumn;
import com.valbenia.query.Query;
import com.valbenia.schema.Path;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Helps the construction of calcite queries useful for DmdManager.
 *
 */
@EBXInternalAPI
public final class DmdDatasetQuery {
	private DmdDatasetQuery() {
	}

	/**
	 * Builds the column name that addTableScan gives a field: the last step of the table, a dot,
	 * then the last step of the field. Table /root/Msg and field ./id give "Msg.id". Both paths
	 * are required.
	 */
	public static String getName(Path aTablePath, Path aFieldPath) {
		if (aTablePath == null) {
			throw new IllegalArgumentException("The Table path must be defined");
		}
		if (aFieldPath == null) {
			throw new IllegalArgumentException("The field path must be defined");
		}
		return aTablePath.getLastStep().format() + "." + aFieldPath.getLastStep().format();
	}

	/**
	 * Resolves the prefixed column against the relation on top of the builder stack.
	 */
	public static RexNode addField(CteRelBuilder aBuilder, Path aTablePath, Path aFieldPath) {
		return aBuilder.field(getName(aTablePath, aFieldPath));
	}

	/**
	 * The join fields must be qualified differently than regular fields.
	 */
	private static RexNode addJoinField(CteRelBuilder aBuilder, Path aTablePath, Path aFieldPath) {
		// Both join inputs carry the empty alias set by addTableScan, so only the table prefix in
		// the name tells the two sides apart.
		return aBuilder.field(2, "", getName(aTablePath, aFieldPath));
	}

	/**
	 * Creates a table read for the table defined by given path. Pushes the scan to the builder and
	 * returns it.
	 */
	private static RelBuilder addTableScan(CteRelBuilder aBuilder, Path aTablePath) {
		String schemaName = DmdHomeSpec.INSTANCE.getStringName();
		// The table is looked up under the descriptor dataset name, with the full formatted table
		// path as the second part.
		List<String> qualifiedName = Arrays.asList(schemaName, aTablePath.format());

		// Add the table to the builder to be able to call builder.field(...)
		aBuilder.scan(qualifiedName);
		CteRelBuilder b = aBuilder;

		// Prefix all column names of the table with the last step of the table path
		RelDataType rowType = b.peek().getRowType();
		List<String> fields = rowType.getFieldNames();
		List<String> newColumnNames = new ArrayList<>();
		for (int i = 0; i < fields.size(); i++) {
			newColumnNames.add(aTablePath.getLastStep().format() + "." + fields.get(i));
		}
		b.renameAll(newColumnNames);
		// Push the table with new column names
		RelNode node = b.build();
		return b.push(node).as("");
	}

	/**
	 * Like left outer join, it will join dmd message severity with the Message Definition table.
	 * This join will be added to the given calcite query(CteRelBuilder)
	 *
	 * @param builder
	 *            a builder where to add the join
	 */
	public static void joinDmdMessageSeverity(CteRelBuilder builder) {
		Path valMsgSeverityTable = DmdSchemaBuilder.VALIDATION_MESSAGE_SEVERITY;
		Path valMsgDefTable = DmdSchemaBuilder.VALIDATION_MESSAGE_DEFINITION;

		Path valMsgDef_Pk = DmdPaths._ValidationMessage.id_Path;
		Path valMsgDef_Fk = DmdPaths._ValidationMessageSeverity.ValidationMessage_Path;
		Path validityEndDate = DmdPaths._ValidationMessageSeverity.validityEndDate_Path;

		// The filter runs before the join, so ended severities are dropped without removing any
		// definition rows.
		addTableScan(builder, valMsgSeverityTable);
		// Keep only the active records, that is the ones without validity end date
		builder.filter(builder.isNull(addField(builder, valMsgSeverityTable, validityEndDate)));

		RexNode fieldPk = addJoinField(builder, valMsgDefTable, valMsgDef_Pk);
		RexNode fieldfk = addJoinField(builder, valMsgSeverityTable, valMsgDef_Fk);

		// Left join with no-hash-join hint
		builder.join(JoinRelType.LEFT, builder.equals(fieldPk, builder.field(fieldfk, "id")));
		// The hint applies to the join just pushed, so it must follow it directly.
		builder.hints(CteRelBuilder.NO_HASH_JOIN_HINT);
	}

	/**
	 * Like left outer join, it will join localized messages with the validation message definition
	 * table.
	 *
	 * @param builder
	 *            a builder where to add the join
	 */
	public static void joinDmdLocalizedMessages(CteRelBuilder builder) {
		Path localizedMessagesTable = DmdSchemaBuilder.LOCALIZED_MESSAGE;
		Path valMsgDefTable = DmdSchemaBuilder.VALIDATION_MESSAGE_DEFINITION;

		Path valMsgDef_Pk = DmdPaths._ValidationMessage.id_Path;
		Path valMsgDef_Fk = DmdPaths._LocalizedMessage.ValidationMessage_Path;
		Path validityEndDate = DmdPaths._LocalizedMessage.validityEndDate_Path;

		addTableScan(builder, localizedMessagesTable);
		// Keep only the active records, that is the ones without validity end date
		builder.filter(builder.isNull(addField(builder, localizedMessagesTable, validityEndDate)));

		RexNode fieldPk = addJoinField(builder, valMsgDefTable, valMsgDef_Pk);
		RexNode fieldfk = addJoinField(builder, localizedMessagesTable, valMsgDef_Fk);

		// Left join with no-hash-join hint
		builder.join(JoinRelType.LEFT, builder.equals(fieldPk, builder.field(fieldfk, "id")));
		builder.hints(CteRelBuilder.NO_HASH_JOIN_HINT);
	}

	/**
	 * Like left outer join, it will join the validation items table with the validation message
	 * definition table.
	 */
	public static void joinValidationMessageDef(CteRelBuilder builder) {
		Path valMsgTable = DmdSchemaBuilder.VALIDATION_MESSAGE_DEFINITION;
		Path validationItems = PvrSchema.ValidationItems._TABLE.getPath();

		Path valMsgDef_Pk = DmdPaths._ValidationMessage.id_Path;
		Path valMsgDef_Fk = PvrSchema.ValidationItems.VALIDATION_MSG_DEFINITION_FK.getPathInAdaptation();

		addTableScan(builder, valMsgTable);

		RexNode fieldPk = addJoinField(builder, valMsgTable, valMsgDef_Pk);
		RexNode fieldfk = addJoinField(builder, validationItems, valMsgDef_Fk);

		// Left join with no-hash-join hint
		builder.join(JoinRelType.LEFT, builder.equals(fieldPk, builder.field(fieldfk, "id")));
		builder.hints(CteRelBuilder.NO_HASH_JOIN_HINT);
	}

	protected static Query<Adaptation> getQueryForUpdatedConstraints(DmdManager dataModelDescriptorManager,
			TNode aNode) {
		CteQueryBuilder builder = new CteQueryBuilder();
		// The manager is added before the plan is built because the scans inside the plan read the
		// descriptor tables.
		dataModelDescriptorManager.addToBuilder(builder);
		String SchemaCanonicalUniqueName = aNode.getSchema().getCanonicalUniqueName();

		return builder.buildFromLogicalPlan(b -> {
			Path constraintDefTable = DmdSchemaBuilder.FACETS_DESCRIPTOR;
			Path serializationMappingTable = DmdSchemaBuilder.SERIALIZATION_MAPPING;

			Path serializationMappingTable_Pk = DmdPaths._SerializationMapping.id_Path;
			Path serializationMappingTable_Fk = DmdPaths._FacetDescriptor.SerializationMapping_Path;

			Path schemalocationPath = DmdPaths._SerializationMapping.schemaLocation_Path;
			Path tablePath = DmdPaths._SerializationMapping.tablePath_Path;
			Path pathInSchema = DmdPaths._SerializationMapping.pathInSchema_Path;

			addTableScan(b, constraintDefTable);
			addTableScan(b, serializationMappingTable);

			RexNode fieldPk = addJoinField(b, serializationMappingTable, serializationMappingTable_Pk);
			RexNode fieldfk = addJoinField(b, constraintDefTable, serializationMappingTable_Fk);

			// The inner join drops facet descriptors that have no serialization mapping.
			b.join(JoinRelType.INNER, b.equals(fieldPk, b.field(fieldfk, "id")));

			// Keep the constraints of the given schema and table.
			b.filter(b.equals(addField(b, serializationMappingTable, schemalocationPath),
					b.literal(SchemaCanonicalUniqueName)));
			RexNode filter = b.equals(addField(b, serializationMappingTable, tablePath),
					b.literal(aNode.getPathInSchema().format()));

			// For a table node, constraints declared on the table itself are also kept, matched
			// through pathInSchema.
			if (aNode.isTableNode()) {
				RexNode constraintOntableFilter = b.equals(addField(b, serializationMappingTable, pathInSchema),
						b.literal(aNode.getPathInSchema().format()));
				filter = b.or(filter, constraintOntableFilter);
			}
			b.filter(filter);

			// Project the adaptation column of the facet descriptor
			String projectionfield = DmdPaths._FacetDescriptor._facetDescriptorKey.format() + "."
					+ CteSystemColumn.ADAPTATION.getColumnName();
			b.project(b.field(projectionfield));

		}, Adaptation.class);
	}
}
