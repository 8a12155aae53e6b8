/*
 * Keeps an ordered map from names to entries, each pairing a dataset with the relational schema
 * its root node had when the entry was created, and exposes those schemas to Calcite as
 * sub-schemas. Every read or write of the map holds the instance lock. Methods that call outward
 * (forEach, isValid, mergeSchema) first take a snapshot, so no lock is held during the action or
 * the lookups. Copies and merges share Entry objects, whose fields are final. toDatamodelSchema
 * turns the current sub-schemas into a key that does not depend on the datasets.
 */
package com.valbenia.cce.calcite;

import com.daldador.org.apache.calcite.schema.Schema;
import com.daldador.org.apache.calcite.schema.impl.AbstractSchema;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

/**
 * Calcite schema of the datasets a query reads. Each dataset is registered under a name; its
 * sub-schema is the {@link CteRootSchema} of its data model, so the tables of a plan are named
 * [dataset name, table path]. At execution, the name gives back the dataset, see
 * {@link CteDataContext#getDatasetForSchema(String)}.
 * <p>
 * The data model of a dataset is the one it has when the dataset is added: a schema whose datasets
 * were deleted or whose data models were recompiled since is no longer {@link #isValid() valid}.
 */
public final class CteDatasetSchema
extends AbstractSchema
{
  private static final class Entry
  {
    private final DstDatasetWithContentType dataset;
    private final CteRootSchema datamodel;

    private Entry(final DstDatasetWithContentType aDataset)
    {
      dataset = Objects.requireNonNull(aDataset);
      // The data model is captured once, here; it may be null, a case getSubSchemaMap skips.
      datamodel = aDataset.getDatasetRootNode().getRelationalSchema();
    }
  }

  /**
   * A LinkedHashMap, so forEach and getSubSchemaMap follow the order of registration.
   */
  private final Map<String, Entry> entries = new LinkedHashMap<>();

  /**
   * Creates an empty schema.
   */
  public CteDatasetSchema()
  {
    super();
  }

  /**
   * Creates a schema holding the given dataset under its {@link #deriveName(DstDatasetWithContentType)
   * derived name}.
   */
  public CteDatasetSchema(final DstDatasetWithContentType aDataset)
  {
    this();
    addSubSchema(aDataset);
  }

  private CteDatasetSchema(final CteDatasetSchema aSchema)
  {
    this();
    // The source is locked while its entries are copied, so a concurrent add is seen entirely or
    // not at all.
    synchronized (aSchema)
    {
      entries.putAll(aSchema.entries);
    }
  }

  /**
   * @return a new schema holding the datasets of the given one; later changes of either schema do
   *         not affect the other.
   */
  public static CteDatasetSchema copy(final CteDatasetSchema aSchema)
  {
    return new CteDatasetSchema(aSchema);
  }

  /**
   * The name under which a dataset is registered when no name is given: it tells the dataspace,
   * the dataset and the content type apart, and the cache id tells a dataset from a former one of
   * the same name. For example "BReference:catalog:VALUES:4294967299".
   */
  public static String deriveName(final DstDatasetWithContentType aDataset)
  {
    return aDataset.getDataspace().getKey().format()
        + ":" + aDataset.getDatasetReference().getStringName()
        + ":" + aDataset.getContentType().name()
        + ":" + aDataset.getDataset().getCacheId();
  }

  /**
   * Registers the dataset under its derived name.
   *
   * @return the name of the dataset in this schema
   */
  public String addSubSchema(final DstDatasetWithContentType aDataset)
  {
    final String name = deriveName(aDataset);
    addSubSchema(name, aDataset);
    return name;
  }

  /**
   * Registers the dataset under the given name; a dataset already registered under that name is
   * replaced.
   */
  public synchronized void addSubSchema(final String aName, final DstDatasetWithContentType aDataset)
  {
    Objects.requireNonNull(aName);
    final Entry current = entries.get(aName);
    // keeps the data model captured first when the same dataset is added again
    if (current != null && DstDatasetWithContentType.equals(current.dataset, aDataset))
    {
      return;
    }
    entries.put(aName, new Entry(aDataset));
  }

  /**
   * Adds the datasets of the given schema to this one.
   */
  public void mergeSchema(final CteDatasetSchema aSchema)
  {
    if (aSchema == this)
    {
      // Merging a schema into itself would change nothing.
      return;
    }
    final Map<String, Entry> others;
    // The other schema's lock and this one's are taken one after the other, never both at once.
    synchronized (aSchema)
    {
      others = new LinkedHashMap<>(aSchema.entries);
    }
    synchronized (this)
    {
      // A name present in both schemas takes the entry of the other schema.
      entries.putAll(others);
    }
  }

  /**
   * @return a supplier of a new schema holding the datasets of both supplied schemas; the
   *         supplied schemas are not changed.
   */
  public static Supplier<CteDatasetSchema> mergeSchemas(
      final Supplier<CteDatasetSchema> aSchema1,
      final Supplier<CteDatasetSchema> aSchema2)
  {
    // The suppliers are called on each get, and each get builds a new merged copy.
    return () -> {
      final CteDatasetSchema result = copy(aSchema1.get());
      result.mergeSchema(aSchema2.get());
      return result;
    };
  }

  /**
   * @return the dataset registered under the name, or null
   */
  public synchronized DstDatasetWithContentType getDataset(final String aName)
  {
    final Entry entry = entries.get(aName);
    return entry == null ? null : entry.dataset;
  }

  /**
   * Calls the action for each dataset with its name, in the order of registration.
   */
  public void forEach(final BiConsumer<String, DstDatasetWithContentType> anAction)
  {
    final Map<String, Entry> snapshot;
    synchronized (this)
    {
      snapshot = new LinkedHashMap<>(entries);
    }
    // The action runs outside the lock, so it may add datasets to this schema; additions made
    // during the loop are not visited.
    snapshot.forEach((name, entry) -> anAction.accept(name, entry.dataset));
  }

  /**
   * A schema is valid while none of its datasets has been deleted and each one still has the data
   * model it had when it was added.
   */
  public boolean isValid()
  {
    final Map<String, Entry> snapshot;
    synchronized (this)
    {
      snapshot = new LinkedHashMap<>(entries);
    }
    for (final Entry entry : snapshot.values())
    {
      // The dataset is looked up again with its content type; null means it no longer exists.
      final DstDatasetWithContentType current =
          DstDatasetWithContentType.lookup(entry.dataset.getDataset(), entry.dataset.getContentType());
      if (current == null)
      {
        return false;
      }
      // Compared by reference, so an equal but new schema object counts as a change; an entry
      // captured with null stays valid while the lookup still gives null.
      if (current.getDatasetRootNode().getRelationalSchema() != entry.datamodel)
      {
        return false;
      }
    }
    return true;
  }

  /**
   * @return the data models of this schema under the names of their datasets
   */
  CteDatamodelSchema toDatamodelSchema()
  {
    // A snapshot: datasets added to this schema later do not reach the returned schema.
    return new CteDatamodelSchema(getSubSchemaMap());
  }

  @Override
  protected synchronized Map<String, Schema> getSubSchemaMap()
  {
    // A new map is built on each call, under the lock, so callers never see the entries change.
    final Map<String, Schema> result = new LinkedHashMap<>();
    for (final Map.Entry<String, Entry> e : entries.entrySet())
    {
      final CteRootSchema datamodel = e.getValue().datamodel;
      // a dataset whose data model has no relational schema (not compiled) has no table
      if (datamodel != null)
      {
        result.put(e.getKey(), datamodel);
      }
    }
    return result;
  }

  @Override
  public boolean isMutable()
  {
    // datasets may be added while the plan is built
    return true;
  }

  @Override
  public synchronized String toString()
  {
    // Shows only the names of the datasets.
    return "CteDatasetSchema" + entries.keySet();
  }
}
