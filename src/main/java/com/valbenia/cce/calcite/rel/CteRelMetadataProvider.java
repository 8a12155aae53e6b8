/*
 * Assembles the planner's metadata provider chain, with the CTE handlers ahead of Calcite's
 * defaults, and supplies RelMetadataQuery instances that resolve handlers through a shared cache.
 * On the first request for a handler class, the cache asks this chain for its handlers of that
 * class and builds one combined handler through RelMetadataProviderBridge; later requests reuse
 * it.
 */
package com.valbenia.cce.calcite.rel;

import com.daldador.com.google.common.cache.CacheBuilder;
import com.daldador.com.google.common.cache.CacheLoader;
import com.daldador.com.google.common.cache.LoadingCache;
import com.daldador.com.google.common.collect.ImmutableList;
import com.daldador.org.apache.calcite.rel.metadata.ChainedRelMetadataProvider;
import com.daldador.org.apache.calcite.rel.metadata.DefaultRelMetadataProvider;
import com.daldador.org.apache.calcite.rel.metadata.MetadataHandler;
import com.daldador.org.apache.calcite.rel.metadata.MetadataHandlerProvider;
import com.daldador.org.apache.calcite.rel.metadata.RelMetadataProviderBridge;
import com.daldador.org.apache.calcite.rel.metadata.RelMetadataQuery;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.function.Supplier;

public final class CteRelMetadataProvider extends ChainedRelMetadataProvider {

  public static final CteRelMetadataProvider INSTANCE = new CteRelMetadataProvider();

  private static final LoadingCache<Class<?>, MetadataHandler<?>> HANDLER_CACHE =
      CacheBuilder.newBuilder()
          .initialCapacity(24)
          .build(CacheLoader.from(key -> {
            // Keys always arrive as handler classes from handler(), so this unchecked cast holds.
            final Class<MetadataHandler<?>> c = (Class<MetadataHandler<?>>) key;
            final List<MetadataHandler<?>> handlers = CteRelMetadataProvider.INSTANCE.handlers(c);
            return RelMetadataProviderBridge.generateCompileAndInstantiate(c, handlers);
          }));

  private static final MetadataHandlerProvider HANDLER_CACHE_PROVIDER = new MetadataHandlerProvider() {
    @Override
    public <MH extends MetadataHandler<?>> MH handler(final Class<MH> handlerClass) {
      try {
        return (MH) HANDLER_CACHE.get(handlerClass);
      } catch (ExecutionException ex) {
        // Failures while building a handler surface unchecked, since
        // MetadataHandlerProvider.handler declares no checked exception.
        throw new RuntimeException(ex);
      }
    }
  };

  /**
   * Each call creates a new query, so results memoized inside one query are not shared, while the
   * built handlers are.
   */
  public static final Supplier<RelMetadataQuery> METADATA_QUERY_SUPPLIER = () -> new RelMetadataQuery(HANDLER_CACHE_PROVIDER);

  private CteRelMetadataProvider() {
    // Order matters: a CTE source answers for the node types it handles before
    // DefaultRelMetadataProvider is consulted.
    super(ImmutableList.of(CteRelMdCollation.SOURCE,
                           CteRelMdRowCount.SOURCE,
                           CteRelMdMaxRowCount.SOURCE,
                           CteRelMdSelectivity.SOURCE,
                           CteRelMdColumnUniqueness.SOURCE,
                           CteRelMdNonCumulativeCost.SOURCE,
                           DefaultRelMetadataProvider.INSTANCE));
  }

}
