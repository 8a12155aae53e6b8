/*
 * TCP receiver that binds a server socket when constructed, either on an OS-chosen port or on the
 * first free port in the configured range. The factory returns that port to the sender.
 * waitForArchive accepts a single connection, copies its bytes into a new temporary .ebx file
 * until the sender closes the stream, then closes the server and wraps the file as an Archive.
 * Each instance therefore serves exactly one archive.
 */
package com.valbenia.d3.archive;

import com.daldador.base.misc.SOAPMessageHelper;
import com.daldador.boot.VM;
import com.valbenia.d3.D3Utils;
import com.valbenia.service.Archive;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * <i>ServerSocket</i> implementation.
 */
final class ArchiveImportServerSocket extends ArchiveImportAbstract
{
  /**
   * Opened in a field initializer, so an IOException while binding propagates out of the
   * constructor.
   */
  private final ServerSocket server = createServerSocket();
  private final static SOAPMessageHelper.Protocol PROTOCOL = SOAPMessageHelper.Protocol.TCP;
  
  ArchiveImportServerSocket(ArchiveImportListener archiveImportHandler) throws IOException
  {
    super(archiveImportHandler, PROTOCOL);
  }

  private ServerSocket createServerSocket() throws IOException
  {
    // A range minimum of 0 means the OS picks any free port.
    if (VM.properties.getD3Properties().getSocketRangeMin() == 0)
    {
      return new ServerSocket(0); // random
    }
    int min = VM.properties.getD3Properties().getSocketRangeMin();
    int max = VM.properties.getD3Properties().getSocketRangeMax();
    // The range is inclusive and the first successful bind wins. For example, with min 40000, max
    // 40002 and 40000 busy, port 40001 is used. If max is below min, no port is tried and
    // IllegalStateException follows.
    for (int i = min; i <= max; i++)
    {
      try
      {
        return new ServerSocket(i);
      }
      catch (Exception anException)
      {
        VM.log.d3Info("Unable to open socket: " + i + ". Will try the next one, for reason: " + anException.toString());
      }
    }
    throw new IllegalStateException("Unable to open any socket between " + min + " and " + max + ".");
  }

  int getLocalPort()
  {
    return server.getLocalPort();
  }
  
  @Override
  protected Archive waitForArchive() throws Exception
  {
    byte[] buffer = new byte[1024];
    File createTempFile = D3Utils.createArchiveTempFile(D3Utils.ArchiveType.slave, "fromSocket");
    VM.log.d3Debug("Temporary empty archive file created successfully.");
    VM.log.d3Debug("Socket accept on port [" + server.getLocalPort() + "].");
    // The server is one of the resources, so it is closed together with the client, file and
    // stream once the copy ends or fails.
    try (ServerSocket listener = server;
        Socket client = listener.accept();
        FileOutputStream out = new FileOutputStream(createTempFile);
        InputStream in = client.getInputStream())
    {
      long size = 0;
      int l;
      // Reads until the sender closes its side; -1 marks the end of the archive.
      while ((l = in.read(buffer)) != -1)
      {
        size += l;
        if (VM.log.d3IsDebug() && isLogSize(size, buffer.length))
        {
          VM.log.d3Debug("Received " + size + " octets.");
        }
        out.write(buffer, 0, l);
      }
      out.flush();
    }
    // The try block has already closed the server, and ServerSocket.close on a closed socket has
    // no effect.
    server.close();
    return Archive.forFile(createTempFile);
    
  }
  
  private static boolean isLogSize(long aSize, int aBufferLength)
  {
    final int MEGA_SIZE = 1024 * 1024;
    // True when the byte count lies at most one buffer past a mebibyte boundary. With full
    // 1024-byte reads, 1048576 gives remainder 0 and logs, and 1049600 gives 1024 and also logs.
    return (aSize % MEGA_SIZE) <= aBufferLength;
  }
}
