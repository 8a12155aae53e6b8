/*
 * Builds error messages prefixed with an XPath-like location of the offending schema element,
 * formed from its element declaration and named complex type ancestors.
 */
package com.daldador.base.schema.definition;

import com.daldador.org.jdom2.Element;

public final class XsSchemaReaderUtils
{

	/**
	 * The location is built first and the message is appended after " : ", so an element with no
	 * named ancestors yields just " : message".
	 */
	public static String getContextualMessageWithElement(Element anElement, String aMessage)
	{
		StringBuilder sb = new StringBuilder();
		collectElementInformation(sb, anElement, false);
		sb.append(" : ");
		sb.append(aMessage);
		return sb.toString();
	}

	// Builds an XPath-like location from the named complex type and element ancestors
	private static void collectElementInformation(StringBuilder sb, Element currentElement, boolean isElementToDisplay)
	{
		if (currentElement == null)
		{
			return;
		}
		String name = currentElement.getName();
		// A named complex type ends the walk, and an anonymous one falls through to its parent.
		if (name.equals("complexType"))
		{
			String typeName = SchemaConstants.XSD_ATTR_NAME.getAttributeValue(currentElement);
			if (typeName != null)
			{
				sb.append("xs:complexType[").append("name=\"").append(typeName).append("\"]");
				return;
			}
		}
		// Ancestors are written first, so an element "b" inside complex type "T" yields
		// xs:complexType[name="T"]/xs:element[name="b"].
		if (name.equals("element"))
		{
			String elementName = SchemaConstants.XSD_ATTR_NAME.getAttributeValue(currentElement);
			collectElementInformation(sb, currentElement.getParentElement(), false);
			if (sb.length() > 0)
			{
				sb.append("/");
			}
			sb.append("xs:element[").append("name=\"");
			sb.append(elementName).append("\"]");
			return;
		}
		collectElementInformation(sb, currentElement.getParentElement(), isElementToDisplay);
	}

}
