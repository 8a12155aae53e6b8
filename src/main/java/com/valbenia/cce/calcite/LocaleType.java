/*
 * Defines a special VARCHAR type whose type string reads LOCALE with its charset and collation,
 * and whose copy methods keep the other attributes.
 */
package com.valbenia.cce.calcite;

import com.daldador.org.apache.calcite.rel.type.RelDataType;
import com.daldador.org.apache.calcite.sql.SqlCollation;

import java.nio.charset.Charset;

public final class LocaleType extends SpecialVarcharType {

	LocaleType() {
		// Defaults to no charset or collation, nullable.
		this(null, null, true);
	}

	LocaleType(Charset charset, SqlCollation collation, boolean nullable) {
		super(charset, collation, nullable);
	}

	@Override
	protected final void generateTypeString(StringBuilder sb, boolean withDetail) {
		// The detail flag is ignored, so the output always has the same format.
		sb.append("LOCALE");
		sb.append("(charset:").append(getCharset());
		sb.append(",collation:").append(getCollation());
		sb.append(")");
    }

	@Override
	RelDataType createWithCharsetAndCollation(Charset charset, SqlCollation collation) {
		return new LocaleType(charset, collation, isNullable());
	}

	@Override
	RelDataType createWithNullability(boolean nullable) {
		return new LocaleType(getCharset(), getCollation(), nullable);
	}

}
