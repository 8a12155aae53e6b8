package com.valbenia.dataset.extensions;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.Step;
import com.valbenia.schema.modifier.DataModelField;
import com.valbenia.schema.modifier.DataModelGroup;

/**
 * Dataset-level context. Nodes are created in and added to the extension root group, while
 * getDatasetRootNode exposes the functional root node that was given at construction.
 */
@EBXInternalAPI
public final class DexBuilderForDstContext extends DexBuilderContextAbstract implements DatasetExtensionBuilderForDatasetContext
{
  private final SchemaCompiler compiler;
  
  public DexBuilderForDstContext(
      AdaptationReference aFunctionalDstRef, TNode aRootNode, DataModelGroup rootGroup, SchemaCompiler aCompiler)
  {
    super(aFunctionalDstRef, aRootNode, rootGroup);
    this.compiler = aCompiler;
  }
  
  /**
   * The compiler is not part of the public interface and is only reachable through this class.
   */
  public final SchemaCompiler getCompiler()
  {
    return this.compiler;
  }

  @Override
  public SchemaNode getDatasetRootNode()
  {
    return getRootNode();
  }
  
  /**
   * Creates a new node of type <code>GROUP</code>.
   * <br>
   * 
   * @param aGroupName the name of the node.
   *
   * @return the node.
   */
  @Override
  public DataModelGroup createGroup(Step aGroupName)
  {
    if (aGroupName == null)
    {
      throw new IllegalArgumentException("A group name must be specified.");
    }
    // The group is created detached; addGroup must be called for it to appear.
    return getCurrentGroup().createGroup(aGroupName);
  }
  
  /**
   * Adds the given node to the content of the extension.
   * 
   * @param aGroup a node of type <code>GROUP</code>.
   */
  @Override
  public void addGroup(DataModelGroup aGroup)
  {
    if (aGroup == null)
    {
      throw new IllegalArgumentException("A group must be specified.");
    }
    // The group is attached to the current group, and the order of the calls sets the order of the
    // children.
    getCurrentGroup().addChild(aGroup);
  }
  
  /**
   * Creates a new node of type <code>FIELD</code>.
   * <br>
   * 
   * @param aFieldName the name of the node.
   * @param aType a top level complex node or a simple node type, for example :
   *          <code>SchemaTypeName.XS_STRING</code>
   *
   * @return the node.
   */
  @Override
  public DataModelField createField(Step aFieldName, SchemaTypeName aType)
  {
    // Both the name and the type are required, and both are checked before any node is created.
    if (aFieldName == null)
    {
      throw new IllegalArgumentException("A group name must be specified.");
    }
    if (aType == null)
    {
      throw new IllegalArgumentException("A type name must be specified.");
    }
    return getCurrentGroup().createField(aFieldName, aType);
  }
  
  /**
   * Adds the given node to the content of the extension.
   * 
   * @param aField a node of type <code>FIELD</code>.
   */
  @Override
  public void addField(DataModelField aField)
  {
    if (aField == null)
    {
      throw new IllegalArgumentException("A field must be specified.");
    }
    getCurrentGroup().addChild(aField);
  }
}
