/*
 * Lets project code build a metadata handler the way the library's Janino provider does: the
 * handler list is deduplicated, code is generated for it, then compiled and instantiated, and
 * compile failures surface as unchecked exceptions carrying the generated source.
 */
package com.daldador.org.apache.calcite.rel.metadata;

import com.daldador.org.apache.calcite.rel.metadata.janino.RelMetadataHandlerGeneratorUtil;
import com.daldador.org.codehaus.commons.compiler.CompileException;

import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Project class placed in the package of the library: it reaches the members that the library
 * keeps to its package.
 */
public final class RelMetadataProviderBridge
{
  private RelMetadataProviderBridge()
  {
  }

  /**
   * Generates, compiles and instantiates the handler of a kind of metadata that dispatches to the
   * given handlers, as the Janino metadata provider of the library does for its own cache.
   *
   * @param aHandlerClass the class of the handler
   * @param someHandlers the handlers, in the order of precedence
   * @return the handler
   */
  public static <MH extends MetadataHandler<?>> MH generateCompileAndInstantiate(
      final Class<MH> aHandlerClass,
      final List<? extends MetadataHandler<?>> someHandlers)
  {
    // Stream.distinct keeps the first of equal handlers and their order, so precedence holds; the
    // same deduplicated list must go to both generation and compilation.
    final List<? extends MetadataHandler<?>> uniqueHandlers =
        someHandlers.stream().distinct().collect(Collectors.toList());
    final RelMetadataHandlerGeneratorUtil.HandlerNameAndGeneratedCode generated =
        RelMetadataHandlerGeneratorUtil.generateHandler(aHandlerClass, uniqueHandlers);
    try
    {
      return JaninoRelMetadataProvider.compile(
          generated.getHandlerName(), generated.getGeneratedCode(), aHandlerClass, uniqueHandlers);
    }
    catch (final CompileException | IOException ex)
    {
      // Puts the full generated source in the message so a compile error can be traced to the code
      // that caused it.
      throw new RuntimeException("Error compiling:\n" + generated.getGeneratedCode(), ex);
    }
  }
}
