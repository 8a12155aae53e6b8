/*
 * Writes and reads the small header element of an archive, which records the source repository,
 * archive format and home. writeHeader builds it as a JDOM element and serializes it to a stream.
 * readHeader reads it back with a StAX reader positioned on the first start element, so the rest
 * of the file is never parsed. The two methods share the attribute names declared here, so a
 * header written by one can be read by the other.
 */
package com.daldador.adaptation;

import com.daldador.adaptation.xpath.XPathPredicateSerializationSpec;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.misc.StringUtils;
import com.daldador.boot.VM;
import com.daldador.boot._ProductInfo;
import com.daldador.core.xml.XmlUtils;
import com.daldador.core.xml.stax.XmlFactory;
import com.daldador.org.codehaus.stax2.XMLStreamReader2;
import com.daldador.org.jdom2.Element;
import com.daldador.org.jdom2.Namespace;
import com.valbenia.instance.RepositoryDeclaration;
import com.valbenia.instance.RepositoryDeclarationBridge;
import com.valbenia.service.ArchiveExportSpec;
import com.valbenia.service.ArchiveExportSpecBridge;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import javax.xml.stream.XMLStreamException;

/**
 * 
 * Relit l'entête sans charger entièrement le fichier XML,
 * donc StAX direct (sans JDOM).
 *
 */
public final class ArchiveHeader {
    
    /**
     * Only static helpers are offered; construction always throws.
     */
    private ArchiveHeader() {
        throw new ShouldNotBeCalledException("Do not instantiate.");
    }

    /**
     * Attribute names shared by writeHeader and readHeader; renaming one breaks the reading of
     * archives that are already written.
     */
    private static final String ROOT_ELT = "header";
    private static final String ARCHIVE_URI = "urn:ebx-schemas:archive_3.0";
    /**
     * The namespace written on new headers; getCurrentNamespaceURI exposes its URI.
     */
    private static final Namespace ARCHIVE_NAMESPACE = Namespace.getNamespace(ARCHIVE_URI);
    
    private static final String SOURCE_REPOSITORY_LABEL = "sourceRepositoryLabel";
    private static final String SOURCE_REPOSITORY_ID = "sourceRepositoryId";
    private static final String ARCHIVE_FORMAT_ID = "archiveFormatId";
    private static final String HOME_NAME = "homeName";
    private static final String HOME_LABEL = "homeLabel";
    private static final String MINIMAL_ARCHIVE = "minimalArchive";

    /**
     * Reads only the root element's namespace and attributes and turns them into a
     * RepositoryDeclaration; the homeName and homeLabel attributes are not read back.
     */
    static RepositoryDeclaration readHeader(File aFile) throws XMLStreamException {
        XMLStreamReader2 r = XmlFactory.newXmlStreamReader(aFile);
        try {
            
            // Skips the prolog (declaration, comments, whitespace) until the reader stands on the
            // root start element, whose attributes are read below.
            while (r.hasNext()) {
                if (XMLStreamReader2.START_ELEMENT == r.getEventType()) {
                    break;
                }
                r.next();
            }
            
            // The namespace URI goes into the declaration along with the legacy format id, so an
            // archive's format is identified by both.
            String uri = r.getNamespaceURI();
            
            // A null namespace argument matches attributes without a namespace, which is how
            // writeHeader sets them.
            String legacyFormatId = r.getAttributeValue(null, ARCHIVE_FORMAT_ID);
            String repositoryId = r.getAttributeValue(null, SOURCE_REPOSITORY_ID);
            String repositoryLabel = r.getAttributeValue(null, SOURCE_REPOSITORY_LABEL);
            String isMinimalArchive = r.getAttributeValue(null, MINIMAL_ARCHIVE);
            RepositoryDeclaration d = RepositoryDeclarationBridge.createFromStrings(legacyFormatId, repositoryId, repositoryLabel, uri);
            // The minimal flag is set only when the attribute exists and is non-empty;
            // Boolean.valueOf gives true only for "true" in any case, so any other text gives
            // false.
            if (!StringUtils.isEmpty(isMinimalArchive)) RepositoryDeclarationBridge.setMinimalArchive(d, Boolean.valueOf(isMinimalArchive));
            return d;
        } finally {
            // Closes the reader and its underlying input even when reading fails.
            r.closeCompletely();
        }
    }
    
    /**
     * Builds the header element from the home's repository declaration and the export spec, then
     * writes it to the given stream.
     */
    static void writeHeader(AdaptationHome aHome, OutputStream anOut, ArchiveExportSpec aSpec) throws IOException {
        Element header = new Element(ROOT_ELT);
        header.setNamespace(ARCHIVE_NAMESPACE);
        header.addNamespaceDeclaration(ARCHIVE_NAMESPACE);
        
        RepositoryDeclaration rd = aHome.getRepository().getDeclaration();
        
        header.setAttribute(ARCHIVE_FORMAT_ID, rd.getFormatId());
        // Repository id and label are exported only when the spec includes management attributes;
        // otherwise fixed text takes their place.
        if (ArchiveExportSpecBridge.isIncludeManagementAttributes(aSpec)) {
            header.setAttribute(SOURCE_REPOSITORY_ID, rd.getRepositoryId().formatToHexString());
            header.setAttribute(SOURCE_REPOSITORY_LABEL, rd.getRepositoryLabel());
        } else {
            /* Valeurs par défaut lorsque les attributs de gestion sont exclus */
            header.setAttribute(SOURCE_REPOSITORY_ID, "111111111111");
            header.setAttribute(SOURCE_REPOSITORY_LABEL, "Repository");
        }
        header.setAttribute(HOME_NAME, aHome.getKey().format());
        // The minimal attribute is written only when true, so readHeader leaves the flag unset for
        // other archives.
        if (aSpec.isDifferencesWithMinimalContentsOnRight()) {
            header.setAttribute(MINIMAL_ARCHIVE, "true");
        }

        // Uses the label in the default locale and falls back to the formatted home key when no
        // label exists.
        String label = aHome.getLabel(VM.getLocalization().getDefaultLocale());
        if (label == null) {
            label = aHome.getKey().format();
        }
        header.setAttribute(HOME_LABEL, label);
        // The generated-by label and time go to the serializer along with the element.
        XmlUtils.write(header, anOut, false, new XPathPredicateSerializationSpec(_ProductInfo.getGeneratedByLabelAndTime()));
    }
    
    public static String getCurrentNamespaceURI() {
        return ARCHIVE_NAMESPACE.getURI();
    }
}
