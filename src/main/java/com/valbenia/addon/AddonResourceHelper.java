/*
 * Resolves addon resource URLs by locating the schema node at the context's resource path,
 * choosing the first registered builder that accepts that node and resource type, and delegating
 * URL building to it. isNodeAddonResource uses the same builder search only to answer whether any
 * builder matches.
 */
package com.valbenia.addon;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.Session;

import java.util.Collection;

@EBXInternalAPI
public final class AddonResourceHelper
{
  public static boolean isNodeAddonResource(
      final SchemaNode aNode,
      final AddonResourceBuilder.ResourceType aResourceType)
  {
    return getSupportedAddonResourceBuilder(aNode, aResourceType) != null;
  }

  public static String getResourceURL(
      final AddonResourceBuilderContext aContext,
      final Session aSession)
  {
    // Returns null at each step that cannot continue: no adaptation, no node at the path, or no
    // supporting builder.
    final Adaptation adaptation = aContext.getAdaptation();
    if (adaptation == null)
    {
      return null;
    }

    // The path is resolved relative to the adaptation's own schema node by prefixing it with
    // Path.SELF.
    final SchemaNode node = adaptation.getSchemaNode().getNode(Path.SELF.add(aContext.getResourcePath()));
    if (node == null)
    {
      return null;
    }

    final AddonResourceBuilder resourceBuilder =
        getSupportedAddonResourceBuilder(node, aContext.getResourceType());
    if (resourceBuilder == null)
    {
      return null;
    }

    return resourceBuilder.getResourceURL(aContext, aSession);
  }

  private static AddonResourceBuilder getSupportedAddonResourceBuilder(
      final SchemaNode aNode,
      final AddonResourceBuilder.ResourceType aResourceType)
  {
    final Collection<AddonResourceBuilder> resourceBuilders =
        AddonResourceBuilderHelper.getResourceBuilders();
    // With an empty registry, no verify context is created and null is returned.
    if (!resourceBuilders.isEmpty())
    {
      final AddonResourceVerifyContext resourceVerifyContext =
          AddonResourceBuilderHelper.createAddonResourceVerifyContext(aNode, aResourceType);

      // The first builder whose isSupported returns true wins, in the registry's unspecified
      // iteration order.
      for (final AddonResourceBuilder resourceBuilder : resourceBuilders)
      {
        if (resourceBuilder.isSupported(resourceVerifyContext))
        {
          return resourceBuilder;
        }
      }
    }

    return null;
  }
}
