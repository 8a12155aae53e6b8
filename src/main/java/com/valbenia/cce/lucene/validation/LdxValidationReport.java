/*
 * Collects the record-level items of a validation report and turns them into Lucene documents. The
 * constructor reads every item of INFO severity or above, keeps those whose subject is a node
 * reference keyed by a CfKey, and stores an LdxValidationItemRecord for each.
 * getValidationDocuments then builds one stored document per record on its first call.
 */
package com.valbenia.cce.lucene.validation;

import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.CfKey;
import com.daldador.adaptation.CfNodeRef;
import com.daldador.base.text.Severity;
import com.daldador.org.apache.lucene.document.Document;
import com.daldador.org.apache.lucene.document.Field;
import com.daldador.org.apache.lucene.document.TextField;
import com.valbenia.service.ValidationReport;
import com.valbenia.service.ValidationReportItem;
import com.valbenia.service.ValidationReportItemIterator;
import com.valbenia.service.ValidationReportItemSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * ValidationReport
 *
 */
public final class LdxValidationReport {

  private final List<LdxValidationItemRecord> items = new ArrayList<>();
  private List<Document> validationDocuments;

  /**
   * Custom ValidationReport.
   *
   * @param report : validation report
   */
  public LdxValidationReport(ValidationReport report, List<Locale> supportedLocales) {
    // try-with-resources closes the item iterator even if building a record throws.
    try (ValidationReportItemIterator ite = report
        .getItemsOfSeverityOrMore(Severity.INFO)) {

      while (ite.hasNext()) {
        ValidationReportItem item = ite.nextItem();
        if (!this.isValidationItemRecord(item)) {
          continue;
        }

        LdxValidationItemRecord ldxItem = new LdxValidationItemRecord(item, supportedLocales);
        this.items.add(ldxItem);
      }
    }
  }

  /**
   * Mirrors the casts in the LdxValidationItemRecord constructor, so only items that pass here are
   * converted.
   */
  private boolean isValidationItemRecord(ValidationReportItem aValidationReportItem) {
    ValidationReportItemSubject subject = aValidationReportItem.getSubject();
    if (!(subject instanceof CfNodeRef)) {
      return false;
    }
    CfNodeRef aCfNodeRef = (CfNodeRef) subject;
    AdaptationName aCfKey = aCfNodeRef.getKey();
    return aCfKey instanceof CfKey;
  }

  public List<Document> getValidationDocuments() {
    // Built once and cached; items never change after construction, so later calls return the same
    // list.
    if(null!=this.validationDocuments){
      return this.validationDocuments;
    }
    this.validationDocuments=new ArrayList<>();
    for(LdxValidationItemRecord item: this.items){
      Document doc = new Document();
      for(String msg:item.getUserMessage()){
        // Each locale's message is added under the same field name, so a document holds several
        // userMessage values.
        doc.add(new Field("userMessage",msg,TextField.TYPE_STORED));
      }
      doc.add(new Field("severity",item.getSeverity(),TextField.TYPE_STORED));
      doc.add(new Field("recordID",item.getRecordID(),TextField.TYPE_STORED));
      this.validationDocuments.add(doc);
    }
    return this.validationDocuments;
  }

}
