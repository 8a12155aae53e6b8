/*
 * Serves the AJAX tree that lets a user pick a dataspace: on first use it builds a hierarchy
 * facade over the dataspaces dataset, then each request pages through the members under a given
 * parent path and sends one item per member. A member is sent when it passes the facet and the
 * text pattern, or when it fails them but has an included descendant, in which case it is sent
 * disabled so the user can expand it. Visibility results are memoized per HomeKey in
 * cacheFacetResult, which lives as long as the component and is shared across requests.
 * initContextIfNull must run before the visibility helpers, which read hierarchy and facetContext.
 * Item ids are formatted HomeKeys, which getAnonymousInfosAbout and resolveValueForPrevalidation
 * parse back into dataspaces.
 */
package com.daldador.core.ui.component.modelelement;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.CfContentType;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.XPathFilter;
import com.daldador.adaptation.validation.PvrFeatureSwitches;
import com.daldador.adaptation.validation.persistence.PvrAdministrationHomeSpec;
import com.daldador.adaptation.xpath.XPaExpressionHelper;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.instance.Context;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.text.UserMessage;
import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UIComponentOnOneAspect;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.dataspace.RtaDataSpacesHomeSpec;
import com.valbenia.cce.cache.dataspace.RtaRepositoryAdaptationPaths;
import com.valbenia.cce.cache.dataspace.RtaSchemaBuilder_V5;
import com.valbenia.cce.view.hierarchy.configuration.extensions.specific.DataspaceHelper;
import com.valbenia.cce.view.hierarchy.configuration.extensions.specific.DataspaceLabelRenderer;
import com.valbenia.cce.view.hierarchy.utils.Not;
import com.valbenia.d3.D3HomeSpecForSlaveReference;
import com.valbenia.d3.D3Repository;
import com.valbenia.hierarchy.Configuration;
import com.valbenia.hierarchy.Dimension;
import com.valbenia.hierarchy.HierarchyFactory_Internal;
import com.valbenia.hierarchy.LevelFilter;
import com.valbenia.hierarchy.LevelFilterContext;
import com.valbenia.hierarchy.Member;
import com.valbenia.hierarchy.MemberPath;
import com.valbenia.hierarchy.Page;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.instance.ValueContext;
import com.valbenia.permissions.internal.AcfPermissionsManager;
import com.valbenia.schema.Path;
import com.valbenia.schema.types.dataspace.DataspaceSet;
import com.valbenia.schema.types.dataspace.DataspaceSetConstraint;
import com.valbenia.schema.types.dataspace.DataspaceSetFilterContext;
import com.valbenia.schema.types.dataspace.DataspaceSetFilterContextImpl;
import com.valbenia.service.Session;
import com.valbenia.ui.UIFormLabelSpec;
import com.valbenia.ui.UIFormLabelSpecBridge;
import com.valbenia.ui.form.internal.MdwBestMatchingWidget;
import com.valbenia.ui.form.internal.MdwDataspaceSelector;
import com.valbenia.ui.form.internal.MdwWidget;
import com.valbenia.view.hierarchy.ConfigurationBuilder;
import com.valbenia.view.hierarchy.HierarchyFacade;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Specific field that allows to select a dataspace (branch, snapshot) for a dataspace or
 * dataspace-set schema type.
 */
@EBXInternalAPI
public final class UIDataspaceField extends UIBaseModelElementSelector {
  /**
   * Request parameter holding the path of the last member already sent, so the next page resumes
   * right after it; it is set on the "see more" item.
   */
  private static final String NEXT_PAGE_PARAM = "nextPage";
  /**
   * Request parameter holding the formatted MemberPath whose children are requested; each tree
   * item carries its own path under this key so the client can ask for that node's children.
   */
  private static final String MEMBER_PATH_PARAM = "path";
  // filter on branch HomeKey or on branch documentation
  // the $pattern variable is resolved when the filter is used
  private static final String PATTERN_FILTER = "osd:contains-case-insensitive("+RtaRepositoryAdaptationPaths._homeKeyKey.format()+", $pattern) " + 
                              "or " + 
                              "osd:contains-case-insensitive(osd:label("+RtaRepositoryAdaptationPaths._documentationKey.format()+"), $pattern)"; 
 
  /** Hold the result of the facet check and also 
   * the info whether a node is a leaf for filtering. 
   */
  private static final class DataspaceVisibility {
    /**
     * Facet result: TRUE means selectable, FALSE means rejected, and null means not yet computed,
     * which getCachedFacetResult fills in on the next unfiltered read.
     */
    Boolean isEnabled;
    /**
     * Leaf state; null until known, and then filled lazily by fillResponseChildrenOf through
     * isLeaf.
     */
    Boolean isLeafOrNull;
    
    
    /** 
     * @param isEnabled true if pass the facet check, false otherwise
     * @param isLeaf true if the node is a leaf, 
     *               false if not, 
     *               null if a filter is set so the node has never been visited.
     */
    private DataspaceVisibility(Boolean isEnabled, Boolean isLeaf) {
      this.isEnabled = isEnabled;
      this.isLeafOrNull = isLeaf;
    }
    
    /**
     * Test whether this node has to be included to the page.
     */
    final boolean isToIncludeInPage() {
      // Selectable nodes are included, and so are known non-leaves whose descendants are shown;
      // for example (FALSE, FALSE) is included as a disabled parent, while (FALSE, TRUE) and
      // (null, null) are dropped.
      return Boolean.TRUE.equals(isEnabled) || Boolean.FALSE.equals(isLeafOrNull);
    }
    
    /** Factory for this data type. 
     * @param isEnabled See {@link #isEnabled}.
     * @param isLeaf See {@link #isLeafOrNull}.
     */
    static DataspaceVisibility build(Boolean isEnabled, Boolean isLeaf) {
      // Disabled results map to the shared constants; getCachedFacetResult recognises EXCLUDED
      // through equals, which without an override is identity, so only this constant counts as
      // excluded.
      if(Boolean.FALSE.equals(isEnabled) && Boolean.TRUE.equals(isLeaf)) {
        return EXCLUDED;
      }
      if(Boolean.FALSE.equals(isEnabled) && Boolean.FALSE.equals(isLeaf)) {
        return HIDDEN_PARENT;
      }
      
      // Other combinations get a fresh instance, because callers later set isEnabled or
      // isLeafOrNull on it in place.
      return new DataspaceVisibility(isEnabled, isLeaf);
    } 
    
    /** The node is neither displayed, neither 
     * a leaf when filtering because it fails the facet check.
     */
    static final DataspaceVisibility EXCLUDED = new DataspaceVisibility(Boolean.FALSE, Boolean.TRUE);
    /** The node is not displayed because it fails the facet check, 
     * but its children are displayed so it's not a leaf. 
     */
    static final DataspaceVisibility HIDDEN_PARENT = new DataspaceVisibility(Boolean.FALSE, Boolean.FALSE);
  }
  
  /**
   * Level filter on the target level of the dataspace hierarchy; it decides which dataspaces
   * appear in the tree at all, before any facet check.
   */
  private static final class Filter implements LevelFilter {
    private final DataspaceSetConstraint facet;
    private final AcfPermissionsManager permissions;
    
    Filter(DataspaceSetConstraint facet, AcfPermissionsManager permissions) {
      this.facet = facet;
      this.permissions = permissions;
    }
    
    /** {@inheritDoc} */
    @Override
    public void setup(Session aSession) {
    }
    
    /** {@inheritDoc} */
    @SuppressWarnings("deprecation")
    @Override
    public boolean accept(LevelFilterContext aContext) {
      // Records that do not map to a dataspace are dropped.
      AdaptationHome dataspace = DataspaceHelper.getDataspaceFromRecord(aContext.getRecord());
      if(dataspace == null) {
        return false;
      }
      
      // Validation dataspaces are decided here alone and skip the reserved-home and permission
      // checks below.
      if(dataspace.isUsedByValidation()) {
        // never display the validation administration branch; other validation dataspaces depend on a feature switch
        return !PvrAdministrationHomeSpec.BRANCH.equals(dataspace.getKey())
               && PvrFeatureSwitches.SHOW_VALIDATION_DATASPACES_TO_ADMINISTRATOR();
      } 
      
      // Reserved technical dataspaces are hidden unless the facet asks to ignore the default
      // excludes.
      if(!facet.getIgnoreDataspacesDefaultExcludes()
         && isReservedHome(dataspace)) {
          return false;
      }
      
      // Any remaining dataspace is kept only when the session's permissions manager reports it as
      // expandable.
      return this.permissions.isExpandable(dataspace);
    }

    /**
     * Only technical branches or versions can be reserved; the D3 slave-reference branch is never
     * reserved, and neither is any dataspace while the D3 repository runs in slave mode.
     */
    private boolean isReservedHome(AdaptationHome dataspace) {
      if(!dataspace.isTechnicalBranch() 
         && !dataspace.isTechnicalVersion()) {
        return false;
      }
      
      return !D3HomeSpecForSlaveReference.BRANCH.equals(dataspace.getKey())
             && !D3Repository.getD3Repository().getMode().isSlave();
    }    
  }
  
  /**
   * Visibility per HomeKey, kept across requests for the life of this component; entries can be
   * changed in place after they are stored.
   */
  private final Map<HomeKey, DataspaceVisibility> cacheFacetResult = new HashMap<>();
  
  /**
   * Facet of the schema node, used by Filter, by checkFacet and to decide whether snapshots are
   * left out of the hierarchy.
   */
  private final DataspaceSetConstraint facet = (DataspaceSetConstraint) getAssociatedTNode().getSchemaFacetDataspaceSet();
  /**
   * Null until the first request, when initContextIfNull builds it.
   */
  private HierarchyFacade hierarchy;
  /**
   * Null until the first request; passed to the facet's custom filter in checkFacet.
   */
  private DataspaceSetFilterContext facetContext;

  /** 
   * Constructor - see the superclass constructor for the parameters. 
   * @param pName see {@link com.daldador.core.ui.component.UIComponentOnOneAspect#UIComponentOnOneAspect(ParameterName, Context, MdwWidget) super}
   * @param context see {@link com.daldador.core.ui.component.UIComponentOnOneAspect#UIComponentOnOneAspect(ParameterName, Context, MdwWidget) super}
   * @param aWidget see {@link com.daldador.core.ui.component.UIComponentOnOneAspect#UIComponentOnOneAspect(ParameterName, Context, MdwWidget) super}
   */
  public UIDataspaceField(ParameterName pName, Context context, MdwWidget aWidget) {
    super(pName, context, aWidget);
  }
  
  /**
   * Constructor building a component for a specific validation context.
   *
   * @param aContext the context to use
   * @param aWidget the widget corresponding to this component
   */
  public UIDataspaceField(ValidationContext aContext, MdwDataspaceSelector aWidget) {
    super(aContext, aWidget);
  }
  
  /** {@inheritDoc} */
  @Override
  public UIComponentOnOneAspect instantiateNew(ParameterName pName, Path path, ValidationContext context) {
    return new UIDataspaceField(pName, context, MdwBestMatchingWidget.newInstance(path));
  }

  /** @see super#fillResponseChildrenOf */
  @Override
  public void fillResponseChildrenOf(
    String rootId, 
    String pattern, 
    Map<String, String> extrasParameters, 
    AJAXResponseSpec aResponse, 
    ValueContext valueContext, 
    UIBuilder builder) {
    
    // Must run first: everything below uses hierarchy, and checkFacet needs facetContext.
    initContextIfNull(builder, valueContext);
    
    // init hierarchy
    boolean isFiltering = !StringUtils.isEmpty(pattern);
    // The facade is reused between requests, so pruning and the user filter are set again on every
    // call and cleared when no pattern is given.
    hierarchy.setPruned(isFiltering);
    if (isFiltering) {
      // The pattern is quoted as an XPath string value before it replaces $pattern, so the user's
      // text cannot change the expression.
      XPathFilter patternFilter = XPathFilter.newFilter(PATTERN_FILTER.replace(
          "$pattern",
          XPaExpressionHelper.quoteStringValue(pattern)));
      hierarchy.getSpecificFilters().setUserFilter(patternFilter);
    } else {
      hierarchy.getSpecificFilters().setUserFilter(null);
    }
    
    // fill pagination
    String rootPathId = extrasParameters.get(MEMBER_PATH_PARAM);
    
    // With no path parameter, the children of the hierarchy root are listed.
    MemberPath parent = StringUtils.isEmpty(rootPathId)
                        ? hierarchy.getRoot().getPath()
                        : MemberPath.parse(rootPathId);
    String nextPage = extrasParameters.get(NEXT_PAGE_PARAM);
    Page page;
    // With no nextPage parameter this is the first page; otherwise paging continues after the
    // member the client last received.
    if (StringUtils.isEmpty(nextPage)) {
      page = hierarchy.getFirstPage(parent);
    } else {
      page = hierarchy.getNextPage(parent, MemberPath.parse(nextPage));
    }
    
    // fill items
    Member lastMember = null;
    for (int i = 0; i < page.getMembers().size(); i++) {
      Member member = page.getMembers().get(i);
      
      // setup everything
      DspDataspace dataspace = (DspDataspace) DataspaceHelper.getDataspaceFromRecord(member.getRecord());
      // Visibility may come from the cache; the leaf state is still unknown when the node passed
      // the facet, because build then leaves it null.
      DataspaceVisibility visibility = getHomeVisibility(dataspace, member, pattern, builder.getLocale());
      if (visibility.isLeafOrNull == null) {
        // The leaf state is written into the visibility object, which may be the cached instance,
        // so later calls reuse it.
        visibility.isLeafOrNull = isLeaf(dataspace, member, pattern, builder.getLocale());;
      }
      
      // Disabled non-leaves are sent too, so the user can expand toward matching descendants.
      if (visibility.isToIncludeInPage()) {
        addItemJson(dataspace, member.getPath().format(), visibility, aResponse, builder);
      }
      
      // Tracks the last member of the page whether or not it was sent, so the next page starts
      // right after it.
      lastMember = member;
    }
    
    // on the last page, add the initial snapshot of the root dataspace if it is visible
    if(page.isLastPage()) {
      // rootId is parsed as a HomeKey; a null or unparseable id yields null and no initial
      // snapshot is added.
      DspDataspace parentHome = (DspDataspace) findDataSpaceFromStr(rootId, builder.getRepository()); 
      if (parentHome != null) {
        DataspaceVisibility initSnapshotVisibility = getInitSnapshotVisibility(parentHome, pattern, builder.getLocale());
        if (initSnapshotVisibility.isToIncludeInPage()) {
          // The item is the parent of the root branch, which getInitSnapshotVisibility only
          // accepts when it is an initial snapshot; it gets no member path, so it cannot be
          // expanded.
          addItemJson(parentHome.getParent(), null, initSnapshotVisibility, aResponse, builder);
        }
      }
    }
    
    // A "see more" item is added only when more pages remain; it carries the parent path and the
    // last member path, which the client sends back as the two request parameters.
    if (!page.isEmpty() && !page.isLastPage() && lastMember != null) {
      SeeMoreResponseItem seeMore = SeeMoreResponseItem.create(builder);
      seeMore.addExtraProperty(MEMBER_PATH_PARAM, parent.format());
      seeMore.addExtraProperty(NEXT_PAGE_PARAM, lastMember.getPath().format());
      aResponse.addItem(seeMore); 
    }
  }
  
  /**
   * Both fields are built once and then reused, so valueContext only matters on the first call.
   */
  private void initContextIfNull(UIBuilder builder, ValueContext valueContext) {
    // init the hierarchy facade from the builder
    if (this.hierarchy == null) {
      Repository repository = builder.getRepository();
      DspDataspace home = (DspDataspace) repository.lookupHome(RtaDataSpacesHomeSpec.BRANCH);
      Not.Null(home);
      DstDatasetWithContentType dataset = DstDatasetWithContentType.lookup(home.lookupDataset(RtaDataSpacesHomeSpec.INSTANCE), CfContentType.VALUES);
      Not.Null(dataset);
      // The dimension comes from the dataspaces hierarchy view expression evaluated over the
      // dataspaces dataset in this session.
      Dimension dimension = HierarchyFactory_Internal.convertExpression(
          RtaSchemaBuilder_V5.DATASPACES_HIERARCHY_VIEW_DIMENSION,
          dataset,
          builder.getSession());
      
      ConfigurationBuilder configBuilder = new ConfigurationBuilder(dimension, builder.getLocale());
      // The label renderer, the level filter and the predicate below all apply to the target level
      // only.
      int index = dimension.getTargetLevel().getIndex();
      configBuilder.withLabelRenderer(new DataspaceLabelRenderer(), index)
                   .withLevelFilter(new Filter(this.facet, builder.getSession().getPermissionsManager()), index)
                   .withTag("DATASPACE_TREE_REST_HIERARCHY");
      // Snapshots are left out of the hierarchy when the facet includes only branches.
      boolean dropSnapshots = DataspaceSet.DataspaceType.BRANCH.equals(this.facet.getIncludesTypeSum());
      String hierarchyPredicate = DataspaceHelper.getDataspacePredicate(dropSnapshots);
      configBuilder.withFilter(hierarchyPredicate, index);
      Configuration configuration = configBuilder.build();
      
      this.hierarchy = new HierarchyFacade(configuration, dataset, builder.getSession());
      // Leaf state is worked out by isLeaf in this class rather than read from the facade.
      this.hierarchy.doNotUseIsLeaveState();
    }
    
    // init facet context from Value context
    if (this.facetContext == null) {
      this.facetContext = DataspaceSetFilterContextImpl.createContext(valueContext, builder.getSession());
    }
  }

  private static void addItemJson(
    AdaptationHome aBranchOrVersion, 
    String memberPath,
    DataspaceVisibility visibility, 
    AJAXResponseSpec aResponse, 
    UIBuilder builder) {
    
    // The label uses the session locale, and the item id is the formatted HomeKey, which
    // findDataSpaceFromStr can parse back.
    String label = aBranchOrVersion.getLabelOrName(builder.getSession().getLocale());
    if (aBranchOrVersion.isInitialVersion()) {
      label = builder.getDisplayPolicy().formatUserMessage(CoreMessages.get_DataSpace_InitialSnapshot(label));
    }
    String icon = aBranchOrVersion.isVersion() ? "<span class=\"ebx_Icon ebx_Snapshot\">&nbsp;</span> " : null;
    UIFormLabelSpec.DocumentationPane docPane = UIFormLabelSpecBridge.createDocumentationPane(aBranchOrVersion.getKey(), null, true);
    
    ResponseItem item = ResponseItem.create(
      aBranchOrVersion.getKey().format(), 
      label);
    item.setIcon(icon);
    item.setDocumentationPane(docPane, builder);
    // An unknown leaf state is sent as a non-leaf.
    item.setIsLeaf(visibility.isLeafOrNull != null && visibility.isLeafOrNull);
    item.setIsEnabled(visibility.isEnabled);
    // Only tree members carry a path; the initial snapshot item is added with none.
    if(memberPath != null) {
      item.addExtraProperty(MEMBER_PATH_PARAM, memberPath);
    }
    aResponse.addItem(item);
  }
  
  /**
   * Computes the facet and pattern result, and the leaf state only for failing nodes; isLeaf calls
   * back here for each child, so a failing branch becomes HIDDEN_PARENT when some descendant is
   * included. For example, if branch B fails the facet and its child C passes, C is enabled,
   * isLeaf(B) is false and B is shown disabled.
   */
  private DataspaceVisibility getHomeVisibility(DspDataspace dataspace, Member memberOrNull, String filter, Locale locale) {
    boolean isFiltering = !StringUtils.isEmpty(filter);
    DataspaceVisibility cacheResult = getCachedFacetResult(dataspace, isFiltering);
    if (cacheResult != null) {
      return cacheResult;
    } else {
      // The pattern is matched case-insensitively against the key name and the label, as
      // PATTERN_FILTER does; for example "Dev" matches the key "devBranch".
      boolean facetOK = checkFacet(dataspace) && matchFilter(dataspace, filter, locale);
      Boolean isLeaf = null;
      // Passing nodes keep a null leaf state, which the caller computes only when needed.
      if (!facetOK) {
        isLeaf = isLeaf(dataspace, memberOrNull, filter, locale);
      }
      DataspaceVisibility visibility = DataspaceVisibility.build(facetOK, isLeaf);
      storeCachedFacetResult(dataspace.getKey(), visibility, isFiltering);
      return visibility;
    }
  }
  
  private boolean matchFilter(DspDataspace dataspace, String filter, Locale locale) {
    if (StringUtils.isEmpty(filter)) {
      return true;
    }

    String filterCaseInsensitive = filter.toLowerCase();
    return
      dataspace.getKey().getName().toLowerCase().contains(filterCaseInsensitive) ||
      dataspace.getLabelOrName(locale).toLowerCase().contains(filterCaseInsensitive);
  }
  
  /**
   * Without a pattern every result is cached; with one only a non-leaf flag is recorded, since a
   * match depends on the pattern. A cached key has just its leaf flag overwritten; otherwise an
   * entry with unknown enablement is stored, which getCachedFacetResult completes on a later
   * unfiltered read.
   */
  private void storeCachedFacetResult(HomeKey homeKey, DataspaceVisibility visibility, boolean isFiltering) {
    if (!isFiltering) {
      this.cacheFacetResult.put(homeKey, visibility);
    } else if (Boolean.FALSE.equals(visibility.isLeafOrNull)) {
      if (this.cacheFacetResult.containsKey(homeKey)) {
          this.cacheFacetResult.get(homeKey).isLeafOrNull = Boolean.FALSE;
      } else {
          this.cacheFacetResult.put(homeKey, DataspaceVisibility.build(null, Boolean.FALSE));
      }
    }
  }
  
  /**
   * Returns null when the caller must compute visibility afresh.
   */
  private DataspaceVisibility getCachedFacetResult(DspDataspace dataspace, boolean isFiltering) {
    HomeKey homeKey = dataspace.getKey();
    if (!this.cacheFacetResult.containsKey(homeKey)) {
      return null;
    }
    
    DataspaceVisibility cache = this.cacheFacetResult.get(homeKey);
    // An EXCLUDED entry can only have been stored without a pattern, and a node that fails the
    // facet with no included descendant still fails once a pattern is added.
    if (isFiltering) {
      // while filtering, only excluded nodes are taken from the cache
      return DataspaceVisibility.EXCLUDED.equals(cache) ? cache : null;
    } else {
      // Entries stored while filtering have null enablement, computed here on their first
      // unfiltered read.
      if (cache.isEnabled == null) {
        cache.isEnabled = checkFacet(dataspace);
      }
      return cache;
    }
  }
  
  private boolean checkFacet(DspDataspace dataspace) {
    // The facet's own check runs first, and the optional custom filter runs only if it passes,
    // using facetContext.
    boolean facetOK = this.facet.accept(dataspace);
    if (facetOK 
        && this.facet.getFilter() != null) {
      facetOK = this.facet.getFilter().accept(dataspace.getKey(), this.facetContext);
    }
    return facetOK;
  }
  
  /**
   * A branch whose initial snapshot is shown is not a leaf, since that snapshot is listed below
   * it. Without a member, for a version or with no children the node is a leaf. Otherwise child
   * pages are scanned until the first included child is found.
   */
  private boolean isLeaf(DspDataspace dataspace,
    Member memberOrNull, 
    String filter,
    Locale locale) {
    
    if(getInitSnapshotVisibility(dataspace, filter, locale).isToIncludeInPage()) {
      return false;
    }
    if (memberOrNull == null || 
        dataspace.isVersion() || 
        dataspace.getChildren().isEmpty()) {
      return true;
    }
    
    boolean hasChildren = false;
    Page page = this.hierarchy.getFirstPage(memberOrNull.getPath());
    while (page != null && !page.isEmpty()) {
      Member lastMember = null;
      for (int i = 0; i < page.getMembers().size(); i++) {
        Member child = page.getMembers().get(i);
        DspDataspace childDataspace = (DspDataspace) DataspaceHelper.getDataspaceFromRecord(child.getRecord());
        hasChildren = getHomeVisibility(childDataspace, child, filter, locale).isToIncludeInPage();
        // stop at first underlying node
        if (hasChildren) {
          break;
        }
        lastMember = child;
      }
      
      // Scanning stops once an included child is found, on the last page, or on a page that
      // yielded no member.
      if (hasChildren || page.isLastPage() || lastMember == null) {
        page = null;
      } else {
        page = this.hierarchy.getNextPage(memberOrNull.getPath(), lastMember.getPath());
      }
    }
    
    return !hasChildren;
  }
  
  /**
   * Returns EXCLUDED for null or non-branch input and for branches whose parent is not an initial
   * snapshot; otherwise it returns that snapshot's visibility, forced to a leaf.
   */
  private DataspaceVisibility getInitSnapshotVisibility(DspDataspace branch, String filter, Locale locale) {
    if(branch == null || !branch.isBranch()) {
      return DataspaceVisibility.EXCLUDED;
    }
    // include the initial snapshot if this branch is associated to one
    DspDataspace parentInitialSnapshot = branch.getParent();
    if(parentInitialSnapshot != null && parentInitialSnapshot.isInitialVersion()) {
      // A null member makes isLeaf on the snapshot return true without scanning children.
      DataspaceVisibility initialSnapshotVisibility = getHomeVisibility(parentInitialSnapshot, null, filter, locale);
      initialSnapshotVisibility.isLeafOrNull = true;
      return initialSnapshotVisibility;
    }
    return DataspaceVisibility.EXCLUDED;
  }
  
  /** @see super#getInfosAbout */
  @Override
  public ExtraInfos getInfosAbout(String anItemId, UIBuilder aBuilder) {
    // Delegates with this component as the widget, so its null code is recognised.
    return getAnonymousInfosAbout(anItemId, this, aBuilder);
  }
  
  /** Shared implementation of {@link #getInfosAbout}; the widget may be null. */
  public static ExtraInfos getAnonymousInfosAbout(String anItemId, UIDataspaceField widget, UIBuilder aBuilder) {
    // A null or empty id, or the widget's null code, returns infos holding only the id.
    ExtraInfos infos = new ExtraInfos(anItemId);
    boolean codeIsNull = false;
    if (widget != null) {
        codeIsNull = widget.isCodeForNull(anItemId);
    }

    if (anItemId != null && !StringUtils.isEmpty(anItemId) && !codeIsNull) {
      Repository repository = aBuilder.getSession().getRepository();
      AdaptationHome home = findDataSpaceFromStr(anItemId, repository);
      // The infos are valid only when the id resolves to a dataspace.
      infos.setValid(home != null);
      if (home != null) {
        String label = home.getLabelOrName(aBuilder.getSession().getLocale());
        // if initial snapshot -> custom display
        if (home.isInitialVersion()) {
          label = aBuilder.getDisplayPolicy().formatUserMessage(CoreMessages.get_DataSpace_InitialSnapshot(label));
        }
        infos.setLabel(label);
        // Snapshots get the same icon markup as in addItemJson.
        if (home.isVersion()) 
          infos.setIcon("<span class=\"ebx_Icon ebx_Snapshot\">&nbsp;</span> ");
        UIFormLabelSpec.DocumentationPane docPane = UIFormLabelSpecBridge.createDocumentationPane(home.getKey(), null, true);
        
        infos.setDocumentation(docPane);
      } else
        infos.setLabel("(!) " + anItemId);
    }
    return infos;
  }

  /**
   * Not used - see {@link #fillResponseChildrenOf(String, String, Map, com.daldador.core.ui.component.modelelement.UIBaseModelElementSelector.AJAXResponseSpec, ValueContext, UIBuilder)} for details.
   */
  @Override
  public void addExtraJS(UIBuilder builder) {
  }

  /** {@inheritDoc} */
  @Override
  public UserMessage getCustomNullValueMessage() {
    return null;
  }

  /** {@inheritDoc} */
  @Override
  public String resolveValueForPrevalidation(String id, String label, UIBuilder builder, ValidationContext context) {
    // The null code is returned unchanged.
    if(this.getCodeForNull().equals(id)) {
      return id;
    }
    Repository repository = context.getHome().getRepository();
    // The id is tried first as a HomeKey, then the label is looked up in the session locale; if
    // neither resolves, the original id is returned.
    AdaptationHome resolved = findDataSpaceFromStr(id, repository);
    if(resolved == null) {
      resolved = ((CfRepository) repository).lookupHomeByLabel(label, builder.getSession().getLocale());
    }
    
    if(resolved == null) {
      return id;
    }
    
    return resolved.getKey().format();
  }

  /**
   * Returns null for a null id, an id HomeKey.parse rejects or a null parse result; otherwise it
   * returns the repository lookup.
   */
  private static AdaptationHome findDataSpaceFromStr(String nodeId, Repository repository) {
    if(nodeId == null) {
      return null;
    }
    
    HomeKey homeKey = null;
    try {
      homeKey = HomeKey.parse(nodeId);
    } catch(IllegalArgumentException ex) {
      return null;
    }
    
    if(homeKey == null) {
      return null;
    }
    
    return repository.lookupHome(homeKey);
  }
}
