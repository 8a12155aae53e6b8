/*
 * Declares a holder around one reusable XML reader. A caller installs a handler, for instance
 * values this returned deserializer, then reads a file, a plain stream or a gzip stream, with both
 * stream reads closing their input. releaseReader detaches the handler afterwards.
 */
package com.daldador.adaptation;

import com.daldador.base.schema.definition.TNodeRootForInstance;
import com.valbenia.build.EBXInternalAPI;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.stream.XMLStreamException;

@EBXInternalAPI
public interface CfxReaderHolder
{

  public abstract void releaseReader();

  public CfxContentDeserializer setHandlerForInstance(TNodeRootForInstance aRootNode);

  public abstract void readFile(File aFile) throws XMLStreamException;

  public void readInputStreamAndClose(InputStream anInputStream) throws IOException, XMLStreamException;
  
  public void readZippedStreamAndClose(InputStream aZippedStream) throws IOException, XMLStreamException;
}
