/*
 * Collects a dataset-set facet definition: a dataspace given either directly or as a relative path
 * selector, an optional filter class, and include and exclude restrictions recorded in a
 * DatasetSetImpl. The public mutators only record values. addTo later asks the facade for a
 * dataset-set facet and writes everything into that facet's JavaBeanSpecification. Each
 * restriction becomes a nested specification of DatasetSetRestrictionImpl.
 */
package com.valbenia.schema.dynamic.internal;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.schema.definition.FacetGeneric;
import com.daldador.base.schema.definition.TypeFacade;
import com.valbenia.schema.Path;
import com.valbenia.schema.dynamic.BeanFacetDatasetSet;
import com.valbenia.schema.types.dataset.DatasetSet;
import com.valbenia.schema.types.dataset.DatasetSetFilter;
import com.valbenia.schema.types.dataset.DatasetSetImpl;
import com.valbenia.schema.types.dataset.DatasetSetRestriction;
import com.valbenia.schema.types.dataset.DatasetSetRestrictionImpl;

import java.util.regex.Pattern;

final class BeanFacetDatasetSetImpl extends BeanFacetBase implements BeanFacetDatasetSet
  {
  /**
   * Each constructor sets exactly one of dataspace and dataspaceSelector and leaves the other
   * null; addTo tests the selector first.
   */
  private final AdaptationHome dataspace;
  private final Path dataspaceSelector;
  /**
   * Accumulates the include and exclude restrictions; addTo reads them back through hasIncludes,
   * getIncludes, hasExcludes and getExcludes.
   */
  private final DatasetSetImpl datasetSet = new DatasetSetImpl();
  /**
   * Optional; when null, addTo writes no "filter" property.
   */
  private Class<? extends DatasetSetFilter> filterClass;

  /**
   * @param aDataspace
   *          the dataspace.
   */
  public BeanFacetDatasetSetImpl(final AdaptationHome aDataspace)
    {
    this.dataspace = aDataspace;
    this.dataspaceSelector = null;
    }

  /**
   * @param aDataspaceSelector
   *          the relative path selecting the dataspace.
   */
  public BeanFacetDatasetSetImpl(final Path aDataspaceSelector)
    {
    this.dataspace = null;
    this.dataspaceSelector = aDataspaceSelector;
    }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setFilter(final Class<? extends DatasetSetFilter> aFilterClass)
    {
    this.filterClass = aFilterClass;
    }

  /**
   * {@inheritDoc}
   */
  @Override
  public void includeAllDatasets()
    {
    this.datasetSet.includeAllDatasets();
    }

  /**
   * {@inheritDoc}
   */
  @Override
  public void includeDatasetsMatching(final AdaptationName aDatasetName,
                                      final DatasetSet.DatasetChildrenPolicy aChildrenPolicy)
    {
    this.datasetSet.includeDatasetsMatching(aDatasetName, aChildrenPolicy);
    }

  /**
   * {@inheritDoc}
   */
  @Override
  public void includeDatasetsMatching(final Pattern aPattern,
                                      final DatasetSet.DatasetChildrenPolicy aChildrenPolicy)
    {
    this.datasetSet.includeDatasetsMatching(aPattern, aChildrenPolicy);
    }

  /**
   * {@inheritDoc}
   */
  @Override
  public void excludeDatasetsMatching(final AdaptationName aDatasetName,
                                      final DatasetSet.DatasetChildrenPolicy aChildrenPolicy)
    {
    this.datasetSet.excludeDatasetsMatching(aDatasetName, aChildrenPolicy);
    }

  /**
   * {@inheritDoc}
   */
  @Override
  public void excludeDatasetsMatching(final Pattern aPattern,
                                      final DatasetSet.DatasetChildrenPolicy aChildrenPolicy)
    {
    this.datasetSet.excludeDatasetsMatching(aPattern, aChildrenPolicy);
    }

  /**
   * {@inheritDoc}
   */
  @Override
  void addTo(final TypeFacade aFacade)
    {
    final FacetGeneric facet = aFacade.addFacetDatasetSet();
    final JavaBeanSpecification spec = facet.getJavaBeanSpecificationOrNull();

    // A selector takes priority and is stored in its formatted form.
    if (this.dataspaceSelector != null)
      {
      spec.addProperty("dataspaceSelector", this.dataspaceSelector.format());
      }
    else
      {
      // Without a selector, the dataspace's kind picks the property name, "branch" or "version";
      // either way the value is the name of the dataspace's key.
      if (this.dataspace.isBranch())
        {
        spec.addProperty("branch", this.dataspace.getKey().getName());
        }
      else
        {
        spec.addProperty("version", this.dataspace.getKey().getName());
        }
      }

    if (this.filterClass != null)
      {
      // The filter is described by its class name together with the schema's module name, and is
      // nested under the "filter" property.
      final JavaBeanSpecification filterSpec = new JavaBeanSpecification(this.filterClass.getName(), aFacade.getSchema().getModuleName());

      spec.addProperty("filter", filterSpec);
      }

    if (this.datasetSet.hasIncludes())
      {
      // Each restriction adds its own property under the shared key, so several includes produce
      // several "include" entries.
      for (final DatasetSetRestriction include : this.datasetSet.getIncludes())
        {
        addToRestriction(spec, "include", include);
        }
      }

    if (this.datasetSet.hasExcludes())
      {
      for (final DatasetSetRestriction exclude : this.datasetSet.getExcludes())
        {
        // Exclusions are written one entry per restriction in the same way, under "exclude".
        addToRestriction(spec, "exclude", exclude);
        }
      }

    if (this.datasetSet.hasIncludes())
      {
      for (final DatasetSetRestriction include : this.datasetSet.getIncludes())
        {
        addToRestriction(spec, "include", include);
        }
      }

    // if nothing was set, use the default include
    if (!this.datasetSet.hasExcludes() && !this.datasetSet.hasIncludes())
      {
      // The default include comes from DatasetSetImpl and passes through the same helper as any
      // other restriction.
      addToRestriction(spec, "include", DatasetSetImpl.newDefaultInclude());
      }
    }

  /**
   * Builds a nested DatasetSetRestrictionImpl specification in the parent's module. It carries the
   * compiled pattern's source text as "pattern" and the formatted children policy as
   * "includeDescendants", then attaches it to the parent under aKey.
   */
  private static void addToRestriction(final JavaBeanSpecification aSpec,
                                       final String aKey,
                                       final DatasetSetRestriction aRestriction)
    {
    final JavaBeanSpecification restrictionSpec = new JavaBeanSpecification(DatasetSetRestrictionImpl.class.getName(), aSpec.getModuleName());
    restrictionSpec.addProperty("pattern", aRestriction.getCompiledPattern().pattern());
    restrictionSpec.addProperty("includeDescendants", aRestriction.getEnumChildrenPolicy().format());

    aSpec.addProperty(aKey, restrictionSpec);
    }
  }
