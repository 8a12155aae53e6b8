/*
 * Uses the holder idiom: the JVM runs the static initializer once under its class-init lock, so
 * all threads share one factory without explicit locking.
 */
package com.daldador.boot;

import com.daldador.org.jdom2.input.sax.XMLReaderJDOMFactory;
import com.daldador.org.jdom2.input.sax.XMLReaderSAX2Factory;

/**
 * Holds the factory of the non-validating SAX readers used by the JDOM builders of
 * {@link ThirdPartyHook}: the readers are instances of the SAX parser class that the hook names.
 * <p>
 * The factory is created when this class is first used, that is on the first call to
 * {@link #getReaderFactory()}, and then shared.
 */
final class XMLReaderFactoryHolder
{
  /**
   * If this throws, class initialization fails and every later use of this class fails too.
   */
  private static final XMLReaderJDOMFactory READER_FACTORY =
    new XMLReaderSAX2Factory(false, ThirdPartyHook.getSAXParser());

  private XMLReaderFactoryHolder()
  {
  }

  static XMLReaderJDOMFactory getReaderFactory()
  {
    return READER_FACTORY;
  }
}
