package com.daldador.core.xml.stax;

import java.util.Iterator;

import javax.xml.stream.Location;
import javax.xml.stream.events.Attribute;

/**
 * References a {@link StartElement StartElement} or {@link EndElement
 * EndElement}.
 */
public interface ElementContext {

	/**
	 * Gives access to the attributes of this {@link ElementContext}.
	 * 
	 * @return the {@link Iterator} over the attributes of this
	 *         {@link ElementContext} (an {@link EmptyIterator} when
	 *         this is an {@link EndElement}).
	 */
	Iterator<Attribute> attributes();

	/**
	 * Gives the attribute value associated with an attribute qualified name
	 * identified by a simple name (no prefix).
	 * 
	 * @param anAttributeLocalName
	 *            the local name of the attribute qualified name.
	 * @return the value of this attribute when it is set, {@code null}
	 *         otherwise.
	 */
	String attributeValue(String anAttributeLocalName);

	/**
	 * Gives the attribute value associated with the {@code QName} identified by
	 * checking both {@code anAttributeNamespaceUri} having the
	 * {@code anAttributeLocalName} local part.
	 * 
	 * @param anAttributeNamespaceUri
	 *            the namespace URI.
	 * @param anAttributeLocalName
	 *            the local name of the attribute qualified name.
	 * @return {@code null} when when the attribute is not specified.
	 */
	String attributeValue(String anAttributeNamespaceUri, String anAttributeLocalName);

	/**
	 * Gives the local part of this {@link ElementContext}'s qualified name.
	 * 
	 * @return the local part of this {@link ElementContext}'s qualified name.
	 */
	String localName();

	/**
	 * Gives access to the {@link Location Location} of this {@link ElementContext}'s 
	 * {@link XMLEvent},
	 * @return the {@link Location Location} of this {@link ElementContext}'s 
	 * {@link XMLEvent}.
	 */
	Location location();

	/**
	 * Gives the namespace URI of this {@link ElementContext}.
	 * 
	 * @return the namespace URI associated with this {@link ElementContext}'s qualified name.
	 */
	String namespaceUri();

	/**
	 * Gives the namespaced qualified name of this {@link ElementContext}, 
	 * using the same prefix as in the source if there was one.
	 * 
	 * @return the qualified name associated with this {@link ElementContext}.
	 */
	String qName();
}
