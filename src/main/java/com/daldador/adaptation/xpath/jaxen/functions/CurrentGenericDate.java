/*
 * Holds the shared body of the no-argument current-date, current-time and current-dateTime
 * functions. call rejects any argument, reads the system clock once, asks the subclass for a
 * schema type name, and formats the instant as an XML string of that type. Subclasses only choose
 * the type, their name and their texts.
 */
package com.daldador.adaptation.xpath.jaxen.functions;

import com.daldador.base.misc.JavaClassUtils;
import com.daldador.base.schema.definition.SchemaDictionnary;
import com.daldador.base.schema.definition.SimpleType;
import com.daldador.base.schema.definition.Type;
import com.daldador.base.schema.definition.XsFormats;
import com.daldador.org.jaxen.Context;
import com.daldador.org.jaxen.FunctionCallException;
import com.valbenia.schema.SchemaTypeName;

import java.util.Date;
import java.util.List;

public abstract class CurrentGenericDate implements XPathFunction {

  @Override
  public final Object call(Context context, List args) throws FunctionCallException {

    if (!args.isEmpty()) {
      throw new FunctionCallException(
          "Function\t'" + getFunctionName() + "()' should not have arguments.");
    }

    // The clock is read on every call, so each result reflects the moment that call runs and
    // nothing is cached.
    Date datetime = new Date(System.currentTimeMillis());
    SchemaTypeName typeName = getXsTypeName();

    try {
      Class<? extends SimpleType> typeClass = SchemaDictionnary.SINGLETON
          .getTypeClassForXsName(typeName);
      Type type = JavaClassUtils.newInstanceUsingDefaultConstructor(typeClass);
      return XsFormats.SINGLETON.formatOccurrenceToValidXMLString(datetime, type);
    } catch (Exception anEx) {
      throw new FunctionCallException(anEx.getMessage());
    }
  }

  /**
   * Return the xsd type representing this function.
   * 
   */
  protected abstract SchemaTypeName getXsTypeName();

}
