/*
 * Holds a hierarchy member's value together with its display text and an optional link value and
 * link text, and marks it as either a record key or a property. format prefers the link text
 * whenever a link value is present, and equals compares format() results. The hash is computed
 * once, at construction, from the plain formatted value. getInternalValue passes record keys
 * through unchanged and converts property values through the given field node.
 */
package com.valbenia.cce.view.hierarchy.navigation;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.hierarchy.MemberValue;

import java.util.ArrayList;
import java.util.List;

public final class HMemberValue
    implements
    MemberValue
{
  private final boolean isRecordKey;
  private final String formattedValue;
  private final Object value;
  private final Object linkValue;
  private final String formattedLinkValue;
  private final int hash;

  public HMemberValue(Object value,
      String formattedValue,
      Object linkValue,
      String formattedLinkValue,
      boolean isRecordKey)
  {
    this.value = value;
    this.linkValue = linkValue;
    this.formattedValue = formattedValue;
    this.formattedLinkValue = formattedLinkValue;
    this.isRecordKey = isRecordKey;
    // formattedValue must not be null, since its hash is taken here during construction.
    hash = this.formattedValue.hashCode();
  }

  /**
   * nullValue and nullKey differ only in the record-key flag; both report isNull as true and
   * format as "".
   */
  public static HMemberValue nullValue()
  {
    return new HMemberValue(null, "", null, "", false);
  }

  public static HMemberValue nullKey()
  {
    return new HMemberValue(null, "", null, "", true);
  }


  /*
   * (non-Javadoc)
   *
   * @see com.valbenia.hierarchy.MemberValue#isNull()
   */
  @Override
  public boolean isNull()
  {
    return this.value == null;
  }

  /*
   * (non-Javadoc)
   *
   * @see com.valbenia.hierarchy.MemberValue#isRecordKey()
   */
  @Override
  public boolean isRecordKey()
  {
    return this.isRecordKey;
  }

  /*
   * (non-Javadoc)
   *
   * @see com.valbenia.hierarchy.MemberValue#isProperty()
   */
  @Override
  public boolean isProperty()
  {
    return !this.isRecordKey;
  }

  /*
   * (non-Javadoc)
   *
   * @see com.valbenia.hierarchy.MemberValue#getValue()
   */
  @Override
  public Object getValue()
  {
    return this.value;
  }
  /* (non-Javadoc)
   * @see com.valbenia.hierarchy.MemberValue#getLinkValue()
   */
  @Override
  public Object getLinkValue()
  {
    return linkValue;
  }

  /*
   * (non-Javadoc)
   *
   * @see com.valbenia.hierarchy.MemberValue#getValueAsList()
   */
  @Override
  public List<Object> getValueAsList()
  {
    List<Object> values = new ArrayList<>();

    // Nested arrays are flattened depth-first, so {1, {2, {3}}} becomes [1, 2, 3]. A null or
    // non-array value gives a one-element list, which may hold null.
    if (this.value instanceof Object[])
    {
      // we should flatten multi-dim list!
      values.addAll(flatten((Object[]) this.value));
    }
    else
    {
      values.add(this.value);
    }

    return values;
  }

  private List<Object> flatten(Object[] objects)
  {
    List<Object> values = new ArrayList<>();
    for (Object o : objects)
    {
      if (o instanceof Object[])
      {
        values.addAll(flatten(((Object[]) o)));
      }
      else
      {
        values.add(o);
      }
    }
    return values;
  }

  /*
   * (non-Javadoc)
   *
   * @see com.valbenia.hierarchy.MemberValue#format()
   */
  @Override
  public String format()
  {
    // A non-null link value makes format return the link text, even when that text is empty.
    if (this.linkValue != null)
    {
      return this.formattedLinkValue;
    }
    return this.formattedValue;
  }
  /* (non-Javadoc)
   * @see com.valbenia.hierarchy.MemberValue#formatLink()
   */
  @Override
  public String formatLink()
  {
    return formattedLinkValue;
  }

  @Override
  public String toString()
  {
    // Always the plain formatted value, even when format() would return the link text.
    return this.formattedValue;
  }

  /*
   * (non-Javadoc)
   *
   * @see java.lang.Object#equals(java.lang.Object)
   */
  @Override
  public boolean equals(Object o)
  {
    if (o == null)
    {
      return false;
    }

    if (!(o instanceof HMemberValue))
    {
      return false;
    }

    HMemberValue v = (HMemberValue) o;
    // Compares through format(), so two values with the same link text are equal even if their
    // plain values differ.
    return v.format()
        .equals(this.format());
  }

  /*
   * (non-Javadoc)
   *
   * @see java.lang.Object#hashCode()
   */
  @Override
  public int hashCode()
  {
    return this.hash;
  }

  public Object getInternalValue(TNode fieldNode)
  {
    // A record key is returned unchanged, whatever the field node. A property with no node gives
    // null, and otherwise the node's adapter converts the external value to its internal form.
    if (this.isRecordKey)
    {
      return this.value;
    }

    if (fieldNode == null)
    {
      return null;
    }

    return fieldNode.getIccAdapterForListElement()
        .convertExternalValueOrNullToInternalIccValue(this.value);
  }
}
