package com.daldador.base.misc;

import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A structure that can be fed by String messages, and from which all messages can be dumped at
 * once (when requested).
 *
 */
@EBXInternalAPI
public final class Logger
{

  private final String header;
  private final boolean doNotLogIfNoMessages;

  private final boolean isDebugLevel;

  /**
   * Messages are never cleared, so a second call to log() prints them again along with any later
   * ones.
   */
  private final List<String> logMessages = new ArrayList<String>();

  public Logger(String header)
  {
    this(header, false, false);
  }

  public Logger(String header,
                boolean doNotLogIfNoMessages,
                boolean isDebugLevel)
  {
    this.header = header;
    this.doNotLogIfNoMessages = doNotLogIfNoMessages;
    this.isDebugLevel = isDebugLevel;
  }

  /**
   * Add messages to the logger
   * 
   * @param aMessage
   *          the message to add
   */
  public void addLogMessage(String aMessage)
  {
    this.logMessages.add(aMessage);
  }

  public boolean hasLogMessage()
  {
    return !this.logMessages.isEmpty();
  }

  private boolean hasNoLogMessage()
  {
    return this.logMessages.isEmpty();
  }

  /**
   * Log all messages
   */
  public void log()
  {
    // Without this flag, an empty logger still writes its header alone.
    if (this.doNotLogIfNoMessages && this.hasNoLogMessage())
    {
      return;
    }

        // A debug-level logger writes nothing at all when debug logging is not enabled, and the
        // text is not built.
        if (this.isDebugLevel && !VM.log.setupIsDebug())
        { // Return if debug level is
          // requested while we don't want to show it.
          return;
        }

    StringBuilder sb = new StringBuilder(this.header);
    Iterator<String> ite = this.logMessages.iterator();
    while (ite.hasNext())
    {
      String message = ite.next();
      // Each message goes on its own tab-indented line below the header.
      sb.append(TextUtils.LINE_SEPARATOR);
      sb.append("\t");
      sb.append(message);
    }

    if (this.isDebugLevel)
    {
      VM.log.kernelDebug(sb.toString());
    }
    else
    {
      VM.log.kernelInfo(sb.toString());
    }
  }
}
