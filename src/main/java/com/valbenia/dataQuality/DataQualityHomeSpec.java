package com.valbenia.dataQuality;

import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.text.UserMessage;
import com.valbenia.instance.AdministrationHomeSpec;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeKey;
import com.valbenia.module.AdministrationCategory;

/**
 * Home specification of the administration home in which data quality instances are created.<br>
 *
 */
@Deprecated
public final class DataQualityHomeSpec extends AdministrationHomeSpec
{

  /**
   * Branch for data quality.
   */
  public static final BranchKey BRANCH = HomeKey.forBranchName("ebx-dataQuality");

  /**
   * Reference of the single instance.
   */
  public static final AdaptationReference INSTANCE = AdaptationReference.forPersistentName("ebx-dataQuality");

  /**
   * Obtains the schema name of the dataQuality_1.0.xsd schema (defines the instance data).
   *
   * @return The schema name.
   */
  public static SchemaName getSchemaName()
  {
    // The registration servlet creates the data set with this schema name, and
    // isForbiddenToCreateDataSet accepts only this name. Changing the path changes both together.
    return SchemaName.forPathInModule("/WEB-INF/ebx/schemas/dataQuality_1.0.xsd", ModuleName.EBX_DATA_QUALITY_NAME);
  }

  /**
   * Constructor.
   */
  public DataQualityHomeSpec()
  {
    // do nothing
  }

  /**
   * Returns the identifier of the home <code>BRANCH</code>
   *
   * @return The identifier of the home (<code>HomeKey</code>)
   */
  @Override
  public HomeKey getHomeKey()
  {
    // This is the same key the registration servlet looks up and creates, which ties this spec to
    // that home.
    return BRANCH;
  }

  /**
   * {@inheritDoc}
   *
   * @return <code>null</code>
   */
  @Override
  public UserMessage getHomeLabel()
  {
    return null;
  }

  /**
   * {@inheritDoc}
   *
   * @return <code>null</code>
   */
  @Override
  public UserMessage getHomeDescription()
  {
    return null;
  }

  /**
   * {@inheritDoc}
   *
   * @return <code>false</code>
   */
  @Override
  public boolean isLoadingStrategyToPreloadAndValidate()
  {
    return false;
  }

  /**
   * {@inheritDoc}
   *
   *
   * @see com.valbenia.instance.HomeSpec#isForbiddenToCreateDataSet(com.daldador.base.schema.definition.SchemaName,
   *      com.daldador.adaptation.AdaptationName)
   */
  @Override
  public boolean isForbiddenToCreateDataSet(
    final SchemaName aSchemaName,
    final AdaptationName anInstanceName)
  {
    // Do not allow to create other instances than the single instance of the DataQuality schema
    return !getSchemaName().equals(aSchemaName) || !INSTANCE.equals(anInstanceName);
  }

  /**
   * {@inheritDoc}
   *
   *
   * @return <code>AdministrationCategory.DATA_QUALITY</code>
   */
  @Override
  public AdministrationCategory getAdministrationCategoryOrNull()
  {
    // Files the home under the data quality administration category.
    return AdministrationCategory.DATA_QUALITY;
  }
}
