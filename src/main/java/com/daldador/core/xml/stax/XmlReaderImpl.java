/*
 * Parses XML from a Reader, InputStream or File with a StAX event reader made by the held input
 * factory, and passes each event on to a ContentHandler. Each parse overload creates its event
 * reader, hands it to processEvents and closes it in a finally block, so the reader is closed even
 * when a handler callback throws. replaceContentHandler can swap the handler between parses.
 * setXmlReporter configures the shared factory, so the reporter affects the readers that factory
 * creates later.
 */
package com.daldador.core.xml.stax;

import static java.util.Objects.requireNonNull;
import static javax.xml.stream.XMLStreamConstants.CDATA;
import static javax.xml.stream.XMLStreamConstants.CHARACTERS;
import static javax.xml.stream.XMLStreamConstants.END_DOCUMENT;
import static javax.xml.stream.XMLStreamConstants.END_ELEMENT;
import static javax.xml.stream.XMLStreamConstants.START_DOCUMENT;
import static javax.xml.stream.XMLStreamConstants.START_ELEMENT;

import com.daldador.org.codehaus.stax2.XMLEventReader2;
import com.daldador.org.codehaus.stax2.XMLInputFactory2;

import java.io.File;
import java.io.InputStream;
import java.io.Reader;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLReporter;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.XMLEvent;

final class XmlReaderImpl implements XmlReader
{

    /**
     * Not final so that replaceContentHandler can swap it; processEvents reads it again for each
     * event.
     */
    private ContentHandler contentHandler;
    private final XMLInputFactory2 inputFactory;


    /**
     * Uses a factory from XmlFactory.newXmlInputFactory when the caller supplies none.
     */
    XmlReaderImpl(final ContentHandler aContentHandler)
    {
        this(XmlFactory.newXmlInputFactory(), aContentHandler);
    }


    XmlReaderImpl(final XMLInputFactory2 anInputFactory, final ContentHandler aContentHandler)
    {
        inputFactory = requireNonNull(anInputFactory);
        this.contentHandler = requireNonNull(aContentHandler);
    }


    @Override
    public XmlReader replaceContentHandler(final ContentHandler aContentHandler)
    {
        this.contentHandler = requireNonNull(aContentHandler);
        return this;
    }


    @Override
    public XmlReader setXmlReporter(final XMLReporter anXmlReporter)
    {
        inputFactory.setXMLReporter(anXmlReporter);
        return this;
    }


    @Override
    public void parse(final Reader aReader) throws XMLStreamException
    {
        // requireNonNull runs before the try, so a null reader fails at once and close is never
        // called on null.
        final XMLEventReader eventReader = requireNonNull(inputFactory.createXMLEventReader(aReader));
        try
        {
            processEvents(eventReader);
        }
        finally
        {
            eventReader.close();
        }
    }


    @Override
    public void parse(final InputStream anInputStream) throws XMLStreamException
    {
        final XMLEventReader eventReader = requireNonNull(inputFactory.createXMLEventReader(anInputStream));
        try
        {
            processEvents(eventReader);
        }
        finally
        {
            eventReader.close();
        }
    }


    @Override
    public void parse(final File aFile) throws XMLStreamException
    {
        // The File overload uses the stax2 factory method, which returns an XMLEventReader2.
        final XMLEventReader2 eventReader = requireNonNull(inputFactory.createXMLEventReader(aFile));
        try
        {
            processEvents(eventReader);
        }
        finally
        {
            eventReader.close();
        }
    }


    private void processEvents(final XMLEventReader anEventReader) throws XMLStreamException
    {
        while (anEventReader.hasNext())
        {
            final XMLEvent event = anEventReader.nextEvent();
            // The location is set before the callback, so the handler can report the position of
            // the event it is about to receive.
            contentHandler.setCurrentLocation(event.getLocation());
            switch (event.getEventType())
            {
                case START_ELEMENT:
                    contentHandler.startElement(new StartElementContext(event.asStartElement()));
                    break;
                case END_ELEMENT:
                    contentHandler.endElement(new EndElementContext(event.asEndElement()));
                    break;
                // CHARACTERS and CDATA both arrive as plain text through characters, so the
                // handler cannot tell them apart.
                case CHARACTERS:
                case CDATA:
                    contentHandler.characters(event.asCharacters().getData());
                    break;
                case START_DOCUMENT:
                    contentHandler.startDocument();
                    break;
                case END_DOCUMENT:
                    contentHandler.endDocument();
                    break;
                // Other event types, such as comments, processing instructions, ignorable space
                // and DTD, are dropped without a callback.
                default:
                    break;
            }
        }
    }
}
