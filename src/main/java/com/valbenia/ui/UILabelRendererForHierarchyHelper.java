/*
 * Wraps one hierarchy member and works out how its label is shown. getCSSClasses asks the member
 * level's own renderer for line CSS classes, and only record-key members can get any. appendLabel
 * draws the label either through the hierarchy-specific renderer or by appending the member's
 * plain label through the context's rich component appender. The level is read once in the
 * constructor and used by both public methods. getLabelRenderers builds a copy of the table's
 * renderers for each call and sets the level's configured expression on that copy for the
 * configuration locale.
 */
package com.valbenia.ui;

import com.daldador.base.schema.definition.TNode;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIRichComponentAppender;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.view.hierarchy.navigation.HMember;
import com.valbenia.hierarchy.Configuration;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.Hierarchy;
import com.valbenia.hierarchy.Member;

import java.util.Locale;

@EBXInternalAPI
public final class UILabelRendererForHierarchyHelper {

  private final Member member;
  private final DimensionLevel level;

  public UILabelRendererForHierarchyHelper(Member member) {
    this.member = member;
    // Read once here, so both public methods use this cached level instead of asking the member
    // again.
    this.level = member.getLevel();
  }

  public final String getCSSClasses(UIBuilder builder) {
    // Root members, orphans-parent members and property values get no classes, and this check runs
    // before any renderer lookup.
    if (this.member.isRoot() || this.member.isOrphansParent() || this.member.getMemberValue().isProperty()) {
      return null;
    }
    // A looping member also gets no classes, even if it is a record key.
    if (member.isLooping()) {
      return null;
    }
    // Only record-key values can carry line classes; any other kind of value falls through to the
    // final null.
    if (this.member.getMemberValue().isRecordKey()) {
      UILabelRendererForHierarchy specificLabelRenderer = this.level.getLabelRenderer();
      if (specificLabelRenderer == null) {
        return null;
      }

      // Only the extended renderer type has getLineCSSClasses, so a plain hierarchy renderer on
      // the level yields null.
      if (!(UIExtendedLabelRendererForHierarchy.class.isInstance(specificLabelRenderer))) {
        return null;
      }

      // A fresh context is built around this member and builder for this single call.
      UILabelRendererForHierarchyContextImpl labelRendererContext = new UILabelRendererForHierarchyContextImpl(member, builder, null, false);
      return ((UIExtendedLabelRendererForHierarchy) specificLabelRenderer).getLineCSSClasses(labelRendererContext);
    }
    return null;
  }

  public final void appendLabel(boolean ignoreSpecificRenderer,
      UILabelRendererForHierarchyContext labelRendererContext) {

    // The member must be an HMember or the cast throws; its hierarchy supplies the configuration
    // that holds the level's expression. The result is null when the level has no table node.
    UILabelRenderers labelRenderer = getLabelRenderers(((HMember) member).getHierarchy(), level);

    // The specific renderer is used only when the caller does not ignore it, the member is neither
    // root nor orphans parent, and the renderers report one; isSpecificLabelRenderer is also true
    // when only the plain renderer is set, which is why the hierarchy renderer is null-checked
    // below.
    if (!ignoreSpecificRenderer && !member.isRoot() && !member.isOrphansParent() && (labelRenderer != null)
        && labelRenderer.isSpecificLabelRenderer()) {
      UILabelRendererForHierarchy specificLabelRenderer = labelRenderer.getSpecificHierarchyLabelRendererOrNull();
      if (specificLabelRenderer != null) {
        specificLabelRenderer.displayLabel(labelRendererContext);
        return;
      }
    }

    String label = member.getLabel();
    // The fallback path requires the context to be the Impl type, or the cast throws.
    UILabelRendererForHierarchyContextImpl labelRendererContextImpl = (UILabelRendererForHierarchyContextImpl) labelRendererContext;
    UIRichComponentAppender richComponentAppender = UILabelRendererContextBridge
        .getRichComponentAppender(labelRendererContextImpl);

    richComponentAppender.appendSafeHTML(label, true);
  }

  private UILabelRenderers getLabelRenderers(Hierarchy context, DimensionLevel level) {
    // The level's table schema node decides whether any renderers exist; without it the method
    // returns null.
    TNode tableNode = (TNode) level.getTableSchemaNode();
    UILabelRenderers labelRenderer;

    if (tableNode == null) {
      labelRenderer = null;
    } else {
      Locale locale = context.getConfiguration().getLocale();
      // Copying first means setting the level's expression below changes only this copy's locale
      // map, not the instance the helper returned.
      labelRenderer = UILabelRenderersHelper.getInstance().getLabelRenderer(tableNode).copyUILabelRenderers();
      Configuration configuration = context.getConfiguration();

      // The expression is looked up by level index and stored with the collapse flag set to true.
      String localizedExpression = configuration.getLevelLabelRendererExpression(level.getIndex());
      labelRenderer.setExpressionStringForLocale(true, localizedExpression, locale);
    }

    return labelRenderer;
  }

}
