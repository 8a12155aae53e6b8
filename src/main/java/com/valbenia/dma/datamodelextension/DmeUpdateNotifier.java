/*
 * Notifies the data model extensions attached to a model when one of its elements is created or
 * deleted, and deletes, copies or creates the extension datasets that belong to a model.
 * notifyElementCreation and notifyElementDeletion switch the procedure context to all privileges,
 * delegate to handleCreateAndDelete, and restore the caller's flag in a finally block. Creation
 * also registers a thread-local data model built from the model's schema for the duration of the
 * call. handleCreateAndDelete works out every path at which the element appears in the model tree,
 * adds the descendant paths of complex named types, and calls each extension's event handler once
 * per path. Notifications are skipped when the unit of work's parent is a ReverseSchemaProcedure
 * run or an instance creation.
 */
package com.valbenia.dma.datamodelextension;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.adaptation.UowCfCreateInstance;
import com.daldador.adaptation.UowCfProcedure;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.extensions.DmeCreateElementContextImpl;
import com.daldador.base.schema.extensions.DmeDeleteElementContextImpl;
import com.daldador.base.schema.extensions.DmeExtensionHelper;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.dma.DMADataModel;
import com.valbenia.dma.navigation.DntElementInternal;
import com.valbenia.dma.navigation.DntHelper;
import com.valbenia.dma.navigation.DntNode;
import com.valbenia.dma.persistence.DataModelElement;
import com.valbenia.dma.persistence.DmpElement;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.dma.persistence.DmpType;
import com.valbenia.dma.services.importXSD.ReverseSchemaProcedure;
import com.valbenia.i18n.manager.ModelingMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.modeling.extensions.DataModelExtensionActivationContext;
import com.valbenia.modeling.extensions.DataModelExtensionActivationContextImpl;
import com.valbenia.modeling.extensions.DataModelExtensionContext;
import com.valbenia.modeling.extensions.DataModelExtensionContextThreadLocalHelper;
import com.valbenia.modeling.extensions.DataModelExtensionDeclaration;
import com.valbenia.modeling.extensions.DataModelExtensionDeclarationAdvanced;
import com.valbenia.modeling.extensions.DataModelExtensionEventHandler;
import com.valbenia.modeling.extensions.DataModelExtensionModelingSettings;
import com.valbenia.modeling.extensions.DataModelExtensionsManager;
import com.valbenia.schema.DataModel;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.Step;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DmeUpdateNotifier
{
  /**
   * Shared instance; the class has no fields, so it keeps no state between calls.
   */
  public static final DmeUpdateNotifier SINGLETON = new DmeUpdateNotifier();
  
  public void notifyElementCreation(ValueContext aNewElement, DmpModel aModel, UnitOfWork aUow, ProcedureContext aContext) throws OperationException
  {
    // Checked before the schema is built, so a disabled notification returns without building it.
    if (isNotificationDisabled(aUow))
      return;
    
    // The caller's privilege flag is saved here so the finally block can put it back even when a
    // handler throws.
    boolean allPrivileges = aContext.isAllPrivileges();
    List<DmeExtensionHolder> extensions = aModel.getDataModelExtensions();
    boolean hasExtension = !extensions.isEmpty();
    Schema tmpSchema = null;
    // The schema is only built when the model has at least one extension; otherwise tmpSchema
    // stays null and nothing is registered.
    if (hasExtension)
      tmpSchema = aModel.getSchema(false, true, aContext);
    try
    {
      if (tmpSchema != null)
        DataModelExtensionContextThreadLocalHelper.registerDataModel(new DMADataModel(tmpSchema, aModel.getAdaptation().getDatasetReference()));
      aContext.setAllPrivileges(true);
      handleCreateAndDelete(aNewElement, aModel, true, aUow, aContext);
    }
    finally
    {
      aContext.setAllPrivileges(allPrivileges);
      // Runs unconditionally, including when no data model was registered because tmpSchema was
      // null.
      DataModelExtensionContextThreadLocalHelper.unregisterDataModel();
    }    
  }
  
  /**
   * Unlike creation, no data model is registered and the disabled check happens only inside
   * handleCreateAndDelete.
   */
  public void notifyElementDeletion(ValueContext aDeletedElement, DmpModel aModel, UnitOfWork aUow, ProcedureContext aContext) throws OperationException
  {
    boolean allPrivileges = aContext.isAllPrivileges();
    try
    {
      aContext.setAllPrivileges(true);
      handleCreateAndDelete(aDeletedElement, aModel, false, aUow, aContext);
    }
    finally
    {
      aContext.setAllPrivileges(allPrivileges);
    }    
  }
  
  /**
   * Returns without calling any handler when notifications are disabled, when the model has no
   * extensions, or when the element belongs to a named type that no element references. isCreation
   * picks between handleCreateElement and handleDeleteElement.
   */
  private void handleCreateAndDelete(ValueContext anElement, DmpModel aModel, boolean isCreation, UnitOfWork aUow, ProcedureContext aContext) throws OperationException
  {
    if (isNotificationDisabled(aUow))
      return;
    
    List<DmeExtensionHolder> dataModelExtensions = aModel.getDataModelExtensions();
    if (dataModelExtensions.isEmpty())
      return;
    // May be null, in which case every handler receives a null schema node alongside the path.
    DataModel minimalSchema = DataModelExtensionContext.getContainerDataModelOrNull();
    DmpElement element = DmpFactory.newElementForRead(anElement);
    Step elementName = Step.parse(element.getName());
    List<Path> paths = new ArrayList<Path>();
    
    // An element declared inside a named type has no single location: it appears under every tree
    // node that uses the type. Example: if the type's users sit at tree paths /a and /b/d and the
    // element is named c, the paths are /a/c and /b/d/c.
    if (element.isUnderNamedType())
    {
      DmpType parent = element.getContainer();
      List<DmpElement> elementsReferencingType = parent.getElementsReferencingType();
      // No element uses the type, so the element appears nowhere in the tree and there is nothing
      // to notify.
      if (elementsReferencingType.isEmpty())
        return;
      DntNode dataModelTree = aModel.getDataModelTree();
      for (DmpElement parentElement : elementsReferencingType)
      {        
        List<DntNode> collector = new ArrayList<DntNode>();
        DntHelper.getNodesReferencingElement(dataModelTree, parentElement, collector);
        
        // For all parentElements, create the paths from the location of this parentElement to the created element
        for (Iterator<DntNode> it = collector.iterator(); it.hasNext();)
        {
          // The cast relies on getNodesReferencingElement collecting only DntElementInternal
          // nodes.
          DntElementInternal node = (DntElementInternal) it.next();
          String rawPathInModel = DntHelper.getPathInTree(node);
          paths.add(Path.parse(rawPathInModel).add(elementName));
        }
      }
    }
    else
    {
      Path absolutePath = Path.parse(element.getPathInModel());
      paths.add(absolutePath);
    }
    
    // Descendants are collected into a separate list and appended afterwards, because adding to
    // paths while iterating over it would throw ConcurrentModificationException. Example: element
    // at /a with child x, which has child y, adds /a/x and then /a/x/y.
    if (element.isUsingComplexNamedType())
    {
      List<Path> collector = new ArrayList<Path>();
      for (Path elementPath : paths)
      {
        collectChildrenPathRecursively(elementPath, element, collector);
      }
      paths.addAll(collector);
    }
    for (DmeExtensionHolder extensionHolder : dataModelExtensions)
    {
      DataModelExtensionDeclaration declaration = extensionHolder.getDeclaration();
      // Extensions lacking a declaration, modeling settings or event handler are skipped silently.
      if (declaration == null)
        continue;
      DataModelExtensionModelingSettings modelingSettings = declaration.getModelingSettings();
      if (modelingSettings == null)
        continue;
      DataModelExtensionEventHandler eventHandler = modelingSettings.getEventHandler();
      if (eventHandler == null)
        continue;
      // Each handler is called for the element's own paths first, then for the descendant paths,
      // in collection order.
      for (Path pathInModel : paths)
      {
        try
        {
          SchemaNode node = null;
          if (minimalSchema != null)
          {
            // The cast to TNode gives access to getNode(Path); node stays null when the path is
            // not found from the root.
            TNode rootNode = (TNode) minimalSchema.getRootNode();
            if (rootNode != null)
              node = rootNode.getNode(pathInModel);
          }
          
          if (isCreation)
            eventHandler.handleCreateElement(new DmeCreateElementContextImpl(pathInModel, node, extensionHolder.getDataset(), aContext));
          else
            eventHandler.handleDeleteElement(new DmeDeleteElementContextImpl(pathInModel, node, extensionHolder.getDataset(), aContext));
        }
        catch (Exception ex)
        {
          // Any exception from the node lookup or the handler is wrapped with the extension key
          // and path, and stops notification for the remaining paths and extensions.
          String key = declaration.getExtensionKey().format();
          String path = pathInModel.format();
          
          UserMessage msg;
          if (isCreation)
            msg = ModelingMessages.get_Dma_Create_Element_Notify_Extension_Error(key, path);
          else
            msg = ModelingMessages.get_Dma_Delete_Element_Notify_Extension_Error(key, path);
          
          throw OperationException.createError(msg, ex);
        }
      }
    }
  }
  
  /**
   * Depth-first, pre-order walk: each child's path is added before the paths of that child's own
   * children. A null children list ends that branch.
   */
  private void collectChildrenPathRecursively(Path elementPath, DataModelElement anElement, List<Path> aCollector)
  {
    List<? extends DataModelElement> children = anElement.getChildren();
    if (children == null)
      return;
    for (DataModelElement child : children)
    {
      String name = child.getName();
      // Each child path extends its parent's path, so nesting accumulates level by level.
      Path childPath = elementPath.add(Path.parse(name));
      aCollector.add(childPath);
      collectChildrenPathRecursively(childPath, child, aCollector);
    }
  }
  
  /**
   * Deletes the dataset of every extension holder that has one, with all privileges raised and the
   * caller's flag restored in finally.
   */
  public void deleteDataModelExtensions(DmpModel aModel, ProcedureContext aContext) throws OperationException
  {
    boolean allPrivileges = aContext.isAllPrivileges();
    try
    {
      aContext.setAllPrivileges(true);
      List<DmeExtensionHolder> dataModelExtensions = aModel.getDataModelExtensions();
      // The early return still passes through the finally block, so the privilege flag is
      // restored.
      if (dataModelExtensions.isEmpty())
        return;
      for (DmeExtensionHolder extension : dataModelExtensions)
      {
        Adaptation configuration = extension.getDataset();
        if (configuration == null)
          continue;
        aContext.doDelete(configuration.getAdaptationName(), false);
      }
    }
    finally
    {
      aContext.setAllPrivileges(allPrivileges);
    }
  }
  
  /**
   * For each source extension that has a dataset, copies it to the dataset name DmeExtensionHelper
   * derives from the target model and the extension key.
   */
  public void copyDataModelExtensions(DmpModel sourceDataModel, DmpModel targetDataModel, ProcedureContext aContext) throws OperationException
  {
    boolean allPrivileges = aContext.isAllPrivileges();
    try
    {
      aContext.setAllPrivileges(true);
      List<DmeExtensionHolder> dataModelExtensions = sourceDataModel.getDataModelExtensions();
      if (dataModelExtensions.isEmpty())
        return;
      for (DmeExtensionHolder extension : dataModelExtensions)
      {
        Adaptation configurationToCopy = extension.getDataset();
        if (configurationToCopy == null)
          continue;
        AdaptationReference targetName = DmeExtensionHelper.getExtensionDatasetName(targetDataModel.getAdaptation(), extension.getKey());
        Adaptation extensionCopy = aContext.doCopy(targetName, configurationToCopy);
        // Label and description are read from the source dataset's documentation and applied to
        // the copy, each only when present.
        LabelDescription documentation = AdaptationBridge.getDataset(configurationToCopy).getDocumentation();
        if (documentation != null)
        {
          UserMessage label = documentation.getLabelAsUserMessage();
          if (label != null)
            aContext.setInstanceLabel(extensionCopy, label);
          UserMessage description = documentation.getDescriptionAsUserMessage();
          if (description != null)
            aContext.setInstanceDescription(extensionCopy, description);
        }
      }
    }
    finally
    {
      aContext.setAllPrivileges(allPrivileges);
    }
  }
  
  /**
   * Creates a dataset for each built-in extension; advanced declarations are included only when
   * activated for the repository, other declarations always. The privilege flag is not changed
   * here.
   */
  public void createBuiltInExtensions(DmpModel aModel, ProcedureContext aContext) throws OperationException
  {
    Iterable<DataModelExtensionDeclaration> builtInExtensions = DataModelExtensionsManager.SINGLETON.getBuiltInExtensions();
    DataModelExtensionActivationContext context = new DataModelExtensionActivationContextImpl(aContext.getAdaptationHome().getRepository());
    for (DataModelExtensionDeclaration extension : builtInExtensions)
    {
      if (extension instanceof DataModelExtensionDeclarationAdvanced && !((DataModelExtensionDeclarationAdvanced) extension).isActivated(context))
        continue;
      DmeDMAExtensionHelper.createExtensionDataset(extension, aModel, aContext);
    }
  }
  
  /**
   * True only when the parent unit of work runs a ReverseSchemaProcedure or is an instance
   * creation; no parent means notifications go ahead.
   */
  private boolean isNotificationDisabled(UnitOfWork aUow)
  {
    final UnitOfWork parentUnitOfWork = aUow.getParentUnitOfWork();
    
    if(parentUnitOfWork == null)
      return false;
    
    if(parentUnitOfWork instanceof UowCfProcedure && ((UowCfProcedure)parentUnitOfWork).getProcedure() instanceof ReverseSchemaProcedure)
      return true;
    
    if(parentUnitOfWork instanceof UowCfCreateInstance)
      return true;
    
    return false;
  }
}
