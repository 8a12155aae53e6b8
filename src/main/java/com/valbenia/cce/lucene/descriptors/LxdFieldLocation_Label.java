/*
 * Indexes the display label of a node's value in one locale instead of the raw value. The
 * constructor picks a display policy for the locale once, and toIndexableValue formats each
 * extracted value with it. Subclasses reuse the name, locale and digest and replace the
 * formatting.
 */
package com.valbenia.cce.lucene.descriptors;

import com.daldador.base.misc.Digester;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.instance.SimpleContext;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.DisplayPolicyFactory;

import java.util.Locale;
import java.util.Objects;

class LxdFieldLocation_Label extends LxdFieldLocation_RawTNode<String>
{
  /**
   * Aiming for indexing label.
   */
  protected final Locale locale;
  private final DisplayPolicy policy;

  static LxdFieldLocation_TNode<String> newInstance(TNode aNode, LxdRecordValueExtract aRecordValueExtractor, Locale aLocale)
  {
    Objects.requireNonNull(aNode);
    Objects.requireNonNull(aLocale);
    // For example, a node at path "/a/b" with locale fr_FR gets the name "a/b@labelfr_FR".
    String name = extractName(aNode).concat("@label").concat(aLocale.toString());
    return new LxdFieldLocation_Label(aNode, name, aRecordValueExtractor, aLocale);
  }

  LxdFieldLocation_Label(TNode aNode, String aName, LxdRecordValueExtract aRecordValueExtractor, Locale aLocale)
  {
    super(aNode, aName, aRecordValueExtractor, /* isDefault */false);
    locale = aLocale;
    // A null locale, as the resource-label subclass passes, leaves no policy, so toIndexableValue
    // must return the value unchanged before it would use the policy.
    policy = (null == aLocale) ? null : DisplayPolicyFactory.getPolicyForLocale(aLocale);
  }

  @SuppressWarnings("boxing")
  @Override
  Object toIndexableValue(Object aTransformedValue)
  {
    if (null == locale)
    {
      return aTransformedValue;
    }
    TNode tnode = getTNode();
    SimpleContext vc = new SimpleContext(aTransformedValue, tnode);
    return policy.displayOccurrence(tnode, vc.getValue(), true, vc);
  }

  @Override
  Locale getLocale()
  {
    return locale;
  }

  @Override
  protected void digest_core(Digester aDigester)
  {
    // The locale is digested along with the name, so changing the locale changes the digest.
    aDigester.digest("LTNode").digest(getName()).digest(locale);
  }
}
