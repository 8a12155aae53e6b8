/*
 * Streams the bytes of an archive over a plain TCP socket to the host of the destination URL, on
 * the port the caller passes in. The socket, its output stream and the archive input stream are
 * opened together in one try-with-resources block and closed in reverse order. Any failure, from
 * connecting through to the last write, is rethrown as a single DataServicesException that names
 * the host and the port.
 */
package com.valbenia.d3.archive;

import com.daldador.boot.VM;
import com.valbenia.d3.communication.HTTPCommunicationLayer;
import com.valbenia.dataservices.DataServicesException;
import com.valbenia.service.Archive;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Sends an archive to the <i>ServerSocket</i> opened by the destination. The host is the host of
 * the destination URL, and the port is the one the destination returned when the transfer was
 * initialized.
 */
final class ArchiveExportServerSocket extends ArchiveExportAbstract
{
  /**
   * Only the host of its URL is read here; its other settings, such as credentials, play no part
   * in the socket transfer.
   */
  private final HTTPCommunicationLayer destination;

  protected ArchiveExportServerSocket(
    HTTPCommunicationLayer aDestination)
  {
    destination = aDestination;
  }

  /**
   * Only the TCP port is used; the JMS identifiers and the sequence count are ignored. The socket
   * is closed once the whole archive is written, which ends the reading on the destination side.
   */
  @Override
  public void sendArchive(
    int aTCPPort,
    String anArchiveCorrelId,
    String anArchiveGroupId,
    int aSequenceCount,
    Archive anArchive) throws DataServicesException
  {
    String host = destination.getUrl().getHost();
    // The buffer is reused for every read. A read may fill less than 1024 bytes, so each write
    // sends only the count that read returned.
    byte[] buffer = new byte[1024];
    VM.log.d3Debug("Socket connect to host [" + host + "] on port [" + aTCPPort + "].");
    // The resources close in reverse order: archive input first, then the output stream, then the
    // socket.
    try (Socket socket = new Socket(host, aTCPPort);
        OutputStream out = socket.getOutputStream();
        InputStream in = anArchive.computeInputStream())
    {
      long size = 0;
      int l;
      // The loop ends only when read returns -1. An empty archive writes nothing and logs "Sent 0
      // octets.".
      while ((l = in.read(buffer)) != -1)
      {
        out.write(buffer, 0, l);
        size += l;
      }
      out.flush();
      VM.log.d3Debug("Sent " + size + " octets.");
    }
    catch (Exception anException)
    {
      // The catch takes every Exception, so an unreachable host, a refused port and a failed read
      // of the archive all end in this same exception.
      throw new DataServicesException("Unable to send the archive to host [" + host + "] on port [" + aTCPPort + "].", anException);
    }
  }
}
