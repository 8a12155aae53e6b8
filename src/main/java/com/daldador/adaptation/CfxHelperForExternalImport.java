/*
 * Runs an external import into an adaptation from either a file or a stream, using CSV when the
 * spec carries a CSV spec and XML otherwise. doImportWithResult validates the spec first, then
 * opens a performance entry, and then hands off either to the CSV deserializer or to an XML reader
 * driven by ImportXMLContentHandler. The measure is logged only when the import succeeds; an
 * OperationException instead records its text on the entry and is rethrown. Both import paths let
 * OperationException through unchanged and wrap other failures as OperationException-based errors.
 */
package com.daldador.adaptation;

import com.daldador.adaptation.ximport.ImportXMLContentHandler;
import com.daldador.base.misc.perf.PerformanceEntry;
import com.daldador.base.misc.perf.PerformanceLogHelper;
import com.daldador.base.text.Severity;
import com.daldador.core.xml.stax.ContentHandler;
import com.daldador.core.xml.stax.XmlFactory;
import com.daldador.core.xml.stax.XmlReader;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ExportImportCSVSpec;
import com.valbenia.service.ImportResult;
import com.valbenia.service.ImportSpec;
import com.valbenia.service.ImportSpecBridge;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;

import java.io.IOException;

import javax.xml.stream.XMLStreamException;

final class CfxHelperForExternalImport
{
  /**
   * Sole instance, created at class load; the private constructor keeps other code from creating
   * more.
   */
  static final CfxHelperForExternalImport SINGLETON = new CfxHelperForExternalImport();

  private CfxHelperForExternalImport()
  {
  }

  protected void doImportWithResult(ImportSpec aSpec, ImportResult anImportResult, ProcedureContextImpl aContext) throws OperationException
  {
    checkSpec(aSpec);

    // Started only after checkSpec passes, so a rejected spec never opens a measure.
    PerformanceEntry perfEntry = initPerfEntry(aSpec, aContext);

    try
    {
      if (aSpec.getCSVSpec() != null)
        doImportFromCSV(aSpec, anImportResult, aContext);
      else
        doImportFromXML(aSpec, anImportResult, aContext);
    }
    catch (OperationException anEx)
    {
      // Only the error text is recorded here; the measure is not ended for a failed import.
      perfEntry.setErrorMessage(anEx.toString());
      throw anEx;
    }

    // Reached only when no exception escaped, so only successful imports are logged by this call.
    perfEntry.endMeasureAndLog();
  }

  private static PerformanceEntry initPerfEntry(ImportSpec aSpec, ProcedureContext aContext)
  {
    PerformanceEntry perfEntry;

    if (aSpec.getCSVSpec() != null)
      perfEntry = PerformanceLogHelper.startCSVImport();
    else
      perfEntry = PerformanceLogHelper.startXMLImport();

    // The tracking info and the spec description are built only when performance logging is
    // active, so inactive entries skip that cost.
    if (perfEntry.isActivated())
    {
      perfEntry.setInfo1(aContext.getSession().getTrackingInfo());
      perfEntry.setInfo2(aSpec.toStringInfo());
    }

    return perfEntry;
  }

  /**
   * Throws IllegalStateException instead of OperationException, so a malformed spec escapes
   * doImportWithResult directly. Exactly one of source file and source stream must be set.
   */
  private static void checkSpec(ImportSpec aSpec)
  {
    if (aSpec.getTargetAdaptation() == null)
      throw new IllegalStateException("The adaptation target must be defined.");

    if (aSpec.getSourceFile() == null && aSpec.getSourceStream() == null)
      throw new IllegalStateException("The source to import must be defined (either a file or a stream).");

    if (aSpec.getSourceFile() != null && aSpec.getSourceStream() != null)
      throw new IllegalStateException("The source to import should be either a file or a stream, not both.");

    ExportImportCSVSpec csvSpec = aSpec.getCSVSpec();
    if (csvSpec != null)
    {
      // CSV import needs a table occurrence as its selection node; setting the target through
      // setTargetAdaptation alone fails here.
      SchemaNode tableNode = ImportSpecBridge.getSelectionNode(aSpec);
      if (tableNode == null || !tableNode.isTableOccurrenceNode())
        throw new IllegalStateException("For CSV table import, use #setTargetAdaptationTable(AdaptationTable) instead of #setTargetAdaptation(Adaptation).");

      String lineSeparator = csvSpec.getLineSeparator();
      if (lineSeparator == null || lineSeparator.isEmpty())
        throw new IllegalStateException("For CSV table import, line separator specification is mandatory.");

      char delimiter = csvSpec.getTextDelimiter();
      char fieldSeparator = csvSpec.getFieldSeparator();

      if (delimiter == fieldSeparator)
        throw new IllegalStateException("For CSV table import, the field delimiter and the field separator must be differents. ");

      // Only a one-character separator is compared with the delimiter and field separator; a
      // two-character one such as CR LF skips these checks.
      if (lineSeparator.length() == 1)
      {
        char lineSeparatorChar = lineSeparator.charAt(0);
        if (fieldSeparator == lineSeparatorChar)
          throw new IllegalStateException("For CSV table import, the line separator and the field separator must be differents. ");
        if (delimiter == lineSeparatorChar)
          throw new IllegalStateException("For CSV table import, the line separator and the field delimiter must be differents. ");
      }
    }
  }

  private static void doImportFromCSV(ImportSpec aSpec, ImportResult aResult, ProcedureContextImpl aContext) throws OperationException
  {
    // Created outside the try, so a failure while creating the deserializer propagates without
    // being wrapped.
    final CfxCSVDeserializer deserializer = CfxCSVDeserializer.newDeserialiser(aSpec, aResult, aContext);
    try
    {
      if (aSpec.getSourceFile() != null)
      {
        deserializer.readFromFile(aSpec.getSourceFile());
      }
      else
      {
        deserializer.readFromStream(aSpec.getSourceStream());
      }
    }
    catch (OperationException anEx)
    {
      // Rethrown unchanged so that the generic catch below does not wrap it a second time.
      throw anEx;
    }
    catch (Exception anEx)
    {
      // Any other failure, such as an I/O error, becomes an error whose user message is built from
      // the spec description.
      throw new UowErrorWithUserMessage(CompilationMessages.get_Uow_Import_Error(Severity.ERROR, aSpec.toStringInfo()), anEx);
    }
  }

  private static void doImportFromXML(ImportSpec aSpec, ImportResult aResult, ProcedureContextImpl aContext) throws OperationException
  {
    // Outside the try, so anything this check throws is not rewrapped by the catches below.
    aContext.checkAdaptationAsTarget(aSpec.getTargetAdaptation());

    try
    {
      ContentHandler importXMLContentHandler = new ImportXMLContentHandler(aSpec, aResult, aContext);
      XmlReader xmlReader = XmlFactory.newXmlReader(importXMLContentHandler);

      if (aSpec.getSourceFile() != null)
      {
        xmlReader.parse(aSpec.getSourceFile());
      }
      else
      {
        xmlReader.parse(aSpec.getSourceStream());
      }
    }
    catch (XMLStreamException anEx)
    {
      // unwrap the exception raised while handling the XML content
      Throwable cause = anEx.getNestedException();
      // Failures raised inside the content handler arrive wrapped in XMLStreamException; the
      // nested cause is rethrown with its own type. When there is no nested cause, the
      // XMLStreamException itself is wrapped.
      if (cause instanceof UowErrorWithUserMessage)
        throw (UowErrorWithUserMessage)cause;

      if (cause instanceof OperationException)
        throw (OperationException)cause;

      throw OperationException.createError(cause == null ? anEx : cause);

    }
    catch (Exception anException)
    {
      // Other failures, including I/O errors on the source, are wrapped as OperationException
      // errors.
      throw OperationException.createError(anException);
    }
    finally
    {
      // Runs on both success and failure, but closes only a stream, and only when the spec asks
      // for it. A close failure is ignored so it cannot replace the import's own outcome.
      if (aSpec.getSourceStream() != null && aSpec.isCloseStreamWhenFinished())
      {
        try
        {
          aSpec.getSourceStream().close();
        }
        catch (IOException ignored)
        {
        }
      }
    }
  }


}
