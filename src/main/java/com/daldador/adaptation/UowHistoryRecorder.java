package com.daldador.adaptation;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.boot.VM;

import java.io.BufferedOutputStream;
import java.io.CharArrayWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.nio.file.Files;

/**
 * This object records the history of main {@link UnitOfWork} units into XML files.
 */
final class UowHistoryRecorder
{
  private static final int BUFFER_SIZE = 8192;

  private final UowHistory container;
  private final String prefixWithIndex;
  private final File inProgressContentFile;
  private final File inProgressXmlRefFile;

  /**
   * Writer on the content file, set only by createInProgressConfiguration. It is null for a
   * recorder built just to close files left by an earlier run.
   */
  private Writer encodingWriter;

  /**
   * CRLF is written whatever the platform's own separator is.
   */
  private static final String STANDARD_LINE_SEPARATOR = "\r\n";
  
  /**
   * Constructor.
   * 
   * The files names are formed by the prefixWithIndex and 3 different endings:
   *   - prefixWithIndexRef.xml: the XML reference file containing the header and the reference to the content file
   *   - prefixWithIndexContent.txt: content written by UnitOfWork#addToPrinter method (written formated text)
   *   - prefixWithIndexTemp.xml: final XML file which content lines are merged from the header and prefixWithIndexContent.txt (i.e. XML entity inlined)
   * 
   * at the end, prefixWithIndexTemp.xml is renamed prefixWithIndex.xml, known as the final XML file.
   * 
   * when the recorder is closed, the in progress files are deleted once the final XML file has been written.
   *
   * @param fullPrefix the file name prefix with its index
   * @param aContainer the history owning this recorder
   */
  protected UowHistoryRecorder(String fullPrefix, UowHistory aContainer)
  {
    container=aContainer;
    prefixWithIndex=fullPrefix;
    inProgressContentFile=aContainer.computeInProgressContentFile(fullPrefix);
    inProgressXmlRefFile=aContainer.computeInProgressXmlRefFile(fullPrefix);
  }


  /**
   * Create the in progress xml ref file & the in progress content file.
   *
   * @throws com.daldador.base.misc.EbxRuntimeException
   *           if in progress content file could not be created.
   */
  void createInProgressConfiguration()
    throws EbxRuntimeException
  {
    // The Ref file is written first, and a failure there is only logged. Failing to open the
    // content writer is rethrown.
    createXmlRefDocument();
    try
    {
      encodingWriter=createEncodingWriter(inProgressContentFile);
    }
    catch (Throwable e)
    {
      VM.log.kernelError("Could not create a writer on "+inProgressContentFile,e);
      throw new EbxRuntimeException("Could not create a writer on "+inProgressContentFile,e);
    }
  }

  /**
   * Create the xml reference file.
   */
  private void createXmlRefDocument()
  {
    try
    {
      Writer writer=createEncodingWriter(inProgressXmlRefFile);
      writeXMLDeclaration(writer);
      writeDocTypeWithExternalEntityDeclaration(writer);
      writeRootElementBegin(writer);
      writeExternalEntityReference(writer);
      writeRootElementEnd(writer);
      writer.close();
    }
    catch (IOException ex)
    {
      VM.log.kernelError("Could not write on "+inProgressXmlRefFile,ex);
    }
  }

  private OutputStreamWriter createEncodingWriter(File aFile)
    throws UnsupportedEncodingException, IOException
  {
    // UTF-8 is fixed here to match the encoding declared in the XML header and the one used by the
    // decoding reader.
    return new OutputStreamWriter(new BufferedOutputStream(new FileOutputStream(aFile)),"UTF-8");
  }

  private InputStreamReader createDecodingReader(File aFile)
    throws UnsupportedEncodingException, FileNotFoundException
  {
    return new InputStreamReader(new FileInputStream(aFile),"UTF-8");
  }

  private void writeXMLDeclaration(Writer aWriter)
    throws IOException
  {
    aWriter.write("<?xml version=\"1.0\"");
    aWriter.write(" encoding=\"UTF-8\"");
    aWriter.write("?>");
    aWriter.write(STANDARD_LINE_SEPARATOR);
  }

  private void writeDocTypeWithExternalEntityDeclaration(Writer aWriter)
    throws IOException
  {
    // The Ref file declares the content file as an external entity. A parser reading it inlines
    // the content in place of &content;, resolved relative to the Ref file's own directory.
    aWriter.write("<!DOCTYPE ebx-history_2.0 [");
    aWriter.write("<!ENTITY content SYSTEM \"./");
    aWriter.write(inProgressContentFile.getName());
    aWriter.write("\" >] > ");
    aWriter.write(STANDARD_LINE_SEPARATOR);
  }

  private void writeRootElementBegin(Writer aWriter)
    throws IOException
  {
    aWriter.write("<h:records ");
    aWriter.write("xmlns:h=\"urn:ebx-conf:history_2.0\" ");
    aWriter.write("xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" ");
    aWriter.write("xsi:schemaLocation=\"urn:ebx-conf:history_2.0 ");
    aWriter.write(VM.properties.getSchemaLocationRoot()+"history_2.0.xsd\">");
    aWriter.write(STANDARD_LINE_SEPARATOR);
  }

  private void writeExternalEntityReference(Writer aWriter)
    throws IOException
  {
    aWriter.write("&content;");
    aWriter.write(STANDARD_LINE_SEPARATOR);
  }

  private void writeRootElementEnd(Writer aWriter)
    throws IOException
  {
    aWriter.write("</h:records>");
    aWriter.write(STANDARD_LINE_SEPARATOR);
  }

  /**
   * Called under UowHistory's lock. When a sub-unit file exists, the printed entry must contain
   * "</entry>"; its first occurrence is the split point. Example: with "<entry>A</entry>", the
   * sub-unit text goes between A and </entry>.
   */
  protected void writeMainUnit_synched(CharArrayWriter anOut, UowHistoryRecorderForSubUnits aRecorderForSubUnits)
    throws IOException, UnsupportedEncodingException, FileNotFoundException
  {
    // Read the content of the recorder for sub units
    File file=aRecorderForSubUnits.getFile();
    // No sub-unit file: the entry is written unchanged.
    if (!file.exists())
    {
      encodingWriter.write(anOut.toCharArray());
      encodingWriter.flush();
      return;
    }
    String entry=anOut.toString();
    int pos=entry.indexOf("</entry>");
    String startEntry=entry.substring(0,pos);
    String endEntry=entry.substring(pos);

    // Append sub units entries
    encodingWriter.write(startEntry);
    char[] buffer=new char[BUFFER_SIZE];
    try (InputStreamReader reader = new InputStreamReader(Files.newInputStream(file.toPath()),"UTF-8"))
    {
      int l;
      while ((l = reader.read(buffer)) != -1)
      {
        encodingWriter.write(buffer, 0, l);
      }
      // The closing part goes after the sub-unit text. The sub-unit file is deleted only after
      // everything has been copied.
      encodingWriter.write(endEntry);

      // Flushed after each unit so the content file is complete on disk even if close is never
      // reached.
      encodingWriter.flush();
    }

    // Delete the file
    file.delete();
  }

  /**
   * Builds a standalone final XML (declaration, root, inlined content, no DOCTYPE) in a temp file,
   * then renames it. In-progress files are removed only after the rename succeeds, so a failed
   * close can be retried later from them.
   */
  protected void closeRecorder()
  {
    // Nothing can be rebuilt without a content file. This also makes a second close of the same
    // prefix a logged no-op.
    if (!inProgressContentFile.exists())
    {
      VM.log.kernelError("Could not close recorder since content file does not exist ["+inProgressContentFile+"].");
      return;
    }

    File tempXmlFile=container.computeTempXmlFile(prefixWithIndex);
    File finalXmlFile=container.computeFinalXmlFile(prefixWithIndex);

    // Stale temp or final files from an earlier attempt are removed first; renameTo onto an
    // existing target is platform-dependent.
    if (tempXmlFile.exists())
    {
      if (!tempXmlFile.delete())
      {
        VM.log.kernelError("Could not delete existing temp file ["+tempXmlFile+"]. Try to delete it manually.");
        return;
      }
    }
    if (finalXmlFile.exists())
    {
      if (!finalXmlFile.delete())
      {
        VM.log.kernelError("Could not delete existing file ["+finalXmlFile+"]. Try to delete it manually.");
        return;
      }
    }

    // Closed before reading so that all buffered content reaches the file. It is null for a
    // recorder created only to close old files.
    if (encodingWriter!=null)
    {
      try
      {
        encodingWriter.close();
      }
      catch (IOException ex)
      {
        VM.log.kernelError("Could not close "+inProgressContentFile,ex);
        return;
      }
    }
    try
    {
      Writer writer=createEncodingWriter(tempXmlFile);
      writeXMLDeclaration(writer);
      writeRootElementBegin(writer);
      writeContent(writer);
      writeRootElementEnd(writer);
      writer.close();
    }
    catch (IOException ex)
    {
      VM.log.kernelError("Could not write on or close "+tempXmlFile,ex);
      return;
    }
    // On rename failure the in-progress files stay, so a later shutdown or recording pass can
    // rebuild the final file.
    if (!tempXmlFile.renameTo(finalXmlFile))
    {
      VM.log.kernelError("Could not rename temp file ["+tempXmlFile+"] to final name ["+finalXmlFile+"].");
      // keep in progress files
      return;
    }
    // Deletion failures are only logged; the final file is already in place.
    if (!inProgressContentFile.delete())
    {
      VM.log.kernelError("Could not delete file "+inProgressContentFile);
      // continue
    }
    if (!inProgressXmlRefFile.delete())
    {
      VM.log.kernelError("Could not delete file "+inProgressXmlRefFile);
      // continue
    }
  }

  private void writeContent(Writer aWriter)
    throws IOException
  {
    Reader reader=createDecodingReader(inProgressContentFile);
    try
    {
      char[] buffer=new char[BUFFER_SIZE];
      int chars_read;
      while ((chars_read=reader.read(buffer))!=-1)
      {
        aWriter.write(buffer,0,chars_read);
      }
    }
    finally
    {
      // A failure to close the reader is logged and swallowed, so it does not replace the outcome
      // of the copy.
      try
      {
        reader.close();
      }
      catch (IOException e)
      {
        VM.log.kernelError("Could not close read stream on "+inProgressContentFile);
        // continue
      }
    }
  }

}
