/*
 * Holds a tile-style table view's display settings: per-locale titles, subtitles and descriptions,
 * an optional image, toolbar names, a filter criterion, and the sort order inherited from
 * SortableView. Instances are built either from a bean specification through createFromSpec or by
 * the setters, then bound to a schema by setup, which resolves the sort and the filter against the
 * association and table nodes. serializeXML writes the settings back out as one tileView element.
 * The filter is held twice: viewCriteriaSpec is the unresolved specification, and tilePredicate is
 * the ViewCriteria built from it or set directly.
 */
package com.valbenia.service.preferences;

import com.daldador.adaptation.perspective.views.ViewCriteria;
import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.StaxSerializer;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.validation.CompilationContext;
import com.valbenia.build.EBXReflection;
import com.valbenia.tools.LocalizedItemsHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import javax.xml.stream.XMLStreamException;

@EBXReflection
public class TileView extends SortableView {

  /**
   * Each localized holder keys its items by the item's own locale, read through the getter passed
   * here.
   */
  private final LocalizedItemsHolder<TileTitle> localizedTitles =
      new LocalizedItemsHolder<>(TileTitle::getLocale);
  private final LocalizedItemsHolder<TileSubtitle> localizedSubtitles =
      new LocalizedItemsHolder<>(TileSubtitle::getLocale);
  private TileImageImpl image;
  private final LocalizedItemsHolder<TileDescriptionImpl> localizedDescriptions =
      new LocalizedItemsHolder<>(TileDescriptionImpl::getLocale);
  private String toolbarTileRow;
  private String toolbarTableTop;
  private ViewCriteria tilePredicate;
  /**
   * Specification for the filter. It has no effect until setup or createFromSpec turns it into
   * tilePredicate.
   */
  private JavaBeanSpecification viewCriteriaSpec;

  /**
   * Both nodes are stored before any setup step because setupViewCriteria reads them back to bind
   * the filter. Sort setup runs first, and a failure there returns before the filter is built, so
   * false means one of the two steps failed and the later one may not have run.
   */
  public boolean setup(TNode tnode, TNode tableNode, SchemaCompiler aCompiler) {
    setAssociationNode(tnode);
    setTableNode(tableNode);
    if (!setupSort(aCompiler)) {
      return false;
    }
    if (!setupViewCriteria(aCompiler)) {
      return false;
    }
    return true;
  }

  /**
   * No specification means no filter, which counts as success. Otherwise the criterion bean is
   * created, and a null bean is a failure. The result then depends on whether the filter can be
   * bound to the association and table nodes. tilePredicate is assigned before binding, so it
   * holds the new criterion even when binding returns false.
   */
  private boolean setupViewCriteria(SchemaCompiler aCompiler) {
    if (this.viewCriteriaSpec == null) {
      return true;
    }
    this.tilePredicate =
        (ViewCriteria) this.viewCriteriaSpec.createBeanAndInitializeIt(aCompiler);
    if (this.tilePredicate == null) {
      return false;
    }
    return this.tilePredicate.setupAssociationFilter(
        this.getAssociationNode(), this.getTableNode(), aCompiler);
  }

  public List<TileTitle> getLocalizedTitles() {
    return localizedTitles.getItems();
  }

  public void setLocalizedTitles(List<TileTitle> items) {
    localizedTitles.setItems(items);
  }

  public Optional<TileTitle> getBestMatchingTitleForLocale(Locale locale) {
    return localizedTitles.forLocale(locale);
  }

  public void setTitle(final TileTitle title) {
    localizedTitles.set(title);
  }

  public List<TileSubtitle> getLocalizedSubtitles() {
    return localizedSubtitles.getItems();
  }

  public void setLocalizedSubtitles(List<TileSubtitle> items) {
    localizedSubtitles.setItems(items);
  }

  public Optional<TileSubtitle> getBestMatchingSubtitleForLocale(Locale locale) {
    return localizedSubtitles.forLocale(locale);
  }

  public void setSubtitle(final TileSubtitle subtitle) {
    localizedSubtitles.set(subtitle);
  }

  public TileImageImpl getImage() {
    return this.image;
  }

  public void setImage(final TileImageImpl image) {
    this.image = image;
  }

  public List<TileDescriptionImpl> getLocalizedDescriptions() {
    return localizedDescriptions.getItems();
  }

  public void setLocalizedDescriptions(List<TileDescriptionImpl> items) {
    localizedDescriptions.setItems(items);
  }

  public Optional<TileDescriptionImpl> getBestMatchingDescriptionForLocale(Locale locale) {
    return localizedDescriptions.forLocale(locale);
  }

  public void setDescription(final TileDescriptionImpl description) {
    localizedDescriptions.set(description);
  }

  public final String getToolbarTileRow() {
    return this.toolbarTileRow;
  }

  public final void setToolbarTileRow(final String toolbarTableRow) {
    this.toolbarTileRow = toolbarTableRow;
  }

  public final String getToolbarTableTop() {
    return this.toolbarTableTop;
  }

  public final void setToolbarTableTop(final String toolbarTableTop) {
    this.toolbarTableTop = toolbarTableTop;
  }

  public ViewCriteria getTilePredicate() {
    return this.tilePredicate;
  }

  public void setTilePredicate(final ViewCriteria predicate) {
    this.tilePredicate = predicate;
  }

  public void setViewCriteria(final JavaBeanSpecification aSpec) {
    this.viewCriteriaSpec = aSpec;
  }

  /**
   * Writes one tileView element in a fixed order: titles, subtitles, image fields, descriptions,
   * the tile row toolbar, then sort entries. Each localized item gets its own wrapping element
   * that carries the locale as a language tag, so a title for Canadian French yields locale
   * "fr-CA".
   */
  public void serializeXML(final StaxSerializer aWriter) throws XMLStreamException {
    aWriter.writeStart("tileView", "");
    for (TileTitle item : this.getLocalizedTitles()) {
      aWriter.writeStart("localizedTitles", "");
      aWriter.writeStartEndWithValue("locale", item.getLocale().toLanguageTag(), "");
      aWriter.writeStartEndWithValue("pattern", item.getPattern(), "");
      aWriter.writeEnd("localizedTitles", "");
    }
    for (TileSubtitle item : this.getLocalizedSubtitles()) {
      aWriter.writeStart("localizedSubtitles", "");
      aWriter.writeStartEndWithValue("locale", item.getLocale().toLanguageTag(), "");
      aWriter.writeStartEndWithValue("pattern", item.getPattern(), "");
      aWriter.writeEnd("localizedSubtitles", "");
    }
    // The image is optional
    if (this.image != null) {
      // The four image values are written as direct children of tileView with no wrapping element,
      // so their presence is what signals that an image exists.
      aWriter.writeStartEndWithValue("fallbackUrlPattern", this.image.getFallbackUrlPattern(), "");
      aWriter.writeStartEndWithValue("urlPattern", this.image.getUrlPattern(), "");
      aWriter.writeStartEndWithValue("height", Integer.toString(this.image.getHeight()), "");
      aWriter.writeStartEndWithValue("cropped", Boolean.toString(this.image.isCropped()), "");
    }
    for (TileDescriptionImpl item : this.getLocalizedDescriptions()) {
      aWriter.writeStart("localizedDescriptions", "");
      aWriter.writeStartEndWithValue("locale", item.getLocale().toLanguageTag(), "");
      aWriter.writeStartEndWithValue("pattern", item.getPattern(), "");
      // The line count and the wrap flag are written as plain text, for example "3" and "true".
      aWriter.writeStartEndWithValue("lineNumber", Integer.toString(item.getLineNumber()), "");
      aWriter.writeStartEndWithValue("wrapLines", Boolean.toString(item.isWrapLines()), "");
      aWriter.writeEnd("localizedDescriptions", "");
    }
    aWriter.writeStartEndWithValue("tileViewRow", this.toolbarTileRow, "");

    // Sort entries with an empty node path are skipped, so a criterion without a column never
    // reaches the output. The ascending flag is unboxed here, so it must be non-null for every
    // entry that is written.
    for (RequestSortCriterionBean column : getOrder()) {
      final String nodePath = column.getNodePath();
      if (StringUtils.isEmpty(nodePath)) {
        continue;
      }
      aWriter.writeStart("sort", "");
      aWriter.writeStartEndWithValue("nodePath", nodePath, "");
      aWriter.writeStartEndWithValue("isAscending", String.valueOf(column.getIsAscending().booleanValue()), "");
      aWriter.writeEnd("sort", "");
    }

    aWriter.writeEnd("tileView", "");
  }

  /**
   * Returns null when there is no specification or when it yields no bean. The filter criterion is
   * created from the nested specification but is not bound to any node here; binding happens only
   * through setup.
   */
  public static TileView createFromSpec(
      JavaBeanSpecification aTileViewSpec, CompilationContext aCompiler) {

    if (aTileViewSpec == null) {
      return null;
    }
    TileView bean = (TileView) aTileViewSpec.createBeanAndInitializeIt(aCompiler);
    if (bean == null) {
      return null;
    }
    if (bean.viewCriteriaSpec != null) {
      ViewCriteria criteria = (ViewCriteria) bean.viewCriteriaSpec.createBeanAndInitializeIt(aCompiler);
      bean.setTilePredicate(criteria);
    }
    final List<JavaBeanSpecification> sortSpecs = bean.getSortSpecs();
    // A null or empty sort spec list keeps whatever order the bean already has. Otherwise the
    // order is replaced by one criterion per spec, in spec order, skipping any spec that produced
    // a null bean.
    if ((sortSpecs != null) && (!sortSpecs.isEmpty())) {
      final List<RequestSortCriterionBean> criteria = new ArrayList<>();
      for (final JavaBeanSpecification aSpec : sortSpecs) {
        final RequestSortCriterionBean criterion = (RequestSortCriterionBean) aSpec
            .createBeanAndInitializeIt(aCompiler);
        if (criterion != null) {
          criteria.add(criterion);
        }
      }
      bean.setOrder(criteria);
    }
    return bean;
  }
}
