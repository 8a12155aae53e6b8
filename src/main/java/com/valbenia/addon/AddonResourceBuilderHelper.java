/*
 * Holds a static registry of addon resource builders keyed by module name and builds the context
 * objects those builders receive. AddonResourceHelper reads the registry to find a builder and
 * passes it a verify context made here. The context factories return anonymous implementations
 * that hand back the captured arguments unchanged.
 */
package com.valbenia.addon;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@EBXInternalAPI
public final class AddonResourceBuilderHelper
{
  /**
   * Shared static map with no synchronization. Registering a second builder under the same module
   * name replaces the first, and HashMap iteration order is unspecified.
   */
  private static final Map<String, AddonResourceBuilder> registryMappings =
      new HashMap<String, AddonResourceBuilder>();

  public static void register(
      final String aModuleName,
      final AddonResourceBuilder aResourceBuilder)
  {
    registryMappings.put(aModuleName, aResourceBuilder);
  }

  static Collection<AddonResourceBuilder> getResourceBuilders()
  {
    // A read-only view, not a copy, so later registrations show up in it. Its order decides which
    // builder AddonResourceHelper tries first.
    return Collections.unmodifiableCollection(registryMappings.values());
  }

  static AddonResourceVerifyContext createAddonResourceVerifyContext(
      final SchemaNode schemaNode,
      final AddonResourceBuilder.ResourceType resourceType)
  {
    // Captures the node and type and returns them on every call.
    return new AddonResourceVerifyContext()
    {
      @Override
      public SchemaNode getNode()
      {
        return schemaNode;
      }

      @Override
      public AddonResourceBuilder.ResourceType getResourceType()
      {
        return resourceType;
      }
    };
  }

  public static AddonResourceBuilderContext createAddonResourceBuilderContext(
      final Adaptation adaptation,
      final Path resourcePath,
      final AddonResourceBuilder.ResourceType resourceType,
      final int imageMaxWidth,
      final int imageMaxHeight,
      final AddonResourceBuilderContext.ImageCroppedMode imageCroppedMode)
  {
    // No validation happens here. Width, height, mode and a null adaptation are passed through
    // exactly as given.
    return new AddonResourceBuilderContext()
    {
      @Override
      public Adaptation getAdaptation()
      {
        return adaptation;
      }

      @Override
      public Path getResourcePath()
      {
        return resourcePath;
      }

      @Override
      public AddonResourceBuilder.ResourceType getResourceType()
      {
        return resourceType;
      }

      @Override
      public int getImageMaxWidth()
      {
        return imageMaxWidth;
      }

      @Override
      public int getImageMaxHeight()
      {
        return imageMaxHeight;
      }

      @Override
      public AddonResourceBuilderContext.ImageCroppedMode getImageCroppedMode()
      {
        return imageCroppedMode;
      }
    };
  }

}
