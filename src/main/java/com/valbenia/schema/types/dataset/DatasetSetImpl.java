/*
 * Holds a set of datasets as lists of include and exclude restrictions and decides whether a
 * dataset belongs to it. Each include or exclude call turns a name or pattern into a
 * DatasetSetRestrictionImpl with a children policy. Whole lists can also be set through
 * setIncludes and setExcludes. accept tests includes, then excludes. While both lists are absent
 * it falls back to a restriction that matches every name.
 */
package com.valbenia.schema.types.dataset;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationName;
import com.valbenia.build.EBXReflection;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

@EBXReflection
public class DatasetSetImpl implements DatasetSet
{

  private static final Pattern DEFAULT_INCLUDE_PATTERN = Pattern.compile(".*");

  /**
   * Used only while both lists are null. Its pattern matches any name, so an unconfigured set
   * accepts every non-null dataset.
   */
  private final DatasetSetRestrictionImpl defaultInclude = newDefaultInclude();

  /**
   * A null list means absent, because hasIncludes and hasExcludes test for null. An empty list
   * passed to setIncludes still counts as present, and since no entry can match, accept rejects
   * every dataset.
   */
  private List<DatasetSetRestriction> includes = null;
  private List<DatasetSetRestriction> excludes = null;

  private static DatasetSetRestrictionImpl newCriteria(Pattern aPattern)
  {
    DatasetSetRestrictionImpl criteria = new DatasetSetRestrictionImpl();
    criteria.setDirectPattern(aPattern);
    return criteria;
  }

  private void addIncludeRestriction(DatasetSetRestrictionImpl aCriteria)
  {
    if (includes == null)
    {
      includes = new ArrayList<DatasetSetRestriction>();
    }
    includes.add(aCriteria);
  }

  private void addExcludeRestriction(DatasetSetRestrictionImpl aCriteria)
  {
    if (excludes == null)
    {
      excludes = new ArrayList<DatasetSetRestriction>();
    }
    excludes.add(aCriteria);
  }

  public final boolean accept(Adaptation aDataset)
  {
    if (!hasIncludes() && !hasExcludes())
    {
      return defaultInclude.accept(aDataset);
    }

    // Once any restriction exists, a null dataset or a table occurrence throws instead of being
    // rejected.
    if (aDataset == null || aDataset.isTableOccurrence())
    {
      throw new IllegalArgumentException("A dataset must be specified.");
    }

    // Excludes without includes select nothing. A set holding only an exclude of 'B' rejects 'A'
    // too.
    if (!hasIncludes())
    {
      return false;
    }

    if (!isAcceptedByRestrictions(aDataset, getIncludes()))
    {
      return false;
    }
    if (!hasExcludes())
    {
      return true;
    }
    // A dataset that matches an include is still dropped if any exclude matches it, so excludes
    // win.
    if (isAcceptedByRestrictions(aDataset, getExcludes()))
    {
      return false;
    }
    return true;
  }

  private final boolean isAcceptedByRestrictions(
      Adaptation aDataset,
      List<DatasetSetRestriction> restrictions)
  {
    if (restrictions != null)
    {
      for (DatasetSetRestriction restriction : restrictions)
      {
        // Entries must be DatasetSetRestrictionImpl instances, since accept is called on the
        // implementation.
        DatasetSetRestrictionImpl restrictImpl = (DatasetSetRestrictionImpl) restriction;
        if (restrictImpl.accept(aDataset))
        {
          return true;
        }
      }
    }
    return false;
  }

  public final boolean hasExcludes()
  {
    return excludes != null;
  }

  public final boolean hasIncludes()
  {
    return includes != null;
  }

  public final List<DatasetSetRestriction> getIncludes()
  {
    return includes;
  }

  public final void setIncludes(List<DatasetSetRestriction> includes)
  {
    this.includes = includes;
  }

  public final List<DatasetSetRestriction> getExcludes()
  {
    return excludes;
  }

  public final void setExcludes(List<DatasetSetRestriction> excludes)
  {
    this.excludes = excludes;
  }

  @Override
  public final void includeDatasetsMatching(
      AdaptationName aDatasetName,
      DatasetChildrenPolicy aChildrenPolicy)
  {
    // Quoting makes the name literal, and whole-name matching keeps it exact. 'a.b' selects only
    // the dataset named 'a.b', not 'axb'.
    Pattern pattern = Pattern.compile(Pattern.quote(aDatasetName.getStringName()));

    DatasetSetRestrictionImpl crit = newCriteria(pattern).includingChildren(aChildrenPolicy);
    addIncludeRestriction(crit);
  }

  @Override
  public final void includeDatasetsMatching(Pattern aPattern, DatasetChildrenPolicy aChildrenPolicy)
  {
    DatasetSetRestrictionImpl crit = newCriteria(aPattern).includingChildren(aChildrenPolicy);
    addIncludeRestriction(crit);
  }

  @Override
  public final void excludeDatasetsMatching(
      AdaptationName aDatasetName,
      DatasetChildrenPolicy aChildrenPolicy)
  {
    Pattern pattern = Pattern.compile(Pattern.quote(aDatasetName.getStringName()));

    DatasetSetRestrictionImpl crit = newCriteria(pattern).includingChildren(aChildrenPolicy);
    addExcludeRestriction(crit);
  }

  @Override
  public final void excludeDatasetsMatching(Pattern aPattern, DatasetChildrenPolicy aChildrenPolicy)
  {
    DatasetSetRestrictionImpl crit = newCriteria(aPattern).includingChildren(aChildrenPolicy);
    addExcludeRestriction(crit);
  }

  @Override
  public final void includeAllDatasets()
  {
    includeDatasetsMatching(Pattern.compile(".*"), DatasetChildrenPolicy.NONE);
  }

  public final void clear()
  {
    includes = null;
    excludes = null;
  }

  public static DatasetSetRestrictionImpl newDefaultInclude()
  {
    return newCriteria(DEFAULT_INCLUDE_PATTERN);
  }

}
