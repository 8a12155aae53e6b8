/*
 * Builds and indexes the named toolbars of one data model while it compiles. setup makes the
 * compiled schema the thread's current data model, loads a virtual toolbar table for the schema
 * name, turns each toolbar node tree into beans, runs each bean's own setup and stores it by name,
 * then restores the data model seen before. The lookup and iteration methods only read that map,
 * which stays empty until setup has stored toolbars.
 */
package com.daldador.base.schema.definition;

import com.daldador.adaptation.CfRepository;
import com.daldador.base.misc.StringUtils;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.Repository;
import com.valbenia.modeling.extensions.DataModelExtensionContext;
import com.valbenia.modeling.extensions.DataModelExtensionContextThreadLocalHelper;
import com.valbenia.schema.DataModel;
import com.valbenia.ui.toolbar.ToolbarLocation;
import com.valbenia.ui.toolbar.internal.CtbAdaptaterTable;
import com.valbenia.ui.toolbar.internal.CtbAdaptationTableFactory;
import com.valbenia.ui.toolbar.internal.CtbAdapterNode;
import com.valbenia.ui.toolbar.internal.CtbBeanAbstract;
import com.valbenia.ui.toolbar.internal.CtbBeanToolbar;
import com.valbenia.ui.toolbar.internal.CtbNodeType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@EBXInternalAPI
public final class SchemaToolbarHolder {

  
  public SchemaToolbarHolder(Schema schema) {
    this.schema = schema;
  }
  
  protected void setVirtualCtbTable(CtbAdaptaterTable ctbTable) {
    this.virtualCtbTable = ctbTable;
  }

  /**
   * The finally block puts back exactly the data model registered on entry, or unregisters if
   * there was none, so an earlier registration on the same thread survives even when loading or
   * setup throws.
   */
  protected void setup( SchemaCompiler aCompiler)
  {
    // we should always setup with current data model used
    DataModel previousRegisteredDataModel = DataModelExtensionContext.getContainerDataModelOrNull();
    try {
      DataModelExtensionContextThreadLocalHelper.registerDataModel(aCompiler.getSchema());
      
      // The work receives this holder as its argument. If loading failed or gave no table,
      // virtualCtbTable stays null and no toolbar is set up.
      SchemaCompiler.invokeInVirtualCompilationEnvelop(this, toolbarHolder ->
      {
        toolbarHolder.loadToolbars( aCompiler);
        if( toolbarHolder.virtualCtbTable == null) return;
        toolbarHolder.setupToolbars( aCompiler);
        
        // Once the beans are built, the repository holding the virtual toolbar table is shut down,
        // while the beans in the map are kept.
        Repository repository = virtualCtbTable.getToolbarTable().getContainerAdaptation().getHome().getRepository();
        ((CfRepository) repository).shutdown();
      });
    } finally {
      if (previousRegisteredDataModel == null) {
        // register none
        DataModelExtensionContextThreadLocalHelper.unregisterDataModel();
      } else {
        // register previous
        DataModelExtensionContextThreadLocalHelper.registerDataModel(previousRegisteredDataModel);
      }
    }
  }

  /**
   * Processing stops at the first toolbar whose tree fails to build, whose setup leaves compiler
   * errors or whose name is already taken. Later toolbars are not stored, and earlier ones stay in
   * the map.
   */
  private void setupToolbars( SchemaCompiler aCompiler)
  {
    List<CtbAdapterNode> adapters = this.virtualCtbTable.getToolbars();
    
    for(CtbAdapterNode ctbAdapterNode: adapters) {
      CtbBeanToolbar toolbarBean = (CtbBeanToolbar) populateBeanRecursively(ctbAdapterNode, aCompiler);
      if (toolbarBean == null) return;
      
      toolbarBean.setup( aCompiler);
      if( aCompiler.hasErrors()) return;

      if (toolbars.containsKey(toolbarBean.getName())) {
        aCompiler.addSpecificCompilationError("A toolbar with name [" + toolbarBean.getName() + "] is already defined.");
        return;
      }
      toolbars.put( toolbarBean.getName(), toolbarBean);
    }
  }
  
  /**
   * Works depth-first. A node is accepted only if it has a raw type that resolves to a known node
   * type and yields a bean, and children are attached in list order. One failing descendant makes
   * the whole tree return null, with a single error naming that node.
   */
  private CtbBeanAbstract populateBeanRecursively (CtbAdapterNode aNode, SchemaCompiler aCompiler) {
    if (StringUtils.isEmpty(aNode.getRawNodeType())) {
      aCompiler.addSpecificCompilationError("A toolbar node type must be specified [" +aNode.toString()+"].");
      return null;
    }
    
    CtbNodeType nodeType = aNode.getNodeType();
    if (nodeType == null) {
      aCompiler.addSpecificCompilationError("Unknown toolbar node type [" + aNode.getRawNodeType() + "] for node [" + aNode.toString() + "].");
      return null;
    }
    
    CtbBeanAbstract bean = aNode.getBean();
    if (bean == null) {
      aCompiler.addSpecificCompilationError("Unknown toolbar node [" +aNode.toString()+"].");
      return null;
    }
    
    List<CtbAdapterNode> children = aNode.getChildren();
    for(CtbAdapterNode childNode: children) {
      CtbBeanAbstract childBean = this.populateBeanRecursively(childNode, aCompiler);
      if (childBean == null) return null;
      bean.addChildNode(childBean);
    }
    
    return bean;
  }

  /**
   * A null or empty name, like an unknown one, gives null.
   */
  public CtbBeanToolbar lookupToolBar( String aName)
  {
    if (StringUtils.isEmpty( aName)) {
      return null;
    }
    return toolbars.get( aName);
  }

  public Iterator<CtbBeanToolbar> getToolbars()
  {
    return toolbars.values().iterator();
  }
  
  /**
   * Each call fills a new list, so the iterator does not follow later map changes. The order comes
   * from the HashMap and is not defined.
   */
  public Iterator<CtbBeanToolbar> getToolbars(ToolbarLocation aLocation)
  {
    List<CtbBeanToolbar> toolbarsForLocation = new ArrayList<>();
    Iterator<CtbBeanToolbar> iterator = toolbars.values().iterator();
    while(iterator.hasNext()) {
      CtbBeanToolbar toolbar = iterator.next();
      if(toolbar.isActivatedForLocation(aLocation)) {
        toolbarsForLocation.add(toolbar);
      }
    }
    return toolbarsForLocation.iterator();
  }

  /**
   * Any exception from the factory becomes a compilation error naming the schema in the log
   * locale.
   */
  private void loadToolbars( SchemaCompiler aCompiler)
  {
    try {
      this.virtualCtbTable = CtbAdaptationTableFactory.createAndPopulateCtbVirtualTable( this.schema.getSchemaName(), aCompiler.getTargetRepository());
    } catch (Exception ex) {
      aCompiler.addSpecificCompilationError(
          "Schema ["
          + schema.getSchemaName().toStringInfo(VM.getLocalization().getLocaleForLog())
          + "]: failure when loading toolbars file.", ex);
    }
  }
  
  private final Schema schema;
  private final Map<String,CtbBeanToolbar> toolbars = new HashMap<>();
  private CtbAdaptaterTable virtualCtbTable;

}
