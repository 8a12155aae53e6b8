package com.valbenia.dma.function;

import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.dma.persistence.DataModelType;
import com.valbenia.dma.persistence.DmpElement;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.utils.CategoryTypeDefinition;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.ComputationRuleWithDependencies;
import com.valbenia.schema.ComputationRuleWithDependenciesContext;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;

/**
 * Function used to compute the category of a node in the data model.
 *
 */
@EBXReflection
public final class NodeCategory implements ComputationRuleWithDependencies
{

  /**
   * Both dependencies are sibling fields (Path.PARENT). Declaring them makes the category
   * recompute when the node reference or the external type changes.
   */
  @Override
  public void setup(ComputationRuleWithDependenciesContext context)
  {
    // Add dependency to the type flag.
    final SchemaNode nodeType = context.getSchemaNode().getNode(Path.PARENT.add(MetaModel_All._Root_NodeRef._NodeId));
    context.addDependencyToModify(nodeType);
    // Add dependency to the external type.
    final SchemaNode includedType = context.getSchemaNode().getNode(Path.PARENT.add(MetaModel_All._Root_NodeRef._ExternalType));
    context.addDependencyToModify(includedType);
  }

  @Override
  public Object getValue(ValueContext valueContext)
  {
    final DmpElement element = DmpFactory.newElementForRead(valueContext);

    final DataModelType type = element.getType();
    // With no type, the node is root or simple; the type's own category cannot be used.
    if (type == null)
    {
      // Root rule: no container and inherited OSD access exactly "--".
      if (element.getContainer() == null && "--".equals(element.getInheritedOsdAccess())) // Root element whose inherited OSD access is '--'
        return CategoryTypeDefinition.CATEGORY_ROOT.getFlagString();
      else
        return CategoryTypeDefinition.CATEGORY_SIMPLE.getFlagString();
    }

    // The same root rule is tested again, so it overrides the type's category as well as the
    // simple default.
    if (element.getContainer() == null && "--".equals(element.getInheritedOsdAccess())) // Root element whose inherited OSD access is '--'
      return CategoryTypeDefinition.CATEGORY_ROOT.getFlagString();

    return type.getNodeCategory();

  }

  @Override
  public String getVersionTag()
  {
    return "0.1"; //$NON-NLS-1$
  }

}
