package com.daldador.core.xml.stax;

/**
 * <p>
 * Useless {@link ContentHandler} implementation.
 * </p>
 * <p>
 * This class serves as the default {@link ContentHandler} used by
 * {@link XmlReaderImpl}.
 * </p>
 */
public final class DummyContentHandler extends AbstractContentHandler {

	/**
	 * Every callback is the inherited no-op default, so events are dropped and only the location
	 * is stored.
	 */
	public DummyContentHandler() {
	}
}
