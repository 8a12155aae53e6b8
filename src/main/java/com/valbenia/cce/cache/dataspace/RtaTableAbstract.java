/*
 * Wraps one table of a dataset, found by path, and gives subclasses shared record operations.
 * Create, update and copy each obtain a ValueContextForUpdate, let a caller-supplied feeder fill
 * it and then apply it through the procedure context. The class also builds filtered requests,
 * scans the whole table through a function whose first non-null result ends the scan, and looks
 * records up by key string through the table cache.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.ProcedureContextImpl;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestBridge;
import com.daldador.adaptation.XPathFilter;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.table.CfTableCache;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.schema.Path;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValueContextForUpdate;

import java.util.function.Consumer;
import java.util.function.Function;

abstract class RtaTableAbstract 
  {
    // Inputs 
    private final TblTable table;
    
    /**
     * The table is resolved once, from the dataset and path, and every other method reuses it.
     */
    RtaTableAbstract(DstDataset aEbxDataSet, Path aPath)
    { table=aEbxDataSet.getTable(aPath).getAdaptationTable();   
    }
    
    /**
     * The feeder fills a fresh context for this table before the occurrence is created, and the
     * new record is returned to the caller.
     */
    final Adaptation createRecord(ProcedureContextImpl aContext, Consumer<ValueContextForUpdate> aFeeder) throws OperationException
    { ValueContextForUpdate vcu=aContext.getContextForNewOccurrence(table);
      aFeeder.accept(vcu);
      return aContext.doCreateOccurrence(vcu,table,false,false);
    }
    
    /**
     * The context comes from getContextForNewOccurrence on the table rather than from aRecord;
     * doModifyContent then applies whatever the feeder set to aRecord.
     */
    final void updateRecord(Adaptation aRecord, ProcedureContext aContext, Consumer<ValueContextForUpdate> aFeeder) throws OperationException
    { ValueContextForUpdate vcu=aContext.getContextForNewOccurrence(table);
      aFeeder.accept(vcu);
      aContext.doModifyContent(aRecord,vcu);
    }
    
    /**
     * The context is seeded from aRecord, so the feeder only needs to set the fields that must
     * differ in the copy; the new record is not returned.
     */
    final void copyRecord(Adaptation aRecord, ProcedureContextImpl aContext, Consumer<ValueContextForUpdate> aFeeder) throws OperationException
    { ValueContextForUpdate vcu=aContext.getContextForNewOccurrence(aRecord,table);
      aFeeder.accept(vcu);
      aContext.doCreateOccurrence(vcu,table,false,false);
    }
    
    /**
     * The predicate may contain $name parameters, which callers bind with setXPathParameter on the
     * returned request.
     */
    final Request createRequest(String aPredicate)
    { Request req=createRequest();
      XPathFilter xpf=XPathFilter.newFilter(true, aPredicate);
      req.setXPathFilter(xpf);
      return req;
    }

    final Request createRequest() { return table.createRequest(); }

    
    /**
     * Runs RequestBridge.findFirstNonNull over an unfiltered request; the purgers rely on this to
     * hand back an exception as the result.
     */
    final <T> T consumeWholeTable(Function<Adaptation,T> aConsumer)
    { return RequestBridge.findFirstNonNull(createRequest(),aConsumer);    
    }

    
    /**
     * The lookup goes through the table cache by key string instead of running a request.
     */
    final Adaptation lookupByPk(String aPkString)
    { CfTableCache tc=table.getTableCache_onlyInFullJava();
      return tc.lookupRecordByKeyString(aPkString);
    }
   
  }
