package com.daldador.core.xml.stax;

import com.daldador.org.codehaus.stax2.ri.EmptyIterator;

import java.util.Iterator;

import javax.xml.stream.Location;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.EndElement;

/**
 * {@link ElementContext} implementation referencing an {@link EndElement}.
 * <p>
 * It only gives access to the referenced {@link EndElement} qualified name.
 * </p>
 */
final class EndElementContext extends AbstractElementContext {

	private final EndElement endElement;

	EndElementContext(EndElement anEndElement) {
		super(anEndElement.getName());
		this.endElement = anEndElement;
	}

	/**
	 * @return {@link EndElement EndElement} do not have any {@link Attribute
	 *         Attributes} ; this method returns an empty {@link Iterator}.
	 */
	@Override
	public Iterator<Attribute> attributes() {
		// End tags carry no attributes, so the shared empty iterator is returned with no
		// allocation per call.
		return EmptyIterator.getInstance();
	}

	@Override
	public String attributeValue(String aLocalName) {
		// This is always null, the same answer an absent attribute gets on a start element.
		return null;
	}

	@Override
	public String attributeValue(String aNameSpaceUri, String aLocalName) {
		return null;
	}
	
	@Override
	public Location location() {
		return this.endElement.getLocation();
	}
}
