/*
 * A SAXPathException that carries only a message and adds no state of its own.
 */
package com.daldador.adaptation.xpath.jaxen.exceptions;

import com.daldador.org.jaxen.saxpath.SAXPathException;

public final class XPathNaNException extends SAXPathException {

  public XPathNaNException(String message) {
    super(message);
  }

}
