/*
 * Wraps one workflow model record, read and written through the mdp adapter inherited from
 * MdpEntityOnInstance, and gives typed access to its module, notification beans, inbox view slots,
 * data context variables, launch flags, priority and per-action permission profiles. Navigation
 * methods query the node and link tables of the same dataset and turn matching records into
 * WfsPNode objects through the container's node helper. Two fields cache instances of configurable
 * bean classes, for action permissions and the workflow trigger, built by reflection from stored
 * bean keys. Sub-workflow dependencies are gathered recursively into a caller-supplied map across
 * the referenced models.
 */
package com.valbenia.workflow.impl.definition;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.base.misc.JavaClassUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.persistence.MdpEntityOnInstance;
import com.valbenia.persistence.MdpRecordAccessException;
import com.valbenia.schema.Path;
import com.valbenia.schema.extensions.JBSBeanKey;
import com.valbenia.service.OperationException;
import com.valbenia.service.Profile;
import com.valbenia.service.Role;
import com.valbenia.workflow.ActionPermissionsOnWorkflow;
import com.valbenia.workflow.ProcessDefinitionKey;
import com.valbenia.workflow.WorkflowTriggerBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

@EBXInternalAPI
public final class WfsProcessDefinition
extends MdpEntityOnInstance
{
   /**
    * Not broadcast API
    */
   WfsProcessDefinition(WfsHelper container)
   {
      // The container supplies the node helper, the definition lookup and the process-definition
      // helper used by the navigation, label and dependency methods; the adapter is not
      // initialized here, so the helper that builds the object must call initForRead before any
      // getter is used.
      this.container = container;
   }

   public ProcessDefinitionKey getKey()
   {
      // The key joins the home key of the dataset holding this record with the record's adaptation
      // name, so the same model read from the branch and from one of its versions yields two
      // distinct keys.
      HomeKey key = mdpAdapter().getAdaptation().getHome().getKey();
      AdaptationName name = mdpAdapter().getAdaptation().getAdaptationName();
      return ProcessDefinitionKey.forHomeKeyAndAdaptationName(key,name);
   }

   public String getModuleName()
   {
      return mdpAdapter().getString(WfsPaths._Process_ModuleName);
   }
   
   public WfbNotificationProcess getNotificationProcessCreation()
   {
      return (WfbNotificationProcess)mdpAdapter().get(WfsPaths._Process_NotificationProcessCreation);
   }
   
   public WfbNotificationProcess getNotificationProcessInError()
   {
      return (WfbNotificationProcess)mdpAdapter().get(WfsPaths._Process_NotificationProcessInError);
   }
   
   public void setNotificationProcessCreation(WfbNotificationProcess wfbNotificationProcessCreation) 
   {
	  mdpAdapter().setValue(wfbNotificationProcessCreation,WfsPaths._Process_NotificationProcessCreation);
   }

   public WfbNotificationProcessTermination getNotificationProcessTermination()
   {
      return (WfbNotificationProcessTermination)mdpAdapter().get(WfsPaths._Process_NotificationProcessTermination);
   }
   
   public void setNotificationProcessTermination(WfbNotificationProcessTermination wfbNotificationProcessTermination) 
   {
	  mdpAdapter().setValue(wfbNotificationProcessTermination,WfsPaths._Process_NotificationProcessTermination);
   }

   public void setModuleName(String moduleName)
   {
      mdpAdapter().setValue(moduleName,WfsPaths._Process_ModuleName);
   }

   public com.daldador.base.repository.Module getModule()
   {
      // Returns null for a null or empty module name without resolving; a non-empty name that
      // resolves to no module also yields null, through resolveOrNull.
      String moduleNameString = getModuleName();
      if (StringUtils.isEmpty(moduleNameString))
      {
         return null;
      }
      ModuleName moduleName = ModuleName.forString(moduleNameString);
      return moduleName.resolveOrNull();
   }
   /**
    * Each of the ten slot getters reads its own string field directly, with no fallback between
    * slots, so an unset slot returns whatever the adapter gives for an empty field.
    */
   public String getViewsCustomizationForInbox_slot01()
   {
      return mdpAdapter().getString(WfsPaths._Process_ViewsCustomization_WorkItems_Slot01);
   }

   public String getViewsCustomizationForInbox_slot02()
   {
      return mdpAdapter().getString(WfsPaths._Process_ViewsCustomization_WorkItems_Slot02);
   }

   public String getViewsCustomizationForInbox_slot03()
   {
      return mdpAdapter().getString(WfsPaths._Process_ViewsCustomization_WorkItems_Slot03);
   }

   public String getViewsCustomizationForInbox_slot04()
   {
      return mdpAdapter().getString(WfsPaths._Process_ViewsCustomization_WorkItems_Slot04);
   }

   public String getViewsCustomizationForInbox_slot05()
   {
      return mdpAdapter().getString(WfsPaths._Process_ViewsCustomization_WorkItems_Slot05);
   }

   public String getViewsCustomizationForInbox_slot06()
   {
      return mdpAdapter().getString(WfsPaths._Process_ViewsCustomization_WorkItems_Slot06);
   }

   public String getViewsCustomizationForInbox_slot07()
   {
      return mdpAdapter().getString(WfsPaths._Process_ViewsCustomization_WorkItems_Slot07);
   }

   public String getViewsCustomizationForInbox_slot08()
   {
      return mdpAdapter().getString(WfsPaths._Process_ViewsCustomization_WorkItems_Slot08);
   }

   public String getViewsCustomizationForInbox_slot09()
   {
      return mdpAdapter().getString(WfsPaths._Process_ViewsCustomization_WorkItems_Slot09);
   }

   public String getViewsCustomizationForInbox_slot10()
   {
      return mdpAdapter().getString(WfsPaths._Process_ViewsCustomization_WorkItems_Slot10);
   }

   public LabelDescription getDocumentation()
   {
      // Documentation comes from the dataset behind the adaptation rather than from a field of
      // this record.
      return AdaptationBridge.getDataset(mdpAdapter().getAdaptation()).getDocumentation();
   }

   /**
    * Exactly one node may match the first-in-process predicate: zero matches logs a workflow error
    * and returns null, two or more throw IllegalStateException, and only a single match is wrapped
    * as a node.
    */
   public WfsPNode getFirstNodeInProcess()
   {
      AdaptationTable pnodesTable = mdpAdapter().getTable(WfsPaths._Pnode.getPathInSchema());
      List<Adaptation> select = pnodesTable.selectOccurrences(WfsPNodePredicateUtils.getFirstInProcessNode());
      if (select.isEmpty())
      {
         VM.log.workflowError("No first step is defined in process for '" + mdpAdapter().getAdaptation().getAdaptationName() + "'");
         return null;
      }
      else if (select.size()>1)
      {
         throw new IllegalStateException("More than one node is specified as first in process.");
      }

      Adaptation ada = select.get(0);
      return container.getPNodeHelper().newPNodeForAdaptation(ada);
   }

   /**
    * Finding the matching link for the current node and condition status is delegated to the
    * request utility; null means no link leaves the node for that status, and the caller gets null
    * as well.
    */
   public WfsPNode getNextNodeInProcess(WfsPNode currentNode, String conditionStatus) throws MdpRecordAccessException
   {
      AdaptationTable plinkTable = mdpAdapter().getTable(WfsPaths._Plink.getPathInSchema());
      Adaptation ada = WfsPNodeRequestUtils.getNextNodeInProcess(plinkTable, currentNode, conditionStatus);
      if (ada == null)
      {
         return null;
      }
      // The link's ToNode field holds the target node's primary key as a string; it is parsed and
      // resolved against this definition's key so the target node is read from the same model and
      // home.
      PrimaryKey foreignKey = PrimaryKey.parseString(ada.getString(WfsPaths._Plink._ToNode));
      return container.getPNodeHelper().newPNodeForKey(this.getKey(),foreignKey);
   }


   public List<WfbVariableDeclarationForProcess> getDataContextVariables()
   {
      return mdpAdapter().getList(WfsPaths._Process_DataContext_Variable);
   }

   public boolean isDataContextVariable(String aVariableName)
   {
      // Linear scan by exact, case-sensitive name; a null aVariableName throws
      // NullPointerException as soon as the list holds at least one declaration, because equals is
      // called on the argument.
      List<WfbVariableDeclarationForProcess> vars = getDataContextVariables();
      if (vars == null)
      {
         return false;
      }
      for (WfbVariableDeclarationForProcess decl:vars)
      {
         if (aVariableName.equals(decl.getName()))
         {
            return true;
         }
      }
      return false;
   }

   public WfbVariableDeclarationForProcess getDataContextVariable(String aVariableName)
   {
      // Returns the first declaration whose name matches, so if two declarations share a name the
      // later one is never returned.
      List<WfbVariableDeclarationForProcess> vars = getDataContextVariables();
      if (vars == null)
      {
         return null;
      }
      for (WfbVariableDeclarationForProcess decl:vars)
      {
         if (aVariableName.equals(decl.getName()))
         {
            return decl;
         }
      }
      return null;
   }

   public void setDataContextVariables(List<WfbVariableDeclarationForProcess> aList)
   {
      // Replaces the whole variable list in the record; the getters above read it back through the
      // same path.
      mdpAdapter().setValue((aList),WfsPaths._Process_DataContext_Variable);
   }

   public WfsPNode getInitialTransitionOrNull()
   {
      // Unlike getFirstNodeInProcess, this does not count matches: it returns the first record the
      // filtered request yields, or null when there is none.
      AdaptationTable table = mdpAdapter().getTable(WfsPaths._Pnode.getPathInSchema());
      Request request = table.createRequest();
      request.setXPathFilter(WfsPNodePredicateUtils.getInitialTransition());
      // The request result is closed by try-with-resources, so the wrapped node must be built
      // before the block ends.
      try (RequestResult result = request.execute())
      {
         if (result.isEmpty())
         {
            return null;
         }
         return container.getPNodeHelper().newPNodeForAdaptation(result.nextAdaptation());
      }
   }

   public JBSBeanKey getActionPermissionsBeanKey()
   {
      return JBSBeanKey.parse(mdpAdapter().getString(WfsPaths._Process_ActionPermissions));
   }

   public ActionPermissionsOnWorkflow getActionPermissions()
   {
      // An empty key gives a fresh default ActionPermissionsOnWorkflow on every call and is never
      // cached, so callers always get a non-null object in that case.
      String key = mdpAdapter().getString(WfsPaths._Process_ActionPermissions);
      if (StringUtils.isEmpty(key))
      {
         return new ActionPermissionsOnWorkflow();
      }
      JBSBeanKey beanKey = JBSBeanKey.parse(key);
      // Re-use the previous instance if it has the same class
      if (dynamicPermissions != null 
            && dynamicPermissions.getClass().getName().equals(beanKey.getClassName()))
      {
         // The cached instance is reused while its class name equals the stored key's class name;
         // storing a key for another class makes the next call load and instantiate that class.
         return dynamicPermissions;
      }
      try
      {
         Class<ActionPermissionsOnWorkflow> loadClass = beanKey.<ActionPermissionsOnWorkflow>loadClass();
         // On every failure path below the cache is cleared and the method returns null, the first
         // branch directly and the others by falling through to the final return.
         dynamicPermissions = JavaClassUtils.newInstanceUsingDefaultConstructor(loadClass);
      }
      catch (ClassNotFoundException ex)
      {
         VM.log.kernelError("Unable to find class: " + beanKey.getClassName(), ex);
         dynamicPermissions = null;
         return null;
      }
      catch (InstantiationException ex)
      {
         VM.log.kernelError("Unable to instantiate: " + beanKey.getClassName(), ex);
         dynamicPermissions = null;
      }
      catch (Exception ex)
      {
         VM.log.kernelError("Unable to access to: " + beanKey.getClassName(), ex);
         dynamicPermissions = null;
      }
      return dynamicPermissions;
   }

   public JBSBeanKey getWorkflowTriggerBeanKey()
   {
      return JBSBeanKey.parse(mdpAdapter().getString(WfsPaths._Process_WorkflowTrigger));
   }

   public WorkflowTriggerBean getWorkflowTrigger()
   {
      // Unlike getActionPermissions, an empty key returns null rather than a default bean.
      String key = mdpAdapter().getString(WfsPaths._Process_WorkflowTrigger);
      if (StringUtils.isEmpty(key))
      {
         return null;
      }
      JBSBeanKey beanKey = JBSBeanKey.parse(key);
      // Re-use the previous instance if it has the same class
      if (workflowTrigger != null 
            && workflowTrigger.getClass().getName().equals(beanKey.getClassName()))
      {
         // Cached per instance and reused while the class name matches, as for the action
         // permissions.
         return workflowTrigger;
      }
      try
      {
         Class<WorkflowTriggerBean> loadClass = beanKey.<WorkflowTriggerBean>loadClass();
         workflowTrigger = JavaClassUtils.newInstanceUsingDefaultConstructor(loadClass);
      }
      catch (Exception ex)
      {
         VM.log.kernelError("Unable to instantiate class: " + beanKey.getClassName(), ex);
         workflowTrigger = null;
         return null;
      }
      return workflowTrigger;
   }

   public void setWorkflowTrigger(JBSBeanKey beanKey)
   {
      // Stores the formatted key string, which getWorkflowTrigger and getWorkflowTriggerBeanKey
      // parse back; a null beanKey throws NullPointerException.
      mdpAdapter().setValue(beanKey.format(),WfsPaths._Process_WorkflowTrigger);
   }

   public Profile getAdministrator()
   {
      // All permission getters go through getRole, so any unset permission field falls back to the
      // administrator profile.
      return getRole(WfsPaths._Process_PermissionsOnInstances_Administrate);
   }

   public Profile getAdvancedPermissionsFor_RestartToken()
   {
      return getRole(WfsPaths._Process_PermissionsOnInstances_RestartToken);
   }

   public Profile getAdvancedPermissionsFor_ResumeProcess()
   {
      return getRole(WfsPaths._Process_PermissionsOnInstances_ResumeProcess);
   }

   public Profile getAdvancedPermissionsFor_Disable()
   {
      return getRole(WfsPaths._Process_PermissionsOnInstances_Disable);
   }

   public Profile getAdvancedPermissionsFor_Unpublish()
   {
      return getRole(WfsPaths._Process_PermissionsOnInstances_Unpublish);
   }

   public Profile getAdvancedPermissionsFor_TerminateProcess()
   {
      return getRole(WfsPaths._Process_PermissionsOnInstances_TerminateProcess);
   }

   public Profile getCreator()
   {
      return getRole(WfsPaths._Process_PermissionsOnInstances_Create);
   }

   public boolean isSynchronousLaunching()
   {
      // Read as a primitive boolean, while the matching setter accepts a Boolean.
      return mdpAdapter().get_boolean(WfsPaths._Process_SynchronousLaunching);
   }

   public boolean isQuickLaunching()
   {
      return mdpAdapter().get_boolean(WfsPaths._Process_QuickLaunching);
   }

   public Integer getPriority()
   {
      // The cast allows null when no priority is stored.
      return (Integer)mdpAdapter().get(WfsPaths._Process_Priority);
   }

   public Profile getAllocationManager()
   {
      return getRole(WfsPaths._Process_PermissionsOnInstances_Allocate);
   }

   public Profile getAdvancedPermissionsFor_Allocate()
   {
      return getRole(WfsPaths._Process_PermissionsOnInstances_AllocateOnly);
   }

   public Profile getAdvancedPermissionsFor_Reallocate()
   {
      return getRole(WfsPaths._Process_PermissionsOnInstances_Reallocate);
   }

   public Profile getAdvancedPermissionsFor_Deallocate()
   {
      return getRole(WfsPaths._Process_PermissionsOnInstances_Deallocate);
   }

   public Profile getViewer()
   {
      return getRole(WfsPaths._Process_PermissionsOnInstances_View);
   }

   public boolean isCreatorViewer()
   {
      return mdpAdapter().get_boolean(WfsPaths._Process_PermissionsOnInstances_CreatorIsViewer);
   }

   public Profile getAdvancedPermissionsFor_ViewCompletedWorkflow()
   {
      return getRole(WfsPaths._Process_PermissionsOnInstances_ViewCompletedWorkflow);
   }

   public void setAdministrator(Role aRole)
   {
      // Every role setter stores Role.format() as a string, which getRole later turns back into a
      // Profile; a null role throws NullPointerException before anything is written.
      mdpAdapter().setValue(aRole.format(),WfsPaths._Process_PermissionsOnInstances_Administrate);
   }

   public void setAdvancedPermissionsFor_RestartToken(Role aRole)
   {
      mdpAdapter().setValue(aRole.format(),WfsPaths._Process_PermissionsOnInstances_RestartToken);
   }

   public void setAdvancedPermissionsFor_ResumeProcess(Role aRole)
   {
      mdpAdapter().setValue(aRole.format(),WfsPaths._Process_PermissionsOnInstances_ResumeProcess);
   }

   public void setAdvancedPermissionsFor_Unpublish(Role aRole)
   {
      mdpAdapter().setValue(aRole.format(),WfsPaths._Process_PermissionsOnInstances_Unpublish);
   }

   public void setAdvancedPermissionsFor_TerminateProcess(Role aRole)
   {
      mdpAdapter().setValue(aRole.format(),WfsPaths._Process_PermissionsOnInstances_TerminateProcess);
   }
   
   public void setCreator(Role aRole)
   {
      mdpAdapter().setValue(aRole.format(),WfsPaths._Process_PermissionsOnInstances_Create);
   }
   
   public void setPriority(Integer priority)
   {
      mdpAdapter().setValue(priority,WfsPaths._Process_Priority);
   }

   public void setSynchronousLaunching(Boolean synchonousLaunching)
   {
      mdpAdapter().setValue(synchonousLaunching,WfsPaths._Process_SynchronousLaunching);
   }
   
   public void setQuickLaunching(Boolean quickLaunching)
   {
      mdpAdapter().setValue(quickLaunching,WfsPaths._Process_QuickLaunching);
   }
   
   public void setAllocationManager(Role aRole)
   {
      mdpAdapter().setValue(aRole.format(),WfsPaths._Process_PermissionsOnInstances_Allocate);
   }

   public void setAdvancedPermissionsFor_Allocate(Role aRole)
   {
      mdpAdapter().setValue(aRole.format(),WfsPaths._Process_PermissionsOnInstances_AllocateOnly);
   }

   public void setAdvancedPermissionsFor_Reallocate(Role aRole)
   {
      mdpAdapter().setValue(aRole.format(),WfsPaths._Process_PermissionsOnInstances_Reallocate);
   }

   public void setAdvancedPermissionsFor_Deallocate(Role aRole)
   {
      mdpAdapter().setValue(aRole.format(),WfsPaths._Process_PermissionsOnInstances_Deallocate);
   }

   public void setViewer(Role aRole)
   {
      mdpAdapter().setValue(aRole.format(),WfsPaths._Process_PermissionsOnInstances_View);
   }

   public void setAdvancedPermissionsFor_ViewCompletedWorkflow(Role aRole)
   {
      mdpAdapter().setValue(aRole.format(),WfsPaths._Process_PermissionsOnInstances_ViewCompletedWorkflow);
   }

   private Profile getRole(Path aPath)
   {
      // A null, empty or whitespace-only value, for example "  ", returns Profile.ADMINISTRATOR;
      // any other string is handed to Profile.parse.
      String profile = mdpAdapter().getString(aPath);
      if ((profile == null) || (profile.trim().length() == 0))
      {
         return Profile.ADMINISTRATOR;
      }
      return Profile.parse(profile);
   }
   
   public String getDefaultLabel(DisplayPolicy policy)
   {
      // Looks the definition adaptation up again through the container by this definition's key
      // instead of reusing the adapter's adaptation.
      Adaptation definitionAdaptation = container.getDefinitionAdaptation(this.getKey());
      return policy.getAdaptationLabelOrName(definitionAdaptation);
   }
   
   public boolean containsSubWorkflowsInvocation()
   {
      
      // Uses the same node collection as the graphical view and stops at the first node that
      // invokes sub-workflows.
      Collection<WfsPNode> pNodes = new ArrayList<WfsPNode>();
      container.getPNodeHelper().collectPNodeForGraphicalView(pNodes, this);
      
      if (pNodes.isEmpty())
      {
         return false;
      }
      
      for (WfsPNode pNode : pNodes)
      {
         if (pNode.isSubWorkflowsInvocation())
         {
            return true;
         }
      }
      
      return false;
   }
   
   /**
    * Walks the sub-workflow invocations depth-first and fills collector with every model reachable
    * from this one, keyed by adaptation name; this definition itself is not added unless a
    * dependency chain leads back to it.
    */
   public void collectSubWorkflowsDependencies(Map<AdaptationName, Adaptation> collector) throws OperationException
   {
      Collection<WfsPNode> pNodes = new ArrayList<WfsPNode>();
      container.getPNodeHelper().collectPNodeForGraphicalView(pNodes, this);
      
      if (pNodes.isEmpty())
      {
         return;
      }
      
      for (WfsPNode pNode : pNodes)
      {
         WfbSubWorkflowsInvocation subWorkflowsInvocation = pNode.getSubWorkflowsInvocation();
         if (subWorkflowsInvocation != null)
         {
            Set<String> dependencies = subWorkflowsInvocation.getDependencies();
            for (String adaptationNameStr : dependencies)
            {
               AdaptationName adaptationName = AdaptationName.forName(adaptationNameStr);
               // Names already present are skipped, and each entry is put before recursing, so
               // cycles end: if A depends on B and B on A, calling on A adds B, recursing into B
               // adds A, and recursing into A finds B already present.
               if (collector.containsKey(adaptationName))
               {
                  continue;
               }
               
               // Dependencies are resolved in this definition's home, so a model read from a
               // version looks up its sub-workflows in that same version; exceptions from this
               // lookup are not caught below.
               Adaptation adaptation = container.getProcessDefinitionHelper().getAdaptationFromModel(this.getKey().getHomeKey(), adaptationNameStr);
               collector.put(adaptationName, adaptation);
               // Any Throwable from building or recursing into the dependency, including an
               // OperationException raised deeper in the recursion, is replaced by a
               // model-not-found error naming this level's dependency and home key.
               try
               {
                  WfsProcessDefinition processDefinition = container.getProcessDefinitionHelper().newProcessDefinitionForAdaptation(adaptation);
                  processDefinition.collectSubWorkflowsDependencies(collector);
               }
               catch (Throwable t)
               {
                  throw OperationException.createError(WorkflowErrorMessages.get_Workflow_WorkflowModel_NotFound(adaptationNameStr, this.getKey().getHomeKey()));
               }
            }
         }
      }
   }

   /**
    * Shared helper set passed in at construction and used for all lookups of nodes and
    * definitions.
    */
   private final WfsHelper container;
   /**
    * Cached action-permissions bean, rebuilt when the stored class name changes and cleared on
    * load failure.
    */
   private ActionPermissionsOnWorkflow dynamicPermissions;
   /**
    * Cached workflow trigger bean, kept under the same rules as the permissions cache.
    */
   private WorkflowTriggerBean workflowTrigger;
}
