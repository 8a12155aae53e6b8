/*
 * Describes one field version: the field number, schema type, multi-valued and stored flags, and
 * the field's path, parent path, schema and table. Only the record id can change after
 * construction, through setRecordId. Equality and hashing compare every descriptive field but not
 * the record id. Two instances with the same shape are therefore equal whether or not either one
 * has an id yet.
 */
package com.valbenia.cce.cache.schema.descriptors;

import com.daldador.base.misc.OToString;
import com.daldador.com.google.protobuf.Descriptors;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

import java.util.Objects;

@EBXInternalAPI
final class DmdFieldVersion {

	final int number;
	final Descriptors.SchemaType type;
	final boolean multiValued;
	final Path fieldPath;
	final Path parentPath;
	final String schema;
	final String tablePath;
	final boolean isValueStored;
	/**
	 * Null until setRecordId is called; it is left out of equals and hashCode.
	 */
	private Integer recordId;

	DmdFieldVersion(String schema, String tablePath, Path fieldPath, Path parentPath, int number,
			Descriptors.SchemaType type, boolean multiValued, boolean isValueStored) {
		this.fieldPath = fieldPath;
		this.parentPath = parentPath;
		this.number = number;
		this.type = type;
		this.multiValued = multiValued;
		this.schema = schema;
		this.tablePath = tablePath;
		this.isValueStored = isValueStored;
	}

	void setRecordId(Integer recordId) {
		this.recordId = recordId;
	}

	protected Integer getRecordId() {
		return this.recordId;
	}

	@Override
	public String toString() {
		// Prints only the number, path and type, followed by the hash code.
		OToString oto = new OToString(this);
		oto.appendKeyValue("number", number);
		oto.appendKeyValue("path", fieldPath.format());
		oto.appendKeyValue("type", type);
		return oto.finishWithHashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof DmdFieldVersion)) {
			return false;
		}
		DmdFieldVersion fieldVersion = (DmdFieldVersion) obj;
		return Objects.equals(this.schema, fieldVersion.schema) && Objects.equals(parentPath, fieldVersion.parentPath)
				&& Objects.equals(tablePath, fieldVersion.tablePath)
				&& Objects.equals(fieldPath, fieldVersion.fieldPath) && Objects.equals(type, fieldVersion.type)
				&& multiValued == fieldVersion.multiValued && isValueStored == fieldVersion.isValueStored
				&& number == fieldVersion.number;
	}

	@Override
	public int hashCode() {
		return Objects.hash(schema, parentPath, tablePath, fieldPath, type, multiValued, isValueStored, number);
	}
}
