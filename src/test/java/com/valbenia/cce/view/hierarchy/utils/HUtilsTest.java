/*
 * Checks HUtils.getNestedPreviousValues on a chain of fake members: a root, a context member
 * without a value whose link enumerates by value, an intermediate member with a value reached by a
 * key link, and a leaf. The helpers link, member and proxy build each fake from dynamic proxies.
 * Each fake answers a few named methods and returns null for all others. Two values are expected:
 * a placeholder for the undefined context, then the intermediate member's value.
 */
package com.valbenia.cce.view.hierarchy.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.lang.reflect.Proxy;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.daldador.adaptation.perspective.hierarchy.HrsDimensionLink;
import com.valbenia.cce.view.hierarchy.dimension.HDimensionLink;
import com.valbenia.cce.view.hierarchy.dimension.build.LinkElement;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.Member;
import com.valbenia.hierarchy.MemberValue;
import com.valbenia.view.hierarchy.dimension.DimensionLinkContext;

/**
 * The values above a member nested under the links of one context.
 */
class HUtilsTest
{
  @Test
  void undefinedContextTakesThePlaceholderOfItsOwnLink()
  {
    // root -> context (no value, by enumeration, link 0) -> intermediate (by key, link 1) -> member
    final Member root = member(null, null, null, true);
    // This member has no value, and its link (index 0) enumerates by value.
    final Member context = member(root, null, link(true, 0), false);
    // A bare fake whose equals is identity, so assertEquals can match it against the returned
    // element.
    final MemberValue intermediateValue = proxy(MemberValue.class);
    // This member's link (index 1) is not by enumeration.
    final Member intermediate = member(context, intermediateValue, link(false, 1), false);
    final Member leaf = member(intermediate, null, null, false);

    // The walk starts at the leaf and goes up through its parents.
    final List<MemberValue> values = HUtils.getNestedPreviousValues(leaf, false);

    assertEquals(2, values.size());
    // The first element is not one of the fakes: a proxy from these helpers answers null to
    // isRecordKey, which cannot be unboxed to false.
    assertFalse(values.get(0).isRecordKey());
    // The intermediate value comes second, after the context's placeholder.
    assertEquals(intermediateValue, values.get(1));
  }

  /**
   * Builds an HDimensionLink at position index whose link reports byEnumeration from
   * isEnumerationByValueLink and whose context is not multi-linked.
   */
  private static HDimensionLink link(boolean byEnumeration, int index)
  {
    final HrsDimensionLink link = new HrsDimensionLink(null)
    {
      @Override
      public boolean isEnumerationByValueLink()
      {
        return byEnumeration;
      }
    };
    // The LinkElement fake answers getLink with the link above and returns null for everything
    // else.
    final LinkElement element = (LinkElement) Proxy.newProxyInstance(LinkElement.class.getClassLoader(),
      new Class<?>[] { LinkElement.class }, (p, method, args) -> "getLink".equals(method.getName()) ? link : null);
    // isMultiLinked answers Boolean.FALSE, because null for a boolean result would throw when the
    // caller unboxes it.
    final DimensionLinkContext linkContext = (DimensionLinkContext) Proxy.newProxyInstance(
      DimensionLinkContext.class.getClassLoader(), new Class<?>[] { DimensionLinkContext.class },
      (p, method, args) -> "isMultiLinked".equals(method.getName()) ? Boolean.FALSE : null);
    return new HDimensionLink(element, null, null, false, linkContext, index);
  }

  /**
   * Builds a Member fake whose answers come from the arguments; linkToChild is returned for any
   * target level asked, and methods not listed below return null.
   */
  private static Member member(Member parent, MemberValue value, HDimensionLink linkToChild, boolean isRoot)
  {
    // Each member gets a level that never reports itself skipped for any target.
    final DimensionLevel level = (DimensionLevel) Proxy.newProxyInstance(DimensionLevel.class.getClassLoader(),
      new Class<?>[] { DimensionLevel.class },
      (p, method, args) -> "isSkippedTargetLevelFor".equals(method.getName()) ? Boolean.FALSE : null);
    return (Member) Proxy.newProxyInstance(Member.class.getClassLoader(), new Class<?>[] { Member.class },
      (p, method, args) -> {
        switch (method.getName())
        {
        case "isRoot":
          return isRoot;
        case "getParent":
          return parent;
        case "getLevel":
          return level;
        case "getMemberValue":
          return value;
        case "getLinkForTargetLevel":
          return linkToChild;
        default:
          return null;
        }
      });
  }

  /**
   * Creates an interface fake whose equals compares identity; every other method, hashCode
   * included, returns null, so the fake must not be hashed.
   */
  private static <T> T proxy(Class<T> type)
  {
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
      (p, method, args) -> "equals".equals(method.getName()) ? p == args[0] : null));
  }
}
