/*
 * Builds a JVM method descriptor from the data types' ASM types. A null return type stands for
 * void, so one parameter whose ASM type is INT_TYPE gives "(I)V".
 */
package com.valbenia.dsl.bc.util;

import com.daldador.org.objectweb.asm.Type;
import com.valbenia.dsl.bc.types.DataType;

import java.util.List;

public final class MethodHelper
{
  public static
  String getSignature(DataType returnDatatype, List<? extends DataType> parameterDataTypes)
  {
    Type[] parameterTypes = new Type[parameterDataTypes.size()];
    for(int i = 0, size = parameterTypes.length; i < size; ++i)
    {
      parameterTypes[i] = parameterDataTypes.get(i).getType();
    }
    Type returnType = returnDatatype == null ? Type.VOID_TYPE : returnDatatype.getType();
    return Type.getMethodDescriptor(returnType, parameterTypes);
  }
}
