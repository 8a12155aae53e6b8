/*
 * Immutable description of one field: its name, Java type, schema type name, list and read-only
 * flags, and its annotations. The annotation list is stored by reference, so later changes made by
 * the caller show through getAnnotations.
 */
package com.valbenia.schema.dynamic.internal;

import com.valbenia.schema.SchemaTypeName;

import java.lang.annotation.Annotation;
import java.util.List;

final class FieldDescription {
	private final String name;
	private final Class<?> type;
	private final SchemaTypeName schemaTypeName;
	private final boolean isList;
	private final boolean isReadOnly;
	private final List<Annotation> annotations;
	
	public FieldDescription(String aName, Class<?> aType,
			SchemaTypeName aSchemaTypeName, boolean isList, boolean isReadOnly,List<Annotation> anAnnotations) {
		super();
		name = aName;
		type = aType;
		schemaTypeName = aSchemaTypeName;
		this.isList=isList;
		this.isReadOnly=isReadOnly;
		annotations=anAnnotations;
	}

	public String getName() {
		return name;
	}
	public Class<?> getType() {
		return type;
	}
	public SchemaTypeName getSchemaTypeName() {
		return schemaTypeName;
	}
	public boolean isList() {
		return isList;
	}
	public boolean isReadOnly() {
		return isReadOnly;
	}
	public List<Annotation> getAnnotations() {
		return annotations;
	}
}
