/*
 * Static helpers for history: factories for the history table delegate and DDL script, and UI
 * helpers that show a dataspace name according to its home's status. The status is found by
 * reading a home key and a timestamp from the response's current values and passing them, with the
 * repository, to DspBridge.getHomeStatus. Open homes are shown plainly, closed ones get a closed
 * suffix, and any other status gets the purged suffix; in tables, every non-open home is struck
 * through.
 */
package com.valbenia.cce.history;

import com.daldador.adaptation.AdaptationTable;
import com.valbenia.cce.cache.dataspace.DspBridge;
import com.valbenia.cce.cache.store.rdb.HomeStatus;
import com.valbenia.cce.rdb.xsmapping.SqmScript;
import com.valbenia.cce.rdb.xsmapping.SqmScriptContext;
import com.valbenia.cce.rdb.xsmapping.SqsSchemaTableSynchronizer;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIResponseContext;

import java.util.Date;
import java.util.Locale;

public final class Hv_Bridge
{
  public static HvmDatabaseTable createDatabaseDelegate(final SqsSchemaTableSynchronizer aSynchronizer)
  {
    return new HvmDatabaseTable(aSynchronizer);
  }

  public static SqmScript newDDLScript(final SqmScriptContext aScriptContext)
      throws Exception
  {
    return new HvmScript(aScriptContext);
  }

  public static String getDataSpaceNameWithStatus(
      final String homeName,
      final UIResponseContext aResponse,
      final Path homeKeyPath,
      final Path timestampPath)
  {
    final Locale currentLocale = aResponse.getLocale();
    final HomeStatus homeStatus = getHomeStatus(aResponse, homeKeyPath, timestampPath);

    // Any status that is neither open nor closed falls into the purged message, for example "Name"
    // plus the localized purged text.
    if (homeStatus.isOpen())
    {
      return homeName;
    }

    if (homeStatus.isClosed())
    {
      return homeName
          + " "
          + UiMessages.get_UIViews_Main_History_Record_Column_DataspaceClosed().formatMessage(currentLocale);
    }
    else
    {
      return homeName
          + " "
          + UiMessages.get_UIViews_Main_History_Record_Column_DataspacePurged().formatMessage(currentLocale);
    }
  }

  public static void addDataSpaceNameWithStatusForDisplayInTable(
      final String aHomeName,
      final UIResponseContext aResponse,
      final Path homeKeyPath,
      final Path timestampPath)
  {
    final HomeStatus homeStatus = getHomeStatus(aResponse, homeKeyPath, timestampPath);

    // Closed and purged homes are struck through alike; only the plain-text variant above tells
    // them apart.
    if (homeStatus.isOpen())
    {
      aResponse.addSafeInnerHTML(aHomeName);
    }
    else
    {
      aResponse.add("<span style=\"text-decoration: line-through;\">");
      aResponse.addSafeInnerHTML(aHomeName);
      aResponse.add("</span>");
    }
  }

  public static HomeStatus getHomeStatus(final UIResponseContext aResponse,
      final Path homeKeyPath,
      final Path timestampPath)
  {
    // The value at homeKeyPath must be a String and the one at timestampPath a Date, otherwise the
    // casts throw ClassCastException.
    final HomeKey homeKey = HomeKey.parse((String) aResponse.getValue(homeKeyPath));
    final Date timestamp = (Date) aResponse.getValue(timestampPath);
    final AdaptationTable table = aResponse.getValueContext().getAdaptationTable();
    // The repository is reached from the current table's container dataset through its home.
    final Repository repository = table.getContainerAdaptation().getHome().getRepository();
    return DspBridge.getHomeStatus(homeKey, timestamp, repository);
  }
}
