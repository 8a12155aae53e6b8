/*
 * Converts UDA values to and from the text form "name=value". Parsing splits the text at the first
 * "=" and looks up the attribute's type in the UDA catalog. It then parses the value text with
 * that type and builds a UDAAttribute. Formatting looks up the same type and writes the value in
 * its CSV form.
 */
package com.valbenia.schema.extensions;

import com.daldador.adaptation.SessionImpl;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.XsFormats;
import com.daldador.base.text.ConversionException;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.SchemaTypeName;

public final class UDAAttributeHelper
{

  public static final char UDA_SEPARATOR = '=';

  public static UDAAttribute parseString(String fieldString, TNode node, ValueContext aValueContext) throws ConversionException
  {
    if (fieldString == null)
    {
      return null;
    }
    
    // Surrounding spaces are removed first, so text made only of spaces returns null, as an empty
    // string does.
    fieldString = fieldString.trim();
    
    if (fieldString.length() == 0)
    {
      return null;
    }
   
    // Only the first "=" splits the text, so "a=b=c" gives the name "a" and the value text "b=c".
    int separatorIndex = fieldString.indexOf(UDA_SEPARATOR);
    
    if (separatorIndex == -1)
    {
      throw new ConversionException("An UDA value must be of the form '{attributeName}={attributeValue}'. However, the string [" + fieldString
          + "] does not contain the '" + UDA_SEPARATOR + "' character.");
    }
    String attributeName = fieldString.substring(0, separatorIndex);
    String attributeValueString = fieldString.substring(separatorIndex + 1);

    UDAAttributeValue value = new UDAAttributeValue();
    // The attribute's type is looked up in the catalog through the attribute child node of the
    // given node; unknown names are rejected below.
    SchemaTypeName typeName = UDACatalogDefinition.getTypeName(attributeName, node.getTNode(UDAAttribute._attribute), aValueContext);
    if (typeName == null)
    {
      throw new ConversionException("The attribute '" + attributeName + "' is not defined in the catalog.");
    }

    // The value text is parsed with the type from the catalog, so the stored object matches that
    // type.
    Object attributeValue = XsFormats.SINGLETON.parse(attributeValueString, typeName);
    value.setValue(typeName, attributeValue);
    UDAAttribute uda = new UDAAttribute();
    uda.setValue(value);
    uda.setAttribute(attributeName);

    return uda;
  }
  
  public static String formatUDA(UDAAttribute uda, TNode currentNode, ValueContext aContext, SessionImpl aSession)
  {
    if (uda == null)
    {
      // A null attribute, an attribute not in the catalog or one with no value are all written as
      // an empty string rather than raising an error.
      return "";
    }
    String attributeName = uda.getAttributeName();
    SchemaTypeName typeName = UDACatalogDefinition.getTypeName(attributeName, currentNode.getTNode(UDAAttribute._attribute), aContext);
    if (typeName == null)
    {
      return "";
    }
    if (uda.getValue() == null)
    {
      return "";
    }
    String formattedValueForCSV = uda.getValue().getFormattedValueForCSV(typeName, XsFormats.SINGLETON.getPolicy(), aSession.getLocale());

    // The output uses the same "=" layout that parseString reads back.
    return attributeName + "=" + formattedValueForCSV;
  }


}
