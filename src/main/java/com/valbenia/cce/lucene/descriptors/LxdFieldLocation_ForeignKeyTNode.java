package com.valbenia.cce.lucene.descriptors;

import com.daldador.adaptation.xpath.XPpTableReferenceAccessor;
import com.daldador.base.misc.Digester;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.instance.SimpleContext;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.org.apache.calcite.rel.type.RelDataType;
import com.valbenia.instance.ValueContext;
import com.valbenia.search.strategy.SearchStrategyImpl;

import java.util.Locale;
import java.util.Objects;

/**
 * Handles sub-locations that point into link. May either index target PK (raw TNode) or localized label.
 */
@SuppressWarnings(
{
    // the final(ish) object will contain *Node, not *<T>
        "rawtypes", "unchecked"
})
final class LxdFieldLocation_ForeignKeyTNode<T> extends LxdFieldLocation_TNode<T>
{
  // Gives both the link node, used as this location's TNode, and the target node, used for labels
  // and access builders.
  private final XPpTableReferenceAccessor acc;
  /**
   * Aiming for indexing label. This is null if index is raw foreign key.
   */
  private final Locale locale;
  private final DisplayPolicy displayPolicy;

  /**
   * Index the foreign key for a given {@link TNode}.
   */
  static <T> LxdFieldLocation_TNode<T> newInstance(XPpTableReferenceAccessor anAccessor, LxdRecordValueExtract aRecordValueExtractor)
  {
    Objects.requireNonNull(anAccessor);
    String name = anAccessor.toStringId();
    // Raw foreign key variant: named by the accessor id with no locale, so values are indexed
    // unchanged.
    return new LxdFieldLocation_ForeignKeyTNode(anAccessor.getTableRefNode(), name, anAccessor, null, aRecordValueExtractor);
  }

  /**
   * Index a localized label for a given {@link TNode}.
   */
  static <T> LxdFieldLocation_TNode<T> newInstance(XPpTableReferenceAccessor anAccessor, LxdRecordValueExtract aRecordValueExtractor, Locale aLocale)
  {
    Objects.requireNonNull(anAccessor);
    Objects.requireNonNull(aLocale);
    // The locale is appended with no separator, e.g. id "x" with Locale.FRENCH gives "xfr", so the
    // label field never shares a name with the raw field of the same link.
    String name = anAccessor.toStringId().concat(aLocale.toString());
    return new LxdFieldLocation_ForeignKeyTNode(anAccessor.getTableRefNode(), name, anAccessor, aLocale, aRecordValueExtractor);
  }

  private LxdFieldLocation_ForeignKeyTNode(TNode aNode, String aName, XPpTableReferenceAccessor anAccessor, Locale aLocale,
      LxdRecordValueExtract aRecordValueExtractor)
  {
    super(aNode, aName, aRecordValueExtractor);
    acc = anAccessor;
    locale = aLocale;
    // The policy exists only when a locale is given; toIndexableValue checks locale first, so a
    // null policy is never used.
    if (null == aLocale)
    {
      displayPolicy = null;
    } else
    {
      displayPolicy = DisplayPolicyFactory.getPolicyForLocale(locale);
    }
  }

  private final TNode getTargetNode()
  {
    return acc.getTargetNode();
  }

  @Override
  public TNode getTargetTNodeOrNull()
  {
    return getTargetNode();
  }

  /** Uses the target TNode of the FK. */
  @Override
  @SuppressWarnings("boxing")
  public LxdFieldAccess.LxdFieldAccessBuilder getFieldAccessBuilder(LxdFieldDescriptor<?> aFieldDescriptor, LxdIndexDescriptor_Model anIndexDescriptor,
      RelDataType calciteType)
  {
    TNode tnode = getTargetNode(); // NB: use the target node for deriving the field access builder!
    SearchStrategyImpl<?> strategy = (SearchStrategyImpl<?>) aFieldDescriptor.getStrategy();
    LxdSearchStrategyVisitor v = new LxdSearchStrategyVisitor();
    LxdSearchStrategyVisitor.LxdFieldAccessBuilderSupplier fabSup = strategy.accept(v);
    return fabSup.createAccessBuilder(tnode, calciteType, getName(), anIndexDescriptor);
  }

  @SuppressWarnings("boxing")
  @Override
  Object toIndexableValue(Object aTransformedValue)
  {
    // No locale means the raw foreign key value is indexed.
    if (locale == null)
    {
      return aTransformedValue;
    }
    // The context is built on the target node, so the label follows the target's display rules,
    // not the link's.
    final ValueContext vc = new SimpleContext(aTransformedValue, getTargetNode());
    return displayPolicy.displayOccurrence(getTargetNode(), vc.getValue(), true, vc);
  }

  @Override
  protected boolean isDefault()
  {
    return false;
  }

  /** @return may be null if this location is not pointing to a foreign key label */
  @Override
  Locale getLocale()
  {
    return locale;
  }

  @Override
  protected void digest_core(Digester aDigester)
  {
    // The locale is not digested separately because it is already part of the name for the label
    // variant.
    aDigester.digest("FKTNode").digest(getName());
  }
}
