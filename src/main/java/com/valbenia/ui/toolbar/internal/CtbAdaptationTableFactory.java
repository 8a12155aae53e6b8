/*
 * Builds an in-memory toolbar table for a data model. It reads the model's toolbars stream,
 * creates a virtual dataspace, creates a dataset on the fixed toolbars schema inside it, imports
 * the stream into that dataset in a unit of work, and wraps the dataset's ToolbarNode table in a
 * CtbAdaptaterTable. The steps must run in that order because each one uses the previous result. A
 * missing stream yields null, while any later failure throws a plain Exception naming the data
 * model.
 */
package com.valbenia.ui.toolbar.internal;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.SchemaInModuleName;
import com.daldador.base.schema.definition.SchemaName;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.store.virtual.CfpVirtualRepositoryHelper;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.Path;
import com.valbenia.service.ImportSpec;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.Profile;

import java.io.InputStream;

/**
 * Factory class used to create dynamic virtual toolbars adaptation table.
 */
public final class CtbAdaptationTableFactory {
  
  public static final SchemaInModuleName TOOLBARS_SCHEMA = SchemaName.forPathInModule("/WEB-INF/ebx/schemas/toolbars/toolbars_1.0.xsd",ModuleName.ROOT_NAME);
  
  private static final String HOME_KEY_PREFIX="ebx-ctb-virtualHome";
  public static final AdaptationReference DATASET_REF = AdaptationReference.forPersistentName("ebx-ctb-virtual");
  public static final Path TOOLBARNODE_TABLE_PATH=MetaModel_All._Root_ToolbarNode.getPathInSchema();
  
  /**
   * Creates and populates (with the ToolbarNode elements found in the given schema) a new virtual adaptation table using Toolbar XML schema.
   * 
   * @param aSchema the data model whose toolbars are loaded
   * @param aRepository the current repository 
   * 
   * @return the created table (could be <b>null</b> if no Toolbar XML schema found)
   * 
   * @throws Exception in case of any problem while creating and populating table
   */
  public static final CtbAdaptaterTable createAndPopulateCtbVirtualTable(SchemaName aSchema, final CfRepository aRepository) throws Exception {

    // A null stream returns null before any dataspace or dataset is created.
    final InputStream toolbarsInputStream=aSchema.getToolbarsInputStream(aRepository);
    if (toolbarsInputStream==null) {
      return null;
    }
    
    // Every call uses the same branch name, so the home key is identical for all data models.
    BranchKey homeKey = HomeKey.forBranchName(HOME_KEY_PREFIX);
    
    final DspDataspace virtualHome=CfpVirtualRepositoryHelper.createVirtualHome(homeKey,aRepository);
    
    if (virtualHome==null) {
      throw new Exception( "Unable to create virtual toolbars dataspace for data model  ["+
          aSchema.getCanonicalUniqueName()+"] ");
    }
    
    createCtbDataset(virtualHome, aSchema);

    // createCtbDataset reports no outcome, so a failed dataset creation is detected here by this
    // lookup returning null.
    final Adaptation ctbDataset=virtualHome.findAdaptationOrNull(DATASET_REF);
    
    if (ctbDataset==null) {
      throw new Exception( "Unable to create virtual toolbars dataset for data model ["+
          aSchema.getCanonicalUniqueName()+"] ");
    }
    
    // Runs inside the unit of work below; the stream is captured from the enclosing method and
    // closed by the import once it finishes.
    Procedure importProcedure = new Procedure() {
      @Override
      public void execute(ProcedureContext aContext) throws Exception {
        aContext.setAllPrivileges(true);
        ImportSpec importSpec = new ImportSpec();
        importSpec.setCloseStreamWhenFinished(true);
        importSpec.setSourceStream(toolbarsInputStream);
        importSpec.setTargetAdaptation(ctbDataset);
        // XML elements that do not match the toolbars schema are skipped instead of making the
        // import fail.
        importSpec.setUnmatchedXMLElementIgnored(true);
        aContext.doImport(importSpec);
      }
    };


    // UnitOfWork.execute returns an OperationException on failure rather than throwing it, so a
    // non-null result becomes the cause of the thrown Exception.
    OperationException result = UnitOfWork.execute(importProcedure,
        "Loading toolbars from data model ["+
            aSchema.getCanonicalUniqueName()+"]",
            virtualHome);

    if (result!=null) {
      throw new Exception( "Error loading toolbars from data model ["+
          aSchema.getCanonicalUniqueName()+"]", result);
    }
    
    AdaptationTable ctbTable=ctbDataset.getTable(TOOLBARNODE_TABLE_PATH);
    return new CtbAdaptaterTable(ctbTable);
  }

  /**
   * Creates the root dataset on TOOLBARS_SCHEMA under DATASET_REF with the administrator profile
   * and all privileges; the data model name appears only in the unit-of-work label.
   */
  private final static void createCtbDataset(DspDataspace aVirtualHome,SchemaName aSchema) {
    Procedure proc = new Procedure() {
      @Override
      public void execute(ProcedureContext aContext) throws Exception {
        aContext.setAllPrivileges(true);
        aContext.doCreateRoot(TOOLBARS_SCHEMA, DATASET_REF, Profile.ADMINISTRATOR);
      }
    };
    
    UnitOfWork.execute(proc,
        "Creates virtual ctb dataset"
            + " for schema ["
            + aSchema.getCanonicalUniqueName()+"] ", aVirtualHome);

  }

}
