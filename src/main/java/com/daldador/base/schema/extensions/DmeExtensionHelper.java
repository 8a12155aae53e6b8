package com.daldador.base.schema.extensions;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.misc.Digester;
import com.daldador.base.schema.definition.SchemaName;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dataset.extensions.DexBridge;
import com.valbenia.modeling.extensions.DataModelExtensionKey;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;

/**
 * Helper class to access some features of a data model extension.
 */
@EBXInternalAPI
public final class DmeExtensionHelper {

  private static final String EXTENSION_NAME_PREFIX = "dme_";

  /**
   * Returns the reference name of the dataset containing the metadata information for the data
   * model extension to which it is applicable.
   *
   * @param aFunctionalDataset the dataset in which the extension is installed
   * @param aKey the extension for which the metadata dataset reference will be returned
   * @return the dataset reference
   */
  public static AdaptationReference getExtensionDatasetName(
      Adaptation aFunctionalDataset, DataModelExtensionKey aKey) {
    return getExtensionDatasetName(aFunctionalDataset.getDatasetReference(), aKey);
  }

  /**
   * Returns the reference name of the dataset containing the metadata information
   *for the data model extension to which it is applicable.
   *
   * @param aFunctionalDataset the reference name of the dataset in which the extension is
   * installed
   * @param aKey the extension for which the metadata dataset reference will be returned
   * @return the dataset reference
   */
  public static AdaptationReference getExtensionDatasetName(
      AdaptationReference aFunctionalDataset, DataModelExtensionKey aKey) {
    if (aKey == null) {
      throw new IllegalArgumentException("A data model extension key must be specified");
    }
    // The name depends only on the functional dataset's string name and the formatted key, so
    // lookup, creation and deletion all arrive at the same reference.
    Digester digester = new Digester();
    digester.digest(aFunctionalDataset.getStringName());
    digester.digest(aKey.format());
    return AdaptationReference.forPersistentName(
        DmeExtensionHelper.EXTENSION_NAME_PREFIX + digester.getVersionTag().toString());
  }

  /**
   * Returns the data model extension dataset that is associated to the dataset
   * parameter and the extensionKey.
   *
   * <p>The extension is identified by the parameter key and the dataset should be an instance of
   * the data model in which the extension is installed.
   *
   * @param aDataset an instance of one the data models to which the extension is applicable
   * @param anExtensionKey the key of the extension for which metadata information will be
   *     returned.
   * @return the dataset containing the data model instance metadata or null if the dataset does not
   *         exist.
   */
  public static Adaptation getExtensionDataset(
      Adaptation aDataset, DataModelExtensionKey anExtensionKey) {
    // Both arguments are checked up front, so a null fails here with IllegalArgumentException.
    if (aDataset == null) {
      throw new IllegalArgumentException("A dataset must be specified.");
    }
    if (anExtensionKey == null) {
      throw new IllegalArgumentException("An extension key must be specified.");
    }
    AdaptationReference extensionDatasetName =
        DmeExtensionHelper.getExtensionDatasetName(aDataset, anExtensionKey);
    // dataset shares the same home as the functional dataset
    return aDataset.getHome().findAdaptationOrNull(extensionDatasetName);
  }

  /**
   * Creates a dataset that can be used to hold the metadata information for the data model
   *extension and the dataSet provided in parameter.
   *
   * @param aFunctionalDataset the dataset for which a metadata dataset will be created
   * @param anExtensionKey the extension for which a metadata dataset will be created
   * @param aContext the context to use to execute the operation
   * @return the created metadata dataset
   * @throws OperationException if the dataset cannot be created
   */
  public static Adaptation createExtensionDataset(
      Adaptation aFunctionalDataset,
      DataModelExtensionKey anExtensionKey,
      ProcedureContext aContext)
      throws OperationException {
    AdaptationReference name =
        DmeExtensionHelper.getExtensionDatasetName(aFunctionalDataset, anExtensionKey);
    // The metadata schema is derived from the functional dataset's schema and reference together
    // with the extension key.
    SchemaName metadataSchema =
        DexBridge.createDatasetExtensionSchemaName(
            AdaptationBridge.getSchema(aFunctionalDataset),
            aFunctionalDataset.getDatasetReference(),
            anExtensionKey);
    // The new dataset gets the same name that getExtensionDataset looks for, and the owner of the
    // functional dataset.
    return aContext.doCreateRoot(metadataSchema, name, aFunctionalDataset.getOwner());
  }

  /**
   * Deletes the data model extension dataset, if it exists.
   *
   * @param aFunctionalDataset the dataset for which extension configuration data has to be removed
   * @param anExtensionKey the extension for which metadata will be removed
   * @param aContext the context to use to execute the operation
   * @throws OperationException if the dataset cannot be deleted
   */
  public static void deleteExtensionDataset(
      Adaptation aFunctionalDataset,
      DataModelExtensionKey anExtensionKey,
      ProcedureContext aContext)
      throws OperationException {
    Adaptation extensionDataset = DmeExtensionHelper.getExtensionDataset(aFunctionalDataset, anExtensionKey);
    // A missing metadata dataset is not an error; deletion simply does nothing.
    if (extensionDataset == null) {
      return;
    }
    aContext.doDelete(extensionDataset.getAdaptationName(), false);
  }
}
