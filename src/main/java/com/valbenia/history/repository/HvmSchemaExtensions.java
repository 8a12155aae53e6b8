/*
 * Customizes the history dataset's schema: it picks the dataset label by deployment, gives
 * constant answers for compilation, validation and grid editing, and installs the access rules in
 * defineExtensions. Profiles get a per-record rule and, on cloud, an additional hidden rule on
 * their whole subtree. Transactions are hidden on cloud and read-only elsewhere, and the rro table
 * is read-only in every case.
 */
package com.valbenia.history.repository;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaExtensionsContext;
import com.valbenia.schema.SchemaExtensionsForAdvancedIntegration;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.AccessRule;
import com.valbenia.service.Session;

@EBXReflection
public final class HvmSchemaExtensions extends SchemaExtensionsForAdvancedIntegration
{

  @Override
  public UserMessage getDataSetLabel(AdaptationReference aDataSetKey)
  {
    if (VM.isCloud())
    {
      return CoreMessages.get_DataSet_History_Cloud_Label();
    }
    else
    {
      return CoreMessages.get_DataSet_History_Label();
    }
  }

  @Override
  public boolean isDependentOnReservedHome()
  {
    return true;
  }

  @Override
  public boolean isSchemaToCompileInOneShot()
  {
    return true;
  }

  @Override
  public boolean isNotConcernedByIncrementalValidation()
  {
    return true;
  }

  @Override
  public boolean isForbiddenToValidateDataSet(Adaptation aDataSet)
  {
    return true;
  }

  @Override
  public void defineExtensions(SchemaExtensionsContext aContext)
  {
    aContext.setAccessRuleOnOccurrence(HvmHistory_1_0._History_Profiles.getPathInSchema(), new AccessRule()
    {
      @Override
      public AccessPermission getPermission(Adaptation anAdaptation,
                                            Session aSession,
                                            SchemaNode aNode)
      {

        // A fresh wrapper is built and bound to the record for each permission check, so no record
        // state is kept between calls.
        HvmMdpHistory history = new HvmMdpHistory();
        history.mdpAdapter().initForRead(anAdaptation);

        // The order of the tests matters: this profile is hidden even from the system user because
        // its check comes first, while a system user on a reserved profile gets read-write and any
        // other user on it gets read-only.
        if ("ebx-instancePermissions".equals(history.getProfile()))
        {
          return AccessPermission.getHidden();
        }
        else if (aSession.isSystemUser())
        {
          return AccessPermission.getReadWrite();
        }
        else if (HvmHistoryEngine.isReserved(history.getProfile()))
        {
          return AccessPermission.getReadOnly();
        }
        else
        {
          return AccessPermission.getReadWrite();
        }
      }
    });

    // One rule covers the transactions node and all its descendants: hidden on cloud, read-only
    // elsewhere.
    AccessRule accessRuleForHistoryTransaction =
                                               VM.isCloud() ? AccessRule.ALWAYS_HIDDEN : AccessRule.ALWAYS_READ_ONLY;

    aContext.setAccessRuleOnNodeAndAllDescendants(HvmHistory_1_0._History_Transactions.getPathInSchema(),
                                                  true,
                                                  accessRuleForHistoryTransaction);

    if (VM.isCloud())
    {
      // On cloud, this subtree rule is set in addition to the per-record rule installed above for
      // the profiles table.
      aContext.setAccessRuleOnNodeAndAllDescendants(HvmHistory_1_0._History_Profiles.getPathInSchema(),
                                                    true,
                                                    AccessRule.ALWAYS_HIDDEN);

    }

    aContext.setAccessRuleOnNodeAndAllDescendants(HvmHistory_1_0._History_Rro.getPathInSchema(),
                                                  true,
                                                  AccessRule.ALWAYS_READ_ONLY);
  }

  @Override
  public boolean isGridEditEnabled(Path aTablePath)
  {
    return false;
  }
}
