/*
 * Builds the content of a data model extension from its configuration stream. It creates a fresh
 * metadata dataset in the reference dataspace of the given repository, using the extension's
 * declared data model. It then imports the stream into that dataset. Each step runs in its own
 * unit of work, and any failure stops the build with an exception.
 */
package com.daldador.base.schema.extensions;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.SchemaCompilationError;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.base.misc.Clock;
import com.daldador.base.schema.definition.SchemaName;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.modeling.extensions.DataModelExtensionContent;
import com.valbenia.modeling.extensions.DataModelExtensionDeclaration;
import com.valbenia.modeling.extensions.DataModelExtensionKey;
import com.valbenia.service.ImportSpec;
import com.valbenia.service.ImportSpecMode;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.Profile;

import java.io.InputStream;

/**
 * Factory for the DataModelExtensionContent.
 */
public final class DmeExtensionContentFactory {

  /**
   * Fixed prefix of every metadata dataset name; the clock's next id is appended to it.
   */
  private static final String DATASET_REF = "ebx-dme-virtualDataset";

  /**
   * Shared by all calls, so each call asks the same clock for its next id when naming its dataset.
   */
  private static final Clock virtualDstClk = Clock.newClockWithDefaultResolution();

  public static DataModelExtensionContent createExtensionAdapter(
      InputStream extensionInputStream,
      DataModelExtensionDeclaration extension,
      CfRepository virtualRepository)
      throws Exception {
    // A null data model passes the cast and is caught below; a declared model that is not a
    // SchemaName fails here with a ClassCastException.
    SchemaName extensionDataModel = (SchemaName) extension.getDataModel();
    if (extensionDataModel == null) {
      throw new IllegalArgumentException(
          "A data model extension must define a data model for its metadata.");
    }
    DataModelExtensionKey extensionKey = extension.getExtensionKey();
    // the reference dataspace holds the metadata information
    DspDataspace referenceBranch = virtualRepository.getReferenceBranch();
    // dataset reference
    AdaptationReference dstRef =
    		AdaptationReference.forPersistentName(DmeExtensionContentFactory.DATASET_REF + String.valueOf(
            DmeExtensionContentFactory.virtualDstClk.nextId()));
    // creates a dataset to hold metadata information for the data model extension
    OperationException createDatasetProcedureResult =
        createExtensionDataset(dstRef, referenceBranch, extensionDataModel);
    // UnitOfWork.execute reports failure by returning the exception, so a non-null result means
    // the dataset was not created and compilation is failed.
    if (createDatasetProcedureResult != null) {
      // report any errors occuring at this point as schema compilation errors
      throw new SchemaCompilationError(createDatasetProcedureResult);
    }
    // The dataset is looked up by the same reference it was created under; if it cannot be found,
    // the import is never attempted.
    Adaptation dataset = referenceBranch.findAdaptationOrNull(dstRef);
    if (dataset == null) {
      throw new Exception(
          "Unable to create dataset for data model extension  [" + extensionKey.format() + "] ");
    }
    // loads the configuration file into the dataset
    Procedure importProcedure =
        new Procedure() {
          @Override
          public void execute(ProcedureContext aContext) throws Exception {
            // All privileges let the import write regardless of permissions, and history and
            // triggers are switched off so loading the metadata records no history and fires no
            // triggers.
            aContext.setAllPrivileges(true);
            aContext.setDatabaseHistoryActivation(false);
            aContext.setTriggerActivation(false);
            ImportSpec importSpec = new ImportSpec();
            // The import closes the caller's stream once it finishes, so the caller must not reuse
            // it.
            importSpec.setCloseStreamWhenFinished(true);
            importSpec.setSourceStream(extensionInputStream);
            importSpec.setTargetAdaptation(dataset);
            // Records already present are updated and the others are inserted.
            importSpec.setImportMode(ImportSpecMode.UPDATE_OR_INSERT);
            aContext.doImport(importSpec);
          }
        };
    // A failed import is wrapped as the cause of a plain Exception, unlike creation failures,
    // which become schema compilation errors.
    OperationException result =
        UnitOfWork.execute(
            importProcedure,
            "Loading metadata from data model extension [" + extensionKey.format() + "]",
            referenceBranch);
    if (result != null) {
      throw new Exception(
          "Error loading metadata from data model extension [" + extensionKey.format() + "]",
          result);
    }
    Adaptation extensionDst = referenceBranch.findAdaptationOrNull(dstRef);
    return new DmeExtensionContentImpl(extensionDst);
  }

  /**
   * Creates the metadata dataset under the given name in the given dataspace, with the
   * administrator profile as owner and all privileges enabled. It returns the exception from the
   * unit of work, or null when the unit of work reports no failure.
   */
  private static OperationException createExtensionDataset(
      AdaptationReference aDatasetName, DspDataspace aHome, SchemaName aDataModel) {
    Procedure proc = new Procedure() {
      @Override
      public void execute(ProcedureContext aContext) throws Exception {
        aContext.setAllPrivileges(true);
        aContext.doCreateRoot(aDataModel, aDatasetName, Profile.ADMINISTRATOR);
      }
    };
    return UnitOfWork.execute(
        proc,
        "Creates dataset for data model extension's metadata ["
            + aDataModel.getCanonicalUniqueName()
            + "] ",
        aHome);
  }

}
