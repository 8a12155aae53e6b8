/*
 * Entry point for reading a persisted component from a file or a character stream. It parses the
 * XML with XmlFactory and hands the document to a single PersistenceReader. That reader lives as
 * long as this object, so its mappers class loader and other settings apply to every load.
 */
package com.daldador.base.persistence;

import com.daldador.core.xml.stax.XmlFactory;
import com.daldador.org.jdom2.Document;

import java.io.File;
import java.io.Reader;

public final class XmlToJavaReader {

    /**
     * Exposed through getPersistenceReader so callers can configure it, for example its mappers
     * class loader, before loading.
     */
    private final PersistenceReader persistenceReader;

    public XmlToJavaReader() {
        persistenceReader = new PersistenceReader();
    }

    /**
     * Load an Orchestra component .
     *
     * @param aFile XML file to load.
     *
     * @return XML object. Null if the file is a null XML representation.
     *
     * @throws LoadingException In case of problem during loading.
     *
     */
    public Object loadComponent(File aFile) throws LoadingException {
        Object theObject;

        long time0 = System.currentTimeMillis();
        try {
            Document aDocument = XmlFactory.newDocument(aFile);
            // Only file loads set the location; stream loads leave the previous value in place.
            persistenceReader.setDocumentLocation("file:///" + aFile.getAbsolutePath());
            theObject = persistenceReader.loadComponentForDocument(
                aDocument, time0);
        } catch (Exception anEx) {
            throw new LoadingException("Problem when reading XML document from file [" + aFile +
                                             "].",
                                             anEx);
        }

        return theObject;
    }

    /**
     * Load a component from a character stream.
     *
     * @param aReader XML stream to load.
     *
     * @return XML object. Null if the stream is a null XML representation.
     *
     * @throws LoadingException In case of problem during loading.
     *
     */
    public Object loadComponent(Reader aReader) throws LoadingException { return loadComponent_internal(aReader); }

    
    
    private Object loadComponent_internal(Reader aReader)
    throws LoadingException 
    {
        long time0 = System.currentTimeMillis();
        Document aDocument;
        try {
            aDocument = XmlFactory.newDocument(aReader);
        } catch (Throwable anEx) {
            throw new LoadingException("Problem when reading XML Document.", anEx);
        }

        return persistenceReader.loadComponentForDocument(aDocument, time0);
    }
    
    /**
     * Gets the persistence reader of the component.
     * @return the persistence reader of the component.
     */
    public PersistenceReader getPersistenceReader(){
    	return persistenceReader;
    }

}
