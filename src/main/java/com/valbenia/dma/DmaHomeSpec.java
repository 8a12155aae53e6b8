/*
 * Describes the dataspace reserved for the data model assistant: its branch key, the meta-model
 * schema its data models use, and how the dataspace behaves, with no preload-and-validate loading
 * and no ban on creating datasets. Static checks tell whether a dataspace is that branch or lies
 * below it, and whether a dataset uses the meta-model schema. getOrCreateDMABranch creates the
 * branch on first use, under the reference branch.
 */
package com.valbenia.dma;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.constant.TypeScriptConstant;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.For;
import com.daldador.boot.VM;
import com.daldador.boot._ProductInfo;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeCreationSpec;
import com.valbenia.instance.HomeCreationSpecBridge;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.HomeSpec_Reserved;
import com.valbenia.service.OperationException;
import com.valbenia.service.Profile;
import com.valbenia.ui.focus.FunctionalCategory;

/**
 * 数据模型所属分支。
 * Data Model home
 */
@EBXInternalAPI
public final class DmaHomeSpec extends HomeSpec_Reserved {

  public static int singlePass;

  /**DMA数据空间的注册键。*/
  @TypeScriptConstant(typeScriptAlias="DMA_DATASPACE_NAME")
  @EBXInternalAPI
  public static final BranchKey BRANCH = HomeKey.forBranchName("ebx-dma");
  /**DMA模式的路径*/
  @EBXInternalAPI
  public static final String SCHEMA_PATH = "/WEB-INF/ebx/schemas/meta-model_1.0.xsd";
  /**DMA模式的名称*/
  @EBXInternalAPI
  public static final SchemaName SCHEMA_NAME = SchemaName.forPathInModule(SCHEMA_PATH, ModuleName.DMA_NAME);

  /**
   * True when the home or any ancestor has the DMA branch key; the recursion climbs parent
   * branches until one matches or a null parent ends it with false.
   */
  public static final boolean isDMAHome(AdaptationHome aHome)
  {
    if (aHome == null) {
      return false;
    }
    if (BRANCH.equals(aHome.getKey())) {
      return true;
    }
    return isDMAHome(aHome.getParentBranch()); //递归检查父Home是否匹配
  }

  /**
   * 查看给定的数据集架构是否基于DMA数据模型
   *
   * @param aDataset 数据集。不能是null
   * @return true如果DMA架构，否则false
   */
  public static boolean isDMADataModel(Adaptation aDataset)
  {
    if (aDataset == null) {
      throw new IllegalArgumentException("A dataset must be specified.");
    }
    // Compares the dataset's schema location with the meta-model schema name held in the DMA
    // module.
    return isDMASchema((SchemaName)aDataset.getSchemaLocation());
  }

  public static boolean isDMASchema(SchemaName aSchemaName)
  {
    return SCHEMA_NAME.equals(aSchemaName);
  }

  @Override
  public HomeKey getHomeKey()
  {
    return BRANCH;
  }

  public UserMessage getHomeLabel()
  {
    return EbxMessages.get_FunctionalCategory_Modeling_DataModel_Label();
  }

  public UserMessage getHomeDescription()
  {
    return null;
  }

  protected FunctionalCategory getFunctionalCategoryOrNull()
  {
    return FunctionalCategory.getModelingDMA();
  }

  public boolean isLoadingStrategyToPreloadAndValidate()
  {
    return false;
  }

  public boolean isForbiddenToCreateDataSet(SchemaName aSchemaName, AdaptationName anInstanceName)
  {
    return false;
  }

  @Override
  public boolean isForbiddenToDeleteInstance(DstDataset anInstance) {
    // A dataset directly in the DMA branch may be deleted, and one in a dataspace below it may
    // not; datasets in any other dataspace are not blocked by this check.
    AdaptationHome home = anInstance.getDataspace();

    if (BRANCH.equals(home.getKey())) {
      return false;
    }
    return isDMAHome(home);
  }

  /**
   * Create if necessary the DMA Branch
   * @param aRepository Active repository
   * @return Dataspace
   * @throws OperationException Any OperationException while attempting to create dedicated branchSpec
   */
  @EBXInternalAPI
  public static final DspDataspace getOrCreateDMABranch(CfRepository aRepository)
    throws OperationException
  {
    // An existing branch is returned as is, so later calls reuse it.
    DspDataspace branch = aRepository.lookupHome(BRANCH);
    if (branch != null) {
      return branch;
    }

    // The new branch is a child of the reference branch, owned by everyone and set to start with
    // empty content.
    HomeCreationSpec spec = new HomeCreationSpec();
    spec.setKey(BRANCH);
    spec.setParent(aRepository.getReferenceBranch());
    spec.setOwner(Profile.EVERYONE);
    HomeCreationSpecBridge.setStartWithEmptyContent(true, spec);
    // The creation runs in a system session, whose tracking text tags the change with the product
    // name.
    SessionImpl session = SessionImpl.createSessionForSystem(aRepository);
    session.setTrackingInfo(_ProductInfo.getProductName(For.LOG) + ": Creates branch dedicated to Data Model Assistant.");
    try {
      return aRepository.createHome(spec, session);
    } catch (OperationException ex) {
      // Creation failures are logged and rethrown unchanged, so callers still receive the
      // OperationException.
      VM.log.kernelError("Unexpected error when creating Data Model Assistant dedicated branch.", ex);
      throw ex;
    }
  }
}
