/*
 * Adapts a StAX start element to the ElementContext view: the superclass keeps its qualified name,
 * while attributes and location are read from the wrapped element on each call.
 */
package com.daldador.core.xml.stax;

import com.valbenia.dataservices.serializer.NamespaceUtils;

import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.stream.Location;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.StartElement;

/**
 * {@link ElementContext} implementation referencing an {@link StartElement}.
 */
final class StartElementContext extends AbstractElementContext {

	private final StartElement startElement;

	StartElementContext(StartElement aStartElement) {
		// The superclass builds the prefixed qualified-name string once here, so later qName calls
		// do not rebuild it.
		super(aStartElement.getName());
		this.startElement = aStartElement;
	}

	@Override
	public Iterator<Attribute> attributes() {
		return this.startElement.getAttributes();
	}

	@Override
	public String attributeValue(String aLocalName) {
		// Passes a null namespace URI so both lookups share the two-argument path below.
		return attributeValue(null, aLocalName);
	}

	@Override
	public String attributeValue(String aNamespaceUri, String aLocalName) {
		// No attribute at all: skip the lookup
		if (!this.attributes().hasNext()) {
			return null;
		}
		String prefix = NamespaceUtils.getEltPrefix(aLocalName);
		final String localName = NamespaceUtils.getEltLocalName(aLocalName);
		// The prefix, when given, is part of the looked up name
		final QName theName = prefix == null ? new QName(aNamespaceUri, localName) : new QName(aNamespaceUri, localName, prefix);
		final Attribute theAtt = this.startElement.getAttributeByName(theName);
		// StAX returns null for an unmatched name, which keeps the null result promised by
		// ElementContext.
		return theAtt == null ? null : theAtt.getValue();
	}
	
	@Override
	public Location location() {
		return this.startElement.getLocation();
	}
}
