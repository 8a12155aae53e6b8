/*
 * Validates an XML instance file against an XSD and turns each validation problem into a message
 * in the given CompilationContext. validateSchemaInstance records the file label, builds a StAX2
 * stream reader with the schema attached and registers this object as the problem handler. It then
 * pulls events to the end of the document, and the reader calls reportProblem during that loop.
 * The file label is instance state: it is written at the start of each validation and read for
 * every reported problem. With warningsOnly set, errors and fatal errors are recorded as warnings.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.text.Severity;
import com.daldador.base.validation.CompilationContext;
import com.daldador.boot.VM;
import com.daldador.core.xml.stax.XmlFactory;
import com.daldador.org.codehaus.stax2.XMLStreamReader2;
import com.daldador.org.codehaus.stax2.validation.ValidationProblemHandler;
import com.daldador.org.codehaus.stax2.validation.XMLValidationProblem;
import com.daldador.org.codehaus.stax2.validation.XMLValidationSchema;
import com.valbenia.i18n.CompilationMessages;

import java.io.File;

import javax.xml.stream.Location;

/**
 * A class used to parse and check XML documents.
 */
public final class XsReader
  implements ValidationProblemHandler // Note: the ValidationProblemHandler interface is part of the 'StaX2' XML toolkit.
{
  /**
   * Receives every message from reportProblem and from failures caught in validateSchemaInstance,
   * across all validations run by this instance.
   */
  protected final CompilationContext compilationContext;
  /**
   * Downgrades only validation errors and fatal errors; exceptions caught in
   * validateSchemaInstance are reported as warnings whether or not this is set.
   */
  protected final boolean            warningsOnly;
  /**
   * Null until validateSchemaInstance first runs; after that it labels every message reported by
   * this instance.
   */
  protected String fileLocationInfo;

  public XsReader(final CompilationContext aCompilationContext,
                  final boolean            isWarningsOnly)
  {
    this.compilationContext = aCompilationContext;
    this.warningsOnly       = isWarningsOnly;
  }

  @Override
  public void reportProblem(final XMLValidationProblem aProblem)
  {
    // Each message carries the location's line, column, system id and public id, together with the
    // problem text.
    final Location location = aProblem.getLocation();
    
    // The switch has no default branch, so a severity other than the three handled produces no
    // message.
    switch(aProblem.getSeverity())
    {
      // Warnings are always recorded as warnings, whatever warningsOnly says.
      case XMLValidationProblem.SEVERITY_WARNING:
        this.compilationContext.addMessage(CompilationMessages.get_Schema_FileLoading_ParsingWarning(Severity.WARNING,
                                                                                                     this.fileLocationInfo,
                                                                                                     Integer.valueOf(location.getLineNumber()),
                                                                                                     Integer.valueOf(location.getColumnNumber()),
                                                                                                     location.getSystemId(),
                                                                                                     location.getPublicId(),
                                                                                                     aProblem.getMessage()));
        break;

      case XMLValidationProblem.SEVERITY_ERROR:
        // With warningsOnly, an error such as an element the XSD does not allow becomes a warning
        // instead of an error.
        this.compilationContext.addMessage(CompilationMessages.get_Schema_FileLoading_ParsingError(this.warningsOnly ? Severity.WARNING : Severity.ERROR,
                                                                                                   this.fileLocationInfo,
                                                                                                   Integer.valueOf(location.getLineNumber()),
                                                                                                   Integer.valueOf(location.getColumnNumber()),
                                                                                                   location.getSystemId(),
                                                                                                   location.getPublicId(),
                                                                                                   aProblem.getMessage()));
        break;

      case XMLValidationProblem.SEVERITY_FATAL:
        this.compilationContext.addMessage(CompilationMessages.get_Schema_FileLoading_ParsingFatalError(this.warningsOnly ? Severity.WARNING : Severity.ERROR,
                                                                                                        this.fileLocationInfo,
                                                                                                        Integer.valueOf(location.getLineNumber()),
                                                                                                        Integer.valueOf(location.getColumnNumber()),
                                                                                                        location.getSystemId(),
                                                                                                        location.getPublicId(),
                                                                                                        aProblem.getMessage()));
        break;
    }
  }

  public boolean validateSchemaInstance(final String anInstanceFileInModule, final File anXsdFile, final File anInstanceFile)
  {
    // Set before reading starts, because reportProblem reads it for every message in this run.
    this.fileLocationInfo = anInstanceFileInModule;
    try
    {
      XMLStreamReader2         xmlStreamReader;
      XMLValidationSchema validationSchema;

      // Create a stream reader and attach a schema object to it.
      //
      xmlStreamReader  = XmlFactory.newXmlStreamReader(anInstanceFile);
      validationSchema = XmlFactory.newXmlValidationSchema(anXsdFile, XmlFactory.ValidationSchemaType.XSD);
      xmlStreamReader.validateAgainst(validationSchema);

      // Registered after validateAgainst and before the first next() call, so problems found while
      // reading reach reportProblem.
      xmlStreamReader.setValidationProblemHandler(this);

      // Validation happens as events are pulled, so the loop must drain the whole document for
      // every problem to be reported.
      while(xmlStreamReader.hasNext())
      {
        xmlStreamReader.next();
      }
    }
    catch(final Throwable anEx)
    {
      // Any Throwable, including a failure to open the file or load the schema, becomes a warning
      // message plus a kernel log entry, and the method returns false.
      this.compilationContext.addMessage(CompilationMessages.get_Schema_FileLoading_ParsingProblem(Severity.WARNING,
                                                                                                   this.fileLocationInfo,
                                                                                                   anEx));
      VM.log.kernelError("Exception when validating schema file [" + anXsdFile + "]", anEx);
      return false;
    }
    // True only means reading finished without an exception; problems reported through
    // reportProblem do not change this result.
    return true;
  }
}
