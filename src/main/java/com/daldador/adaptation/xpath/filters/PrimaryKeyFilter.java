/*
 * Filters records by whether their internal record key belongs to a fixed key set, and the result
 * can be inverted. A nested builder collects keys into a mutable set, then freezes them into an
 * immutable filter, either by copying the set or by wrapping it directly. Builder methods that can
 * change the keys clear its cached filter. In inverted mode, records whose key is outside the set
 * can also be checked against a secondary filter. When the set is empty, the filter also reports a
 * static result.
 */
package com.daldador.adaptation.xpath.filters;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.RCpHelper;
import com.daldador.adaptation.xpath.PredicateAcceptingVisitor;
import com.daldador.adaptation.xpath.XPathPredicateVisitor;
import com.daldador.base.misc.OToString;
import com.daldador.base.misc.TernaryBoolean;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.view.hierarchy.utils.HUtils;
import com.valbenia.schema.SchemaNode;
import com.valbenia.view.xpath.MalformedXPathPredicateException;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

@EBXInternalAPI
public final class PrimaryKeyFilter implements AdaptationFilter, PredicateAcceptingVisitor
{
  /**
   * Always an unmodifiable view or the shared empty set. When built without copying, it keeps
   * reflecting later changes made through the builder, unless the set was empty at build time.
   */
  private final Set<Object> iccRecordKeys;
  private final boolean inverse;
  private final boolean isDynamicParameter;

  /**
   * Secondary filter, consulted only in inverted mode and only for records whose key is not in the
   * set.
   */
  private final AdaptationFilter filter;

  public static final class PrimaryKeyFilterBuilder
  {
    public static PrimaryKeyFilterBuilder create(AdaptationTable aTable)
    {
      return create(false /* inversed */,
                    aTable);
    }

    public static PrimaryKeyFilterBuilder create(boolean inversed,
                                                 AdaptationTable aTable)
    {
      return create(inversed,
                    aTable.getTableNode());
    }

    public static PrimaryKeyFilterBuilder create(boolean inversed,
                                                 SchemaNode aTableNode)
    {
      return create(inversed,
                    false /* dynamic */,
                    aTableNode);
    }

    public static PrimaryKeyFilterBuilder create(boolean inversed,
                                                 boolean isDynamicParameter,
                                                 SchemaNode aTableNode)
    {
      // The cast assumes the schema node is a TNode. A node that is not a table node is rejected
      // with IllegalArgumentException.
      final TNode tableTNode = (TNode) aTableNode;
      if (!tableTNode.isTableNode())
      {
        throw new IllegalArgumentException(tableTNode.toStringId() + " is not a table node.");
      }
      // RCpHelper creates the key set from the table function, so the set's type and ordering are
      // decided there.
      final Set<Object> iccRecordKeys = RCpHelper.newSetOnIccRecordKeys(tableTNode.getTableFunction());

      return new PrimaryKeyFilterBuilder(iccRecordKeys,
                                         inversed,
                                         isDynamicParameter);
    }

    public static PrimaryKeyFilterBuilder createOnIccRecordKeys(Set<Object> iccRecordKeys,
                                                                boolean inversed)
    {
      return new PrimaryKeyFilterBuilder(iccRecordKeys,
                                         inversed);
    }

    private final Set<Object> iccRecordKeys;
    private final boolean inverse;
    private final boolean isDynamicParameter;
    private AdaptationFilter filter;
    /**
     * Cached result of build(). Every builder method that can change or expose the keys resets it
     * to null, and so does setFilter.
     */
    private PrimaryKeyFilter lastFilter = null;

    public PrimaryKeyFilter build()
    {
      return build(true);
    }

    public PrimaryKeyFilter buildWithoutCopy()
    {
      return build(false);
    }

    private PrimaryKeyFilter build(boolean copySet)
    {
      // Without a copy, each call returns a new filter that wraps the live set, and nothing is
      // cached.
      if (!copySet)
      {
        return new PrimaryKeyFilter(this,
                                    copySet);
      }
      // A copying build is reused until the builder changes, so repeated build() calls return the
      // same instance.
      if (this.lastFilter != null)
      {
        return this.lastFilter;
      }
      return this.lastFilter = new PrimaryKeyFilter(this,
                                                    copySet);
    }

    private PrimaryKeyFilterBuilder(Set<Object> iccRecordKeys,
                                    boolean inversed)
    {
      this(iccRecordKeys,
           inversed,
           false);
    }

    private PrimaryKeyFilterBuilder(Set<Object> iccRecordKeys,
                                    boolean inversed,
                                    boolean isDynamicParameter)
    {
      this.iccRecordKeys = iccRecordKeys;
      this.inverse = inversed;
      this.isDynamicParameter = isDynamicParameter;
    }

    public boolean isInverse()
    {
      return this.inverse;
    }

    public boolean isDynamicParameter()
    {
      return this.isDynamicParameter;
    }

    public AdaptationFilter getFilter()
    {
      return this.filter;
    }

    public void setFilter(AdaptationFilter filter)
    {
      this.lastFilter = null;
      this.filter = filter;
    }

    public void addPrimaryKey(PrimaryKey primaryKey,
                              AdaptationTable table)
    {
      final Object iccRecordKey = AdaptationBridge.getIccRecordKey(primaryKey,
                                                                   table);

      addIccRecordKey(iccRecordKey);
    }

    public boolean addRecord(Adaptation aRecord)
    {
      final Object iccRecordKey = AdaptationBridge.getIccRecordKey(aRecord);
      return addIccRecordKey(iccRecordKey);
    }

    public boolean addIccRecordKey(Object anIccRecordKey)
    {
      this.lastFilter = null;
      return this.iccRecordKeys.add(anIccRecordKey);
    }

    public boolean removeIccRecordKey(Object anIccRecordKey)
    {
      this.lastFilter = null;
      return this.iccRecordKeys.remove(anIccRecordKey);
    }

    public boolean removeRecord(CfOccurrence aRecord)
    {
      final Object iccRecordKey = AdaptationBridge.getIccRecordKey(aRecord);
      return removeIccRecordKey(iccRecordKey);
    }

    public Iterator<Object> getIccRecordKeysIterator()
    {
      // The cache is dropped because the returned iterator can remove keys from the live set.
      this.lastFilter = null;
      return this.iccRecordKeys.iterator();

    }

    public int getIccRecordKeysSize()
    {
      return this.iccRecordKeys.size();
    }

    public boolean containsKey(Object anIccRecordKey)
    {
      return this.iccRecordKeys.contains(anIccRecordKey);
    }

    public boolean accept(Adaptation adaptation)
    {
      if (this.lastFilter != null)
      {
        return this.lastFilter.accept(adaptation);
      }
      // With no cached filter, evaluation runs through a non-copying filter over the current set,
      // so keys added after the last build are taken into account.
      return new PrimaryKeyFilter(this,
                                  false /* copySet */).accept(adaptation);
    }
  }

  private PrimaryKeyFilter(PrimaryKeyFilterBuilder builder,
                           boolean copySet)
  {
    // Copying isolates the filter from later builder changes. Without a copy, the filter shares
    // the builder's set.
    final Set<Object> iccRecordKeys_ = copySet
                                               ? PrimaryKeyFilter.copySet(builder.iccRecordKeys)
                                               : builder.iccRecordKeys;
    // An empty set is replaced by the shared empty set, which also detaches a non-copying filter
    // from any keys added later.
    this.iccRecordKeys = iccRecordKeys_.size() == 0
                                                   ? Collections.emptySet()
                                                   : Collections.unmodifiableSet(iccRecordKeys_);
    this.inverse = builder.inverse;
    this.isDynamicParameter = builder.isDynamicParameter;
    this.filter = builder.filter;
  }

  @SuppressWarnings("unchecked")
  static Set<Object> copySet(Set<Object> iccRecordKeys)
  {
    final Set<Object> copy;
    // A sorted source keeps its comparator, so the TreeSet copy orders and matches keys the same
    // way. Any other set is copied into a LinkedHashSet, which keeps its iteration order.
    if (iccRecordKeys instanceof SortedSet<?>)
    {
      // Conserve l'ordre du comparateur de l'ensemble trié
      final Comparator<? super Object> c = ((SortedSet<Object>) iccRecordKeys).comparator();
      if (c != null)
      {
        copy = new TreeSet<>(c);
      }
      else
      {
        copy = new TreeSet<>();
      }
      copy.addAll(iccRecordKeys);
    }
    else
    {
      copy = new LinkedHashSet<>(iccRecordKeys);
    }
    return copy;
  }

  public static PrimaryKeyFilter getPrimaryKeyFilterFromPredicateExpressionIfAny(TNode aTableNode,
                                                                                 String aPredicateExpression)
  {
    try
    {
      // A malformed expression is not treated as an error here. It simply means there is no key
      // filter, and null is returned.
      return RequestHelper.getPrimaryKeyFilterFromPredicateExpressionIfAny(aTableNode,
                                                                           aPredicateExpression);
    }
    catch (MalformedXPathPredicateException ex)
    {
      // Expression invalide : pas de filtre sur clefs
    }
    return null;
  }

  public AdaptationFilter getFilter()
  {
    return this.filter;
  }

  public boolean isInverse()
  {
    return this.inverse;
  }

  public boolean isDynamicParameter()
  {
    return this.isDynamicParameter;
  }

  @Override
  public boolean accept(Adaptation adaptation)
  {
    final Object iccRecordKey = AdaptationBridge.getIccRecordKey(adaptation);
    // Key in the set: returns !inverse. Key not in the set: normal mode returns false. Inverted
    // mode returns true, unless a secondary filter is set and HUtils rejects the record.
    if (this.iccRecordKeys.contains(iccRecordKey))
    {
      return !this.inverse;
    }
    if (this.inverse && this.filter != null)
    {
      // Because of this cast, an inverted filter with a secondary filter expects cache occurrences
      // and throws ClassCastException on any other record.
      if (!HUtils.accept((CfOccurrence) adaptation,
                         this.filter))
      {
        return false;
      }
    }
    return this.inverse;
  }

  public TernaryBoolean getStaticResult()
  {
    // If the set holds any keys, the outcome depends on the record. With no keys, a plain filter
    // is reported as matching nothing (FALSE) and an inverted one as matching everything (TRUE),
    // without consulting the secondary filter.
    if (!this.iccRecordKeys.isEmpty())
    {
      return TernaryBoolean.UNKNOWN;
    }

    if (this.inverse)
    {
      return TernaryBoolean.TRUE;
    }
    return TernaryBoolean.FALSE;
  }

  public Iterator<Object> getIccRecordKeysIterator()
  {
    return this.iccRecordKeys.iterator();
  }

  public int getIccRecordKeysSize()
  {
    return this.iccRecordKeys.size();
  }

  @Override
  public void acceptVisitor(XPathPredicateVisitor visitor)
  {
    visitor.handlePrimaryKeyFilter(this);
  }

  @Override
  public String toString()
  {
    return new OToString(this).appendItem(toStringInfo()).finishWithHashCode();
  }

  public String toStringInfo()
  {
    final int size = getIccRecordKeysSize();
    // Example: an inverted filter with 3 keys gives "reversed with 3 keys", while 0 or 1 key keeps
    // the singular "key".
    String msg = (this.inverse ? "reversed " : "");
    msg += "with " + size + " key";
    if (size > 1)
    {
      msg += "s";
    }
    return msg;
  }
}
