/*
 * Declares the factory methods through which callers obtain XML readers, JAXP factories, JDOM
 * SAXBuilders and SAAJ message factories without naming an implementation.
 */
package com.daldador.boot;

import com.daldador.org.jdom2.input.SAXBuilder;
import com.valbenia.build.InternalInterface;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPException;
import javax.xml.transform.TransformerFactory;

import org.xml.sax.XMLReader;

@InternalInterface
public interface XMLInternalProvider 
{

  public XMLReader createXMLReader();
  public TransformerFactory newTransformerFactory();
  public DocumentBuilderFactory newDocumentBuilderFactory();
  public SAXParserFactory newSAXParserFactory();
  public SAXBuilder newSAXBuilder();
  /**
   * The only method here declared to throw a checked exception.
   */
  public MessageFactory newMessageFactory() throws SOAPException;

}
