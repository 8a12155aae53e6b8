/*
 * Makes sure a validation dataspace holds its metadata dataset, and creates and initializes that
 * dataset on first use. initializeValidationDataspace checks its argument and wraps the dataspace
 * in a PvrInitDataspaceProcedure. It then runs the procedure either in a new unit of work on that
 * dataspace or directly in the caller's procedure context. The procedure prepares the context
 * through PvrRepositoryManager and creates metadata only when the lookup finds no metadata
 * dataset, so repeated runs leave existing metadata as it is.
 */
package com.daldador.adaptation.validation.persistence;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.adaptation.validation.ValidationHelper;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.Profile;

/**
 * Utility public methods for persistence. 
 */
public final class PvrDataspaceInitializer {

  /**
   * Private constructor: the class is used only through its static method.
   */
  private PvrDataspaceInitializer() {
  }

  /**
   * Initializes the validation dataspace: creates and initializes its metadata dataset
   * if it does not exist yet.
   * 
   * @param aValidationDataspace Validation home.
   * @param aContextOrNull Current procedure context or null. If null, the method will internally 
   * create a procedure context for itself.
   * 
   * @throws OperationException This must be propagated.
   */
  public static void initializeValidationDataspace(DspDataspace aValidationDataspace, ProcedureContext aContextOrNull) throws OperationException {

    if (aValidationDataspace == null) {
      String msg = "Cannot initialize validation dataspace " + ValidationHelper.toLogStr(aValidationDataspace);
      VM.log.validationError(msg);
      throw new IllegalArgumentException(msg);
    }
    PvrInitDataspaceProcedure proc = new PvrInitDataspaceProcedure(aValidationDataspace);
    if (aContextOrNull == null) {
      // With no caller context, UnitOfWork.execute runs the procedure under this label, targeting
      // the validation dataspace itself.
      UnitOfWork.execute(proc, "Initialize validation dataspace", aValidationDataspace);
    } 
    else {
      // With a caller context, the procedure runs inside the caller's procedure and opens no
      // separate unit of work.
      proc.execute(aContextOrNull);
    }
  }

  static final class PvrInitDataspaceProcedure implements Procedure {

    private final AdaptationHome validationDsp;

    private PvrInitDataspaceProcedure(AdaptationHome aValidationDsp) {
      this.validationDsp = aValidationDsp;
    }

    @Override
    public void execute(ProcedureContext aContext) throws OperationException {
      // Called first, before the metadata lookup and any creation below.
      PvrRepositoryManager.setupProcedureContext(aContext);
      Adaptation metadataDataset = this.validationDsp.findAdaptationOrNull(PvrSchemaBuilderForValidationReportMetadata.METADATA_DATASET);
      if (metadataDataset == null) {
        PvrMetadata.createAndInit(aContext);
        // A newly created metadata dataset starts with status UNSET for the dataset persistence
        // scope; the final false is passed as is.
        PvrMetadata.setValidationStatus(PvrDatasetImpl.ValidationStatus.UNSET, aContext, PersistenceScopeDataset.instance(),false);
      }
    }


    /**
     * Returns the existing validation dataset for the reference. When there is none, it creates a
     * root dataset of the validation report schema under the administrator profile.
     */
    protected static Adaptation createValidationDataset(AdaptationReference valDstRef, ProcedureContext aContext) throws OperationException {
      Adaptation validationDataset = aContext.getAdaptationHome().findAdaptationOrNull(valDstRef);
      if (aContext.getAdaptationHome().findAdaptationOrNull(valDstRef) != null) {
        return validationDataset;
      }
      return aContext.doCreateRoot(PvrSchemaBuilderForValidationReport.SCHEMA_NAME, valDstRef, Profile.ADMINISTRATOR);
    }

  }

}
