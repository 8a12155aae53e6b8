/*
 * Declares one operation, tableReferenceElements, taking no arguments.
 */
package com.daldador.adaptation.xpath;

public interface Icj_XPath {
  void tableReferenceElements();
}
