package com.daldador.base.misc.perf;

import com.daldador.base.misc.FileUtils;
import com.daldador.base.misc.TextUtils;
import com.daldador.boot.VM;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Performance log activation and helper for 'ebx.perf.log' property.<br>
 * Used to activate/deactivate performance log, declare tokens, perform specific initialization and logging stuff.
 * 
 */
/*
 * To define a new operation token, add a public static final String token for
 * this operation, and an 'ACTIVATE_xXx' static final boolean, making sure to
 * use 'isActivated()' to compute it.
 */
public final class PerformanceLogHelper
{
  /*
   * Property key 'ebx.perf.log'. If defined, performance logging is
   * activated and written in a specific file.
   */
  private static final String PROPERTY_KEY = "ebx.perf.log";

  /**
   * Tokens are used to enable/disable logs for each operation independently.
   */
  private final static Map<String,Boolean> TOKENS_ACTIVATION = new HashMap<String,Boolean>();

  public static final String CONCURRENCY = "concurrency";

  public static final String MISCELLANEOUS = "miscellaneous";

  public static final String TABLE_PAGED_VIEW = "tablePagedView";

  public static final String CSV_IMPORT = "csvImport";

  public static final String CSV_EXPORT = "csvExport";

  public static final String XML_IMPORT = "xmlImport";

  public static final String XML_EXPORT = "xmlExport";

  /** Data Services Framework. */
  public static final String DATA_SERVICE = "dataService";

  /**
   * These flags must stay below TOKENS_ACTIVATION. Static fields initialize in textual order and
   * isActivated writes into that map, so declaring a flag earlier would fail at class load on a
   * null map. Each flag is computed once per class load.
   */
  private static final boolean ACTIVATE_dataService = isActivated(DATA_SERVICE);

  private static final boolean ACTIVATE_xmlExport = isActivated(XML_EXPORT);

  private static final boolean ACTIVATE_xmlImport = isActivated(XML_IMPORT);

  private static final boolean ACTIVATE_csvExport = isActivated(CSV_EXPORT);

  private static final boolean ACTIVATE_csvImport = isActivated(CSV_IMPORT);

  private static final boolean ACTIVATE_tablePagedView = isActivated(TABLE_PAGED_VIEW);

  private static final boolean ACTIVATE_miscellaneous = isActivated(MISCELLANEOUS);

  private static final boolean ACTIVATE_concurrency = isActivated(CONCURRENCY);

  /**
   * Checks whether the token is listed in the 'ebx.perf.log' property and
   * records the result.
   *
   * @param aToken the token
   *
   * @return 'true' if performance log is activated for the token
   */
  private static boolean isActivated(final String aToken)
  {
    // Activation parameter
    final String activatePropertyValue =
      VM.properties.getPropertyOrDefault(PROPERTY_KEY, "");
    // Tokens are colon-separated and matched ignoring case, so 'xmlExport:CSVIMPORT' activates
    // xmlExport and csvImport. Property entries matching no declared token are ignored.
    final String[] tokens = activatePropertyValue.split(":");
    for (int i = 0; i < tokens.length; i++)
    {
      final String token = tokens[i];
      if (token.equalsIgnoreCase(aToken))
      {
        TOKENS_ACTIVATION.put(aToken, true);
        return true;
      }
    }

    // Every declared token is recorded, active or not, so the information message can list all
    // available tokens.
    TOKENS_ACTIVATION.put(aToken, false);
    return false;

  }

  /**
   * @return <code>true</code> if activated for at least one token of
   *         'ebx.perf.log'
   */
  protected static boolean isActivatedForAtLeastOneOperation()
  {
    // The map is written only by isActivated, which runs only from the static ACTIVATE_
    // initializers, so its content is fixed after class initialization.
    for (final Iterator<Map.Entry<String,Boolean>> ite = TOKENS_ACTIVATION.entrySet().iterator(); ite.hasNext();)
    {
      final Map.Entry<String,Boolean> entry = ite.next();
      final Boolean activated = entry.getValue();
      // Unboxing cannot fail here because isActivated always stores true or false.
      if (activated)
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Logs the performance log activation information.
   */
  public static void initializeAndLog()
  {

    // When a token is active, getLogInformation calls into PerformanceLogger. Its class
    // initialization creates the log file and writes the environment block and header.
    VM.log.kernelDebug(getLogInformation());

  }

  private static String getLogInformation()
  {

    String allTokens = "";
    String activatedTokens = "";
    // Sorts tokens
    final List<String> sortedTokens = new ArrayList<String>(TOKENS_ACTIVATION.keySet());
    // Sorting keeps the message independent of HashMap order, e.g.
    // 'concurrency:csvExport:csvImport:dataService:...'.
    Collections.sort(sortedTokens);

    for (final String token : sortedTokens)
    {
      final Boolean activated = TOKENS_ACTIVATION.get(token);

      if (allTokens.length() > 0)
      {
        allTokens += ":";
      }
      allTokens += token;

      if (activated)
      {

        if (activatedTokens.length() > 0)
        {
          activatedTokens += ":";
        }
        activatedTokens += token;
      }
    }

    // Build information message
    String info;

    if (isActivatedForAtLeastOneOperation())
    {
      info =
        "Performance log activated to file '"
          + FileUtils.getPreferredAbsolutePath(PerformanceLogger.getLogFile()) + "':";
      info += TextUtils.LINE_SEPARATOR;
      info += "\tActivated for the following operations: " + activatedTokens;
    }
    else
    {
      info = "Performance log is not activated";
    }

    info += TextUtils.LINE_SEPARATOR;
    info += "\tPerformance log is activated by means of property 'ebx.perf.log' in 'ebx.properties'.";
    info += TextUtils.LINE_SEPARATOR;
    info += "\tAvailable operation tokens are: " + allTokens + ".";
    info += TextUtils.LINE_SEPARATOR;
    info += "\tExample: 'ebx.perf.log=xmlExport:xmlImport'.";

    return info;
  }

  /**
   * Closes performance logger writer, reopen a new writer, and log software version.<br>
   * 
   * @return the file that was closed
   * @throws IOException error while closing file
   */
  public static File closeWriterAndOpenNewLogFile() throws IOException
  {
    // The new file follows the same activation flags, since those are fixed at class load.
    return PerformanceLogger.closeWriterAndOpenNewLogFile();
  }

  // ---------------------------------------------------------------------
  // CSV Export

  public static PerformanceEntry startCSVExport()
  {
    // The flag is fixed at class load, so changing 'ebx.perf.log' afterwards has no effect.
    // Disabled operations share one no-op entry instead of allocating.
    if (ACTIVATE_csvExport)
    {
      return new PerformanceEntry_Activated(CSV_EXPORT);
    }
    return PerformanceEntry_NoOp.SINGLETON;
  }

  // ---------------------------------------------------------------------
  // CSV Import

  public static PerformanceEntry startCSVImport()
  {
    if (ACTIVATE_csvImport)
    {
      return new PerformanceEntry_Activated(CSV_IMPORT);
    }
    return PerformanceEntry_NoOp.SINGLETON;
  }

  // ---------------------------------------------------------------------
  // Data services framework

  public static PerformanceEntry startDataService()
  {
    if (ACTIVATE_dataService)
    {
      return new PerformanceEntry_Activated(DATA_SERVICE);
    }
    return PerformanceEntry_NoOp.SINGLETON;
  }

  // ---------------------------------------------------------------------
  // XML Export

  public static PerformanceEntry startXMLExport()
  {
    if (ACTIVATE_xmlExport)
    {
      return new PerformanceEntry_Activated(XML_EXPORT);
    }
    return PerformanceEntry_NoOp.SINGLETON;
  }

  // ---------------------------------------------------------------------
  // XML Import

  public static PerformanceEntry startXMLImport()
  {
    if (ACTIVATE_xmlImport)
    {
      return new PerformanceEntry_Activated(XML_IMPORT);
    }
    return PerformanceEntry_NoOp.SINGLETON;
  }

  // ---------------------------------------------------------------------
  // Table Paged View

  public static PerformanceEntry startTablePagedView()
  {
    // Unlike the other operations, a disabled paged view gets a new PerformanceEntry_NoLog on each
    // call rather than the shared no-op singleton.
    if (ACTIVATE_tablePagedView)
    {
      return new PerformanceEntry_Activated(TABLE_PAGED_VIEW);
    }
    // Does not log
    return new PerformanceEntry_NoLog();
  }

  // ---------------------------------------------------------------------
  // Miscellaneous activation

  public static PerformanceEntry startMiscellaneous()
  {
    if (ACTIVATE_miscellaneous)
    {
      return new PerformanceEntry_Activated(MISCELLANEOUS);
    }
    return PerformanceEntry_NoOp.SINGLETON;
  }

  // ---------------------------------------------------------------------
  // Concurrency activation

  public static PerformanceEntry startConcurrency()
  {
    if (ACTIVATE_concurrency)
    {
      return new PerformanceEntry_Activated(CONCURRENCY);
    }
    return PerformanceEntry_NoOp.SINGLETON;
  }

  /**
   * Closes performance logger.
   */
  public static void close()
  {
    PerformanceLogger.close();
  }



}
