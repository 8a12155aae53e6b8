package com.valbenia.cce.calcite;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.IncompatibleChangeError;
import com.daldador.base.schema.definition.TNodeRootForOccurrence;
import com.daldador.org.apache.calcite.rel.type.RelDataType;
import com.daldador.org.apache.calcite.rel.type.RelDataTypeFactory;
import com.daldador.org.apache.calcite.schema.Statistic;
import com.daldador.org.apache.calcite.schema.impl.AbstractTable;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.schema.Path;

import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * A CTE Table corresponds to an occurrence table of a datamodel.
 * The Adaptation Table backing it is retrieved for the current transaction.
 */
public final class CteTable
extends AbstractTable
{
  private final RelDataType type;
  private final TNodeRootForOccurrence schemaNode;
  private final TableImplStatistic stats;

  CteTable(final RelDataType aType, final TNodeRootForOccurrence aSchemaNode)
  {
      this(aType, aSchemaNode,new TableImplStatistic(aSchemaNode));
  }

  CteTable(final RelDataType aType, final TNodeRootForOccurrence aSchemaNode, final TableImplStatistic stats)
  {
      type = aType;
      schemaNode = aSchemaNode;
      this.stats=stats;
  }

  @Override
  public RelDataType getRowType(final RelDataTypeFactory typeFactory)
  {
      // The row type is fixed at construction and is valid only for the shared type factory. This
      // is checked only when assertions are enabled.
      assert typeFactory == CteTypeFactoryImpl.INSTANCE;
      return type;
  }

  @Override
  public Statistic getStatistic() 
  {
    return stats;
  }

  /**
   * @return the schema node corresponding to the Adaptation Table
   */
  public TNodeRootForOccurrence getTableNode()
  {
    return schemaNode;
  }

  /**
   * This retrieves the corresponding Adaptation Table for the current
   * transaction, failing if the dataset or the table cannot be found.
   *
   * @param aQualifiedName name of the dataset used by the content type containing the target table
   * @param aDataContext data context containing the one retained CTE/Adaptation Dataset
   * @return the associated Adaptation Table in the current transaction
   */
  public TblTableInTransaction getTableImpl(
      final List<String> aQualifiedName,
      final CteDataContext aDataContext)
  {
    return getTableImpl(aQualifiedName, aDataContext, true);
  }

  /**
   * This retrieves the corresponding Adaptation Table for the current
   * transaction.
   *
   * @param aQualifiedName name of the dataset used by the content type containing the target table
   * @param aDataContext data context containing the one retained CTE/Adaptation Dataset
   * @param aFailOnError whether an exception is thrown when the dataset or table is not found.
   * @return the associated Adaptation Table in the current transaction
   */
  TblTableInTransaction getTableImpl(
      final List<String> aQualifiedName,
      final CteDataContext aDataContext,
      final boolean aFailOnError)
  {
    // Only the first name part, the dataset or schema name, is used. The table itself is located
    // by the schema node path.
    return getTableImpl(aQualifiedName.get(0), schemaNode.getPathInSchema(),
        aDataContext::getDatasetForSchema, aDataContext::getTableImpl, aFailOnError);
  }

  /**
   * This has the same behavior as {@link #getTableImpl(List, CteDataContext)} above, without a root
   * data context but the target table-only schema.
   */
  public TblTableInTransaction getTableImpl(
      final List<String> aQualifiedName,
      final CteDatasetSchema aSchema)
  {
    // Dataset/datamodel schema and schema node allow to retrieve Adaptation Table / content type
    return getTableImpl(aQualifiedName.get(0), schemaNode.getPathInSchema(),
        aSchema::getDataset,
        (dst,tablePath) -> dst.getDataset().getTable(tablePath,dst.getContentType()), true);
  }

  /**
   * Main implementation of {@link #getTableImpl(List, CteDataContext, boolean)} and its overload
   *
   * @param aSchemaName name of the dataset
   * @param aTablePath path to the target table
   * @param aDatasetFunction How to retrieve the necessary root CTE/Adaptation Dataset
   * @param aTableFunction How to retrieve the Adaptation Table from the dataset and table location
   * @param aFailOnError whether an exception is thrown when the dataset or table is not found.
   * @return the associated Adaptation Table in the current transaction
   */
  private static TblTableInTransaction getTableImpl(
      final String aSchemaName,
      final Path aTablePath,
      final Function<String,DstDatasetWithContentType> aDatasetFunction,
      final BiFunction<DstDatasetWithContentType,Path,TblTableInTransaction> aTableFunction,
      final boolean aFailOnError)
  {
    // Dataset/datamodel schema and schema node allow to retrieve Adaptation Table / content type
    final DstDatasetWithContentType dst = aDatasetFunction.apply(aSchemaName);
    // A missing dataset yields null when aFailOnError is false.
    if (dst==null)
    {
      if (aFailOnError)
      {
        throw new IncompatibleChangeError("There is no dataset associated with schema " + aSchemaName);
      }
      return null;
    }
    final TblTableInTransaction table = aTableFunction.apply(dst,aTablePath);
    // A found table is returned, and a null result is passed through only when errors are not
    // fatal.
    if (table!=null || !aFailOnError)
    {
      return table;
    }
    // The error names the dataset's full repository location to identify where the table was
    // expected.
    final Adaptation a = dst.getDataset().getAdaptation(dst.getContentType());
    throw new IncompatibleChangeError("The table " + aTablePath
        + " does not exist in "+AdaptationBridge.toCfContent(a).toFullLocationInRepository());
  }

  /**
   * @return the expected number of rows from the statistics, 100 if unknown.
   */
  public double getRowCount(final TblTable tblTable)
  {
    // The statistics may not know the row count, in which case 100 is assumed.
    Double d = stats.getRowCount(tblTable);
    return d!=null?d:100d;
  }
}
