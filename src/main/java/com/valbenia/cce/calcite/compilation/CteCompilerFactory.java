/*
 * Pools CteCompiler instances in a thread-safe queue. A pooled compiler is rebound to the
 * requested loader, or else a new one is created; returned compilers are reset before being
 * queued.
 */
package com.valbenia.cce.calcite.compilation;

import java.util.concurrent.ConcurrentLinkedQueue;

final class CteCompilerFactory
{
  private final ConcurrentLinkedQueue<CteCompiler> compilers = new ConcurrentLinkedQueue<>();


  CteCompiler obtainCompiler(final CteClassLoader cteClassLoader)
  {
    final CteCompiler compiler = compilers.poll();
    if (compiler != null)
    {
      compiler.prepare(cteClassLoader);
      return compiler;
    }
    return new CteCompiler(cteClassLoader);
  }

  void offerCompiler(CteCompiler compiler)
  {
    compiler.reset();
    compilers.offer(compiler);
  }
}
