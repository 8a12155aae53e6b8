/*
 * Validation report backed by a PvrDataset, its only state. Item iteration, severity counts and
 * the items for constraints with too many messages are all delegated to that dataset.
 */
package com.daldador.adaptation.validation.persistence;

import com.daldador.adaptation.validation.IteratorValidationReport;
import com.daldador.base.misc.IteratorUtils;
import com.daldador.base.text.Severity;
import com.daldador.base.text.SeverityBridge;
import com.daldador.base.validation.ValidationItem;

final class PvrValidationReport extends IteratorValidationReport {
  private final PvrDataset dataset;
  
  PvrValidationReport(PvrDataset dataset) {
    this.dataset = dataset;
  }
  
  
  @Override
  protected IteratorUtils.AutoIterator<ValidationItem> internalIteratorForSeverity(byte aSeverityBitset) {
    return dataset.getIterator(aSeverityBitset);
  }
  
  
  @Override
  public int countItemsOfSeverity(Severity aSeverity) {
    // The severity is turned into the same bitset form that the dataset's iterator takes.
    return dataset.getSeverityCount(SeverityBridge.getBitset(aSeverity));
  }
  
  
  @Override
  protected IteratorUtils.AutoIterator<ValidationItem> internalTooManyMessages() {
    return dataset.getThresholdItemIterator();
  }
  
  
  @Override
  public boolean hasConstraintsWithTooManyMessages() {
    return dataset.hasThresholdItems();
  }
}
