package com.valbenia.cce.calcite;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.repository.OResourceExternal;
import com.daldador.org.apache.calcite.rel.type.RelDataType;
import com.daldador.org.apache.calcite.rel.type.RelDataTypeFactoryImpl;
import com.daldador.org.apache.calcite.rel.type.RelDataTypeField;
import com.daldador.org.apache.calcite.rel.type.RelDataTypeImpl;
import com.daldador.org.apache.calcite.rel.type.RelRecordType;
import com.daldador.org.apache.calcite.sql.type.ArraySqlType;
import com.daldador.org.apache.calcite.sql.type.BasicSqlType;
import com.daldador.org.apache.calcite.sql.type.SqlTypeName;
import com.valbenia.cce.icc.DeepArrayList;

import java.util.List;
import java.util.function.Supplier;

/**
 * Stamps a supplier type onto a type allowing values of the wrapped (inner) type or the type
 * {@link CteSupplier}.
 */
public final class SupplierType
extends RelDataTypeImpl
{
   /**
    * equals and hashCode throw, so suppliers must not be compared or used as keys in hash-based
    * collections.
    */
   public static abstract class CteSupplier<T>
   implements Supplier<T>
   {
      @Override
      public boolean equals(final Object other)
      {
         // Suppliers are not meant to be compared.
         throw new IllegalStateException();
      }

      @Override
      public int hashCode()
      {
         // See equals().
         throw new IllegalStateException();
      }

      @Override
      public String toString()
      {
         // toString evaluates the supplier each time it is called.
         return "supplier:" + get();
      }
   }

   private final RelDataType suppliedType;



   public SupplierType(final RelDataType suppliedType)
   {
      // Nesting is rejected, so the inner type is never itself a SupplierType.
      if (suppliedType instanceof SupplierType)
      {
         throw new IllegalArgumentException("A supplier type might not wrap another supplier type.");
      }
      this.suppliedType = suppliedType;
      // Called after suppliedType is set, because generateTypeString reads it.
      this.computeDigest();
   }



   public RelDataType getInnerType()
   {
      return suppliedType;
   }



   @Override
   public boolean isNullable()
   {
      // Always nullable, whatever the inner type.
      return true;
   }



   @Override
   public SqlTypeName getSqlTypeName()
   {
      return SqlTypeName.OTHER;
   }



   @Override
   protected void generateTypeString(final StringBuilder sb, final boolean withDetail)
   {
      sb.append("SupplierType(");
      sb.append(suppliedType.getFullTypeString());
      sb.append(")");
   }



   /**
    * Scrutinizes the provided data type recursively in depth for supplier subtypes.
    * Returns null if the type is neither known to contain nor known to be free of supplier types.
    */
   public static Boolean recursiveHasSupplierType(final RelDataType type)
   {
      // Three-valued result: callers must compare against the Boolean constants rather than unbox
      // it, since null is possible.
      if (isSupplierType(type))
      {
         return Boolean.TRUE;
      }
      if (type instanceof BasicSqlType ||
            type instanceof RelDataTypeFactoryImpl.JavaType ||
            type instanceof SpecialVarcharType)
      {
         return Boolean.FALSE;
      }
      // A record yields TRUE only if some field does. Otherwise it falls through and returns null,
      // not FALSE; fields answering null are treated like FALSE.
      if (type instanceof RelRecordType)
      {
         for (final RelDataTypeField field : type.getFieldList())
         {
            // A reference comparison is enough, since only the Boolean constants or null are ever
            // returned.
            if (recursiveHasSupplierType(field.getType()) == Boolean.TRUE)
            {
               return Boolean.TRUE;
            }
         }
      }
      if (type instanceof ArraySqlType)
      {
         // An array answers whatever its component type answers.
         return recursiveHasSupplierType(type.getComponentType());
      }
      return null;
   }



   public static boolean isSupplierType(final RelDataType type)
   {
      return type instanceof SupplierType;
   }



   /**
    * Walks through the provided value recursively and unwraps all supplier or list types.
    * Produce an unwrapped deep copy. Supports only a very limited set of nested types.
    */
   public static Object unwrapForDebug(final Object v)
   {
      if (v == null)
      {
         return null;
      }
      else if (v instanceof Supplier)
      {
         // The supplied value is unwrapped again, so nested suppliers are flattened too.
         return unwrapForDebug(((Supplier<?>) v).get());
      }
      else if (v instanceof Object[])
      {
         final Object[] in = (Object[]) v;
         // Only Object arrays are copied; a primitive array such as int[] falls through to the
         // exception.
         final Object[] out = new Object[in.length];
         for (int i = 0; i < in.length; i++)
         {
            out[i] = unwrapForDebug(in[i]);
         }
         return out;
      }
      else if (v instanceof List)
      {
         final List<Object> in = (List<Object>) v;
         // Any list becomes a DeepArrayList, whatever its original class.
         final DeepArrayList<Object> out = new DeepArrayList<Object>(in.size());
         for (final Object o : in)
         {
            out.add(unwrapForDebug(o));
         }
         return out;
      }
      else if (v instanceof Number
            || v instanceof String || v instanceof Adaptation || v instanceof Boolean || v instanceof OResourceExternal)
      {
         // Leaf values are returned as they are, not copied.
         return v;
      }
      else
      {
         // Any other type fails, with its class name as the message.
         throw new IllegalArgumentException("" + v.getClass());
      }
   }
}
