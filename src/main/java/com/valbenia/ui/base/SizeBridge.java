/*
 * Static pass-throughs that let code outside the package build a Size from a spec and read its
 * value, unit and unit symbol. They also supply the "unit" and "value" parameter names used by the
 * two null constraints.
 */
package com.valbenia.ui.base;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class SizeBridge
{
  public static Size createSizeFromJavaBeanSpec( JavaBeanSpecification aSpec, TNode aNode, SchemaCompiler aCompiler)
  {
    return Size.createBeanFromJavaBeanSpec(aSpec, aNode, aCompiler);
  }
  
  public static int getValue(Size aSize)
  {
    return aSize.getValue();
  }
  
  public static Size.Unit getUnit(Size aSize)
  {
    return aSize.getUnit();
  }
  
  public static String getUnitSymbol(Size.Unit aUnit)
  {
    return aUnit.getSymbol();
  }

  public static String getSizeUnitPropertyName()
  {
    return Size.UNIT_NAME;
  }

  public static String getSizeValuePropertyName()
  {
    return Size.VALUE_NAME;
  }
}
