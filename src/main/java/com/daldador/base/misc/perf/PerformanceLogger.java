package com.daldador.base.misc.perf;

import com.daldador.base.misc.DateUtils;
import com.daldador.base.misc.FileWriterWithEbxEncoding;
import com.daldador.base.misc.TextUtils;
import com.daldador.boot.PropertiesFacade;
import com.daldador.boot.VM;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.util.Date;

/**
 * Performance logger: writes measures to a file when activated, as semicolon-separated values.<br>
 * 
 * Name starts with 'performance_' followed by the start time.<br>
 * Logging is activated for specific operations.<br>
 * 
 * Log is written in the following format:
 * <ul>
 *   <li><b>Date</b></li>
 *   <li><b>Thread Name</b></li>
 *   <li><b>Start Time</b></li>
 *   <li><b>Category</b></li>
 *   <li><b>Duration (ms)</b></li>
 *   <li><b>Info 1</b></li>
 *   <li><b>Info 2</b></li>
 *   <li><b>Error</b></li>
 * </ul>
 * 
 */
final class PerformanceLogger
{
  /*
   * Header tokens. WARNING: when changing these fields, remember to update this class Javadoc which describes the
   * output log format.
   */
  private final static String DATE = "Date";
  private final static String THREAD_NAME = "ThreadName";
  private final static String START_TIME = "StartTime";
  private final static String CATEGORY = "Category";
  private final static String DURATION_MS = "Duration(ms)";
  private final static String INFO1 = "Info1";
  private final static String INFO2 = "Info2";
  private final static String ERROR = "Error";
  // Default value when Info2 is not known.
  public final static String EMPTY = "-";

  /** Singleton. */
  private static PerformanceLogger SINGLETON = new PerformanceLogger();

  /** Log file start fixed prefix. */
  private final static String FILE_NAME = "performance";

  /** File used to log performance. */
  private final File logFile;

  /** Writer on file. */
  private final Writer writer;

  /**
   * Initializes the performance logger.<br>
   * Creates the logging file and its writer.
   */
  private PerformanceLogger()
  {
    // The timestamp suffix gives each logger instance, including one created on rotation, its own
    // 'performance_<time>' file.
    final String suffix = DateUtils.formatDateToFullDateTimeForFileName(new Date());
    final String fileName = VM.resourceLocator.getLogFileName(FILE_NAME + "_" + suffix);
    this.logFile = new File(fileName);
    // The file path is always set so getLogFile works, but the file is opened only when at least
    // one token is active.
    if (!PerformanceLogHelper.isActivatedForAtLeastOneOperation())
    {
      this.writer = null;
    }
    else
    {
      try
      {
        this.writer = new BufferedWriter(new FileWriterWithEbxEncoding(this.logFile));

        // Log some basic info about the environment
        final StringBuilder sb = new StringBuilder();
        final PropertiesFacade p = new PropertiesFacade();
        p.getProductInfo(sb);
        p.getEnvironmentInfo(sb);
        sb.append("------------------------------------------------------------------------");
        sb.append(TextUtils.LINE_SEPARATOR);
        this.writer.write(sb.toString());
      }
      catch (final IOException ex)
      {
        // The first instance is built by the static SINGLETON initializer, so a failure there
        // surfaces as ExceptionInInitializerError. On rotation it propagates as RuntimeException.
        throw new RuntimeException(ex);
      }
      this.logHeader();
    }
  }

  /** Logs the simple log header that describes the log lines. */
  private void logHeader()
  {
    final Writer w = this.writer;
    try
    {
      w.write(DATE);
      w.write(";");
      w.write(THREAD_NAME);
      w.write(";");
      w.write(START_TIME);
      w.write(";");
      w.write(CATEGORY);
      w.write(";");
      w.write(DURATION_MS);
      w.write(";");
      w.write(INFO1);
      w.write(";");
      w.write(INFO2);
      w.write(";");
      w.write(ERROR);
      // Every field, including the last, ends with ';', matching the data lines written by log.
      w.write(";");
      w.write(TextUtils.LINE_SEPARATOR);
    }
    catch (final IOException ex)
    {
      VM.log.kernelError("PerformanceLogger - could not log header: " + ex);
    }
  }

  /**
   * Logs performances for specified measure to file.
   * 
   * @param endTime
   *          the end time
   * @param aMeasure
   *          the performance measure
   */
  protected final static synchronized void log(final long endTime, final PerformanceEntry_Activated aMeasure)
  {
    final long startTime = aMeasure.getStartTime();
    // Milliseconds between entry start and now, e.g. start 1000 and end 1250 gives 250.
    final long duration = endTime - startTime;

    // Synchronized so lines from concurrent threads never interleave and rotation cannot replace
    // SINGLETON in the middle of a line.
    final Writer w = SINGLETON.writer;
    try
    {
      w.write(DateUtils.formatDateToFullDateTimeForLog(new Date(startTime)));
      w.write(";");
      w.write(Thread.currentThread().getName());
      w.write(";");
      w.write(String.valueOf(startTime));
      w.write(";");
      w.write(aMeasure.getCategory());
      w.write(";");
      w.write(String.valueOf(duration));
      w.write(";");
      // Nulls become '-' so each line always has eight fields. PerformanceLogMeasure treats '-' in
      // Info2 as absent.
      w.write(aMeasure.getInfo1() != null ? aMeasure.getInfo1() : EMPTY);
      w.write(";");
      w.write(aMeasure.getInfo2() != null ? aMeasure.getInfo2() : EMPTY);
      w.write(";");
      w.write(aMeasure.getErrorMessage() != null ? aMeasure.getErrorMessage() : EMPTY);
      w.write(";");
      // Output is buffered and nothing here flushes, so lines reach the file only as the buffer
      // fills or on close.
      w.write(TextUtils.LINE_SEPARATOR);
    }
    catch (final IOException ex)
    {
      VM.log.kernelError("PerformanceLogger - could not log: " + ex);
    }
  }

  /**
   * Closes performance logger writer, and reopen a new writer with a new log file.<br>
   * 
   * @return the file that was closed
   * @throws IOException
   *           error while closing file
   */
  protected final static synchronized File closeWriterAndOpenNewLogFile()
    throws IOException
  {
    final PerformanceLogger logger = SINGLETON;
    final File loggedFile = logger.getLogFile();
    final String path = loggedFile.getAbsolutePath();

    // The old writer is closed before the new logger opens its own file, so the returned file is
    // complete.
    logger.close();
    VM.log.kernelInfo("Logged performances to : " + path);

    SINGLETON = new PerformanceLogger();

    return loggedFile;
  }

  /**
   * Closes performance logger writer.
   */
  protected final static synchronized void close()
  {
    // Nothing is open when no token was active.
    if (SINGLETON.writer == null)
    {
      return;
    }
    try
    {
      SINGLETON.writer.close();
    }
    catch (final IOException ex)
    {
      VM.log.kernelError("PerformanceLogger - could not close: " + ex);
    }
  }

  /**
   * Direct access to log file.
   * 
   * @return the logger log file.
   */
  protected final static File getLogFile()
  {
    return SINGLETON.logFile;
  }

}
