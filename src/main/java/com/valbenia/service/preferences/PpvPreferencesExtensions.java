package com.valbenia.service.preferences;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.schema.definition.SchemaExtensionsHolder;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.PpvMessages;
import com.valbenia.schema.SchemaExtensionsContext;
import com.valbenia.schema.SchemaExtensionsForAdvancedIntegration;
import com.valbenia.service.ServiceKeyInternal;
import com.valbenia.ui.perspective.preferences.PpvPreferencesPaths;
import com.valbenia.ui.perspective.preferences.recommended.PprManageServiceDeclaration;

/**
 * <p>
 * The extensions of the preferences data model for the perspective 
 * framework.
 * </p>
 * 
 * @see PpvPreferencesPaths
 * 
 */
@EBXReflection
public final class PpvPreferencesExtensions extends SchemaExtensionsForAdvancedIntegration
{
  /**
   * <p>
   * Returns the label of the dataset.
   * </p>
   * 
   * <p>{@inheritDoc}</p>
   */
  @Override
  public UserMessage getDataSetLabel(final AdaptationReference aDataSetKey)
  {
    // The same label is returned for every dataset key.
    return PpvMessages.get_PerspectivesPreferences_DataSet_Label();
  }
  
  /**
   * <p>
   * Defines the extensions for the perspective preferences schema. 
   * </p>
   * <ul>
   *   <li>
   *     Registers the declaration of the service allowing to manage the recommended perspectives. 
   *   </li>
   *   <li>
   *     Sets this service as the default view of the recommended perspectives table. 
   *   </li>
   * </ul>
   * 
   * <p>{@inheritDoc}</p>
   */
  @Override
  public void defineExtensions(final SchemaExtensionsContext aContext)
  {
    // The service is declared before its key is set as the default view of the recommended
    // perspectives table.
    aContext.registerUserService(new PprManageServiceDeclaration());
    // The context must also implement SchemaExtensionsHolder, otherwise this cast throws
    // ClassCastException.
    final SchemaExtensionsHolder aContextWithTblView = (SchemaExtensionsHolder) aContext;
    aContextWithTblView.setUserServiceForDefaultTableView(
        PpvPreferencesPaths._Root_RecommendedPerspectives.getPathInSchema(),
        ServiceKeyInternal.MANAGE_RECOMMENDED_PERSPECTIVES);
  }

  /**
   * <p>
   * The perspectives preferences schema depends on its reserved home.
   * </p>
   * <br />
   * {@inheritDoc} 
   */
  @Override
  public boolean isDependentOnReservedHome()
  {
    // The schema is tied to its reserved home.
    return true;
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isSchemaToCompileInOneShot()
  {
    // The whole schema is compiled at once.
    return true;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isNotConcernedByIncrementalValidation()
  {
    // Incremental validation is skipped for this schema.
    return true;
  }
}
