/*
 * Base implementation of a UI context bound to one bean editor component and one `UIBuilder`, both
 * fixed at construction. Most value, node and path queries go through `getValueWrapper`, which
 * asks the builder for the component's wrapper on every call, so results follow the builder's
 * current state rather than a snapshot. Web names are derived from the component's web name.
 * Module and schema lookups fall back to the custom root node of the value path when the editor
 * bean was loaded by a class loader other than the builder's module loader.
 */
package com.valbenia.ui;

import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.adaptation.uifacade.CfContentHolder;
import com.daldador.adaptation.uifacade.CfNodeHolder;
import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.schema.path._PathServices;
import com.daldador.base.validation.ValidationContext;
import com.daldador.base.validation.ValueWrapper;
import com.daldador.core.session.AbstractManagerContext;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.hierarchy.HierarchyNode;
import com.valbenia.hierarchy.Member;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.Session;
import com.valbenia.ui.dynamictyping.TypedExtensionsRegistryBridge;
import com.valbenia.ui.dynamictyping.TypedObject;

import java.util.Locale;
import java.util.StringTokenizer;

abstract class UIContextImpl
  implements UIContext
{
  protected final UIBeanEditorComponent component;
  protected final UIBuilder builder;
  
  protected UIContextImpl(UIBeanEditorComponent component, UIBuilder builder)
  {
    this.component = component;
    this.builder = builder;
  }
  
  /**
   * The local id is appended with no separator, and the concatenation is normalised through
   * `ParameterName` before its name is returned.
   */
  public final String getWebNameFor(String aLocalId)
  {
    return ParameterName.forName(getWebName() + aLocalId).getName();
  }
  
  public final String getWebNameForPath(Path aPath)
  {
    return getPageIdParameterNameForPath(aPath).getName();
  }
  
  
  /**
   * With no parent component, the name is derived by splitting on underscores and joining every
   * token except the last, without separators. For example "a_b_c" gives "ab", a name with no
   * underscore gives "", and repeated underscores are treated as one.
   */
  public final String getWebNameOfParent()
  {
    if (component.getParentComponent() != null) {
      return component.getParentComponent().getWebName();
    }
    String webName = component.getWebName();
    StringBuilder parentName = new StringBuilder();
    StringTokenizer tokenizer = new StringTokenizer(webName, "_");
    while (tokenizer.hasMoreTokens()) {
      String part = tokenizer.nextToken();
      if (tokenizer.hasMoreTokens()) {
        parentName.append(part);
      }
    }
    return parentName.toString();
  }
  
  protected ParameterName getPageIdParameterNameForPath(Path aPath)
  {
    // Relative paths are resolved from the current wrapper's path, so the same `aPath` yields
    // different names in different components.
    Path fullPath = getValueWrapper().resolveWith(aPath);
    return UIComponentWriterImpl.getParameterNameForResolvedPath(fullPath);
  }
  
  protected final ParameterName getPageIdParameterNameForWidget(Path aPath)
  {
    // Only the last step of `aPath` is kept; any preceding steps are ignored.
    Path fullPath = component.getBasicAspectPath().add(aPath.getLastStep());
    return UIComponentWriterImpl.getParameterNameForResolvedPath(fullPath);
  }
  
  public final String getWebName()
  {
    return component.getWebName();
  }
  
  protected final ValidationContext getValidationContext()
  {
    ValueWrapper vw = getValueWrapper();
    return vw.getValidationContext();
  }
  
  /**
   * Unlike the no-argument variant, this builds a fresh `ValidationContext` around the wrapper at
   * `aPath`, using the builder's session context and repository.
   */
  protected final ValidationContext getValidationContext(Path aPath)
  {
    ValueWrapper vw = getValueWrapper().getWrapperAtPath(aPath);
    return new ValidationContext(builder, builder.getSessionContext(), vw, builder.getRepository());
  }
  
  public final Locale getLocale()
  {
    return builder.getLocale();
  }
  
  public final Session getSession()
  {
    return builder.getSession();
  }
  
  public final Member getHierarchyMember()
  {
    AbstractManagerContext managerContext = builder.getManagerContext();
    return managerContext.getSelectedHierarchyNode();
  }
  
  public final HierarchyNode getHierarchyNode()
  {
    AbstractManagerContext managerContext = builder.getManagerContext();
    // Throws `ClassCastException` if the selected member is not a `HierarchyNode`.
    return (HierarchyNode)managerContext.getSelectedHierarchyNode();
  }
  
  /**
   * Non-custom paths always use the builder's module. For a custom node, the builder's module is
   * kept only if the editor bean's class loader is its module loader; otherwise the module is
   * taken from the custom root node of the value path.
   */
  protected final com.daldador.base.repository.Module getModule() {
    com.daldador.base.repository.Module builderModule = builder.getModule();
    Path valuePath = getValueWrapper().getPath();
    if (!_PathServices.isCfNode(valuePath)) {
      return builderModule;
    }
    
    ClassLoader classLoaderOfBean = component.getEditor().getClass().getClassLoader();
    if (classLoaderOfBean == builderModule.getModuleClassLoader()) {
      return builderModule;
    }
    
    CfNodeHolder rootNode = _PathServices.getCfRootNode(builder.getValidationContext(), valuePath);
    return rootNode.getModule();
  }
  
  /**
   * Same decision as `getModule`, but the class loader is compared with the module of the
   * builder's schema, and the fallback is the schema of the root node's dataset.
   */
  protected final Schema getSchema()
  {
    Schema builderSchema = builder.getHead().getSchema();
    Path valuePath = getValueWrapper().getPath();
    if (!_PathServices.isCfNode(valuePath)) {
      return builderSchema;
    }
    
    ClassLoader classLoaderOfBean = component.getEditor().getClass().getClassLoader();
    com.daldador.base.repository.Module builderModule = builderSchema.getModule();
    if (classLoaderOfBean == builderModule.getModuleClassLoader()) {
      return builderSchema;
    }
    
    CfNodeHolder rootNode = _PathServices.getCfRootNode(builder.getValidationContext(), valuePath);
    CfContentHolder content = rootNode.getContentHolder();
    return content.getDataset().getSchema();
  }
  
  public final Object getValue()
  {
    // Uses the tolerant accessor, which includes all pending updates to the value.
    return getValueWrapper().getValueWithAllUpdates_tolerant();
  }
  
  public final String displayOccurrence(Object aValue, boolean useLabels)
  {
    // The occurrence is displayed using the node at `Path.SELF` of the wrapper's own validation
    // context.
    ValueContextAbstract valueContext = getValueWrapper().getValidationContext();
    TNode tnode = valueContext.getTNode(Path.SELF);
    return builder.getDisplayPolicy().displayOccurrenceWithCurrentPathBeingSetOnContext(tnode, aValue, useLabels, valueContext);
  }

  
  public final Object getValue(Path aPath)
  {
    return getValueWrapper().getWrapperAtPath(aPath).getValueWithAllUpdates_tolerant();
  }
  
  public final SchemaNode getNode()
  {
    return getValueWrapper().getTNode();
  }
  
  public final Path getPathInAdaptation()
  {
    // Drops the first step of the wrapper path, giving the path relative to the adaptation.
    return getValueWrapper().getPath().getSubPath(1);
  }
  
  public final Path getPathForListOccurrence(int index)
  {
    return getPathForListOccurrence(index, false);
  }
  
  /**
   * Relative form: the parent path, then the last step of the node's adaptation path, then the
   * index, so it points back to a sibling occurrence from inside the current node. Absolute form:
   * the index is appended to the wrapper's full path.
   */
  public final Path getPathForListOccurrence(int index, boolean isRelative)
  {
    ValueWrapper valueWrapper = getValueWrapper();
    
    Path nodePath = valueWrapper.getPath();
    if (isRelative) {
      TNode node = valueWrapper.getTNode();
      return Path.PARENT.add(node.getPathInAdaptation().getLastStep()).addIndex(index);
    }
    
    return nodePath.addIndex(index);
  }
  
  public final SchemaNode getNode(Path aPath)
  {
    return getNode().getNode(aPath);
  }
  
  /**
   * Fetched from the builder on every call rather than cached, so callers always see the wrapper
   * the builder currently associates with the component.
   */
  protected final ValueWrapper getValueWrapper()
  {
    return builder.getValueWrapper(component);
  }
  
  protected final TNode getTNode() {
    return (TNode)getNode();
  }
  
  protected final UIBuilder getBuilder() {
    return builder;
  }
  
  public final void registerTypedObject(TypedObject aTypedObject)
  {
    // Registers the object and compiles its entry against this context's builder.
    TypedExtensionsRegistryBridge.registerAndCompileEntry(aTypedObject, getBuilder());
  }
  
  public final boolean isCreatingRecord()
  {
    return builder.getManagerContext().getSessionSelection().isCreatingRecord();
  }
  
  public final boolean isDuplicatingRecord()
  {
    return builder.getManagerContext().getSessionSelection().isDuplicatingRecord();
  }
  
  @Override
  public final String toString()
  {
    // Formatting calls `getPathInAdaptation` and `getWebName`, so it depends on the builder still
    // having a value wrapper for the component.
    return new OToString(this).appendItem(getPathInAdaptation().format()).appendItem(getWebName()).finishWithHashCode();
  }
  
}
