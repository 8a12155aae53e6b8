/*
 * Maps builder class names or aliases to the SchemaBuilder implementations to instantiate, and
 * wraps the resulting builder in a SchemaOnBuilderName for a module. Both public entry points
 * first look their key up in a lazily built, shared, read-only alias map through getSchemaBuilder.
 * If the key is unknown, they fall back to loading the named class by reflection. Any
 * instantiation failure is logged and replaced by a SchemaBuilderNotFound carrying the class name,
 * so a builder is always handed to SchemaName.forJavaBuilder.
 */
package com.daldador.base.schema.definition;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.SchemaBeanForDatasetExtension;
import com.daldador.base.misc.JavaClassUtils;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.search.extension.DmeSearchSchemaBuilder;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.dataspace.RtaSchemaBuilder_V4;
import com.valbenia.cce.cache.dataspace.RtaSchemaBuilder_V5;
import com.valbenia.cce.cache.schema.descriptors.DmdSchemaBuilder;
import com.valbenia.modeling.extensions.DataModelExtensionKey;
import com.valbenia.models.publication.DmvPublicationsSchemaDefinition;
import com.valbenia.permissions.SPRGlobalPermissionsSchemaBuilder_OLD;
import com.valbenia.schema.SchemaLocation;

import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class SchemaBuilder_Provider
{
  /**
   * Null until the first getSchemaBuilder call, then set once to an unmodifiable map; volatile is
   * what makes the double-checked initialization in getSchemaBuilder publish a fully built map to
   * other threads.
   */
  private static volatile Map<String/*Java builder class alias*/, Class<? extends SchemaBuilder>> schemaBuilderCache;

  private SchemaBuilder_Provider()
  {
  }

  // Maps obfuscated builder class names to the builders that replace them.
  private static void addObfuscatedClassesTemporaryInCache(Map<String, Class<? extends SchemaBuilder>> aCache)
  {
    // Each alias below is a short class name inside a package, so a search-extension alias and a
    // definition-package alias with the same short name are distinct keys. Every target except
    // this first one is reached from three aliases.
    aCache.put("com.daldador.base.schema.search.extension.zze", DmeSearchSchemaBuilder.class);

    // These aliases are instantiated through the default constructor in getSchemaBuilder, unlike
    // the fallback paths, which pass the requested class name.
    aCache.put("com.daldador.base.schema.definition.zzbn", SchemaBuilderNotFound.class);
    aCache.put("com.daldador.base.schema.definition.zzx", SchemaBuilderNotFound.class);
    aCache.put("com.daldador.base.schema.definition.zzag", SchemaBuilderNotFound.class);

    aCache.put("com.daldador.base.schema.definition.zzbc", SchemaBuilder_AccessRights.class);
    aCache.put("com.daldador.base.schema.definition.zzy", SchemaBuilder_AccessRights.class);
    aCache.put("com.daldador.base.schema.definition.zzw", SchemaBuilder_AccessRights.class);

    aCache.put("com.daldador.base.schema.definition.zzaQ", SchemaBuilder_FileLoader.class);
    aCache.put("com.daldador.base.schema.definition.zzaZ", SchemaBuilder_FileLoader.class);
    aCache.put("com.daldador.base.schema.definition.zzb9", SchemaBuilder_FileLoader.class);

    aCache.put("com.daldador.base.schema.definition.zzd1", SchemaBuilder_JavaCommon.class);
    aCache.put("com.daldador.base.schema.definition.zzi", SchemaBuilder_JavaCommon.class);
    aCache.put("com.daldador.base.schema.definition.zzbr", SchemaBuilder_JavaCommon.class);

    aCache.put("com.daldador.base.schema.definition.zzd7", SchemaBuilder_JavaCoreModel.class);
    aCache.put("com.daldador.base.schema.definition.zzdk", SchemaBuilder_JavaCoreModel.class);
    aCache.put("com.daldador.base.schema.definition.zzc5", SchemaBuilder_JavaCoreModel.class);

    aCache.put("com.daldador.base.schema.definition.zzau", SchemaBuilder_JavaModuleDataModel.class);
    aCache.put("com.daldador.base.schema.definition.zzdJ", SchemaBuilder_JavaModuleDataModel.class);
    aCache.put("com.daldador.base.schema.definition.zzcd", SchemaBuilder_JavaModuleDataModel.class);

    aCache.put("com.daldador.base.schema.definition.zzb3", SchemaBuilder_JavaSession.class);
    aCache.put("com.daldador.base.schema.definition.zzd0", SchemaBuilder_JavaSession.class);
    aCache.put("com.daldador.base.schema.definition.zzdl", SchemaBuilder_JavaSession.class);

    aCache.put("com.daldador.base.schema.definition.zzcx", SchemaBuilder_JavaTypeSamples.class);
    aCache.put("com.daldador.base.schema.definition.zzdn", SchemaBuilder_JavaTypeSamples.class);
    aCache.put("com.daldador.base.schema.definition.zzaE", SchemaBuilder_JavaTypeSamples.class);

    // This key shares the short name zze with the search-extension key above, but its package
    // differs, so it maps to SchemaBuilder_Repository without clashing.
    aCache.put("com.daldador.base.schema.definition.zze", SchemaBuilder_Repository.class);
    aCache.put("com.daldador.base.schema.definition.zzck", SchemaBuilder_Repository.class);
    aCache.put("com.daldador.base.schema.definition.zzcM", SchemaBuilder_Repository.class);

    aCache.put("com.valbenia.cce.cache.dataspace.zzc", RtaSchemaBuilder_V4.class);
    aCache.put("com.valbenia.cce.cache.dataspace.zza_", RtaSchemaBuilder_V4.class);
    aCache.put("com.valbenia.cce.cache.dataspace.zza2", RtaSchemaBuilder_V4.class);

    aCache.put("com.valbenia.permissions.zzr", SPRGlobalPermissionsSchemaBuilder_OLD.class);
    aCache.put("com.valbenia.permissions.zzad", SPRGlobalPermissionsSchemaBuilder_OLD.class);
    aCache.put("com.valbenia.permissions.zza0", SPRGlobalPermissionsSchemaBuilder_OLD.class);
  }

  // Returns a map from builder aliases to SchemaBuilder java classes.
  private static Map<String/*Java builder class alias*/, Class<? extends SchemaBuilder>> buildCache()
  {
    final Map<String, Class<? extends SchemaBuilder>> cache = new HashMap<>();
    cache.put("com.daldador.adaptation.RtaSchemaBuilder", RtaSchemaBuilder_V4.class);
    // The alias under SchemaBuilder_Repository's own name instantiates its parent
    // RtaSchemaBuilder_V4 directly, while the short aliases further down produce
    // SchemaBuilder_Repository itself.
    cache.put("com.daldador.base.schema.definition.SchemaBuilder_Repository", RtaSchemaBuilder_V4.class);

    cache.put("com.daldador.adaptation.RtaSchemaBuilder_V5", RtaSchemaBuilder_V5.class);
    cache.put("com.valbenia.permissions.SPRGlobalPermissionsSchemaBuilder", SPRGlobalPermissionsSchemaBuilder_OLD.class);
    cache.put("com.valbenia.models.publication.RtaDataModelsPublicationsSchemaBuilder", DmvPublicationsSchemaDefinition.class);
    cache.put("com.daldador.base.schema.definition.SchemaBuilder_SerializationMapping", DmdSchemaBuilder.class);
    // Added after the direct entries; a repeated key would overwrite the earlier value, but none
    // of the shown keys repeat.
    addObfuscatedClassesTemporaryInCache(cache);
    // Read-only because the map is shared by all threads once it is published through the volatile
    // field.
    return Collections.unmodifiableMap(cache);
  }

  public static SchemaOnBuilderName getSchemaOnBuilderName(final ModuleName aModuleName, final String aClassName)
          throws InstantiationException, IllegalAccessException
  {
    // The class name itself is the alias, so an aliased name gets its replacement builder, and an
    // unknown name returns null and falls through to reflection.
    SchemaBuilder builder = getSchemaBuilder(aClassName);
    if (builder == null)
    {
      try
      {
        // Only the caught reflection failures become a SchemaBuilderNotFound;
        // InstantiationException and IllegalAccessException are declared and reach the caller.
        builder = (SchemaBuilder) JavaClassUtils.newInstanceUsingDefaultConstructor(Class.forName(aClassName));
      }
      catch (ClassNotFoundException | NoSuchMethodException | SecurityException | IllegalArgumentException
              | InvocationTargetException ex)
      {
        VM.log.kernelError("Schema builder '" + aClassName + "' cannot be instantiated.", ex);
        builder = new SchemaBuilderNotFound(aClassName);
      }
    }
    return SchemaName.forJavaBuilder(builder, aModuleName);
  }

  public static SchemaOnBuilderName getSchemaOnBuilderNameForMetadata(final ModuleName aModuleName, final String aClassName,
          final SchemaBeanForDatasetExtension aBean) throws InstantiationException, IllegalAccessException
  {
    final String aFunctionalSchema = aBean.getReferredSchema();
    final String aFunctionalDataset = aBean.getReferredDataset();
    final String anExtensionKey = aBean.getExtensionKey();

    // The key joins the class name and the bean's three values with underscores, for example
    // "a.B", "s", "d", "k" gives "a.B_s_d_k"; a null value appears as "null" by Java string
    // concatenation.
    SchemaBuilder builder = getSchemaBuilder(aClassName + "_" + aFunctionalSchema + "_" + aFunctionalDataset + "_" + anExtensionKey);
    if (builder == null)
    {
      try
      {
        final SchemaLocation referredSchemaName = SchemaName.parse(aFunctionalSchema);
        // Dataset-extension builders are built with their three-argument constructor from the
        // parsed referred schema, a persistent dataset reference and the parsed extension key, not
        // with a default constructor.
        builder = (SchemaBuilderForDatasetExtension) Class.forName(aClassName)
                .getConstructor(SchemaLocation.class, AdaptationReference.class, DataModelExtensionKey.class)
                .newInstance(referredSchemaName, AdaptationReference.forPersistentName(aFunctionalDataset),
                        DataModelExtensionKey.parse(anExtensionKey));
      }
      catch (ClassNotFoundException | NoSuchMethodException | SecurityException | IllegalArgumentException
              | InvocationTargetException ex)
      {
        VM.log.kernelError("Schema builder '" + aClassName + "' cannot be instantiated.", ex);
        builder = new SchemaBuilderNotFound(aClassName);
      }
    }
    return SchemaName.forJavaBuilder(builder, aModuleName);
  }

  private static SchemaBuilder getSchemaBuilder(final String anAlias)
  {
    // Double-checked locking: the unsynchronized test keeps later calls lock-free, and the second
    // test inside the lock stops two racing threads from both building the map.
    if (schemaBuilderCache == null)
    {
      synchronized (SchemaBuilder_Provider.class)
      {
        if (schemaBuilderCache == null)
          schemaBuilderCache = buildCache();
      }
    }

    // A missing alias returns null rather than a not-found builder, so callers can still try the
    // name as a real class.
    final Class<? extends SchemaBuilder> clazz = schemaBuilderCache.get(anAlias);
    if (clazz == null)
      return null;

    try
    {
      return JavaClassUtils.newInstanceUsingDefaultConstructor(clazz);
    }
    catch (final Exception ex)
    {
      VM.log.kernelError("Schema builder '" + clazz.getCanonicalName() + "' cannot be instantiated.", ex);
      return new SchemaBuilderNotFound(clazz.getCanonicalName());
    }
  }
}
