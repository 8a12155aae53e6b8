/*
 * Exposes a persisted custom view record as a tile view, reading and writing every tile setting
 * through a single TileView object held by the parent definition. Each getter returns a fixed
 * fallback when that object or the requested part is absent. Each setter fetches the current
 * object or creates an empty one, changes one part and stores it back through setTileView, so the
 * first setter call is what brings the tile settings into existence. Locale-free getters and
 * setters work with the default locale, while the interface methods take the caller's locale. The
 * filter is kept as an expression string and is parsed against the table's schema node only when a
 * predicate is requested.
 */
package com.valbenia.service.preferences;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.RequestSortCriteria;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.perspective.views.ViewCriteria;
import com.daldador.adaptation.xpath.XPsPredicateSpec;
import com.daldador.adaptation.xpath.XPsSpec;
import com.daldador.adaptation.xpath.XPsSpecContext;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.instance.Repository;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.ui.CustomViewKey;
import com.valbenia.ui.view.TileImage;
import com.valbenia.ui.view.UITileView;
import com.valbenia.view.xpath.MalformedXPathPredicateException;

import java.util.List;
import java.util.Locale;

@EBXInternalAPI
public final class TileViewDefinition extends PersistedTableViewDefinition
    implements UITileView {

  /**
   * Label returned by toStringType for this view kind.
   */
  private static final String STRING_TYPE_TILE_VALUE = "TileView";

  /*package*/ TileViewDefinition() {
    super();
  }

  /*package*/ TileViewDefinition(Adaptation viewRecord) {
    super();
    // Loads the fields from the record, then rejects a record that carries a hierarchical view, so
    // that kind fails at construction instead of being read as a tile view.
    mdpAdapter().initForRead(viewRecord);
    if (getHierarchicalView() != null) {
      throw new IllegalStateException(
          "Wrong custom view type \"hierarchical\". Expected \"tile\"");
    }
  }

  /**
   * Asks the holder for a match with a null locale and reduces the result to its pattern; an
   * absent title gives null.
   */
  public String getTileTitle() {
    final TileView tileView = getTileView();
    if (tileView == null) {
      return null;
    }
    return tileView.getBestMatchingTitleForLocale(null)
        .map(TileTitle::getPattern)
        .orElse(null);
  }

  @Override
  public String getTitlePattern(Locale aLocale) {
    final TileView tileView = getTileView();
    if (tileView == null) {
      return null;
    }
    return tileView.getBestMatchingTitleForLocale(aLocale)
        .map(TileTitle::getPattern)
        .orElse(null);
  }

  /**
   * The new title is always tagged with the platform's default locale, whatever locale the caller
   * works in. Storing through super.setTileView is needed so that a freshly created TileView is
   * attached to this definition.
   */
  public void setTileTitle(String aTitle) {
    TileView tileView = getTileView();
    if (tileView == null) {
      tileView = new TileView();
    }
    tileView.setTitle(new TileTitle(VM.getLocalization().getDefaultLocale(), aTitle));
    super.setTileView(tileView);
  }

  public String getTileSubtitle() {
    final TileView tileView = getTileView();
    if (tileView == null) {
      return null;
    }
    return tileView.getBestMatchingSubtitleForLocale(null)
        .map(TileSubtitle::getPattern)
        .orElse(null);
  }

  @Override
  public String getSubtitlePattern(Locale aLocale) {
    final TileView tileView = getTileView();
    if (tileView == null) {
      return null;
    }
    return tileView.getBestMatchingSubtitleForLocale(aLocale)
        .map(TileSubtitle::getPattern)
        .orElse(null);
  }

  public void setTileSubtitle(String aSubtitle) {
    TileView tileView = getTileView();
    if (tileView == null) {
      tileView = new TileView();
    }
    tileView.setSubtitle(new TileSubtitle(VM.getLocalization().getDefaultLocale(), aSubtitle));
    super.setTileView(tileView);
  }

  /**
   * Reads the parent's tile settings directly. The result is null when no tile view exists or when
   * no image was set.
   */
  public TileImageImpl getTileImage() {
    TileView tileView = super.getTileView();
    if (tileView == null) {
      return null;
    }
    return tileView.getImage();
  }

  @Override
  public TileImage getImage() {
    return getTileImage();
  }

  public void setTileImage(final TileImageImpl tileImage) {
    TileView tileView = getTileView();
    if (tileView == null) {
      tileView = new TileView();
    }
    tileView.setImage(tileImage);
    super.setTileView(tileView);
  }

  public String getTileImageDefault() {
    TileImageImpl tileImage = getTileImage();
    if (tileImage == null) {
      return null;
    }
    return tileImage.getFallbackUrlPattern();
  }

  public String getTileImageDynamic() {
    TileImageImpl tileImage = getTileImage();
    if (tileImage == null) {
      return null;
    }
    return tileImage.getUrlPattern();
  }

  /**
   * 150 is the height reported when no image is configured.
   */
  public int getTileImageHeight() {
    TileImageImpl tileImage = getTileImage();
    if (tileImage == null) {
      return 150;
    }
    return tileImage.getHeight();
  }

  public boolean isTileImageCropped() {
    TileImageImpl tileImage = getTileImage();
    if (tileImage== null) {
      return false;
    }
    return tileImage.isCropped();
  }

  public TileDescriptionImpl getTileDescription() {
    final TileView tileView = getTileView();
    if (tileView == null) {
      return null;
    }
    return tileView.getBestMatchingDescriptionForLocale(null).orElse(null);
  }

  @Override
  public TileDescriptionImpl getDescription(Locale aLocale) {
    final TileView tileView = getTileView();
    if (tileView == null) {
      return null;
    }
    return tileView.getBestMatchingDescriptionForLocale(aLocale).orElse(null);
  }

  /**
   * The given description object is itself retagged with the default locale before it is stored,
   * so the caller's instance changes too. A null description skips the retagging and is passed to
   * the holder as is.
   */
  public void setTileDescription(final TileDescriptionImpl tileDescription) {
    TileView tileView = getTileView();
    if (tileView == null) {
      tileView = new TileView();
    }
    if (tileDescription != null) {
      tileDescription.setLocale(VM.getLocalization().getDefaultLocale());
    }
    tileView.setDescription(tileDescription);
    super.setTileView(tileView);
  }

  /**
   * Replaces the whole sort order with the beans converted from the given criteria.
   */
  public void setRequestSortCriteria(RequestSortCriteria requestSortCriteria) {
    TileView tileView = getTileView();
    if (tileView == null) {
      tileView = new TileView();
    }
    List<RequestSortCriterionBean> beansForSortCriteria = RequestSortCriterionBean
        .getBeansForSortCriteria(requestSortCriteria);
    tileView.setOrder(beansForSortCriteria);
    super.setTileView(tileView);
  }

  public String getTileDescriptionContent() {
    final TileDescriptionImpl tileViewDescription = getTileDescription();
    if (tileViewDescription == null) {
      return null;
    }
    return tileViewDescription.getPattern();
  }

  /**
   * With no description, the defaults are 3 lines with wrapping on.
   */
  public int getTileDescriptionNbLines() {
    final TileDescriptionImpl tileViewDescription = getTileDescription();
    if (tileViewDescription == null) {
      return 3;
    }
    return tileViewDescription.getLineNumber();
  }

  public boolean isTileDescriptionWrapLines() {
    final TileDescriptionImpl tileViewDescription = getTileDescription();
    if (tileViewDescription == null) {
      return true;
    }
    return tileViewDescription.isWrapLines();
  }

  public boolean hasTileImage() {
    TileView tileView = getTileView();
    if (tileView == null) {
      return false;
    }
    return tileView.getImage() != null;
  }

  /**
   * Checks the full list, so a description in any locale counts.
   */
  public boolean hasTileDescription() {
    TileView tileView = getTileView();
    if (tileView == null) {
      return false;
    }
    return !tileView.getLocalizedDescriptions().isEmpty();
  }

  public XPsPredicateSpec getPredicateSpec(Adaptation currentInstance) {
    TileView tileView = getTileView();
    if (tileView == null) {
      return null;
    }
    ViewCriteria viewPredicate = tileView.getTilePredicate();
    return getPredicate(currentInstance,viewPredicate);
  }

  /**
   * Resolves the table node from the stored table path within the given instance's schema, then
   * parses the filter expression in that node's context. A missing criterion or a null expression
   * gives null; an empty expression is still passed to the parser.
   */
  private XPsPredicateSpec getPredicate(Adaptation currentInstance, ViewCriteria viewPredicate) {
    if (viewPredicate == null) {
      return null;
    }
    String filterExpression = viewPredicate.getFilterExpression();
    if (filterExpression == null) {
      return null;
    }
    Path tablePath = Path.parse(getTablePathAsString());
    SchemaNode schemaNode = currentInstance.getSchemaNode();
    TNode containerNode = (TNode)schemaNode.getNode(tablePath);
    XPsSpecContext context=new XPsSpecContext(containerNode);
    return (XPsPredicateSpec) XPsSpec.deserialize(filterExpression, context);
  }

  /**
   * A null spec still stores a ViewCriteria, one with a null expression, so clearing leaves a
   * criterion object that hasPredicateDefined and getPredicate both treat as no filter.
   * Serialization runs before the view is fetched, so if it throws, the current settings stay
   * unchanged.
   */
  public void setPredicateSpec(final XPsSpec predicateSpec) throws MalformedXPathPredicateException {
    String filterExpression;
    if (predicateSpec != null) {
      filterExpression = XPsSpec.serialize(predicateSpec);
    } else {
      filterExpression = null;
    }
    TileView tileView = getTileView();
    if (tileView == null) {
      tileView = new TileView();
    }
    tileView.setTilePredicate(new ViewCriteria(filterExpression));
    super.setTileView(tileView);
  }

  @Override
  public String getToolbarTileRow() {
    TileView tileView = getTileView();
    if (tileView == null) {
      return null;
    }
    return tileView.getToolbarTileRow();
  }

  /**
   * A null order gives null rather than empty criteria; an empty list is still converted.
   */
  public RequestSortCriteria getRequestSortCriteria() {
    TileView tileView = super.getTileView();
    if (tileView == null) {
      return null;
    }
    List<RequestSortCriterionBean> order = tileView.getOrder();
    if (order==null) {
      return null;
    }
    return RequestSortCriterionBean.createSortCriteriaFromListOfBeans(order);
  }

  public void setToolbarTileRow(final String aToolbar) {
    TileView tileView = getTileView();
    if (tileView == null) {
      tileView = new TileView();
    }
    tileView.setToolbarTileRow(aToolbar);
    super.setTileView(tileView);
  }

  @Override
  public String getToolbarTableTop() {
    TileView tileView = getTileView();
    if (tileView == null) {
      return null;
    }
    return tileView.getToolbarTableTop();
  }


  public void setToolbarTableTop(final String aToolbar) {
    TileView tileView = getTileView();
    if (tileView == null) {
      tileView = new TileView();
    }
    tileView.setToolbarTableTop(aToolbar);
    super.setTileView(tileView);
  }

  /**
   * A definition without an id maps to the default view key instead of a tile key.
   */
  @Override
  public CustomViewKey getViewKey() {
    final String id = getId();
    if (StringUtils.isEmpty(id)) {
      return CustomViewKey.forDefault();
    }
    return CustomViewKey.forTileView(id);
  }

  /**
   * Only a non-empty filter expression counts as a predicate; a criterion whose expression is null
   * or empty does not.
   */
  @Override
  public boolean hasPredicateDefined() {
    TileView tileView = getTileView();
    if (tileView == null) {
      return false;
    }
    ViewCriteria predicate = tileView.getTilePredicate();
    if (predicate==null) {
      return false;
    }
    if (StringUtils.isEmpty(predicate.getFilterExpression())) {
      return false;
    }
    return true;
  }

  @Override
  public boolean isTabular() {
    return false;
  }

  @Override
  public boolean isTile() {
    return true;
  }

  @Override
  public boolean isHierarchical() {
    return false;
  }

  @Override
  public boolean isMultiTableTabular() {
    return false;
  }

  /**
   * Validity means the filter can be resolved against this dataset. Any exception from path
   * parsing, node lookup or expression parsing marks the view invalid, while a view with no filter
   * is valid.
   */
  @Override
  public boolean isValid(DstDatasetWithContentType instance) {
    try {
      getPredicateSpec(instance.asAdaptation());
      return true;
    } catch (Exception ex) {
      return false;
    }
  }

  @Override
  public boolean hasObsoleteNode(final TNode tableNode) {
    return false;
  }

  /**
   * Builds a new definition from the factory, copies the shared fields through the parent, then
   * rebuilds the tile settings. Only the title, subtitle and description picked for a null locale
   * are copied, each retagged with the default locale, and entries for other locales are not
   * carried over. The image is copied field by field into a new object, but both views share the
   * same filter criterion instance. The source must already have tile settings, because
   * getTileView's result is used directly.
   */
  public TileViewDefinition getCopy(Repository aRepository, SessionImpl aSession) {
    TableViewFactory tableViewFactory = new TableViewFactory(aRepository);
    TileViewDefinition copy = tableViewFactory.getTileViewDefinitionForCreate(aSession);

    super.getCopy(this, copy);

    final TileView tileViewCopy = new TileView();
    final TileView tileView = getTileView();
    tileView.getBestMatchingTitleForLocale(null)
        .ifPresent(tileTitle -> {
          final TileTitle tileTitleCopy = new TileTitle();
          tileTitleCopy.setLocale(VM.getLocalization().getDefaultLocale());
          tileTitleCopy.setPattern(tileTitle.getPattern());
          tileViewCopy.setTitle(tileTitleCopy);
    });
    tileView.getBestMatchingSubtitleForLocale(null)
        .ifPresent(tileSubtitle -> {
          final TileSubtitle tileSubtitleCopy = new TileSubtitle();
          tileSubtitleCopy.setLocale(VM.getLocalization().getDefaultLocale());
          tileSubtitleCopy.setPattern(tileSubtitle.getPattern());
          tileViewCopy.setSubtitle(tileSubtitleCopy);
    });
    if (tileView.getImage() != null) {
      tileViewCopy.setImage(new TileImageImpl());
      tileViewCopy.getImage().setFallbackUrlPattern(tileView.getImage().getFallbackUrlPattern());
      tileViewCopy.getImage().setUrlPattern(tileView.getImage().getUrlPattern());
      tileViewCopy.getImage().setHeight(tileView.getImage().getHeight());
      tileViewCopy.getImage().setCropped(tileView.getImage().isCropped());
    }
    tileView.getBestMatchingDescriptionForLocale(null)
        .ifPresent(tileDescription -> {
          final TileDescriptionImpl tileDescriptionCopy = new TileDescriptionImpl();
          tileDescriptionCopy.setLocale(VM.getLocalization().getDefaultLocale());
          tileDescriptionCopy.setPattern(tileDescription.getPattern());
          tileDescriptionCopy.setLineNumber(tileDescription.getLineNumber());
          tileDescriptionCopy.setWrapLines(tileDescription.isWrapLines());
          tileViewCopy.setDescription(tileDescriptionCopy);
    });
    tileViewCopy.setTilePredicate(tileView.getTilePredicate());
    copy.setTileView(tileViewCopy);

    return copy;
  }

  @Override
  /*package*/ String toStringType() {
    return STRING_TYPE_TILE_VALUE;
  }

  @Override
  public boolean isDisplayableField(SchemaNode aNode) {
    return false;
  }

}
