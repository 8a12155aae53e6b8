package com.valbenia.doc.utilities;

import com.daldador.base.persistence.RuntimeLoadException;
import com.daldador.core.xml.stax.XmlFactory;

import java.io.File;

import javax.xml.stream.XMLStreamException;

/** Factory providing a StAX parser for SVG image in order
  * to get the value of width and height attributes.
  */
public final class SvgPxSizeFactory {

    private SvgPxSizeFactory() {
        // Not instantiable.
    }

    /** Build the SVG parser or <code>null</code> if it fails to parse the file. */
    public static SvgPxSize buildOrNull(File aSvgFile) {
        try {
            SvgPxSizeParser xmlParser = new SvgPxSizeParser(aSvgFile);
            // The parse fills width and height through startElement, so the parser is returned
            // only after a full parse. Other exception types propagate.
            XmlFactory.newXmlReader(xmlParser).parse(aSvgFile);
            return xmlParser;
        } catch(RuntimeLoadException | XMLStreamException ignore){
            // Callers must handle null for an unreadable file.
            return null;
        }
    }

}
