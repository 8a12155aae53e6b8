package com.daldador.base.persistence;

import com.daldador.boot.VM;
import com.daldador.org.jdom2.Document;
import com.daldador.org.jdom2.output.Format;
import com.daldador.org.jdom2.output.XMLOutputter;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;

/**
 * Writes Java objects as XML documents.
 */
public final class JavaToXmlWriter {
    /**
     * Created with this instance and returned by getPersistenceWriter, so callers configure the
     * same writer that buildDocument uses.
     */
    private final PersistenceWriter persistenceWriter = new PersistenceWriter();

    public static final String BackupSuffix = ".bak";

    public JavaToXmlWriter() {
    }

    /**
     * Writes a document to a writer as pretty-printed XML, indented with tabs.
     * The encoding declaration is omitted for a {@link StringWriter}, otherwise
     * UTF-8 is declared.
     * 
     * @param document
     *            a WellFormed Document
     * @param aWriter
     *            the target writer
     * @param isClosingWriter
     *            close or not the writer after.
     * @throws StoringException
     *             when an error has occurred.
     */
    private void basicCommitDocument(Document document, Writer aWriter, boolean isClosingWriter) throws StoringException {
        try {
            XMLOutputter out = new XMLOutputter();
            Format format = Format.getPrettyFormat();
            format.setIndent("\t");
            // A StringWriter holds characters, not bytes, so an encoding in the XML header would
            // not describe its content.
            if (aWriter instanceof StringWriter) {
                format.setOmitEncoding(true);
            } else {
                format.setEncoding("UTF-8");
            }
            out.setFormat(format);

            out.output(document, aWriter);
        } catch (IOException ex) {
            throw new StoringException("Error when writing DOM document.", ex);
        } finally {
            // The writer is closed even when output fails; a close failure is only logged, so it
            // never replaces the StoringException.
            if (isClosingWriter) {
                try {
                    aWriter.close();
                } catch (IOException e) {
                    VM.log.kernelError("Error when closing writer in " + this + ": " + e);
                }
            }
        }
    }

    /**
     * Builds the document of an object and writes it.
     * 
     * @param object
     *            the object to save
     * @param writer
     *            the target writer
     * @param isClosingWriter
     *            close or not the writer after.
     * @throws StoringException
     *             when an error occurs.
     * 
     * @see #basicCommitDocument(Document, Writer, boolean)
     */
    public final void saveObject(Object object, Writer writer, boolean isClosingWriter) throws StoringException {
        // The whole document is built before anything is written, so a StoringException from
        // building leaves the writer untouched and not closed, even if isClosingWriter is true.
        Document document = this.buildDocument(object);
        this.basicCommitDocument(document, writer, isClosingWriter);
    }

    private Document buildDocument(Object object) throws StoringException {
        return this.persistenceWriter.buildDocument(object);
    }

    public final PersistenceWriter getPersistenceWriter() {
        return this.persistenceWriter;
    }
}
