/*
 * Checks that formatting a menu item key and parsing it back gives an equal key, even when the
 * module name holds an underscore and a hyphen. It also checks that keys differing only in letter
 * case count as one in a HashSet.
 */
package com.valbenia.ui.header;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daldador.base.repository.ModuleName;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class HeaderMenuItemKeyTest
{
  @Test
  void formattedKeyOfModuleWithSeparatorParsesBack()
  {
    final HeaderMenuItemKey key = new HeaderMenuItemKey(ModuleName.forString("ebx-test_interModule"), "2");
    final HeaderMenuItemKey parsed = HeaderMenuItemKey.parse(key.format());
    assertEquals(key, parsed);
    // The whole module name comes back, not cut at the underscore or the hyphen.
    assertEquals("ebx-test_interModule", parsed.getModuleName().getStringName());
  }

  @Test
  void keysEqualIgnoringCaseHashAlike()
  {
    final Set<HeaderMenuItemKey> keys = new HashSet<>();
    keys.add(new HeaderMenuItemKey(ModuleName.forString("ebx-test"), "Reports"));
    keys.add(new HeaderMenuItemKey(ModuleName.forString("ebx-test"), "reports"));
    // A HashSet merges the two keys only if they are equal and have equal hash codes, so both must
    // ignore case.
    assertEquals(1, keys.size());
  }
}
