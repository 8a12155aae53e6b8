package com.daldador.base.schema.definition;

import com.daldador.base.text.Severity;
import com.daldador.base.validation.CompilationContext;
import com.daldador.boot.VM;
import com.valbenia.i18n.CompilationMessages;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

public class XsXercesReader
  implements ErrorHandler
{
  protected CompilationContext compilationContext;
  protected String sourceName;
  protected boolean warningsOnly;

private static final String[] labels={
 decodeString(decodeChars("")),
 decodeString(decodeChars("")),
 decodeString(decodeChars("")),
 decodeString(decodeChars("")),
 decodeString(decodeChars("")),
 decodeString(decodeChars(""))
};

  public XsXercesReader(CompilationContext aCompilationContext,
                        boolean aWarningsOnly)
  {
    super();
    compilationContext= aCompilationContext;
    warningsOnly= aWarningsOnly;
  }

  /**
   * Check XS Schema Instance compliance to XS schema .
   * <br>This method uses directly the Xerces engine to
   * parse and validate <code>aSchemaDocument</code>.
   * <br>When an error is detected during parsing, an error or a warning
   * is added to the specified <code>aCompilationContext</code>
   * @param aSchemaDocument The XS Schema Instance file to be checked (<code>nil</code> is forbidden)
   * @param aWarningsOnly Not used: problems are reported as errors.
   * @param aCompilationContext The compilation context to which messages have to be added.
   */
  public static void validateSchemaInstance(File aSchemaDocument,
                                            boolean aWarningsOnly,
                                            CompilationContext aCompilationContext)
  {
    new XsXercesReader(aCompilationContext,false).validateSchemaInstance(aSchemaDocument);
  }

  /*
   * @see org.xml.sax.ErrorHandler#error(org.xml.sax.SAXParseException)
   **/
  public void error(SAXParseException aSAXParseException)
    throws SAXException
  {
    Severity severity= warningsOnly ? Severity.WARNING : Severity.ERROR;
    compilationContext.addMessage(CompilationMessages.get_Schema_FileLoading_XercesParsingError(severity,
                                                                                                sourceName,
                                                                                                new Integer(aSAXParseException.
                                                                                                            getLineNumber()),
                                                                                                new Integer(aSAXParseException.
                                                                                                            getColumnNumber()),
                                                                                                aSAXParseException.
                                                                                                getSystemId(),
                                                                                                aSAXParseException.
                                                                                                getPublicId(),
                                                                                                aSAXParseException.
                                                                                                getMessage()));
  }

  /*
   * @see org.xml.sax.ErrorHandler#fatalError(org.xml.sax.SAXParseException)
   **/
  public void fatalError(SAXParseException aSAXParseException)
    throws SAXException
  {
    Severity severity= warningsOnly ? Severity.WARNING : Severity.ERROR;
    compilationContext.addMessage(CompilationMessages.
                                  get_Schema_FileLoading_XercesParsingFatalError(severity,
        sourceName,
        new Integer(aSAXParseException.
                    getLineNumber()),
        new Integer(aSAXParseException.
                    getColumnNumber()),
        aSAXParseException.
        getSystemId(),
        aSAXParseException.
        getPublicId(),
        aSAXParseException.
        getMessage()));
  }

  /**
   * Check XS Schema Instance compliance to XS schema .
   * <br>This method uses directly the Xerces engine to
   * parse and validate <code>aSchemaDocument</code>.
   * <br>Any problem generated during parsing is added
   * to the compilation context.
   * @param aSchemaDocument The XS Schema Instance file to be checked (<code>nil</code> is forbidden)
   */
  public void validateSchemaInstance(File aSchemaDocument)
  {
    sourceName= aSchemaDocument.getAbsolutePath();
    InputStream inputStream;
    try {
      inputStream= new BufferedInputStream(new FileInputStream(aSchemaDocument));
    }
    catch (FileNotFoundException fnfe) {
      compilationContext.addSpecificCompilationError(labels[5]
          + aSchemaDocument
          + labels[4]);
      return;
    }
    parseStream(aSchemaDocument,inputStream);
  }

  /**
  * Check XS Schema Instance compliance to XS schema .
  * <br>This method uses directly the Xerces engine to
  * parse and validate <code>aSchemaDocument</code>.
  * <br>Any problem generated during parsing is added
  * to the compilation context.
  * @param aSourceName The source name associated with the input stream. Used for error messages.
  * @param aSchemaDocument The XS Schema Instance file. Used to provide the absolute file name as system Id for the document (<code>nil</code> is forbidden)
  * @param aXSDDocumentAsStream The XS Schema Instance to be checked.
  * @return TRUE if the document could be parsed.
  */
  public boolean validateSchemaInstance(String aSourceName,
                                        File aSchemaDocument,
                                        InputStream aXSDDocumentAsStream)
  {
    sourceName= aSourceName;
    return parseStream(aSchemaDocument,aXSDDocumentAsStream);
  }

  private boolean parseStream(File aSchemaDocument,
                              InputStream aXSDDocumentAsStream)
  {
    try {
      final SAXParserFactory factory= SAXParserFactory.newInstance();
      final SAXParser parser= factory.newSAXParser();
      final XMLReader parserXerces= parser.getXMLReader();

      parserXerces.setErrorHandler(this);

      parserXerces.setFeature(labels[3],true);

      parserXerces.setFeature(labels[2],true);

      parserXerces.setFeature(labels[0],true);

      // Do not resolve external general entities
      parserXerces.setFeature("http://xml.org/sax/features/external-general-entities",false);

      // Create the input source and run the parser
      final InputSource inputSource= new InputSource(aXSDDocumentAsStream);
      inputSource.setSystemId(aSchemaDocument.getAbsolutePath());

      // Parse
      parserXerces.parse(inputSource);
      return true;
    }
    catch (Throwable exception) {
      compilationContext.addMessage(CompilationMessages.
                                    get_Schema_FileLoading_XercesParsingProblem(Severity.
          WARNING,
          sourceName,
          exception));
      VM.log.kernelError(labels[1]+aSchemaDocument+"",exception);
      return false;
    }
  }

  /*
   * @see org.xml.sax.ErrorHandler#warning(org.xml.sax.SAXParseException)
   **/
  public void warning(SAXParseException aSAXParseException)
    throws SAXException
  {
    compilationContext.addMessage(CompilationMessages.
                                  get_Schema_FileLoading_XercesParsingWarning(Severity.
        WARNING,
        sourceName,
        new Integer(aSAXParseException.
                    getLineNumber()),
        new Integer(aSAXParseException.
                    getColumnNumber()),
        aSAXParseException.
        getSystemId(),
        aSAXParseException.
        getPublicId(),
        aSAXParseException.
        getMessage()));
  }

private static char[] decodeChars(final String str)
  	{
  		final char[] chars = str.toCharArray();
  		if(chars.length < 2)
  			chars[0] = (char) (chars[0] ^ 17);
  		
  		return chars;
  	}

  private static String decodeString(final char[] chars) 
  	{
  		for (int i=0, j=chars.length; i<j; i++) 
  			{
  		    chars[i] = (char) (chars[i] ^ (((i%5)==2) ? 13 : (((i%5)==4) ? 17 : (((i%5)==3) ? 71 : (((i%5)==0) ? 127 : 12)))));
  			}
  		
  		return new String(chars).intern();
  	} 

}
