/*
 * Pairs a cached dataset with one content type and exposes that pairing as a dataset value
 * context. The default methods pass the content type to the dataset's overloads for schema, root
 * node, tables and adaptation. The static methods obtain instances from a dataset's root table,
 * from an adaptation's container table, or from a table, where replication tables are redirected
 * to the values root table. Equality of two instances means the same content type and an equal
 * dataset.
 */
package com.valbenia.cce.cache.dataset;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContentType;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.TNodeRootForInstance;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.instance.ValueContextOnDataset;
import com.valbenia.schema.Path;

import java.util.Objects;

@EBXInternalAPI
public interface DstDatasetWithContentType extends ValueContextOnDataset
{

  CfContentType getContentType();

  AdaptationReference getDatasetReference();

  DstDataset getDataset();

  @Override
  DspDataspace getDataspace();

  @Override
  default TNodeRootForInstance getDatasetRootNode()
  {
    // Uses the content-type overload, so no severe-error check is made here.
    return getDataset().getRootNode(getContentType());
  }

  @Override
  default SchemaName getSchemaLocation()
  {
    final Schema schema = getSchema();
    // The cast assumes the schema location is a SchemaName; null when the content type has no
    // schema.
    return schema == null ? null : (SchemaName) schema.getSchemaLocation();
  }

  default Schema getSchema()
  {
    return getDataset().getSchema(getContentType());
  }

  default AdaptationTable getTableInDataset(final Path aPath)
  {
    // Null when the dataset is marked deleted, so this returns null as well.
    TblTableInTransaction table = getDataset().getTable(aPath, getContentType());
    return table == null ? null : table.getAdaptationTable();
  }
  
  @Override
  default DstDatasetWithContentType getDatasetWithContentType()
  {
    // An instance is already its own dataset-with-content-type context.
    return this;
  }

  default CfOccurrence asAdaptation()
  {
    // Throws when no root table exists for the content type.
    return getDataset().getAdaptation(getContentType());
  }

  /**
   *
   * @param aDataset
   *          may be <code>null</code>.
   * @param aContentType
   *          may not be <code>null</code>.
   * @return the root table of the dataset for the content type, or <code>null</code>.
   */
  static DstDatasetWithContentType lookup(final DstDataset aDataset, final CfContentType aContentType)
  {
    // Null input is passed through as null so callers can chain lookups.
    if (aDataset == null)
    {
      return null;
    }

    // The root table's adaptation table serves as the dataset-with-content-type instance.
    final TblTableInTransaction table = aDataset.getTable(Path.ROOT, aContentType);
    if (table == null)
    {
      return null;
    }

    return table.getAdaptationTable();
  }

  static DstDatasetWithContentType forAdaptationWithCheck(final Adaptation aDataset)
  {
    Objects.requireNonNull(aDataset);
    // Table records are rejected; only dataset-level adaptations have a container table that
    // represents a dataset.
    if (aDataset.isTableOccurrence())
    {
      throw new IllegalArgumentException(
          "The provided Adaptation, " + aDataset.toPublicReference()
              + ", does not correspond to a dataset.");
    }
    return forAdaptation(aDataset);
  }

  static DstDatasetWithContentType forAdaptation(final Adaptation aDataset)
  {
    // No check here: the caller must pass a dataset adaptation, or the cast may fail.
    return (DstDatasetWithContentType) aDataset.getContainerTable();
  }

  static DstDatasetWithContentType forTable(final AdaptationTable table)
  {
    // Only TblTable implementations are accepted; any other AdaptationTable fails this cast.
    final TblTable tbl = (TblTable) table;
    // Replication tables map to the values root table of their dataset; other tables stand for
    // themselves.
    if (tbl.getContentType().isReplication())
    {
      return DstDatasetWithContentType.lookup(tbl.getDataset(), CfContentType.VALUES);
    }
    return tbl;
  }

  static boolean equals(final DstDatasetWithContentType dst1, final DstDatasetWithContentType dst2)
  {
    // Neither argument may be null; datasets are compared through DstDataset.equals, which uses
    // the cache id.
    return dst1.getContentType().equals(dst2.getContentType()) && dst1.getDataset().equals(dst2.getDataset());
  }
}
