package com.valbenia.cce.calcite;

import com.daldador.org.apache.calcite.rel.type.RelDataType;
import com.daldador.org.apache.calcite.rel.type.RelDataTypeFamily;
import com.daldador.org.apache.calcite.rel.type.RelDataTypeImpl;
import com.daldador.org.apache.calcite.sql.SqlCollation;
import com.daldador.org.apache.calcite.sql.type.SqlTypeFamily;
import com.daldador.org.apache.calcite.sql.type.SqlTypeName;

import java.nio.charset.Charset;

/**
 * Base {@link RelDataType} of VARCHAR type carrying a charset, a collation and a nullability.
 */
public abstract class SpecialVarcharType
extends RelDataTypeImpl
{
   private final Charset charset;

   private final SqlCollation collation;

   private final boolean isNullable;



   SpecialVarcharType(
         final Charset aCharset,
         final SqlCollation aCollation,
         final boolean aIsNullable)
   {
      super();
      charset = aCharset;
      collation = aCollation;
      isNullable = aIsNullable;
      // Must stay after the assignments, so any state read while building the digest is already
      // set.
      this.computeDigest();
   }



   /**
    * Always VARCHAR and in the CHARACTER family; subclasses cannot change this.
    */
   @Override
   public final SqlTypeName getSqlTypeName()
   {
      return SqlTypeName.VARCHAR;
   }



   @Override
   public final RelDataTypeFamily getFamily()
   {
      return SqlTypeFamily.CHARACTER;
   }



   @Override
   public final Charset getCharset()
   {
      return charset;
   }



   @Override
   public final SqlCollation getCollation()
   {
      return collation;
   }



   @Override
   public final boolean isNullable()
   {
      return isNullable;
   }



   /**
    * Creates a copy of this type with the provided charset and collation.
    */
   abstract RelDataType createWithCharsetAndCollation(
         final Charset charset,
         final SqlCollation collation);



   /**
    * Creates a copy of this type with the provided nullability.
    */
   abstract RelDataType createWithNullability(final boolean nullable);
}
