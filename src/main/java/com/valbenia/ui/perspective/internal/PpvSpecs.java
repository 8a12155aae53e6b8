/*
 * Static checks that tell whether a dataset is a perspective and of which kind. A dataset is a
 * perspective when its schema location matches the manager home schema and, outside internal
 * serverless test mode, its home is the perspectives home. The kind is read from the perspective
 * type property of the dataset content and compared with "Advanced" or "Simplified".
 * isPerspectivesDefined climbs to the root ancestor and checks the root and every descendant for a
 * simplified perspective.
 */
package com.valbenia.ui.perspective.internal;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.ReadContext;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.HomeKey;
import com.valbenia.ui.ManagerHomeSpec;

import java.util.List;

/**
 * Provides methods that define the Perspectives specs.
 */
@EBXInternalAPI
public final class PpvSpecs
{
  public static final String ADVANCED = "Advanced";
  public static final String SIMPLIFIED = "Simplified";

  /** Only static methods... */
  private PpvSpecs()
  {
  }

  /** @return Perspectives models Home key */
  public static HomeKey getHomeKey()
  {
    if (VM.getMode().isServerless_TestInternal())
    {
      // In internal serverless test mode, perspectives live on a dedicated test branch instead of
      // the manager branch.
      return HomeKey.forBranchName("ebx_TESTONLY_ppvs");
    }
    return ManagerHomeSpec.BRANCH;
  }

  /** @return true if instance is a Perspective */
  public static boolean isPerspective(final Adaptation instance)
  {
    // In internal test mode, ignore the home origin
    if (!VM.getMode().isServerless_TestInternal() && !getHomeKey().equals(instance.getHome().getKey()))
    {
      return false;
    }
    // When the home check is skipped in test mode, only the schema location decides the result.
    return ManagerHomeSpec.SCHEMA_NAME.equals(instance.getSchemaLocation());
  }

  public static AdaptationReference getAdvancedPerspectiveName()
  {
    return ManagerHomeSpec.INSTANCE;
  }

  /** @return true if instance is a Simplified Perspective */
  public static boolean isSimplifiedPerspective(final Adaptation instance)
  {
    if (!isPerspective(instance))
    {
      return false;
    }
    try
    {
      // An IllegalStateException while reading the type is treated as "not simplified" rather than
      // propagated.
      final String type = getDataContent(instance).getString(PpvPathGlobal._Properties_PerspectiveType);
      return SIMPLIFIED.equals(type);
    }
    catch (final IllegalStateException ex)
    {
      return false;
    }
  }

  /** @return true if instance is an Advanced Perspective */
  public static boolean isAdvancedPerspective(final Adaptation instance)
  {
    if (!isPerspective(instance))
    {
      return false;
    }
    try
    {
      // This mirrors the simplified check; a missing or other type value gives false.
      final String type = getDataContent(instance).getString(PpvPathGlobal._Properties_PerspectiveType);
      return ADVANCED.equals(type);
    }
    catch (final IllegalStateException ex)
    {
      return false;
    }
  }

  /** @return true if at least one Simplified Perspective is defined */
  public static boolean isPerspectivesDefined(final Adaptation instance)
  {
    // For a non-root dataset, the search covers the dataset itself, then the root, then every
    // descendant of the root, so siblings and cousins count too.
    if (isSimplifiedPerspective(instance))
    {
      return true;
    }

    final Adaptation root = getRootInstance(instance);
    if (isSimplifiedPerspective(root))
    {
      return true;
    }

    final List<Adaptation> descendants = root.getHome().findAllDescendants(root);
    for (final Adaptation aDescendant : descendants)
    {
      if (isSimplifiedPerspective(aDescendant))
      {
        return true;
      }
    }
    return false;
  }

  private static ReadContext getDataContent(final Adaptation instance)
  {
    return AdaptationBridge.getDataset(instance).getAdaptation();
  }

  private static Adaptation getRootInstance(final Adaptation aDataset)
  {
    // Recurses up parent links; a dataset without a parent is its own root.
    final Adaptation parent = aDataset.getParent();
    if (parent == null)
    {
      return aDataset;
    }
    return getRootInstance(parent);
  }
}
