/*
 * A VARCHAR-based type that shows itself as RESOURCE with its charset and collation, and whose
 * copies keep that resource type.
 */
package com.valbenia.cce.calcite;

import com.daldador.org.apache.calcite.rel.type.RelDataType;
import com.daldador.org.apache.calcite.sql.SqlCollation;

import java.nio.charset.Charset;

/**
 * Special VARCHAR stores a resource.
 *
 */
public final class ResourceType extends SpecialVarcharType {

  ResourceType() {
    // Creates a nullable type with no charset and no collation.
    this(null, null, true);
  }

  ResourceType(Charset charset, SqlCollation collation, boolean nullable) {
    super(charset, collation, nullable);
  }

  /** {@inheritDoc} */
  @Override
  final protected void generateTypeString(StringBuilder sb, boolean withDetail) {
    sb.append("RESOURCE");
    sb.append("(charset:").append(getCharset());
    sb.append(",collation:").append(getCollation());
    sb.append(")");
  }

  /** {@inheritDoc} */
  @Override
  RelDataType createWithCharsetAndCollation(Charset charset, SqlCollation collation) {
    // Keeps the current nullability and replaces only the charset and collation.
    return new ResourceType(charset, collation, isNullable());
  }

  /** {@inheritDoc} */
  @Override
  RelDataType createWithNullability(boolean nullable) {
    // Keeps the charset and collation and replaces only the nullability.
    return new ResourceType(this.getCharset(), this.getCollation(), nullable);
  }

}
