package com.valbenia.cce.cache.schema.descriptors;

import com.daldador.base.schema.definition.TNode;
import com.daldador.com.google.protobuf.Descriptors;
import com.daldador.com.google.protobuf.RecordData;
import com.daldador.com.google.protobuf.WireFormat;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Indicates the current layout of the serialization descriptors and enables to add fields and groups.
 */
@EBXInternalAPI
public abstract class DmdStore
{
	/**
	 * Metadata fields sit at the end of each record, so each one is located by its distance from
	 * the last field rather than by a fixed index.
	 */
	public enum MetaDataFields
	{
		CREATOR("metadata-creator",6,Descriptors.SchemaType.XS_STRING),
		LAST_MODIFICATION_USER("metadata-lastModification",5,Descriptors.SchemaType.XS_STRING),
		UUID_MSB("metadata-uuidMsd",4,Descriptors.SchemaType.XS_LONG),
		UUID_LSB("metadata-uuidLsb",3,Descriptors.SchemaType.XS_LONG),
		LAST_MODIFICATION_TIME("metadata-lastModification-time",2,Descriptors.SchemaType.XS_LONG),
		LAST_TRANSACTION_ID("metadata-multiBitSet",1,Descriptors.SchemaType.XS_LONG);

		private final Path path;
		private final int invertedPos;
		private final Descriptors.SchemaType type;



		private MetaDataFields(String aName,
				int aPos,
				Descriptors.SchemaType aType)
		{
			this.path=Path.parse(aName);
			this.invertedPos=aPos;
			this.type=aType;
		}

		/**
		 * Valid only when the metadata fields are the last fields of the record. For example, with
		 * 10 fields CREATOR (6) is at index 4 and LAST_TRANSACTION_ID (1) is at index 9.
		 */
		public int getIndex(RecordData aData)
		{
			return aData.getFieldCount()-invertedPos;
		}



		public static final void addMetadataFieldsToStore(DmdStore aStore,
				Path aPathInSchema)
		{
			// values() returns a new array on each call, so sorting it leaves the declared enum
			// order unchanged.
			final MetaDataFields[] sortedFields=values();

			// Sorts by descending invertedPos, so CREATOR (6) is added first and
			// LAST_TRANSACTION_ID (1) last. That order is what makes getIndex point at the right
			// field.
			Comparator<MetaDataFields> cmp=Comparator.comparingInt(t -> t.invertedPos);
			cmp=cmp.reversed();

			Arrays.sort(sortedFields,
					cmp);

			for(final MetaDataFields f:sortedFields)
			{
				// Metadata fields are always added as single-valued and stored.
				aStore.addField(aPathInSchema.add(f.path),
						f.type,
						false,
						true);
			}
		}

	}


	/**
	 * Frame of the group stack; isModified is the only mutable part and is set through
	 * flagGroupAsModified while the group is open.
	 */
	static final class GroupDescription
	{
		final Descriptors.FieldDescriptor.Builder builder;
		final Path path;
		final boolean isMultiValued;
		final boolean isValueStored;
		boolean isModified;



		GroupDescription(Descriptors.FieldDescriptor.Builder builder,
				Path path2,
				boolean isMultiValued,
				boolean isValueStored)
		{
			this.builder=builder;
			this.path=path2;
			this.isMultiValued=isMultiValued;
			this.isValueStored=isValueStored;
			this.isModified=false;
		}
	}



	/**
	 * Result of the compatibility lookup: a null conversionType means the field is added without
	 * conversion.
	 */
	static final class CompatibilityInfo
	{
		final int number;
		final WireFormat.FieldType conversionType;
		final boolean isConversionMultiValued;



		CompatibilityInfo(int number,
				WireFormat.FieldType conversionType,
				boolean isConversionMultiValued)
		{
			this.number=number;
			this.conversionType=conversionType;
			this.isConversionMultiValued=isConversionMultiValued;
		}
	}



	/**
	 * Adds a simple node to the descriptor.
	 * 
	 * @param aTNode
	 *            a node to add
	 * @param isMultiValued
	 *            indicates the multiplicity of the node
	 * @return a field descriptor
	 */
	public abstract Descriptors.FieldDescriptor addField(TNode aTNode,
			Descriptors.SchemaType aType,
			boolean isMultiValued,
			boolean isValueStored);



	/**
	 * Adds a simple node to the descriptor given its path.
	 * 
	 * @param aFieldPathInSchema
	 *            a path to a field
	 * @param isMultiValued
	 *            indicates the multiplicity of the node
	 * @return a field descriptor
	 */
	public abstract Descriptors.FieldDescriptor addField(Path aFieldPathInSchema,
			Descriptors.SchemaType aType,
			boolean isMultiValued,
			boolean isValueStored);



	/**
	 * Adds a group node to the descriptor given its path.
	 * 
	 * @param groupPathInSchema
	 *            a group path in the schema to add
	 * @param isMultiValued
	 *            indicates the multiplicity of the node
	 */
	public abstract void startGroup(Path groupPathInSchema,
			boolean isMultiValued,
			boolean isValueStored);



	/**
	 * ends a group pushed for later store
	 * 
	 * @param isPrimaryKey
	 *            if this group belongs to the primary key
	 * @param hasForeignKey
	 *            if this group has a foreign key
	 * @return the complete group built descriptor
	 */
	public abstract Descriptors.FieldDescriptor endGroup(boolean isPrimaryKey,
			boolean hasForeignKey);



	/**
	 * Build the descriptors
	 * 
	 * 
	 * @param aContext
	 *            the context
	 * @param aPkVersion
	 *            the primary key version
	 * @return the table descriptor
	 */
	public abstract Descriptors.FieldDescriptor buildDescriptors(ProcedureContext aContext,
			final int aPkVersion)
			throws OperationException;



	/**
	 * Computes a pk version descriptor adding evolving components into account handling deleted pk fields
	 * 
	 * @return the pk version descriptor
	 */
	public abstract DmdPrimaryKey computePkVersionHandlingEvolution();
}
