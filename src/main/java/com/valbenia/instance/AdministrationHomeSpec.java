package com.valbenia.instance;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.module.AdministrationCategory;
import com.valbenia.ui.focus.FunctionalCategory;

/**
 * Specification of an Administration Home which can be displayed in the Administration panel.
 * 
 */
@EBXInternalAPI
public abstract class AdministrationHomeSpec extends HomeSpec_Reserved
{
  /**
   * Returns the category where the Home can appear in the Administration panel.
   * @return the category.
   */
  public abstract AdministrationCategory getAdministrationCategoryOrNull();

  /**
   * Always returns the administration functional category.
   */
  @Override
  protected final FunctionalCategory getFunctionalCategoryOrNull()
  {
    // Final, so every administration home reports the admin functional category and no subclass
    // can change it.
    return FunctionalCategory.getAdmin();
  }

  /**
   * Deleting the root instance is forbidden.
   */
  @Override
  public boolean isForbiddenToDeleteInstance(DstDataset anInstance)
  {
    // Only the root dataset is protected. Any other dataset in the home may still be deleted
    // unless a subclass overrides this.
    return anInstance.isRoot();
  }
}
