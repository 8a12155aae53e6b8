/*
 * Defines Path constants for the tables under the /mappingDefinition node of the mapping schema.
 * Each nested class pairs an absolute table path, made by appending one step to _MappingDefinition
 * and returned by getPathInSchema, with field paths that begin with "./" and so are relative to a
 * record of that table. Several classes declare the same relative text, such as ./xsId or
 * ./lastWrite, and each such constant applies only within its own table.
 */
package com.valbenia.mappingDefinition;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

@EBXInternalAPI
public interface DmsMappingDefinition_1_0
{
  /**
   * Root of every table path below. DmsSchemaExtensions makes this node and all its descendants
   * read-only, so changing it changes what that rule covers.
   */
  public static final Path _MappingDefinition = Path.parse("/mappingDefinition");

  @EBXInternalAPI
  public final static class _MappingDefinition_Xs
  {
    /**
     * Built once at class load as /mappingDefinition/xs; getPathInSchema returns this same
     * instance on every call.
     */
    private static final Path _MappingDefinition_Xs = _MappingDefinition.add("xs") ;
    
    public static Path getPathInSchema()
    {
      return _MappingDefinition_Xs;
    }
    
    /**
     * Relative paths resolve from a record of the xs table, not from the schema root, so they must
     * be paired with a record of that table.
     */
    public static final Path _XsId = Path.parse("./xsId");
    public static final Path _XsPath = Path.parse("./xsPath");
    public static final Path _LastWrite = Path.parse("./lastWrite");
    public static final Path _Tables = Path.parse("./tables");
    public static final Path _ReplicationUnits = Path.parse("./replicationUnits");
    public static final Path _Replicas = Path.parse("./replicas");
  }

  @EBXInternalAPI
  public final static class _MappingDefinition_Txs
  {
    /**
     * Resolves to /mappingDefinition/txs; this table declares the most fields of all the nested
     * classes.
     */
    private static final Path _MappingDefinition_Txs = _MappingDefinition.add("txs") ;
    
    public static Path getPathInSchema()
    {
      return _MappingDefinition_Txs;
    }
    
    public static final Path _TxsId = Path.parse("./txsId");
    public static final Path _TablePath = Path.parse("./tablePath");
    public static final Path _TableNameInDB = Path.parse("./tableNameInDB");
    /**
     * _TableNameInDBForHV and _StateHV form a second name and state pair kept beside
     * _TableNameInDB and _State.
     */
    public static final Path _TableNameInDBForHV = Path.parse("./tableNameInDBForHV");
    public static final Path _State = Path.parse("./state");
    public static final Path _StateHV = Path.parse("./stateHV");
    public static final Path _LastWrite = Path.parse("./lastWrite");
    public static final Path _XsId = Path.parse("./xsId");
    public static final Path _Replicas = Path.parse("./replicas");
    public static final Path _Columns = Path.parse("./columns");
    public static final Path _Lists_master = Path.parse("./lists_master");
    public static final Path _Lists_aux = Path.parse("./lists_aux");
  }
  
  @EBXInternalAPI
  public final static class _MappingDefinition_Cxs
  {
    /**
     * Resolves to /mappingDefinition/cxs.
     */
    private static final Path _MappingDefinition_Cxs = _MappingDefinition.add("cxs") ;
    
    public static Path getPathInSchema()
    {
      return _MappingDefinition_Cxs;
    }
    
    public static final Path _TxsId = Path.parse("./txsId");
    public static final Path _CxsId = Path.parse("./cxsId");
    public static final Path _ColumnPath = Path.parse("./columnPath");
    /**
     * Same relative text as _CtpId in the ctp table, but this constant addresses a field of cxs
     * records.
     */
    public static final Path _CtpId = Path.parse("./ctpId");
    public static final Path _ColumnNameInDB = Path.parse("./columnNameInDB");
    public static final Path _State = Path.parse("./state");
    public static final Path _LastWrite = Path.parse("./lastWrite");
  }
  
  @EBXInternalAPI
  public final static class _MappingDefinition_Lxs
  {
    /**
     * Resolves to /mappingDefinition/lxs; unlike its siblings it has no state or lastWrite field.
     */
    private static final Path _MappingDefinition_Lxs = _MappingDefinition.add("lxs") ;
    
    public static Path getPathInSchema()
    {
      return _MappingDefinition_Lxs;
    }
    
    public static final Path _MasterTxsId = Path.parse("./masterTxsId");
    public static final Path _ListPath = Path.parse("./listPath");
    public static final Path _AuxTxsId = Path.parse("./auxTxsId");
    public static final Path _HvColumnName = Path.parse("./hvColumnName");
  }

  @EBXInternalAPI
  public final static class _MappingDefinition_Txr
  {
    /**
     * Resolves to /mappingDefinition/txr; its two time fields are the only timestamp-like fields
     * besides the lastWrite fields.
     */
    private static final Path _MappingDefinition_Txr = _MappingDefinition.add("txr") ;
    
    public static Path getPathInSchema()
    {
      return _MappingDefinition_Txr;
    }
    
    public static final Path _RpuName = Path.parse("./rpuName");
    public static final Path _TxsId = Path.parse("./txsId");
    public static final Path _XsId = Path.parse("./xsId");
    public static final Path _TableNameInDB = Path.parse("./tableNameInDB");
    public static final Path _State = Path.parse("./state");
    public static final Path _CreatedTime = Path.parse("./createdTime");
    public static final Path _LastRefreshedTime = Path.parse("./lastRefreshedTime");
  }

  @EBXInternalAPI
  public final static class _MappingDefinition_Rpu
  {
    /**
     * Resolves to /mappingDefinition/rpu; _Dataspace and _Dataset are separate fields of each
     * record.
     */
    private static final Path _MappingDefinition_Rpu = _MappingDefinition.add("rpu") ;
    
    public static Path getPathInSchema()
    {
      return _MappingDefinition_Rpu;
    }
    
    public static final Path _Name = Path.parse("./name");
    public static final Path _XsId = Path.parse("./xsId");
    public static final Path _Dataspace = Path.parse("./dataspace");
    public static final Path _Dataset = Path.parse("./dataset");
    public static final Path _Refresh = Path.parse("./refresh");
  }
  
  @EBXInternalAPI
  public final static class _MappingDefinition_Ctp
  {
    /**
     * Resolves to /mappingDefinition/ctp.
     */
    private static final Path _MappingDefinition_Ctp = _MappingDefinition.add("ctp") ;
    
    public static Path getPathInSchema()
    {
      return _MappingDefinition_Ctp;
    }
    
    public static final Path _CtpId = Path.parse("./ctpId");
    public static final Path _ColumnTypeName = Path.parse("./columnTypeName");
    public static final Path _Namespace = Path.parse("./namespace");
  }
  
}
