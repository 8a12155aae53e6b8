/*
 * Signals an XPath access failure as a SAXPathException that also carries the path string that
 * failed, which getInvalidPath hands back unchanged to the caller.
 */
package com.daldador.adaptation.xpath.jaxen.exceptions;

import com.daldador.org.jaxen.saxpath.SAXPathException;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class XPathAccessException extends SAXPathException {

  private final String invalidPath;


  public XPathAccessException(String message, String invalidPath) {
    super(message);
    this.invalidPath = invalidPath;
  }


  public final String getInvalidPath() {
    return this.invalidPath;
  }

}
