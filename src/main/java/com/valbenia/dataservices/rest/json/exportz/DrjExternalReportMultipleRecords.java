/*
 * Writes the outcome of a multi-record insert as JSON: one object with a single key whose value is
 * an array holding one object per import result. The request's flags decide which keys each entry
 * carries. Key names and the debug message come from the texts table by index.
 */
package com.valbenia.dataservices.rest.json.exportz;

import com.daldador.adaptation.SessionImpl;
import com.daldador.boot.VM;
import com.valbenia.dataservices.rest.RestException_Checked;
import com.valbenia.dataservices.rest.data.DrcRequestDataInsertMultipleRecords;
import com.valbenia.dataservices.rest.data.IncludeLabelOptions;
import com.valbenia.dataservices.rest.json.JSONSerializer;
import com.valbenia.dataservices.rest.json.importz.ImportResult;

import java.io.IOException;
import java.util.List;

public final class DrjExternalReportMultipleRecords extends DrjExternalReportAbstract<DrcRequestDataInsertMultipleRecords> {
  protected DrjExternalReportMultipleRecords(DrcRequestDataInsertMultipleRecords rq, SessionImpl session) {
    super(rq, session);
  }

  @Override
  protected void writeReport(JSONSerializer jfJSONSerializer, List<ImportResult> results) throws IOException, RestException_Checked {
    DrcRequestDataInsertMultipleRecords request = getRequest();
    try {
      jfJSONSerializer.beginObject();
      jfJSONSerializer.writeKey(texts[1]);
      jfJSONSerializer.beginArray();

      // An empty result list still produces an empty array; the only extra effect is a debug log
      // entry.
      if(results.isEmpty()) {
        VM.log.dataServicesDebug(texts[0]);
      }
      
      for(ImportResult ir : results) {
        jfJSONSerializer.beginObject();

        // The per-record code is written only when the request is an update-or-insert.
        if(request.isUpdateOrInsert()) {
          jfJSONSerializer.writeKey(texts[2]);
          jfJSONSerializer.writeIntegerValue(ir.getCode());
        }

        if(request.isIncludeForeignKey()) {
          jfJSONSerializer.writeKey(texts[5]);
          jfJSONSerializer.writeStringValue(ir.getForeignKey().format());
        }

        // The label is written when YES ranks greater than or equal to the requested label option.
        if(IncludeLabelOptions.YES.isGreaterOrEquals(request.getIncludeLabel())) {
          jfJSONSerializer.writeKey(texts[3]);
          jfJSONSerializer.writeStringValue(ir.getLabel());
        }

        if(request.isIncludeDetails()) {
          jfJSONSerializer.writeKey(texts[4]);
          jfJSONSerializer.writeStringValue(ir.getDetails());
        }

        jfJSONSerializer.endObject();
      }
      jfJSONSerializer.endArray();
      jfJSONSerializer.endObject();
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Index 0 is the debug message for an empty result, 1 is the array key, and 2 to 5 are the code,
   * label, details and foreign-key entry keys.
   */
  private static final String[] texts = {
          xorDecode(toXorChars("")),
          xorDecode(toXorChars("")),
          xorDecode(toXorChars("")),
          xorDecode(toXorChars("")),
          xorDecode(toXorChars("")),
          xorDecode(toXorChars(""))
  };
  /**
   * Arrays longer than one character are returned unchanged; a single character is XORed with
   * 0x6b.
   */
  private static char[] toXorChars(String s) {
    final char[] result = s.toCharArray();
    if(result.length>1){
      return result;
    }
    result[0] = (char)(0x6b^result[0]); return result;
  }
  /**
   * Each character is XORed in place with one of five constants chosen by its index modulo 5; for
   * example, index 7 gives 7 % 5 = 2 and uses 0x78. The result is interned.
   */
  private static String xorDecode(char[] s) {
    int len = s.length;
    for( int i=0;i<len;i++){
      char c = s[i];
      switch(i%5){
      case 0: c=(char)(0x61 ^c);break;
      case 1: c=(char)(0x69 ^c);break;
      case 2: c=(char)(0x78 ^c);break;
      case 3: c=(char)(0x46 ^c);break;
      default: c=(char)(0x6b ^c);break;
      }
      s[i]=c;
    }
    return new String(s).intern();
  }
}
