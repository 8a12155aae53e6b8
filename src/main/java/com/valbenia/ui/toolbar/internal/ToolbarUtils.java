/*
 * Builds the text of a JavaScript call to ebx_actionMenuExecute, which a toolbar menu action runs
 * against a table. Every overload ends in the six-argument List version. The shorter ones fill in
 * the table name "ebx_workspaceTable", a null confirmation and a false JS-action flag wherever
 * these are not given. The int versions wrap the single count in a one-element list.
 */
package com.valbenia.ui.toolbar.internal;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.TextUtils;
import com.daldador.org.apache.commons.text.StringEscapeUtils;
import com.valbenia.build.EBXInternalAPI;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@EBXInternalAPI
public final class ToolbarUtils
{
  /**
   * Uses the default table, no confirmation, and sets the flag to not a JS action.
   */
  public static final String buildJSMenuActionForTable(String actionLabel
                                                      ,String actionURL
                                                      ,int numberOfRequiredSelectedRecords)
  {
    return buildJSMenuActionForTable(actionLabel
                                    ,actionURL
                                    ,"ebx_workspaceTable"
                                    ,null
                                    ,numberOfRequiredSelectedRecords
                                    ,false);
  }
  
  /**
   * Takes several allowed selection counts; the List last parameter is what separates this from
   * the four-argument int overload.
   */
  public static final String buildJSMenuActionForTable(String actionLabel
                                                      ,String actionURL
                                                      ,String confirmationMessage
                                                      ,List<Integer> numberOfRequiredSelectedRecords)
  {
    return buildJSMenuActionForTable(actionLabel
                                    ,actionURL
                                    ,"ebx_workspaceTable"
                                    ,confirmationMessage
                                    ,numberOfRequiredSelectedRecords
                                    ,false);
  }
  
  public static final String buildJSMenuActionForTable(String actionLabel
                                                      ,String actionURL
                                                      ,String tableName
                                                      ,String confirmationMessage
                                                      ,int numberOfRequiredSelectedRecords
                                                      ,boolean isJSAction)
  {
    // Wraps the single count so the list version renders it as a one-element array; for example, 2
    // becomes [2].
    List<Integer> activation = new ArrayList<Integer>();
    activation.add(numberOfRequiredSelectedRecords);
    return buildJSMenuActionForTable(actionLabel
                                    ,actionURL
                                    ,tableName
                                    ,confirmationMessage
                                    ,activation
                                    ,isJSAction);
  }
  
  /**
   * Assembles the call argument by argument: URL, table name, the counts array, confirmation, flag
   * and label. For example, label Run, URL x, the default table, counts [1, 2], no confirmation
   * and flag false give ebx_actionMenuExecute("x", "ebx_workspaceTable", [1, 2], null, false,
   * "Run");
   */
  public static final String buildJSMenuActionForTable(String actionLabel
                                                      ,String actionURL
                                                      ,String tableName
                                                      ,String confirmationMessage
                                                      ,List<Integer> numberOfRequiredSelectedRecords
                                                      ,boolean isJSAction)
  {
    String jsCmd = "";
    jsCmd += "ebx_actionMenuExecute(";
    // The regex matches each double quote and replaces it with a backslash followed by the quote,
    // so the URL stays inside its double-quoted literal; a null URL fails here.
    jsCmd += "\"" + actionURL.replaceAll("\\\"","\\\\\"") + "\", ";
    // The table name is inserted without any escaping.
    jsCmd += "\"" + tableName + "\", ";
    jsCmd += "[";
    // Counts are joined with ", " and no trailing separator; an empty list yields [] and a null
    // list fails here.
    Iterator<Integer> iterator = numberOfRequiredSelectedRecords.iterator();
    while(iterator.hasNext())
    {
      Integer activation = iterator.next();
      jsCmd += activation;
      if(iterator.hasNext())
      {
        jsCmd += ", ";
      }
    }
    jsCmd += "], ";
    // A null or empty confirmation becomes the literal null. Otherwise single quotes and
    // backslashes are escaped first, then line separators, because the text sits inside a
    // single-quoted literal.
    jsCmd += (StringUtils.isEmpty(confirmationMessage)
                ? "null"
                : "'" + TextUtils.escapeLineSeparatorCharacters(TextUtils.escapeSingleQuoteAndBackslash(confirmationMessage)) + "'")
          + ", ";
    jsCmd += (isJSAction
                ? "true"
                : "false")
          + ", ";
    // The label is ECMAScript-escaped and placed inside double quotes as the last argument.
    jsCmd += "\"" + StringEscapeUtils.escapeEcmaScript(actionLabel) + "\"";
    jsCmd += ");";
    return jsCmd;
  }
  
  /**
   * Uses the default table with a single count and sets the flag to not a JS action.
   */
  public static final String buildJSMenuActionForTable(String actionLabel
                                                      ,String actionURL
                                                      ,String confirmationMessage
                                                      ,int numberOfRequiredSelectedRecords)
  {
    return buildJSMenuActionForTable(actionLabel
                                    ,actionURL
                                    ,"ebx_workspaceTable"
                                    ,confirmationMessage
                                    ,numberOfRequiredSelectedRecords
                                    ,false);
  }
  
  /**
   * Uses the default table with a single count and passes the JS-action flag through as given.
   */
  public static final String buildJSMenuActionForTable(String actionLabel
                                                      ,String actionURL
                                                      ,String confirmationMessage
                                                      ,int numberOfRequiredSelectedRecords
                                                      ,boolean isJSAction)
  {
    return buildJSMenuActionForTable(actionLabel
                                    ,actionURL
                                    ,"ebx_workspaceTable"
                                    ,confirmationMessage
                                    ,numberOfRequiredSelectedRecords
                                    ,isJSAction);
  }
}
