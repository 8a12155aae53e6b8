/*
 * Defines the schema of the auto-increment sequences dataset: a root element carrying the schema
 * extensions class and labels, holding a table of sequences keyed by schema and path with an
 * integer current value. getSchemaNameFor lazily creates one shared instance, which creates the
 * schema name once from the first builder it is given and returns that same name afterwards.
 * osdDefineType fills a Schema with the root facade and then the sequences table.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaBuilder;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.TypeFacade;
import com.daldador.base.schema.definition.TypeInteger;
import com.daldador.base.schema.definition.TypeString;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.boot.For;
import com.daldador.boot._ProductInfo;
import com.valbenia.i18n.CoreSchemasMessages;
import com.valbenia.schema.Path;

import java.util.ArrayList;

/**
 * Schema definition of the auto-increment sequences dataset.
 */
public final class AutoIncrementSchemaDefinition
{
	/**
	 * Set by the first call to getOrCreateSchemaNameFor and reused for every later builder.
	 */
	private SchemaName name;
	private static AutoIncrementSchemaDefinition SINGLETON;

	static SchemaName getSchemaNameFor(SchemaBuilder aSchemaBuilder)
	{
		if (SINGLETON == null)
		{
			SINGLETON = new AutoIncrementSchemaDefinition();
		}
		return SINGLETON.getOrCreateSchemaNameFor(aSchemaBuilder);
	}

	private SchemaName getOrCreateSchemaNameFor(SchemaBuilder aSchemaBuilder)
	{
		if (name == null)
		{
			name = createSchemaNameFor(aSchemaBuilder);
		}
		return name;
	}

	private SchemaName createSchemaNameFor(SchemaBuilder aSchemaBuilder)
	{
		// The name is bound to the root module name.
		return SchemaName.forJavaBuilder(aSchemaBuilder, ModuleName.ROOT_NAME);
	}

	public static void osdDefineType(Schema aSchema)
	{
		LabelDescription.osdDefineType(aSchema);
		final TypeFacade rootFacade = aSchema.createTypeFacadeOnGlobalElementDeclaration(
				RtaRepositoryAdaptationPaths._repositoryKey);
		rootFacade.setSchemaExtensionsClassName(
				AutoIncrementSchemaExtensions.class.getName());
		rootFacade.setValueAccessSpecString("--:--:--");
		rootFacade.setDisableMinOccursCheck(true);
		rootFacade.setLabel(CoreSchemasMessages.get_RtaSchemaDefinition_Repository_Label(
				_ProductInfo.getProductName(For.LABEL)));
		rootFacade.setDescription(
				CoreSchemasMessages.get_RtaSchemaDefinition_Repository_Description());

		// The sequences table is attached under the root facade, so it has to come after the root
		// facade is created.
		createAutoIncrementsTable(rootFacade);
	}

	private static void createAutoIncrementsTable(TypeFacade rootFacade)
	{
		rootFacade.createComplexSubType(RtaRepositoryAdaptationPaths._sequencesKey);
		final TypeFacade sequences = rootFacade.createComplexSubTypeFacade(
				RtaRepositoryAdaptationPaths._sequencesKey);
		// Zero to unbounded occurrences make the sequences element a table that may be empty.
		sequences.setMinOccurs(0);
		sequences.setMaxOccursAsUnbounded();
		sequences.setLabel(CoreSchemasMessages
				.get_RtaSchemaDefinition_Sequences_Auto_Increments_Label());
		sequences.setDescription(CoreSchemasMessages
				.get_RtaSchemaDefinition_Sequences_Auto_Increments_Description());

		// The primary key is the pair of schema and path, so two sequences with the same schema
		// and different paths are distinct rows, while a repeated pair names the same row.
		final ArrayList<Path> sequencesPrimaryKeys = new ArrayList<>();
		sequencesPrimaryKeys
				.add(Path.ROOT.add(RtaRepositoryAdaptationPaths._sequences_schemaKey));
		sequencesPrimaryKeys.add(Path.ROOT.add(RtaRepositoryAdaptationPaths._sequences_pathKey));
		final JavaBeanSpecification tableSpec = sequences.setTypeAsTable(sequencesPrimaryKeys);
		// The table gets the disableRecordVersioning property set to true, and
		// RtaAutoIncrementTrigger is registered on it.
		tableSpec.addProperty("disableRecordVersioning", "true");
		sequences.addTrigger(RtaAutoIncrementTrigger.class.getName());

		sequences.createSubType(RtaRepositoryAdaptationPaths._sequences_schemaKey,
				new TypeString());
		sequences.setLabel(CoreSchemasMessages
				.get_RtaSchemaDefinition_Sequences_Schema_Label());
		sequences.setDescription(CoreSchemasMessages
				.get_RtaSchemaDefinition_Sequences_Schema_Description());
		sequences.setMinOccurs(1);
		sequences.setMaxOccurs(1);

		sequences.createSubType(RtaRepositoryAdaptationPaths._sequences_pathKey,
				new TypeString());
		sequences.setLabel(CoreSchemasMessages
				.get_RtaSchemaDefinition_Sequences_Path_Label());
		sequences.setDescription(CoreSchemasMessages
				.get_RtaSchemaDefinition_Sequences_Path_Description());
		sequences.setMinOccurs(1);
		sequences.setMaxOccurs(1);

		// The current value is an integer field next to the two string key fields.
		sequences.createSubType(RtaRepositoryAdaptationPaths._sequences_currentValueKey,
				new TypeInteger());
		sequences.setLabel(CoreSchemasMessages
				.get_RtaSchemaDefinition_Sequences_Current_Value_Label());
		sequences.setDescription(CoreSchemasMessages
				.get_RtaSchemaDefinition_Sequences_Current_Value_Description());
		sequences.setMinOccurs(1);
		sequences.setMaxOccurs(1);
	}
}
