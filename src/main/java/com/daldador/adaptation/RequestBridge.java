/*
 * Gives callers static access to Request operations. Almost every method forwards one call to a
 * Request or its constructor and keeps no state, so nulls, results and exceptions are those of the
 * Request member reached. Only createEmptyRequest, the highlight helpers and getDefaultHistoryMode
 * do anything beyond that: they build a request, check or construct HighlightSettings, or read a
 * constant. The class only holds these methods and is never instantiated.
 */
package com.daldador.adaptation;

import com.daldador.adaptation.log.LogProducerConfig;
import com.daldador.adaptation.log.RequestLogProducer;
import com.daldador.adaptation.xpath.XPpConstant_False;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.org.jaxen.SimpleVariableContext;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.calcite.CtePlan;
import com.valbenia.history.tableview.HvmHistoryMode;
import com.valbenia.search.HighlightSettings;
import com.valbenia.service.AccessRule;
import com.valbenia.service.Session;

import java.util.Locale;
import java.util.Objects;
import java.util.OptionalInt;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Complete tools for {@link Request}.
 */
@EBXInternalAPI
public final class RequestBridge
{
  /**
   * Throwing rather than doing nothing means even reflective instantiation fails, so the static
   * methods are the only way in.
   */
  private RequestBridge()
  {
    throw new ShouldNotBeCalledException("Do not instantiate.");
  }

  /**
   * Reads the Request.DEFAULT_HISTORY_MODE constant, so no Request instance is needed.
   */
  public static HvmHistoryMode getDefaultHistoryMode()
  {
    return Request.DEFAULT_HISTORY_MODE;
  }
  public static OptionalInt getMaxRows(Request aRequest)
  {
    return aRequest.getMaxRows();
  }
  public static void setMaxRows(Request aRequest,int rows)
  {
    aRequest.setMaxRows(rows);
  }
  public static Locale getLocale(Request aRequest)
  {
    return aRequest.getLocale();
  }
  /**
   * Unlike most methods here, the value comes first and the request second. Swapped arguments fail
   * to compile because the types differ.
   */
  public static void setLocale(Locale aLocale,Request aRequest)
  {
    {aRequest.setLocale(aLocale);}
  }
  public static CtePlan getCalcitePlan(Request aRequest) 
  {
    return aRequest.getCtePlan();
  }
  public static void setCalcitePlan(Request aRequest,CtePlan aPlan) 
  {
    aRequest.setCtePlan(aPlan);
  }
  /**
   * The three flags and the key pass through in the same order, with the request last, unlike the
   * getters.
   */
  public static boolean containsRecordWithIccRecordKey(
    boolean skipFilter,boolean skipPermissions,Object anIccRecordKey,
    boolean includeOcculting,
    Request aRequest)
  {
    return aRequest.containsRecordWithIccRecordKey(
      skipFilter,skipPermissions,anIccRecordKey,includeOcculting);
  }
  public static Request cloneRequest(Request aRequest)
  {
    return aRequest.cloneRequest();
  }
  public static com.daldador.adaptation.Request cloneRequest(
    Request aRequest, LogProducerConfig aConfig) {
    return aRequest.cloneRequest(aConfig);
  }
  public static Request createRequest(TblTableInTransaction table, LogProducerConfig aConfig)
  {
    return new Request(table,aConfig);
  }
  public static Request createRequest(TblTableInTransaction table)
  {
    return new Request(table);
  }
  public static TblTable getTable(Request aRequest) 
  {
    return aRequest.getTable();
  }
  /**
   * The name differs from the target: this reaches Request.getSessionAccessRule.
   */
  public static AccessRule getAccessRule(Request aRequest)
  {
    return aRequest.getSessionAccessRule();
  }
  public static Object getAdditionalProperty(Request aRequest)
  {
    return aRequest.getAdditionalProperty();
  }
  /**
   * The value comes first, as in setLocale. The setter accepts only an HvmHistoryMode, although
   * getAdditionalProperty returns Object.
   */
  public static void setAdditionalProperty(HvmHistoryMode aProperty, Request aRequest)
  {
    aRequest.setAdditionalProperty(aProperty);
  }
  public static Session getSession(Request aRequest)
  {
    return aRequest.getSession();
  }
  /**
   * The IncompatibleChangeError declared by Request.execute_internal reaches the caller unchanged.
   */
  public static RequestResultImpl execute_internal(Request aRequest)
  throws IncompatibleChangeError
  {
    return aRequest.execute_internal();
  }
  public static boolean isSortableByRelevancy(Request aRequest)
  {
    return aRequest.isSortableByRelevancy();
  }
  /**
   * Builds the request through the table's own createRequest, then sets the XPpConstant_False
   * singleton as its specific filter before returning it.
   */
  public static Request createEmptyRequest(AdaptationTable aTable)
  {
    final Request emptyRequest = aTable.createRequest();
    emptyRequest.setSpecificFilter(XPpConstant_False.SINGLETON);
    return emptyRequest;
  }
  public static HighlightSettings getHighlightSettings(Request aRequest)
  {
    return aRequest.getHighlightSettings();
  }
  /**
   * Objects.requireNonNull throws NullPointerException on a null argument before the request is
   * touched, so disableHighlights is the way to switch highlighting off.
   */
  public static void setHighlightSettings(Request aRequest,HighlightSettings aHighlightSettings)
  {
    {aRequest.setHighlightSettings(Objects.requireNonNull(aHighlightSettings));}
  }
  /**
   * Each highlight helper replaces the whole HighlightSettings object. This one uses
   * HighlightSettings.enabled() with no tags, and the next overload passes aPreTag and aPostTag
   * through.
   */
  public static void enableHighlights(Request aRequest)
  {
    aRequest.setHighlightSettings(HighlightSettings.enabled());
  }
  public static void enableHighlights(Request aRequest,String aPreTag,String aPostTag)
  {
    aRequest.setHighlightSettings(HighlightSettings.enabled(aPreTag,aPostTag));
  }
  public static void disableHighlights(Request aRequest)
  {
    aRequest.setHighlightSettings(HighlightSettings.disabled());
  }
  /**
   * Reads through getHighlightSettings, so it reflects whatever settings object the request holds
   * at call time.
   */
  public static boolean isHighlightEnabled(Request aRequest)
  {
    return aRequest.getHighlightSettings().isHighlightEnabled();
  }
  public static <T> T findFirstNonNull(
    Request aRequest, Function<Adaptation, T> aFunction) {
    return aRequest.findFirstNonNull(aFunction);
  }
  public static void forEach(Request aRequest,Consumer<Adaptation> anAction)
  {
    aRequest.forEach(anAction);
  }
  public static RequestLogProducer getLogProducer(Request aRequest)
  {
    return aRequest.getLogProducer();
  }
  public static int getViewCount(Request aUnderlyingRequest)
  {
    return aUnderlyingRequest.getViewCount();
  }
  public static boolean containsRow(
    boolean skipFilter,boolean skipPermissions,Adaptation aRecord,
    Request aRequest)
  {
    return aRequest.containsRow(skipFilter,skipPermissions,aRecord);
  }
  public static XPathFilter getXPathFilterOrNull(Request aRequest)
  {
    return aRequest.getXPathFilter();
  }
  public static SimpleVariableContext getParameters(Request aRequest)
  {
    return aRequest.getXPathParameters();
  }
  public static RequestExecutor getExecutor(Request aRequest)
  {
    return aRequest.getExecutor();
  }
}
