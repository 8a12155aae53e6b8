/*
 * Declares the built-in optimize and refactor service as a shared singleton for dataset
 * selections. Two activation rules apply: the optimize feature must be enabled in the feature
 * activation, and the home must pass the non-relational home rule. The permission rule then
 * enables the service only for a dataset that has child datasets, is not activated and is
 * read-write for the session. The checks run in that order, and the first one that fails returns
 * disabled.
 */
package com.valbenia.ui.service.definition.builtin;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.text.Severity;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.selection.DatasetEntitySelection;
import com.valbenia.ui.selection.EntitySelectionType;
import com.valbenia.userservice.permission.ServiceActivationRuleForDataspace;
import com.valbenia.userservice.permission.ServiceActivationRuleForDataspaceContext;
import com.valbenia.userservice.permission.ServicePermissionRule;
import com.valbenia.userservice.permission.ServicePermissionRuleContext;
import com.valbenia.userservice.permission.UserServicePermission;

import java.util.Collections;
import java.util.EnumSet;

/**
 * A service that runs a refactoring of a dataset.
 */
@EBXInternalAPI
public final class UslTreeOptimizeAndRefactor extends UsdAbstractBuiltInService
{

  /**
   * A singleton of UslTreeOptimizeAndRefactor service.
   */
  public static final UslTreeOptimizeAndRefactor SINGLETON=new UslTreeOptimizeAndRefactor();

  private UslTreeOptimizeAndRefactor()
  {
    super(ServiceKey.OPTIMIZE,
          null, // No service group
          UserServicePermission.getEnabled(), // Default permission
          Collections.emptySet(),
          EnumSet.of(EntitySelectionType.DATASET) // The only supported selection is a dataset
          );
    setLabel(CompilationMessages.get_Service_OptimizeAndRefactor_Label(Severity.INFO));
    setDescription(CompilationMessages.get_Service_OptimizeAndRefactor_Description(Severity.INFO));
    addInternalActivationRule(new ServiceActivationRuleForDataspace()
    {
      @Override
      public boolean isAvailableFor(ServiceActivationRuleForDataspaceContext context)
      {
        // The rule ignores its context and reads the feature flag each time it is evaluated, so it
        // gives the same answer for every data space.
        return VM.getFeaturesActivation().getDataSet_OptimizeService().isEnabled();
      }
    });
    addInternalActivationRule(UsdActivationRuleForNonRelationalHome.SINGLETON);
    setGlobalPermissionRule(new ServicePermissionRule<DatasetEntitySelection>(){
      @Override
      public UserServicePermission getPermission(ServicePermissionRuleContext<DatasetEntitySelection> aContext)
      {
        DatasetEntitySelection entitySelection=aContext.getEntitySelection();
        Adaptation aDataset=entitySelection.getDataset();
        final SessionImpl aSession = (SessionImpl)aContext.getSession();
        // The dataset structure behind the selected adaptation gives its child datasets and its
        // activation state.
        DstDataset head=AdaptationBridge.getDataset(aDataset);
        if(head.getChildren().isEmpty())
        {
          // No child dataset
          return UserServicePermission.getDisabled();
        }
        if(head.isActivated())
        {
          // Dataset is still active
          return UserServicePermission.getDisabled();
        }
        // Access is checked on the dataset as a whole, so both read-only and hidden access disable
        // the service.
        AccessPermission permission=aSession.getPermissions().getAdaptationAccessPermission(aDataset);
        if(!permission.isReadWrite())
        {
          // Do not allow read-only users
          return UserServicePermission.getDisabled();
        }
        return UserServicePermission.getEnabled();
      }
    });
  }

}
