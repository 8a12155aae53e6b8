/*
 * Holds the target table and request shared by table-level REST contexts; both are fixed at
 * construction and exposed through final getters that subclasses cannot override.
 */
package com.valbenia.dataservices.rest.utils;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;

abstract class DrvTableContext {
   private final AdaptationTable targetTable;
   private final Request request;

   protected DrvTableContext(AdaptationTable table, Request request) {
      this.targetTable = table;
      this.request = request;
   }

   public final AdaptationTable getTargetTable() {
      return this.targetTable;
   }

   public final Request getRequest() {
      return this.request;
   }
}
