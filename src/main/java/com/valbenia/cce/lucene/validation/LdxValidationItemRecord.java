/*
 * Flattens one validation report item into three plain values: its message formatted once per
 * supported locale, its severity label, and the formatted primary key of the record it concerns.
 * The values are computed in the constructor and can be replaced through setters.
 */
package com.valbenia.cce.lucene.validation;

import com.daldador.adaptation.CfKey;
import com.daldador.adaptation.CfNodeRef;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.UserMessage;
import com.valbenia.service.ValidationReportItem;
import com.valbenia.service.ValidationReportItemSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Custom validation record */
public final class LdxValidationItemRecord {

  /**
   * Holds one entry per locale, in the order of supportedLocales; an empty locale list gives an
   * empty list.
   */
  private List<String> userMessage;
  private String severity;
  private String recordID;

  /**
   * Custom validation record.
   *
   * @param aValidationReportItem : validation report item.
   * @param supportedLocales : list of locales.
   */
  public LdxValidationItemRecord(
      ValidationReportItem aValidationReportItem,
      List<Locale> supportedLocales) {
    UserMessage aUserMessage = aValidationReportItem.getMessage();
    // One formatted message per supported locale
    userMessage = new ArrayList<>();
    for (Locale loc : supportedLocales) {
      DisplayPolicyImpl aDisplayPolicyImpl = DisplayPolicyFactory.getPolicyForLocale(loc);
      userMessage.add(aDisplayPolicyImpl
          .formatUserMessage(aUserMessage));
    }
    this.severity = aValidationReportItem.getSeverity().getLabel();

    ValidationReportItemSubject subject = aValidationReportItem.getSubject();
    // The subject must be a CfNodeRef whose key is a CfKey, otherwise these casts throw
    // ClassCastException; LdxValidationReport only builds records from items that pass this test.
    CfNodeRef aCfNodeRef = (CfNodeRef) subject;
    CfKey aCfKey = (CfKey) aCfNodeRef.getKey();
    this.recordID = aCfKey.getPrimaryKey().format();
  }

  public final List<String> getUserMessage() {
    return userMessage;
  }

  public void setUserMessage(List<String> userMessage) {
    this.userMessage = userMessage;
  }

  public final String getRecordID() {
    return recordID;
  }

  public void setRecordID(String recordID) {
    this.recordID = recordID;
  }

  public final String getSeverity() {
    return severity;
  }

  public void setSeverity(String severity) {
    this.severity = severity;
  }
}
