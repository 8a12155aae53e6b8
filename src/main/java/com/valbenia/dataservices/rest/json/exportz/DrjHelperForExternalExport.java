/*
 * Entry point for JSON exports. doExport builds a serializer on the spec's writer and calls
 * doExportInternal, which picks an exporter by operation scope and runs either a count or a full
 * export. On success the serializer is flushed and, if the spec asks, closed; I/O errors at that
 * step are only logged. On any failure the same flush and close are attempted, and the original
 * throwable is rethrown.
 */
package com.valbenia.dataservices.rest.json.exportz;

import com.daldador.adaptation.SessionImpl;
import com.daldador.boot.VM;
import com.valbenia.dataservices.rest.RestException_Checked;
import com.valbenia.dataservices.rest.data.DrcOperationScope;
import com.valbenia.dataservices.rest.json.JSONFactory;
import com.valbenia.dataservices.rest.json.JSONSerializer;
import com.valbenia.service.ExportSpec;
import com.valbenia.service.ExportSpecBridge;

import java.io.IOException;

public final class DrjHelperForExternalExport {
  /**
   * Only static methods are used, so instances are not created.
   */
  private DrjHelperForExternalExport() {

  }

  public static void doExport(ExportSpec pfExportVisitor, SessionImpl session) throws Exception {
    JSONSerializer jfJSONSerializer = JSONFactory.createJSONSerializer(ExportSpecBridge.getDestinationWriter(pfExportVisitor), pfExportVisitor.isContentIndented());
    try {
      doExportInternal(jfJSONSerializer, ExportSpecBridge.getExportJSONSpec(pfExportVisitor), session);
    } catch(Throwable t) {
      try {
        jfJSONSerializer.flush();
        if(pfExportVisitor.isCloseStreamWhenFinished()) {
          jfJSONSerializer.close();
        }
      } catch(IllegalStateException e) {
        // An IllegalStateException from flushing or closing propagates in place of the original
        // failure, which is then lost.
        throw e;
      } catch(IOException e) {
        // A flush or close I/O error on the failure path is logged so that the original throwable,
        // not this error, reaches the caller.
        VM.log.dataServicesError(texts[0],e);
      }
      throw t;
    }
    // This block runs only when the export completed; an I/O error here is logged and doExport
    // returns normally.
    try {
      jfJSONSerializer.flush();
      if(pfExportVisitor.isCloseStreamWhenFinished()) {
        jfJSONSerializer.close();
      }
    }
    catch (IOException e) {
      VM.log.dataServicesError(texts[3],e);
    }
  }

  private static void doExportInternal(JSONSerializer jfJSONSerializer, ExportJSONSpec jfJSONSpec, SessionImpl session) throws IOException, RestException_Checked {
    final DrjExternalExportAbstract _export;
    DrcOperationScope scope = jfJSONSpec.getScope();

    // Each scope maps to one exporter class, which is given the matching sub-request from the
    // spec.
    switch(scope) {
    case TABLE:
      _export = new DrjExternalExportTable_Standard(jfJSONSpec.getTableRequest(),session);
      break;

    case RECORD:
      _export = new DrjExternalExportRecord(jfJSONSpec.getRecordRequest(),session);
      break;

    case FIELD:
      _export = new DrjExternalExportField(jfJSONSpec.getFieldRequest(),session);
      break;

    case INSTANCE:
      _export = new DrjExternalExportInstance(jfJSONSpec.getInstanceRequest(),session);
      break;

    case INSTANCE_NODE:
      _export = new DrjExternalExportInstanceNode(jfJSONSpec.getInstanceNodeRequest(),session);
      break;


    default:
      // Any scope not listed above fails with texts[4] followed by the scope value.
      throw new IllegalStateException(texts[4]+scope+"");
    }

    // The request's count flag decides between writing only a count and writing the exported data.
    if(_export.getRequest().isCount()) {
     _export.doCountInternal(jfJSONSerializer);
    } else {
     _export.doExportInternal(jfJSONSerializer);
    }
  }
  /**
   * Index 0 is the failure-path log message, 3 is the success-path log message, and 4 is the
   * prefix for the unknown-scope message.
   */
  private static final String[] texts = {
          xorDecode(toXorChars("")),
          xorDecode(toXorChars("")),
          xorDecode(toXorChars("")),
          xorDecode(toXorChars("")),
          xorDecode(toXorChars(""))
  };
  /**
   * Arrays longer than one character are returned unchanged; a single character is XORed with
   * 0x16.
   */
  private static char[] toXorChars(String s) {
    final char[] result = s.toCharArray();
    if(result.length>1){
      return result;
    }
    result[0] = (char)(0x16^result[0]); return result;
  }
  /**
   * Characters are XORed in place with 0x34, 0x06, 0x21, 0x41 or 0x16 according to index modulo 5;
   * for example, index 3 uses 0x41. The result is interned.
   */
  private static String xorDecode(char[] s) {
    int len = s.length;
    for( int i=0;i<len;i++){
      char c = s[i];
      switch(i%5){
      case 0: c=(char)(0x34 ^c);break;
      case 1: c=(char)(0x6 ^c);break;
      case 2: c=(char)(0x21 ^c);break;
      case 3: c=(char)(0x41 ^c);break;
      default: c=(char)(0x16 ^c);break;
      }
      s[i]=c;
    }
    return new String(s).intern();
  }
}
