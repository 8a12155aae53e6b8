/*
 * Keeps the name and bytecode of every class produced by one compilation, so the same classes can
 * be registered in another CteClassLoader without compiling again. The Builder collects the pairs
 * in order, and fillClassLoader replays them into a loader.
 */
package com.valbenia.cce.calcite.compilation;

import java.util.ArrayList;
import java.util.List;

final class CteCompiledClass
{
  private final String[] classNames;
  private final byte[][] bytecodes;

  static class Builder
  {
    /**
     * Empty arrays that serve only as type templates for toArray.
     */
    private static final byte[][] BYTECODE_ARRAY = new byte[0][];
    private static final String[] STR_ARRAY = new String[0];

    private final List<String> classNames = new ArrayList<>();
    private final List<byte[]> bytecodes = new ArrayList<>();

    void register(String name, byte[] bytecode)
    {
      classNames.add(name);
      bytecodes.add(bytecode);
    }

    CteCompiledClass build()
    {
      return new CteCompiledClass(
          classNames.toArray(STR_ARRAY),
          this.bytecodes.toArray(BYTECODE_ARRAY)
      );
    }
  }

  private CteCompiledClass(String[] classNames, byte[][] bytecodes)
  {
    this.classNames = classNames;
    this.bytecodes = bytecodes;
  }

  void fillClassLoader(final CteClassLoader cl)
  {
    for (int i = 0; i < classNames.length; i++)
    {
      cl.register(classNames[i], bytecodes[i]);
    }
  }
}
