/*
 * Reads an XML stream into Properties through StAX callbacks. Each entry element's key attribute
 * becomes a property key, and the text inside that element becomes its value. startElement sets
 * the current key, characters appends text to a shared buffer only while a key is set, and
 * endElement stores the value and then resets both. Depending on the flag, values are either
 * collapsed or trimmed.
 */
package com.daldador.base.misc;

import com.daldador.core.xml.stax.AbstractContentHandler;
import com.daldador.core.xml.stax.ElementContext;
import com.daldador.core.xml.stax.XmlFactory;
import com.valbenia.build.EBXInternalAPI;

import java.io.InputStream;
import java.util.Properties;

import javax.xml.stream.XMLStreamException;

@EBXInternalAPI
public final class XMLPropertiesParser extends AbstractContentHandler {

    private static final String ENTRY = "entry"; //$NON-NLS-N$
    private static final String KEY = "key"; //$NON-NLS-N$

    private final Properties properties;
	  private final boolean collapse;
    /**
     * A new handler is created for each call, so the buffer and current key are never shared
     * between parses.
     */
    public static Properties loadPropertiesFromStream(InputStream anInputStream,final boolean isCollapse) throws XMLStreamException {
        XMLPropertiesParser contentHandler = new XMLPropertiesParser(isCollapse);
        XmlFactory.newXmlReader(contentHandler).parse(anInputStream);
        return contentHandler.properties;
    }

	  /**
	   * Reused across entries, since text for one entry may arrive over several characters calls.
	   */
	  final private StringBuilder writer =new StringBuilder(128);
    private String currentKey;

    private XMLPropertiesParser(final boolean isCollapse) {
        super();
        this.properties = new Properties();
		    this.collapse=isCollapse;
    }


  @Override
  public void characters(String aData) {
        if (this.currentKey == null) {
            return; // Not inside an entry.
        }
          this.writer.append(aData);
  }

  @Override
  public void endElement(ElementContext anElementContext) throws XMLStreamException{
        if (!ENTRY.equals(anElementContext.qName())) {
            return; // Not the element we're looking for.
        }
        // An entry without a key attribute leaves currentKey null, and Properties.setProperty then
        // throws NullPointerException.
        this.properties.setProperty(this.currentKey, this.collapse?StringUtils.collapse(this.writer.toString()):this.writer.toString().trim());
        this.currentKey = null;
	    	this.writer.setLength(0);
        
  }

  @Override
  public void startElement(ElementContext anElementContext) throws XMLStreamException {
        if (!ENTRY.equals(anElementContext.qName())) {
            return; // Not the element we're looking for.
        }
        this.currentKey = anElementContext.attributeValue(KEY);
  }

}
