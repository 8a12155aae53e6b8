package com.valbenia.epm.entitymapping;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRootForInstance;
import com.daldador.base.schema.definition.TNodeRootForOccurrence;
import com.daldador.base.text.Severity;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.epa.EntityName;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;

import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Registry of the entity names mapped to the table nodes of a data model.
 */
@EBXInternalAPI
public final class JpmBundleEntityRegistry
{
  /**
   * Both maps are only written together, in setupEntityMappingSpec. When duplicate names are
   * accepted, the later table replaces the earlier one here, while both tables keep the name in
   * entityNamesByTNode.
   */
  private final Map<EntityName, TNode> tnodesByAllEntityName = new HashMap<>();
  private final Map<TNode, EntityName> entityNamesByTNode = new HashMap<>();

  private JavaBeanSpecification entityMappingSpec;

  /**
   * Sets up the entity mappings of the compiled data model.
   * <p>
   * Mappings are read from the entity mappings file, if any. Tables without an entity name then get a default
   * mapping whose entity name is the last step of the table path.
   * </p>
   */
  public void setupEntityMapping( SchemaCompiler aCompiler)
  {
    // Read an entity mapping file:
    loadEntityMappings( aCompiler);

    // A failed load stops here, so defaults are never built on top of a broken mappings file.
    if( aCompiler.hasErrors())
    {
      return;
    }
    // Process the entity mapping file:
    this.setupEntityMappingSpec( entityMappingSpec, false, aCompiler); // false = no default entity mapping

    // Explicit mappings are registered before the default pass, because the loop below skips every
    // table that already has a name.
    if( aCompiler.hasErrors())
    {
      return;
    }
    TNodeRootForInstance rootTNode = aCompiler.getSchema().getRootTNode();
    if( rootTNode == null)
    {
      return; // no root. That's a valid case.
    }
    // Tables without an entity name get a default mapping, i.e. entity names like table names
    List<TNodeRootForOccurrence> tableRoots = rootTNode.getTableRoots();
    if( tableRoots == null || tableRoots.isEmpty())
    {
      return;
    } // Create default mappings:
    // All default table specs go into one container, registered in a single pass after the loop.
    JavaBeanSpecification defaultSpec = new JavaBeanSpecification( JpmDataModelEntityMappingBean.class.getName(), aCompiler.getModuleName());
    for( TNodeRootForOccurrence root: tableRoots)
    {
      TNode tableNode = root.getTableNode();
      if( this.getEntityNameOrNull( tableNode) != null)
      {
        continue;
      } // if it has already been set, then no default entity name for it

      // The default name is the last path step, e.g. /root/Customer gives "Customer". With
      // restrictions active, two tables sharing a last step make the second one a duplicate error.
      String defaultEntityName = tableNode.getPathInAdaptation().getLastStep().format();
      this.createSpecForTable( tableNode, defaultEntityName, defaultSpec);
    }
    // Setup default mappings:
    this.setupEntityMappingSpec( defaultSpec, true, aCompiler); // true = default entity mapping
  }

  private void loadEntityMappings( SchemaCompiler aCompiler)
  {
    SchemaName schemaName = aCompiler.getSchema().getSchemaName();
    try
    {
      // The stream is closed by try-with-resources. A null stream means the model has no mappings
      // file, which is not an error.
      try( InputStream mappingsInputStream = schemaName.getEntityMappingsInputStream( aCompiler.getTargetRepository()))
      {
        if( mappingsInputStream == null)
        {
          return;
        }
        new JpmEntityMapping_XMLReader( this, mappingsInputStream, aCompiler)._loadDocument();
      }
    }
    catch( Exception anEx)
    {
      // Any failure, including LoadingException from the reader, becomes a compilation error that
      // setupEntityMapping checks before going on.
      aCompiler.addSpecificCompilationError( "Schema [" + schemaName.toStringInfo( VM.getLocalization().getLocaleForLog())
          + "]: failure when loading entity mappings file.", anEx);
    }
  }

  private void setupEntityMappingSpec( JavaBeanSpecification spec, boolean isDefault, SchemaCompiler aCompiler)
  {
    // A null spec means neither a mappings file nor setEntityNameForTable provided mappings.
    if( spec == null)
    {
      return;
    }
    JpmDataModelEntityMappingBean em = (JpmDataModelEntityMappingBean) spec.createBeanAndInitializeIt(aCompiler);
    if( em == null)
    {
      return;
    }
    List<JpmTableEntityMappingBean> tables = em.createEntityMappings(aCompiler);
    // Errors while building the table beans abort the whole spec, so none of its entries is
    // registered.
    if (aCompiler.hasErrors())
    {
      return;
    }
    if (tables == null)
    {
      return;
    }

    TNodeRootForInstance rootNode = aCompiler.getSchema().getRootTNode();
    for( JpmTableEntityMappingBean table: tables )
    {
      // Validate the entity mapping information:
      String rawEntityName = table.getEntityName();
      Path tablePath = table.getPath();
      if( rawEntityName == null)
      {
        aCompiler.addMessage( CompilationMessages.get_Schema_EntityMapping_Table_EntityName_Undefined(
            Severity.ERROR, tablePath == null ? "[undefined path]" : tablePath.format()));

        continue;
      }
      // An undefined path or an invalid name stops processing of the remaining entries of this
      // spec, whereas a missing name or a missing or non-table node only skips the current entry.
      if( tablePath == null)
      {
        aCompiler.addMessage( CompilationMessages.get_Schema_EntityMapping_Table_Path_Undefined( Severity.ERROR,
            rawEntityName));
        return;
      }
      EntityName entityName = EntityName.forString( rawEntityName);
      if( entityName == null)
      {
        aCompiler.addMessage( CompilationMessages.get_Schema_EntityMapping_Table_EntityName_Invalid( Severity.ERROR,
            rawEntityName));
        return;
      }
      TNode tableNode = rootNode.getTNode( tablePath, true, false);
      if( tableNode == null)
      {
        aCompiler.addMessage( CompilationMessages.get_Schema_EntityMapping_Table_Node_NotExist( Severity.ERROR,
            rawEntityName, tablePath.format()));

        continue;
      }
      if( !tableNode.isTableNode())
      {
        aCompiler.addMessage( CompilationMessages.get_Schema_EntityMapping_Table_Node_NotTable( Severity.ERROR,
            rawEntityName, tablePath.format()));

        continue;
      }
      // Duplicates are rejected only when the restrictions setting is on.
      TNode tNode = this.tnodesByAllEntityName.get( entityName);
      if( tNode != null && VM.getSettingsForDataModeling().isEntityMappingsRestrictionsActivated())
      {
        // A default duplicate is reported with both table paths, so the clashing last steps can be
        // located.
        if( isDefault)
        {
          aCompiler.addMessage( CompilationMessages.get_Schema_EntityMapping_Table_EntityName_Default_Duplicated(
              Severity.ERROR, rawEntityName, tableNode.getPathInSchema().format(), tNode.getPathInAdaptation().format()));
        }
        else
        {
          aCompiler.addMessage( CompilationMessages.get_Schema_EntityMapping_Table_EntityName_Duplicated( Severity.ERROR,
              rawEntityName, tNode.getPathInAdaptation().format()));
        }

        continue;
      }
      this.entityNamesByTNode.put( tableNode, entityName);
      this.tnodesByAllEntityName.put( entityName, tableNode);
    }
  }

  /**
   * Replaces any spec set earlier, including one built through setEntityNameForTable.
   */
  public void setEntityMappingSpec( JavaBeanSpecification aSpec)
  {
    this.entityMappingSpec = aSpec;
  }

  /**
   * Returns the name of the entity that matches a given EBX table node, or <code>null</code> if no such entity exists.
   * 
   * @param aNode
   *          a non-<code>null</code> {@linkplain SchemaNode#isTableNode() table node}.
   * 
   * @return the name of the entity that maps to the table at EBX node <code>aNode</code>, or <code>null</code> if
   *         none is registered.
   * 
   * @exception IllegalArgumentException
   *              if <code>aNode</code> is <code>null</code> or is not a table node.
   */
  public String getEntityNameOrNull( SchemaNode aNode)
  {
    if( aNode == null)
    {
      throw new IllegalArgumentException( "A node must be specified.");
    }
    if( !aNode.isTableNode())
    {
      throw new IllegalArgumentException( "Specified node must be a table node.");
    }
    EntityName entityName = this.entityNamesByTNode.get( aNode);
    if( entityName == null)
    {
      return null;
    }
    return entityName.format();
  }

  /**
   * Returns the EBX table node in the schema that represents a given entity.
   * 
   * @param anEntityName
   *          a non-<code>null</code> name for an entity.
   * 
   * @return the table node associated to the specified entity, or <code>null</code> if no such table exists in the
   *         schema or if the name is not a valid entity name.
   * 
   * @exception IllegalArgumentException
   *              if <code>anEntityName</code> is <code>null</code> or empty string.
   */
  public SchemaNode getTableNode( String anEntityName)
  {
    // An empty name is rejected, while any other non-NCName just gives null.
    if( StringUtils.isEmpty( anEntityName))
    {
      throw new IllegalArgumentException( "An entity name must be specified.");
    }
    EntityName entityName = EntityName.forString( anEntityName);
    if( entityName == null)
    {
      return null;
    }
    return this.tnodesByAllEntityName.get( entityName);
  }

  /**
   * Returns the registered entity/table mapping.
   * <p>
   * Entity names are keys and map to EBX table nodes.
   * </p>
   * <p>
   * Note: the returned set is an unmodifiable view of the registry data.
   * </p>
   * 
   * @return an unmodifiable set of entries.
   * 
   * @see Map#entrySet()
   */
  public Set<Map.Entry<EntityName, TNode>> getEntityMappings()
  {
    Set<Map.Entry<EntityName, TNode>> entrySet = this.tnodesByAllEntityName.entrySet();
    // This is a view, so it reflects mappings registered after the call.
    return Collections.unmodifiableSet( entrySet);
  }


  /**
   * Associates an entity name to a table, so that this mapping is recorded in the schema.
   * <p>
   * This method is reserved for data model compilation, before any mapping is registered.
   * </p>
   * 
   * @exception ShouldNotBeCalledException
   *              if mappings are already registered.
   * @exception IllegalArgumentException
   *              if the table node is <code>null</code> or the entity name is <code>null</code> or empty.
   */
  protected void setEntityNameForTable( TNode aTableNode, String anEntityName)
  {
    // The spec is read only by setupEntityMapping, so once mappings are registered, further
    // changes could not reach the maps.
    if( !this.tnodesByAllEntityName.isEmpty())
    {
      throw new ShouldNotBeCalledException( "This method should only be called at data model compilation.");
    }
    if( aTableNode == null)
    {
      throw new IllegalArgumentException( "A table node must be specified.");
    }
    if( StringUtils.isEmpty( anEntityName))
    {
      throw new IllegalArgumentException( "An entity name node must be specified.");
    }
    // The container is created on first use. The entity name is checked as an NCName only when the
    // spec is processed.
    if( this.entityMappingSpec == null)
    {
      this.entityMappingSpec = new JavaBeanSpecification( JpmDataModelEntityMappingBean.class.getName(),
          aTableNode.getSchema().getModuleName());
    }
    this.createSpecForTable( aTableNode, anEntityName, this.entityMappingSpec);
  }

  /**
   * The property names match the bean setters setPath, setEntityName and setTable. setTable
   * appends, so repeated calls accumulate tables.
   */
  private void createSpecForTable(TNode aTableNode, String anEntityName, JavaBeanSpecification aContainerSpec)
  {
    JavaBeanSpecification tableSpec = new JavaBeanSpecification( JpmTableEntityMappingBean.class.getName(), aTableNode.getSchema().getModuleName());
    tableSpec.addProperty( "path", aTableNode.getPathInAdaptation().format());
    tableSpec.addProperty( "entityName", anEntityName);
    aContainerSpec.addProperty( "table", tableSpec);
  }

  protected final JavaBeanSpecification getEntityMappingSpec()
  {
    return this.entityMappingSpec;
  }
}
