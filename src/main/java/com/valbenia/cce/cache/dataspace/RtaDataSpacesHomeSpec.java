/*
 * Specifies the administration home that holds the dataspaces dataset: its branch key, dataset
 * reference, schema, label, category, preload-and-validate strategy, and rules forbidding archive
 * import and export and any dataset but its own. Static helpers find that home in a repository,
 * falling back to the reference branch. They also recognize the published view that backs the
 * dataspace REST tree and build the hierarchy facade for it. The facade applies dataspace-specific
 * filters at the target level and takes its page size from the current perspective theme.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.CfRepository;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.cce.view.hierarchy.configuration.extensions.specific.DataspaceHelper;
import com.valbenia.cce.view.hierarchy.configuration.extensions.specific.DataspaceLabelRenderer;
import com.valbenia.cce.view.hierarchy.configuration.extensions.specific.DataspaceLevelFilter;
import com.valbenia.cce.view.hierarchy.configuration.extensions.specific.DataspaceMemberExtension;
import com.valbenia.hierarchy.Configuration;
import com.valbenia.hierarchy.Dimension;
import com.valbenia.hierarchy.HierarchyFactory_Internal;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.AdministrationHomeSpec;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.module.AdministrationCategory;
import com.valbenia.service.Session;
import com.valbenia.ui.perspective.PerspectiveHandler;
import com.valbenia.ui.perspective.internal.PpvPerspectiveTheme;
import com.valbenia.view.hierarchy.ConfigurationBuilder;
import com.valbenia.view.hierarchy.HierarchyFacade;

/**
 * Specification of administration home ebx-dataSpaces:<br>
 * persistent name : ebx-dataSpaces<br>
 * category : repository
 */
@EBXInternalAPI
public final class RtaDataSpacesHomeSpec extends AdministrationHomeSpec
{
  /**
   * Attached to the hierarchy configuration built in buildDataspaceTreeRestHierarchy.
   */
  public static final String DATASPACE_TREE_REST_HIERARCHY_TAG = "DATASPACE_TREE_REST_HIERARCHY";

  /**
   * ebx-dataSpaces
   */
  public static final BranchKey BRANCH = HomeKey.forBranchName("ebx-dataSpaces");

  /**
   * ebx-dataSpaces
   */
  public static final AdaptationReference INSTANCE = AdaptationReference.forPersistentName("ebx-dataSpaces");

  /**
   * Derived from the V5 schema builder, so it must match the schema the dataset INSTANCE is
   * created with.
   */
  public static final SchemaName SCHEMA_NAME = RtaSchemaDefinition_V5.getSchemaNameFor(new RtaSchemaBuilder_V5());

  /**
   * {@value}
   */
  public static final String PUBLISHED_VIEW_NAME = "@dataSpaces-by-parent";
  
  public static final Integer TREE_PAGE_SIZE = 20;

  /**
   * @return Home {@link #BRANCH} in the specified aRepository,<br>
   *         or the reference branch if it does not exist.
   */
  public static DspDataspace getDedicatedBranch(Repository aRepository)
  {
    // The cast requires the repository to be a CfRepository; any other implementation throws
    // ClassCastException.
    CfRepository repo = (CfRepository) aRepository;
    DspDataspace lookupHome = repo.lookupHome(BRANCH);

    if (lookupHome != null)
    {
      return lookupHome;
    }
    //OTHERWISE
    return repo.getReferenceBranch();
  }

  @Override
  public HomeKey getHomeKey()
  {
    return BRANCH;
  }

  @Override
  public UserMessage getHomeLabel()
  {
    return CoreMessages.get_DataSet_DataSpaces_Label();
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
  public boolean isForbiddenToExportArchive()
  {
    return true;
  }

  @Override
  public boolean isForbiddenToImportArchive()
  {
    return true;
  }

  @Override
  public boolean isForbiddenToCreateDataSet(SchemaName aSchemaName, AdaptationName aInstanceName)
  {
    //only allow dataset INSTANCE of schema SCHEMA_NAME
    return !(SCHEMA_NAME.equals(aSchemaName) && INSTANCE.equals(aInstanceName));
  }

  @Override
  public AdministrationCategory getAdministrationCategoryOrNull()
  {
    return AdministrationCategory.REPOSITORY;
  }

  public static boolean isDataspaceTreeRestHierarchyView(HomeKey dataspace, AdaptationName dataset, String viewName) {
    // All three parts must match: home BRANCH, dataset INSTANCE and view PUBLISHED_VIEW_NAME; a
    // wrong home or dataset returns false without checking the view.
    if (RtaDataSpacesHomeSpec.BRANCH.equals(dataspace) && RtaDataSpacesHomeSpec.INSTANCE.equals(dataset)) {
      return RtaDataSpacesHomeSpec.PUBLISHED_VIEW_NAME.equals(viewName);
    }
    return false;
  }

  public static HierarchyFacade buildDataspaceTreeRestHierarchy(DstDatasetWithContentType dataset, Session session) {
    Dimension dimension = HierarchyFactory_Internal
        .convertExpression(RtaSchemaBuilder_V5.DATASPACES_HIERARCHY_VIEW_DIMENSION, dataset, session);
    ConfigurationBuilder builder = new ConfigurationBuilder(dimension, session.getLocale());

    // The level filter, member extension, label renderer and dataspace predicate are all applied
    // at this single target level of the dimension.
    int index = dimension.getTargetLevel().getIndex();
    
    PerspectiveHandler handler = PerspectiveHandler.newInstance(dataset.getDataspace().getRepository(),session);
    // The current perspective's theme is cast to PpvPerspectiveTheme to read the dataspace
    // navigation tree page size used below.
    PpvPerspectiveTheme theme = (PpvPerspectiveTheme)handler.getCurrentPerspective(true).getTheme();
    
    int pageSize =  theme.getDataspaceNavigationTreePageSize();
    // Children-count detection is turned on, and the tag lets code that receives the configuration
    // tell that it belongs to the dataspace REST tree.
    builder
        .withLevelFilter(new DataspaceLevelFilter(), index)
        .withMemberExtension(new DataspaceMemberExtension(), index)
        .withLabelRenderer(new DataspaceLabelRenderer(), index)
        .withFilter(DataspaceHelper.getDataspacePredicate(true), index)
        .witChildrenCountDetection(true)
        .withTag(DATASPACE_TREE_REST_HIERARCHY_TAG)
        .withPageSize(pageSize);
    
    
    Configuration configuration = builder.build();
    return new HierarchyFacade(configuration, dataset, session);
  }
}
