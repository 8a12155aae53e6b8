package com.daldador.core.xml.stax;

import com.daldador.base.misc.StringUtils;

import javax.xml.namespace.QName;

/**
 * Represents and gives access to the qualified name of a
 * {@link StartElement StartElement} or {@link EndElement EndElement}.
 */
abstract class AbstractElementContext implements ElementContext {

	private final QName qName;
	private final String qNameStr;

	AbstractElementContext(final QName aQName) {
		this.qName = aQName;
		// The display name is computed once. Prefix "xs" with local part "element" gives
		// "xs:element", and an empty prefix gives just "element". aQName must not be null.
		this.qNameStr = StringUtils.isNotEmpty(this.qName.getPrefix())
				? this.qName.getPrefix() + ":" + this.qName.getLocalPart() : this.qName.getLocalPart();
	}

	@Override
	public final String namespaceUri() {
		return this.qName.getNamespaceURI();
	}

	@Override
	public final String localName() {
		return this.qName.getLocalPart();
	}

	@Override
	public final String qName() {
		return this.qNameStr;
	}
}
