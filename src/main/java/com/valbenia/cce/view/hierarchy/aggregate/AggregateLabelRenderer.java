package com.valbenia.cce.view.hierarchy.aggregate;

import com.valbenia.hierarchy.LevelLabelRenderer;
import com.valbenia.hierarchy.Member;
import com.valbenia.hierarchy.MemberExtensionContext;

/**
 * Contains support for aggregate functions inside hierarchy views.
 * <p>
 * Appends the aggregate label computed for a member, if any, to the label produced by the
 * nested label renderer.
 */
public class AggregateLabelRenderer implements LevelLabelRenderer {
  private final LevelLabelRenderer nestedLabelRenderer;

  public AggregateLabelRenderer(LevelLabelRenderer nestedLabelRenderer) {
    this.nestedLabelRenderer = nestedLabelRenderer;
  }

  /**
   * The aggregate label is appended after the nested label, so "Paris" becomes "Paris : 12". The
   * nested label is rendered in every case.
   */
  @Override
  public String render(MemberExtensionContext aContext) {
    Member member = aContext.getMember();
    String aggregateLabel = HAggregate.getAggregateLabelIfAny(aContext.getHierarchy(), member);
    String label = nestedLabelRenderer.render(aContext);
    return aggregateLabel == null ? label : label + aggregateLabel;
  }
}
