/*
 * Home specification for the "ebx-manager" branch. It fixes the branch key, module name, the
 * persistent dataset reference and the schema location, and answers the platform's policy
 * questions for that home. The home is preloaded and validated. A dataset may be created only when
 * its schema is packaged in a module that resolves and reports isFSMEnabled. The dataset named by
 * INSTANCE cannot be deleted.
 */
package com.valbenia.ui;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.misc.constant.TypeScriptConstant;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.AdministrationHomeSpec;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeKey;
import com.valbenia.module.AdministrationCategory;

@EBXInternalAPI
public final class ManagerHomeSpec extends AdministrationHomeSpec
{
  public static final BranchKey   BRANCH      = HomeKey.forBranchName("ebx-manager");

  public static final ModuleName  MODULE_NAME = ModuleName.MANAGER_NAME;

  @TypeScriptConstant(typeScriptAlias="ADVANCED_PERSPECTIVE_NAME")
  public static final AdaptationReference INSTANCE    = AdaptationReference.forPersistentName("ebx-manager");

  @EBXInternalAPI
  public static final SchemaName  SCHEMA_NAME = SchemaName.forPathInModule("/WEB-INF/ebx/dataModel.xsd",ManagerHomeSpec.MODULE_NAME);

  @Override
  public HomeKey getHomeKey()
  {
    return BRANCH;
  }

  @Override
  public UserMessage getHomeLabel()
  {
    return CoreMessages.get_DataSet_UiConfiguration_Label();
  }

  @Override
  public UserMessage getHomeDescription()
  {
    return null;
  }

  @Override
  public boolean isLoadingStrategyToPreloadAndValidate()
  {
    return true;
  }

  @Override
  public boolean isForbiddenToCreateDataSet(
      final SchemaName aSchemaName, final AdaptationName anInstanceName)
  {
    // Schemas not packaged in a module are refused before any module lookup is attempted.
    if (!aSchemaName.isPackagedInModule())
    {
      return true;
    }

    final ModuleName moduleName = ModuleName.forString(aSchemaName.getModuleName());

    final com.daldador.base.repository.Module module = moduleName.resolveOrNull();

    // A module name that does not resolve forbids creation rather than raising an error.
    if (module == null)
    {
      return true;
    }

    // Negated: a resolved module with isFSMEnabled true allows creation (returns false), otherwise
    // creation is forbidden.
    return !module.isFSMEnabled();
  }

  @Override
  public boolean isForbiddenToDeleteInstance(final DstDataset anInstance)
  {
    // This check protects only the dataset whose reference equals INSTANCE.
    return INSTANCE.equals(anInstance.getReference());
  }

  public static boolean isInstance(final Adaptation anAdaptation)
  {
    // Matches by schema location, so any dataset built on SCHEMA_NAME counts, not only INSTANCE.
    return SCHEMA_NAME.equals(anAdaptation.getSchemaLocation());
  }

  @Override
  public AdministrationCategory getAdministrationCategoryOrNull()
  {
    return AdministrationCategory.UI;
  }

}
