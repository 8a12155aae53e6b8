/*
 * One row of the functional validation links table, turning its stored strings back into live
 * objects. resolve parses the functional dataspace key and looks it up in the repository.
 * resolveInOtherHomeOrNull then returns a dataspace scope for "/" or finds the named dataset, and
 * resolveInOtherDatasetOrNull does the same for the table column. Each step narrows the scope, and
 * any missing piece yields null. The remaining getters parse single columns and return null for
 * null cells.
 */
package com.daldador.adaptation.validation.persistence;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.validation.ValidationHelper;
import com.daldador.adaptation.validation.ValidationScope;
import com.daldador.adaptation.validation.ValidationScopeDataset;
import com.daldador.adaptation.validation.ValidationScopeDataspace;
import com.daldador.adaptation.validation.ValidationScopeTable;
import com.daldador.base.misc.OToString;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.instance.HomeKey;
import com.valbenia.query.Tuple;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;

import java.util.Objects;

/**
 * Wrapper for one row in the functional validation links table. 
 */
public final class PvrLink extends PvrEntity {

  /**
   * Attaches the links schema to a generic entity; for tuple-backed templates the base constructor
   * also checks the key position.
   */
  public PvrLink(PvrEntity aTemplate) {
    super(aTemplate, PvrFunctionalValidationLinks._TABLE);
  }

  /**
   * @return null if functional home or functional scope is missing.
   */
  public ValidationScope resolve(CfRepository aRepository) {
    String homeKeyStr = (String) this.get(PvrFunctionalValidationLinks.FUNCTIONAL_DATASPACE);
    HomeKey homeKey = HomeKey.parse(homeKeyStr);
    // A null lookup result means the functional dataspace cannot be found in the repository.
    DspDataspace dsp = aRepository.lookupHome(homeKey);
    if (dsp == null) {
      return null;
    }
    return this.resolveInOtherHomeOrNull(dsp);
  }

  /**
   * @return null if functional scope is missing.
   */
  public ValidationScope resolveInOtherHomeOrNull(DspDataspace aNewHome) {
    String datasetStr = (String) this.get(PvrFunctionalValidationLinks.FUNCTIONAL_DATASET);
    // "/" marks a link that covers the whole dataspace.
    if (Objects.equals("/", datasetStr)) {
      return new ValidationScopeDataspace(aNewHome);
    }
    AdaptationReference datasetKey = AdaptationReference.forPersistentName(datasetStr);
    DstDataset dataset = aNewHome.lookupDataset(datasetKey);
    if (dataset == null) {
      return null;
    }
    // A dataset with a severe error is treated like a missing one and yields no scope.
    if (dataset.hasSevereError()) {
      return null;
    }
    return this.resolveInOtherDatasetOrNull(dataset);
  }

  /**
   * @return null iff the table was not found (schema has changed).
   */
  public ValidationScope resolveInOtherDatasetOrNull(DstDataset dataset) {
    String tableStr = (String) this.get(PvrFunctionalValidationLinks.FUNCTIONAL_TABLE);
    // "/" marks a link that covers the whole dataset.
    if (Objects.equals("/", tableStr)) {
      return new ValidationScopeDataset(dataset);
    }
    Path tablePath = Path.parse(tableStr);
    try {
      if (dataset.getTable(tablePath) == null) {
        return null;
      }
    } catch (PathAccessException ex) {
      return null;
    }
    return new ValidationScopeTable(dataset.getTable(tablePath));
  }

  public HomeKey getValidationDataspaceKey() {
    String key = (String) this.get(PvrFunctionalValidationLinks.VALIDATION_DATASPACE);
    return key == null ? null : HomeKey.parse(key);
  }

  public Path getFunctionalTablePath() {
    String path = (String) this.get(PvrFunctionalValidationLinks.FUNCTIONAL_TABLE);
    return path == null ? null : Path.parse(path);
  }

  public AdaptationReference getFunctionalDatasetName() {
    String ref = (String) this.get(PvrFunctionalValidationLinks.FUNCTIONAL_DATASET);
    return ref == null ? null : AdaptationReference.forPersistentName(ref);
  }

  public HomeKey getFunctionalDataspaceKey() {
    String key = (String) this.get(PvrFunctionalValidationLinks.FUNCTIONAL_DATASPACE);
    return key == null ? null : HomeKey.parse(key);
  }

  /**
   * Creates a new entity for the given tuple, whose primary key is the first field.
   *
   * @param tuple Tuple
   * @return Entity.
   */
  public static PvrLink newEntity(Tuple tuple) {
    // Tuple-backed entity whose key is the first field; the PvrLink constructor checks that this
    // field is the table's PK field.
    return new PvrLink(new PvrEntity(tuple, STD_PK_FIELD_INDEX));
  }

  public static PvrLink newEntity(Adaptation record) {
    // Record-backed entity: its key comes from the record's own primary key.
    return new PvrLink(new PvrEntity(record));
  }

  @Override
  public String toString() {
    // Log form of the four link columns, each passed through ValidationHelper.toLogStr.
    return new OToString(this)
    .appendKeyValue("functional dataspace",
        ValidationHelper.toLogStr(this.getFunctionalDataspaceKey()))
    .appendKeyValue("functional dataset",
        ValidationHelper.toLogStr(this.getFunctionalDatasetName()))
    .appendKeyValue("functional table",
        ValidationHelper.toLogStr(this.getFunctionalTablePath()))
    .appendKeyValue("validation dataspace",
        ValidationHelper.toLogStr(this.getValidationDataspaceKey()))
    .finish();
  }

}
