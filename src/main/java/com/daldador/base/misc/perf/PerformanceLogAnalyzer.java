/*
 * Reads a semicolon-separated performance log once at construction, keeping tablePagedView and
 * miscellaneous rows as measures and concurrency rows apart. Measures are grouped by operation
 * and, on request, into fixed-width periods anchored at the earliest start time rounded down to a
 * second. Each group becomes an invocation count, a mean duration and a population standard
 * deviation, both truncated to int. Results go as an HTML table to a caller's PrintWriter, or as
 * comma-separated files written beside the log or at a name from the resource locator; the
 * periodic printers take maps built by the computePeriodic methods.
 */
package com.daldador.base.misc.perf;

import com.daldador.base.misc.DateUtils;
import com.daldador.base.misc.FileReaderWithEbxEncoding;
import com.daldador.base.misc.FileWriterWithEbxEncoding;
import com.daldador.base.misc.TextUtils;
import com.daldador.boot.VM;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Class handling parsing of performance CSV logs: calculate statistics and generate exploitable logs.
 */
public final class PerformanceLogAnalyzer 
{
 /**
  * Both lists must exist before parsing fills them, and both period bounds scan the parsed
  * _dataList, so this order is required.
  */
 public PerformanceLogAnalyzer(String logFilePath) throws IOException
 {
  this._dataList = new ArrayList<PerformanceLogMeasure>();
  this._concurrencyList = new ArrayList<PerformanceLogMeasure>();
  this._logFilePath = logFilePath;
  parseCsvFile(logFilePath);
  this._firstPeriodStart = computeAndSetFirstPeriodStart();
  this._lastPeriodStart = computeAndSetLastPeriodStart();
 }
 
 private void parseCsvFile(String path) throws IOException
 {
  File csvFile = new File(path);
  
  // A directory or missing path fails at once with a FileNotFoundException that has no message.
  if (csvFile.isDirectory() || !csvFile.exists())
  {
   throw new FileNotFoundException();
  }
  BufferedReader reader = new BufferedReader(new FileReaderWithEbxEncoding(csvFile));
  
  try
  {
   String line = null;
   // skip header
   while ((line = reader.readLine()) != null && !line.startsWith(DATE)) { }
   
   // Lines are discarded up to and including the first one starting with DATE; if none exists the
   // whole file is consumed and both lists stay empty.
   while ((line = reader.readLine()) != null)
   {
    // StringTokenizer skips empty tokens, so each data line needs eight non-empty fields or
    // nextElement throws NoSuchElementException.
    StringTokenizer lineParser = new StringTokenizer(line, ";");
    String date, threadName, startTime, category, duration, info1, info2, error;
    date = (String) lineParser.nextElement();
    threadName = (String) lineParser.nextElement();
    startTime = (String) lineParser.nextElement();
    category = (String) lineParser.nextElement();
    duration = (String) lineParser.nextElement();
    info1 = (String) lineParser.nextElement();
    info2 = (String) lineParser.nextElement();
    error = (String) lineParser.nextElement();
    
    // Rows of any other category are dropped, so only these two feed the statistics and the period
    // bounds.
    if ("tablePagedView".equals(category) || "miscellaneous".equals(category))
    {
     PerformanceLogMeasure measure = new PerformanceLogMeasure(date, threadName, startTime, category, duration, info1,
      info2, error);
     _dataList.add(measure);
    }
    
    // Concurrency rows take no part in any statistic here; they are only returned by
    // getConcurrencyDetails.
    if ("concurrency".equals(category))
    {
     PerformanceLogMeasure measure = new PerformanceLogMeasure(date, threadName, startTime, category, duration, info1,
      info2, error);
     _concurrencyList.add(measure);
    }
   }
  }
  finally
  {
   // Closing in finally releases the file even when a malformed line throws midway.
   reader.close();
  }
 }
 
 /**
  * LinkedHashMap keeps operations in first-seen order and each list in log order; every list holds
  * at least one measure, so later averages never divide by zero.
  */
 private Map<String, List<PerformanceLogMeasure>> groupResultsByOperation()
 {
  Map<String, List<PerformanceLogMeasure>> operations = new LinkedHashMap<String, List<PerformanceLogMeasure>>();
  
  for (PerformanceLogMeasure measure : _dataList)
  {
   String operation = measure.getOperation();
   
   if (!operations.containsKey(operation))
   {
    List<PerformanceLogMeasure> measuresList = new ArrayList<PerformanceLogMeasure>();
    measuresList.add(measure);
    operations.put(operation, measuresList);
   }
   else
   {
    List<PerformanceLogMeasure> values = operations.get(operation);
    values.add(measure);
   }
  }
  return operations;
 }
 
 /**
  * Writes one row per parameter in the map's iteration order, with names and values inserted into
  * the HTML as they are.
  */
 public final void printParameters(Map<String, String> params, PrintWriter writer)
 {
  writer.println("<table style=\"border:1px solid black;\">");
  writer.println("<caption style=\"font-size: 1.6em; text-align:left;\">Test Parameters</B></caption>");
  writer.println("<tr>");
  writer.println("<th> Parameter </th>");
  writer.println("<th> Value </th>");
  writer.println("</tr>");
  Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
  
  while (iterator.hasNext())
  {
   Map.Entry<String, String> pair = iterator.next();
   String paramName = pair.getKey();
   String paramValue = pair.getValue();
   writer.println("<tr>");
   writer.println("<td style=\"border-bottom: 1px solid gray; text-align:left;\">" + paramName + "</td>");
   writer.println("<td style=\"border-bottom: 1px solid gray; text-align:left\">" + paramValue + "</td>");
   writer.println("</tr>");
  }
  writer.println("</table>");
  writer.println("<br/>");
  writer.println("<br/>");
  writer.println("<br/>");
 }
 
 public final void printReportPath(PrintWriter writer)
 {
  writer.println("<b> Generated report at : " + _logFilePath + "</b>");
  writer.println("<br/>");
  writer.println("<br/>");
  writer.println("<br/>");
 }
 
 /**
  * Returns one Integer per measure in list order, so the size of the result equals the invocation
  * count.
  */
 private List<Integer> extractDurationsFromMeasuresList(List<PerformanceLogMeasure> measuresList)
 {
  List<Integer> durationsList = new ArrayList<Integer>();
  Iterator<PerformanceLogMeasure> iterator = measuresList.iterator();
  
  while (iterator.hasNext())
  {
   PerformanceLogMeasure measure = iterator.next();
   durationsList.add(Integer.valueOf(measure.getDuration()));
  }
  return durationsList;
 }
 
 /**
  * Each operation gets its own period map, but all use _firstPeriodStart as anchor, so period keys
  * line up across operations; parsingPeriodMillis must not be zero.
  */
 public final Map<String, PerformancePeriodicDetails> computePeriodicResultsByOperation(int parsingPeriodMillis)
 {
  Map<String, PerformancePeriodicDetails> detailedPeriodicOperationsMap = new LinkedHashMap<String, PerformancePeriodicDetails>();
  
  Map<String, List<PerformanceLogMeasure>> operationsMap = groupResultsByOperation();
  Iterator<Map.Entry<String, List<PerformanceLogMeasure>>> iterator = operationsMap.entrySet().iterator();
  
  while (iterator.hasNext())
  {
   Map.Entry<String, List<PerformanceLogMeasure>> pair = iterator.next();
   String operation = pair.getKey();
   List<PerformanceLogMeasure> measuresList = pair.getValue();
   
   Map<String, List<PerformanceLogMeasure>> periodMap = computePeriodicResults(measuresList, parsingPeriodMillis);
   
   detailedPeriodicOperationsMap.put(operation, new PerformancePeriodicDetails(_firstPeriodStart, periodMap));
  }
  return detailedPeriodicOperationsMap;
 }
 
 /**
  * Earliest start time truncated to a whole second, e.g. 1234567 becomes 1234000; with no measures
  * it is Long.MAX_VALUE truncated the same way.
  */
 private long computeAndSetFirstPeriodStart()
 {
  long firstStartTime = Long.MAX_VALUE;
  Iterator<PerformanceLogMeasure> iterator = _dataList.iterator();
  
  while (iterator.hasNext())
  {
   PerformanceLogMeasure measure = iterator.next();
   long startTime = measure.getStartTime();
   
   if (startTime < firstStartTime)
   {
    firstStartTime = startTime;
   }
  }
  return firstStartTime / 1000 * 1000;
 }
 
 /**
  * Latest start time truncated to a second by the same integer division; with no measures it stays
  * near Long.MIN_VALUE.
  */
 private long computeAndSetLastPeriodStart()
 {
  long lastStartTime = Long.MIN_VALUE;
  Iterator<PerformanceLogMeasure> iterator = _dataList.iterator();
  
  while (iterator.hasNext())
  {
   PerformanceLogMeasure measure = iterator.next();
   long startTime = measure.getStartTime();
   
   if (startTime > lastStartTime)
   {
    lastStartTime = startTime;
   }
  }
  return (lastStartTime / 1000) * 1000;
 }
 
 /**
  * Buckets all kept measures together, whatever their operation.
  */
 public final Map<String, List<PerformanceLogMeasure>> computePeriodicResultsAll(int parsingPeriodMillis)
 {
  return computePeriodicResults(_dataList, parsingPeriodMillis);
 }
 
 /**
  * Buckets are keyed by the period start as a decimal string and kept in first-seen order, not
  * sorted. With anchor 10000 and a 60000 ms period, a time of 75000 gives (65000 / 60000) * 60000
  * = 60000, so key 70000. The time comes from the parsed date column, while the anchor comes from
  * start times.
  */
 private Map<String, List<PerformanceLogMeasure>> computePeriodicResults(List<PerformanceLogMeasure> aDataList,
  int parsingPeriodMillis)
 {
  Map<String, List<PerformanceLogMeasure>> periodListMap = new LinkedHashMap<String, List<PerformanceLogMeasure>>();
  Iterator<PerformanceLogMeasure> iterator = aDataList.iterator();
  
  while (iterator.hasNext())
  {
   PerformanceLogMeasure measure = iterator.next();
   String dateStr = measure.getDate();
   
   Date date = null;
   try
   {
    // A date that fails to parse aborts the whole computation as an unchecked RuntimeException.
    date = DateUtils.parseDateToFullDateTimeForLog(dateStr);
   }
   catch (ParseException ex)
   {
    throw new RuntimeException(ex);
   }
   
   long timeMillis = date.getTime();
   
   // Integer division truncates toward zero, so a time less than one period before the anchor
   // still lands in the anchor's period; a zero period throws ArithmeticException.
   long periodStart = _firstPeriodStart + ((timeMillis - _firstPeriodStart) / parsingPeriodMillis)
    * parsingPeriodMillis;
   
   if (!periodListMap.containsKey("" + periodStart))
   {
    List<PerformanceLogMeasure> periodList = new ArrayList<PerformanceLogMeasure>();
    periodList.add(measure);
    periodListMap.put("" + periodStart, periodList);
   }
   else
   {
    periodListMap.get("" + periodStart).add(measure);
   }
  }
  return periodListMap;
 }
 
 /**
  * Sums into a double before dividing, so [10, 20, 31] gives 20.33 rather than 20; an empty list
  * would yield NaN.
  */
 private double computeAvg(List<Integer> list)
 {
  double avg = 0;
  
  for (Integer value : list)
  {
   avg += value;
  }
  return avg / list.size();
 }
 
 /**
  * Population deviation dividing by n: for [10, 20, 30] the squared gaps 100, 0 and 100 sum to
  * 200, 200 / 3 is about 66.7, its root about 8.16, printed as 8 after the int cast.
  */
 private double computeStdDeviation(List<Integer> list)
 {
  double avg = computeAvg(list);
  
  double sum = 0;
  for (int value : list)
  {
   sum += Math.pow(avg - value, 2);
  }
  return Math.sqrt(sum / list.size());
 }
 
 /**
  * One row per operation, in first-seen order, with count, mean and deviation, the last two
  * truncated toward zero by the int cast.
  */
 public final void printOperationsHTMLChart(PrintWriter writer)
 {
  Map<String, List<PerformanceLogMeasure>> operations = groupResultsByOperation();
  
  writer.println("<table style=\"border:1px solid black;\">");
  writer.println("<caption style=\"font-size: 1.6em; text-align:left;\">Avg durations of bench operations</B></caption>");
  writer.println("<tr>");
  writer.println("<th> Operation </th>");
  writer.println("<th> Inv. </th>");
  writer.println("<th> Duration </th>");
  writer.println("<th> Standard Deviation </th>");
  writer.println("</tr>");
  
  for (Map.Entry<String, List<PerformanceLogMeasure>> entry : operations.entrySet())
  {
   writer.println("<tr>");
   
   String op = entry.getKey();
   List<PerformanceLogMeasure> measuresList = entry.getValue();
   List<Integer> durationsList = extractDurationsFromMeasuresList(measuresList);
   writer.println("<td style=\"border-bottom: 1px solid gray; text-align:left;\">" + op + "</td>");
   writer.println("<td style=\"border-bottom: 1px solid gray; text-align:left;\">" + durationsList.size() + "</td>");
   writer.println("<td style=\"border-bottom: 1px solid gray; text-align:left;\">"
    + ((int) computeAvg(durationsList)) + "</td>");
   writer.println("<td style=\"border-bottom: 1px solid gray; text-align:left;\">"
    + ((int) computeStdDeviation(durationsList)) + "</td>");
   writer.println("</tr>");
  }
  writer.println("</table>");
 }
 
 /**
  * The name comes from the resource locator with the current time, formatted by DateUtils, as
  * suffix, and the content is built fully in memory before anything is written.
  */
 public final void printOperationsCSVChart() throws IOException
 {
  String suffix = DateUtils.formatDateToFullDateTimeForFileName(new Date());
  String fileName = VM.resourceLocator.getLogFileName("results_" + suffix);
  
  File csvFile = new File(fileName);
  Writer writer = new BufferedWriter(new FileWriterWithEbxEncoding(csvFile));
  String fileContent = getOperationsCSVChart();
  writer.write(fileContent);
  try
  {
   // A failed close is only logged through the kernel log, not thrown.
   writer.close();
  }
  catch (IOException ex)
  {
   VM.log.kernelError("ResultsFile - could not close: " + ex);
  }
 }
 
 /**
  * Each row ends with a comma, like SIMPLE_HEADER, so its columns line up with the header.
  */
 private String getOperationsCSVChart()
 {
  StringBuilder sb = new StringBuilder();
  sb.append(SIMPLE_HEADER);
  sb.append(TextUtils.LINE_SEPARATOR);
  
  Map<String, List<PerformanceLogMeasure>> operations = groupResultsByOperation();
  
  for (Map.Entry<String, List<PerformanceLogMeasure>> entry : operations.entrySet())
  {
   String op = entry.getKey();
   List<PerformanceLogMeasure> measuresList = entry.getValue();
   List<Integer> durationsList = extractDurationsFromMeasuresList(measuresList);
   sb.append(op + ",");
   sb.append(durationsList.size() + ",");
   sb.append(((int) computeAvg(durationsList)) + ",");
   sb.append(((int) computeStdDeviation(durationsList)) + ",");
   sb.append(TextUtils.LINE_SEPARATOR);
  }
  return sb.toString();
 }
 
 public final void printPeriodicOperationsResults(Map<String, PerformancePeriodicDetails> operationsPeriodicDetails,
  long parsingPeriodMillis) throws IOException
 {
  // Output sits next to the log: "perf.log" with 60000 ms becomes
  // "perf_periodicByOperation_60s.log". Every ".log" occurrence is replaced, and without one the
  // suffix is appended to the input path. Seconds are truncated, so 1500 ms shows as "1s".
  String fileName = _logFilePath.replace(".log", "_periodicByOperation_" + (parsingPeriodMillis / 1000) + "s.log");
  if (fileName.equals(_logFilePath))
  {
   fileName = _logFilePath + "_periodicByOperation_" + (parsingPeriodMillis / 1000) + "s.log";
  }
  File file = new File(fileName);
  Writer writer = new BufferedWriter(new FileWriterWithEbxEncoding(file));
  // Rows run operation by operation and, within each, period by period in the map's order, so
  // periods of different operations are not interleaved.
  writer.write(PERIOD_HEADER);
  writer.write(TextUtils.LINE_SEPARATOR);
  
  Iterator<Map.Entry<String, PerformancePeriodicDetails>> iterator = operationsPeriodicDetails.entrySet().iterator();
  
  while (iterator.hasNext())
  {
   Map.Entry<String, PerformancePeriodicDetails> pair = iterator.next();
   String operation = pair.getKey();
   
   PerformancePeriodicDetails perfDetails = pair.getValue();
   
   Map<String, List<PerformanceLogMeasure>> measuresMap = perfDetails.getMeasuresMap();
   Iterator<Map.Entry<String, List<PerformanceLogMeasure>>> it = measuresMap.entrySet().iterator();
   
   while (it.hasNext())
   {
    Map.Entry<String, List<PerformanceLogMeasure>> entry = it.next();
    // Period keys were built as decimal strings of epoch millis, so parsing them restores the
    // period start.
    long periodStart = Long.parseLong(entry.getKey());
    List<PerformanceLogMeasure> periodMeasuresList = entry.getValue();
    String resultsForPeriod = getDetailedOperationsCSVChart(operation, periodMeasuresList, periodStart);
    writer.write(resultsForPeriod);
   }
  }
  
  try
  {
   writer.close();
  }
  catch (IOException ex)
  {
   VM.log.kernelError("Could not close file: " + ex);
  }
 }
 
 /**
  * Builds one CSV row of formatted period start, label, count, truncated mean and truncated
  * deviation, ending in a comma as PERIOD_HEADER does.
  */
 private String getDetailedOperationsCSVChart(String operation, List<PerformanceLogMeasure> measuresList,
  long periodStart)
 {
  StringBuilder sb = new StringBuilder();
  List<Integer> durationsList = extractDurationsFromMeasuresList(measuresList);
  
  sb.append(DateUtils.formatDateToFullDateTimeForLog(new Date(periodStart)) + ",");
  sb.append(operation + ",");
  sb.append(durationsList.size() + ",");
  sb.append(((int) computeAvg(durationsList)) + ",");
  sb.append(((int) computeStdDeviation(durationsList)) + ",");
  sb.append(TextUtils.LINE_SEPARATOR);
  
  return sb.toString();
 }
 
 /**
  * Follows the naming of the per-operation report with _periodic_, e.g. perf.log at 30000 ms
  * becomes perf_periodic_30s.log; each row is labelled Total because the map spans all operations.
  */
 public final void printPeriodicResults(Map<String, List<PerformanceLogMeasure>> periodicDetails,
  long parsingPeriodMillis) throws IOException
 {
  String fileName = _logFilePath.replace(".log", "_periodic_" + (parsingPeriodMillis / 1000) + "s.log");
  if (fileName.equals(_logFilePath))
  {
   fileName = _logFilePath + "_periodic_" + (parsingPeriodMillis / 1000) + "s.log";
  }
  File file = new File(fileName);
  Writer writer = new BufferedWriter(new FileWriterWithEbxEncoding(file));
  writer.write(PERIOD_HEADER);
  writer.write(TextUtils.LINE_SEPARATOR);
  Iterator<Map.Entry<String, List<PerformanceLogMeasure>>> it = periodicDetails.entrySet().iterator();
  while (it.hasNext())
  {
   Map.Entry<String, List<PerformanceLogMeasure>> entry = it.next();
   long periodStart = Long.parseLong(entry.getKey());
   List<PerformanceLogMeasure> periodMeasuresList = entry.getValue();
   String resultsForPeriod = getDetailedOperationsCSVChart("Total", periodMeasuresList, periodStart);
   writer.write(resultsForPeriod);
  }
  try
  {
   writer.close();
  }
  catch (IOException ex)
  {
   VM.log.kernelError("Could not close file: " + ex);
  }
 }
 
 /**
  * Returns the internal list itself, so callers see and can change the analyzer's concurrency
  * rows.
  */
 public final List<PerformanceLogMeasure> getConcurrencyDetails()
 {
  return _concurrencyList;
 }
 
 public final long getFirstPeriodStart()
 {
  return _firstPeriodStart;
 }
 
 public final long getLastPeriodStart()
 {
  return _lastPeriodStart;
 }
 
 /**
  * Lines are skipped during parsing until one starts with this text.
  */
 private static final String DATE = "Date";
 private static final String SIMPLE_HEADER = "Operation, Inv., Duration, Standard Deviation,";
 private static final String PERIOD_HEADER = "Period, Operation, Inv., Duration, Standard Deviation,";
 private final String _logFilePath;
 private final List<PerformanceLogMeasure> _dataList;
 private final List<PerformanceLogMeasure> _concurrencyList;
 /**
  * Anchor of every period bucket, in epoch millis truncated to a second.
  */
 private final long _firstPeriodStart;
 private final long _lastPeriodStart;
}
