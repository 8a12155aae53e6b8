/*
 * Builds perspective items as dynamic proxies whose parent is read from a one-element array, so
 * two items can name each other as parent once both exist. isAncestorOf, asked about an item
 * outside that loop, must return false within a time limit instead of walking the loop forever.
 */
package com.valbenia.ui.perspective.internal;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import com.valbenia.ui.perspective.PerspectiveItem;

import java.lang.reflect.Proxy;
import java.time.Duration;

import org.junit.jupiter.api.Test;

class PpvMenuItemHelperTest
{
  private static PerspectiveItem item(PerspectiveItem[] aParent)
  {
    // The array is read on every getParent call, so the parent can be set after the proxy is
    // created.
    return (PerspectiveItem) Proxy.newProxyInstance(
      PpvMenuItemHelperTest.class.getClassLoader(), new Class<?>[] { PerspectiveItem.class }, (proxy, method, args) -> {
        switch (method.getName())
        {
          case "getParent": return aParent[0];
          // Equality is by identity, and hashCode matches it; every other method answers null.
          case "equals": return proxy == args[0];
          case "hashCode": return System.identityHashCode(proxy);
          default: return null;
        }
      });
  }

  @Test
  void groupsNamingEachOtherAsParentEndTheWalk()
  {
    // Two group items each name the other as parent; a third item is outside that cycle.
    PerspectiveItem[] parentOfA = new PerspectiveItem[1];
    PerspectiveItem[] parentOfB = new PerspectiveItem[1];
    PerspectiveItem a = item(parentOfA);
    PerspectiveItem b = item(parentOfB);
    // a and b now name each other as parent, so following parents from either one never reaches
    // null.
    parentOfA[0] = b;
    parentOfB[0] = a;
    PerspectiveItem other = item(new PerspectiveItem[1]);

    // assertTimeoutPreemptively runs the call in another thread, aborts it after ten seconds, and
    // returns its boolean result.
    assertFalse(assertTimeoutPreemptively(Duration.ofSeconds(10), () -> PpvMenuItemHelper.isAncestorOf(other, a)));
  }
}
