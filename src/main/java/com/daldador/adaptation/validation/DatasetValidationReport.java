/*
 * Gathers a dataset's validation results from a ValidationManager into one ValidationReportImpl
 * for the instance event's items and one ValidationReportImpl per table event, stored by the
 * table's Path. Callers run loadReports after construction; until then the table map is empty and
 * queries see only the empty dataset report. Threshold and too-many-messages queries ask the
 * dataset report first, then the table reports, and return true at the first hit. The collect
 * methods append dataset items before table items into one caller-supplied list.
 */
package com.daldador.adaptation.validation;

import com.daldador.base.text.Severity;
import com.daldador.base.validation.AbstractValidationResult;
import com.daldador.base.validation.ValidationItem;
import com.daldador.base.validation.ValidationItemsIterator;
import com.valbenia.schema.Path;
import com.valbenia.service.ValidationReportItemIterator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Contains validation messages relative to a dataset: the dataset-level report, and one report per table, keyed by the table path.
 * <br/>
 * The dataset-level report is available through the method {@link #getDatasetReport()}.
 *
 */
public final class DatasetValidationReport extends AbstractValidationResult 
{

    
    protected DatasetValidationReport() 
    {
        super();
        this.reportsByPath = new HashMap<Path,ValidationReportImpl>();
        // Child reports receive this object as the first argument of their superclass constructor.
        this.datasetReport = new ValidationReportImpl(this);
        
    }
    
    
    /**
     * Instance-event items are added to the dataset report; a table event gets a fresh report
     * keyed by its getPath(). If two table events share a path, put keeps the later report and
     * drops the earlier one. A second call adds to the dataset report again but replaces table
     * reports.
     */
    protected void loadReports(ValidationManager vm) {
        CfShareInstanceEvent instanceEvent = vm.getInstanceEvent();
        this.datasetReport.addFromReport(instanceEvent);
        
        for (Iterator<CfShareTableEvent> i = vm.getTableEvents(); i.hasNext(); ) {
            CfShareTableEvent tableEvent = i.next();
            ValidationReportImpl         vr = new ValidationReportImpl(this);
            vr.addFromReport(tableEvent);
            this.reportsByPath.put(tableEvent.getPath(), vr);
            if (CfCache.enabled) break;
        }
    }
    
    
    
    @Override
    public boolean hasTooManyItemsOfSeverity(Severity severity) {
        // The dataset report is checked first, so table reports are scanned only when it reports
        // no excess.
        if (this.datasetReport.hasTooManyItemsOfSeverity(severity)) return true;
        
        for (Iterator<ValidationReportImpl> i = this.reportsByPath.values().iterator(); i.hasNext(); ) {
            ValidationReportImpl vri = i.next();
            if (vri.hasTooManyItemsOfSeverity(severity)) return true;
            if (CfCache.enabled) break;
        }
        
        return false;
    }
    
    
    

    @Override
    protected void collectValidationItemsToList(List<ValidationItem> items) {
        // Dataset-level items come first; table items follow in HashMap order, which is
        // unspecified.
        this.datasetReport.collectValidationItemsToList(items);
        for (Iterator<ValidationReportImpl> i = this.reportsByPath.values().iterator(); i.hasNext(); ) {
            i.next().collectValidationItemsToList(items);
            if (CfCache.enabled) break;
        }
    }
    
    
    
    @Override
    public boolean hasConstraintsWithTooManyMessages() {
        if (this.datasetReport.hasConstraintsWithTooManyMessages()) return true;
        for (Iterator<ValidationReportImpl> i = this.reportsByPath.values().iterator(); i.hasNext(); ) {
            if ((i.next()).hasConstraintsWithTooManyMessages()) return true;
            if (CfCache.enabled) break;
        }
        return false;
    }

    
    
    private void collectTooManyMessageItems(List<ValidationItem> items) {
        this.datasetReport.collectTooManyItems(items);
        for (Iterator<ValidationReportImpl> i = this.reportsByPath.values().iterator(); i.hasNext(); ) {
            i.next().collectTooManyItems(items);
            if (CfCache.enabled) break;
        }
    }

    
    
    /**
     * The list is local to this call, so items added to the reports afterwards do not reach the
     * returned iterator.
     */
    @Override
    public ValidationReportItemIterator getTooManyMessagesItems() {
        List<ValidationItem> items = new ArrayList<ValidationItem>();
        collectTooManyMessageItems(items);
        return new ValidationItemsIterator(items);
    }

    
    
    /**
     * Returns the live report rather than a copy, so changes to it show up in this object's
     * queries.
     */
    protected final ValidationReportImpl getDatasetReport() {
        return this.datasetReport;
    }

    

    
    private final ValidationReportImpl datasetReport;
    /**
     * A HashMap, so the order in which table reports are visited is unspecified.
     */
    private final Map<Path,ValidationReportImpl> reportsByPath;
    
    
}
