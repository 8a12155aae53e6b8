/*
 * Builds a table context from a request and a table, taken either from a table selection or given
 * directly as a field's table; the base class holds both values.
 */
package com.valbenia.dataservices.rest.utils;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.valbenia.dataservices.rest.RestException_BadRequest;
import com.valbenia.dataservices.rest.data.DrcRequestDataSelectField;
import com.valbenia.dataservices.rest.data.DrcRequestDataSelectTable;

public final class DrvTableCountContext extends DrvTableContext {
   public static DrvTableCountContext createContext(Request request, DrcRequestDataSelectTable tableInfo) throws RestException_BadRequest {
      // The target table is read from the table selection, and the request is stored as given.
      AdaptationTable table = tableInfo.getTable();
      return new DrvTableCountContext(table, request);
   }

   public static DrvTableCountContext createContext(Request request, DrcRequestDataSelectField fieldInfo, AdaptationTable fieldTable) throws RestException_BadRequest {
      // The caller-supplied table becomes the target.
      return new DrvTableCountContext(fieldTable, request);
   }

   protected DrvTableCountContext(AdaptationTable table, Request request) {
      super(table, request);
   }
}
