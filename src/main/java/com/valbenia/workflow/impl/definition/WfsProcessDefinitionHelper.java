package com.valbenia.workflow.impl.definition;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.service.Session;
import com.valbenia.workflow.ProcessDefinitionKey;
import com.valbenia.workflow.WorkflowDefinitionsHomeSpec;
import com.valbenia.workflow.rest.definition.json.ModelDTO;
import com.valbenia.workflow.rest.definition.json.ModelDTOHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Data manipulation for the {@link WfsProcessDefinition}
 */
@EBXInternalAPI
public final class WfsProcessDefinitionHelper {

   /**
    * Not broadcast API
    */
   protected WfsProcessDefinitionHelper(WfsHelper aWfsHelper) {
      container = aWfsHelper;
   }

   /**
    * Returns the process definition matching the given key, opened for <i>update</i>.<br>
    * 
    * @param key
    *           The definition key
    * @param aSession
    *           The session used for update
    * @return The matching process definition
    */
   public WfsProcessDefinition newProcessDefinitionForUpdate(ProcessDefinitionKey key,
         Session aSession) {
      // The adaptation must be bound with initForRead before switchToUpdate attaches the session.
      Adaptation adaptation = container.getDefinitionAdaptation(key);
      WfsProcessDefinition object = new WfsProcessDefinition(container);
      object.mdpAdapter().initForRead(adaptation);
      object.mdpAdapter().switchToUpdate(aSession);
      return object;
   }

   /**
    * Returns the process definition matching the given key, opened for <i>read</i>.<br>
    * 
    * @param key
    *           The definition key
    * @return The matching process definition
    */
   public WfsProcessDefinition newProcessDefinitionForRead(ProcessDefinitionKey key) {
      Adaptation adaptation = container.getDefinitionAdaptation(key);
      WfsProcessDefinition object = new WfsProcessDefinition(container);
      object.mdpAdapter().initForRead(adaptation);
      return object;
   }

   /**
    * Returns the process definition for the given adaptation, opened for <i>read</i>.
    * 
    * @param adaptation
    *           The workflow model adaptation to read
    * @return The process definition
    */
   public WfsProcessDefinition newProcessDefinitionForAdaptation(Adaptation adaptation) {
      WfsProcessDefinition object = new WfsProcessDefinition(container);
      object.mdpAdapter().initForRead(adaptation);
      return object;
   }

   /**
    * Collects the history versions of the designated workflow model.<br>
    * The returned collection is a new list.
    * 
    * @param repository
    *           The repository where the workflow model is searched.
    * @param workflowModelName
    *           The workflow model adaptation name.
    * @return The history versions.
    */
   public List<AdaptationHome> getHistoryWorkflowModels(Repository repository, AdaptationName workflowModelName)
   {
      // Keeps only open versions of the definitions branch, other than the initial one, that
      // contain the model. Results are sorted newest first by creation date.
      List<AdaptationHome> result = new ArrayList<AdaptationHome>();

      AdaptationHome workflowDefinitionHome = repository.lookupHome(WorkflowDefinitionsHomeSpec.BRANCH);
      for (AdaptationHome child : workflowDefinitionHome.getVersionChildren())
      {
         // exclude non-versions, initial and closed versions
         if (!child.isVersion() || child.isInitialVersion() || !child.isOpen())
         {
            continue;
         }
         
         // candidate should contains the workflow model
         Adaptation workflowModelInVersion = child.findAdaptationOrNull(workflowModelName);
         if (workflowModelInVersion == null)
         {
            continue;
         }
         
         result.add(child);
      }
      
      if (!result.isEmpty())
      {
         Collections.sort(result, new Comparator<AdaptationHome>()
         {
            
            @Override
            public int compare(AdaptationHome o1, AdaptationHome o2)
            {
               // Comparing o2 to o1 reverses the natural order, giving descending creation dates.
               return o2.getCreationDate().compareTo(o1.getCreationDate());
            }
         });
      }
      
      return result;
   }

   /**
    * Collects all workflow model adaptations contained in the Workflow definitions home, except the adaptation
    * hosting the workflow models configurations.
    *
    * @return the list of workflow model adaptations.
    */
   public List<Adaptation> getAllWorkflowModelAdaptations() {

      List<Adaptation> result = new ArrayList<Adaptation>();

      // Load Workflow model branch home
      AdaptationHome workflowModelingBranch = container.getContainer().getWorkflowDefinitionsHome();

      // Traverse all Adaptations of that home
      List<Adaptation> allAdaptationRoots = workflowModelingBranch.findAllRoots();

      // A null or empty root list gives an empty, modifiable list.
      if (allAdaptationRoots == null || allAdaptationRoots.isEmpty()) {
         return result;
      }

      // Each root is followed by its descendants. Skipping the configurations root also skips its
      // descendants, since these are only fetched for roots that are kept.
      for (Adaptation cfInstance : allAdaptationRoots) {

         // Skip the workflow models configurations Adaptation
         if (WorkflowDefinitionsHomeSpec.CONFIGURATIONS_INSTANCE.equals(cfInstance.getAdaptationName())) {
            continue;
         }

         result.add(cfInstance);
         result.addAll(workflowModelingBranch.findAllDescendants(cfInstance));
      }

      return result;
   }

   /**
    * Gets the {@link Adaptation} corresponding to the specified model name in the workflow definition branch.
    * 
    * @param modelName
    *           the name of the workflow model
    * @return the workflow model {@link Adaptation} matching the given name.
    * @throws IllegalArgumentException
    *            if <i>modelName</i> is null or empty
    */
   public Adaptation getAdaptationFromModel(String modelName)
   {
      // Without a home key, the model is looked up in the definitions branch.
      return getAdaptationFromModel(WorkflowDefinitionsHomeSpec.BRANCH, modelName);
   }
   
   /**
    * Gets the {@link Adaptation} corresponding to the specified model name in the workflow definition branch or one of its version.
    * 
    * @param homeKey
    *           the home key of the workflow definition branch or one of its version
    * @param modelName
    *           the name of the workflow model
    * @return the workflow model {@link Adaptation} matching the given name.
    * @throws IllegalArgumentException
    *            if <i>homeKey</i> is invalid or null
    * @throws IllegalArgumentException
    *            if <i>modelName</i> is null or empty
    */
   public Adaptation getAdaptationFromModel(HomeKey homeKey, String modelName)
   {
      if (homeKey==null)
      {
         throw new IllegalArgumentException("Argument 'homeKey' cannot be null");
      }
      // A branch key must be the definitions branch itself, and a version key must be a direct
      // child of it. Any other home is rejected before the lookup.
      if (homeKey.isBranch())
      {
         if (!WorkflowDefinitionsHomeSpec.BRANCH.equals(homeKey))
         {
            throw new IllegalArgumentException("Argument 'homeKey' should be the workflow definition branch");
         }
      }
      if (homeKey.isVersion())
      {
         AdaptationHome home = this.container.getContainer().getRepository().lookupHome(homeKey);
         AdaptationHome parentHome = home.getParent();
         if (!WorkflowDefinitionsHomeSpec.BRANCH.equals(parentHome.getKey()))
         {
            throw new IllegalArgumentException("Argument 'homeKey' should be a version of the workflow definition branch");
         }
      }
      // Both null and empty names are rejected.
      if (StringUtils.isEmpty(modelName)) {
         throw new IllegalArgumentException("Argument 'modelName' cannot be null");
      }
      ProcessDefinitionKey key = ProcessDefinitionKey.forHomeKeyAndAdaptationName(homeKey, AdaptationReference.forPersistentName(modelName));
      // If no key can be built for this home and name, the method returns null instead of
      // throwing.
      if (key == null)
      {
         return null;
      }
      return container.getDefinitionAdaptation(key);
   }

   /**
    * Resolves the model DTO of the given workflow model adaptation.
    * 
    * @param aModel
    *           The workflow model adaptation
    * @param aLocale
    *           The locale
    * @return The model DTO
    */
   public ModelDTO getWorkflowDefinitionForREST(Adaptation aModel, Locale aLocale) {
      return ModelDTOHelper.processAdaptation(aModel, aLocale);
   }

   private final WfsHelper container;

}
