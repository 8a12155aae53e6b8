/*
 * Wraps another XMLEventWriter and passes its standard interface calls straight through. It also
 * adds helpers that build events with its own XMLEventFactory2 and add them to the wrapped writer.
 * Attributes queued by addAttribute wait in a shared ordered set until the next writeStart or
 * writeStartQualified. That call puts them on the start element and then empties the set, so
 * addAttribute calls must come before the start call they belong to. The start helpers express a
 * non-empty namespace URI as an xmlns or xmlns:prefix attribute rather than a namespace event,
 * while the end helpers write only the end element.
 */
package com.daldador.base.misc;

import com.daldador.core.xml.stax.XmlFactory;
import com.daldador.org.codehaus.stax2.evt.XMLEventFactory2;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dataservices.serializer.NamespaceUtils;

import java.util.Collection;
import java.util.LinkedHashSet;

import javax.xml.XMLConstants;
import javax.xml.namespace.NamespaceContext;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLEventWriter;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.XMLEvent;

/**
 * Internal pattern for writing an XMLEvents. <br>
 * <li>Notes:
 * <ul>
 * <li>It abstracts xml namespace and prefixes
 * <li>If <code>aNamespaceUri</code> is null or "", no namespace declaration will be written
 * <li>if given prefix is null or "", aNamespaceUri will be added with xmlns namespace without prefix
 * </ul>
 */
@EBXInternalAPI
public class XMLEventWriterInternal implements XMLEventWriter {
        private final XMLEventWriter writer;
        private final XMLEventFactory2 eventFactory;
        /**
         * Pending attributes for the next start element, kept in the order they were added; only
         * the two start methods empty it, and the end methods leave it untouched.
         */
        private final Collection<Attribute> attributes=new LinkedHashSet<>();
    /**
        * Constructor
	   * @param aWriter writer to use for write in
	  */
	public XMLEventWriterInternal(XMLEventWriter aWriter) {
                this.writer = aWriter;
                // Each instance gets its own factory, so factory state is never shared between
                // wrappers.
                this.eventFactory=XmlFactory.newXmlEventFactory();                
       }

	/**
	 * The interface overrides from here delegate unchanged. Prefixes and namespace context
	 * therefore belong to the wrapped writer, and events added through add never pick up queued
	 * attributes.
	 */
	@Override
	public void flush() throws XMLStreamException {
		this.writer.flush();
	}

	@Override
	public void close() throws XMLStreamException {
		this.writer.close();
	}
	
	@Override
	public void add(XMLEvent anEvent) throws XMLStreamException {
		this.writer.add(anEvent);
	}

	@Override
	public void add(XMLEventReader aReader) throws XMLStreamException {
		this.writer.add(aReader);
	}

	@Override
	public String getPrefix(String aUri) throws XMLStreamException {
		return this.writer.getPrefix(aUri);
	}
	
	@Override
	public void setPrefix(String aPrefix, String aUri) throws XMLStreamException {
		this.writer.setPrefix(aPrefix, aUri);
	}

	@Override
	public void setDefaultNamespace(String aUri) throws XMLStreamException {
		this.writer.setDefaultNamespace(aUri);
	}

	@Override
	public void setNamespaceContext(NamespaceContext aContext) throws XMLStreamException {
		this.writer.setNamespaceContext(aContext);
	}

	@Override
	public NamespaceContext getNamespaceContext() {
		return this.writer.getNamespaceContext();
	}
		
	protected void writeStartDocument() throws XMLStreamException {
		this.writer.add(eventFactory.createStartDocument());
	}

	protected void writeEndDocument() throws XMLStreamException {
		this.writer.add(eventFactory.createEndDocument());
	}

	public void writeCharacters(String aText) throws XMLStreamException {
                this.writer.add(eventFactory.createCharacters(aText));
	}

    protected void writeCDATA(String aText) throws XMLStreamException {
                this.writer.add(eventFactory.createCData(aText));
	}
    
    protected final void writeDTD(String aDtd) throws XMLStreamException {
                this.writer.add(eventFactory.createDTD(aDtd));
	}
	
    public void writeComment(String aData) throws XMLStreamException {
        this.writer.add(eventFactory.createComment(aData));
	}
    
	/**
	 * The prefix for the declaration is taken from aLocalName itself through
	 * NamespaceUtils.getEltPrefix. If it finds none, the URI is declared as the default namespace
	 * with a plain xmlns attribute.
	 */
	public void writeStart(String aLocalName, String aNamespaceUri) throws XMLStreamException {
			if(!StringUtils.isEmpty(aNamespaceUri)) {
                            String eltPrefix=NamespaceUtils.getEltPrefix(aLocalName);
                            if(StringUtils.isNotEmpty(eltPrefix)) {
                                this.addAttribute("xmlns:"+eltPrefix, aNamespaceUri);                                        
                            } else {
                                this.addAttribute("xmlns", aNamespaceUri);                                        
                            }
                        }
			// The element gets an empty prefix and no namespace URI, and aLocalName is passed
			// whole, so the namespace is carried only by the queued xmlns attribute.
			this.writer.add(eventFactory.createStartElement(XMLConstants.DEFAULT_NS_PREFIX, 
                                XMLConstants.NULL_NS_URI, aLocalName, this.attributes.iterator(),null));
                        // Clearing stops these attributes from reaching the next element; if add
                        // throws first, they stay queued.
                        this.attributes.clear();
		}
        /**
         * Same as writeStart but with an explicit prefix. With a non-empty URI and prefix p, it
         * queues xmlns:p with that URI; with an empty prefix, it queues a plain xmlns. An empty
         * URI adds no declaration.
         */
        public void writeStartQualified(String aNamespaceUri, String aPrefix, String aLocalName) throws XMLStreamException {
			if(!StringUtils.isEmpty(aNamespaceUri)) {
                            if(!StringUtils.isEmpty(aPrefix)) {
                                this.addAttribute("xmlns:"+aPrefix, aNamespaceUri);
                            } else {
                                this.addAttribute("xmlns", aNamespaceUri);
                            }
                        }
			this.writer.add(eventFactory.createStartElement(aPrefix,aNamespaceUri, aLocalName,
                                this.attributes.iterator(),null));
                        this.attributes.clear();
		}
		
        public void writeEnd(String aLocalName, String aNamespaceUri) throws XMLStreamException {
			// The end element always uses the default prefix, which matches elements opened by
			// writeStart.
			this.writer.add(eventFactory.createEndElement(XMLConstants.DEFAULT_NS_PREFIX, aNamespaceUri, aLocalName));
		}
        public void writeEndQualified(String aNamespaceUri,String aPrefix, String aLocalName) throws XMLStreamException {
			// Prefix and URI should match those given to the corresponding writeStartQualified.
			this.writer.add(eventFactory.createEndElement(aPrefix,aNamespaceUri, aLocalName));
		}
	    /**
	     * Only queues the attribute; nothing is written until the next start element.
	     */
	    protected final void addAttribute(String anAttName, String anAttValue) {
                this.attributes.add(eventFactory.createAttribute(anAttName, anAttValue));
            }
            protected final void addAttribute(String anAttName, String aType, String anAttValue) {
                // aType is currently ignored
                this.attributes.add(eventFactory.createAttribute(anAttName, anAttValue));
            }
}
