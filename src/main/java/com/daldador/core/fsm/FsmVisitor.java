/*
 * Defines an abstract visitor over a module's finite state machine and shared static helpers for
 * it. Subclasses implement one visit callback per state, event filter and transition kind, and
 * supply the module and schema version; the current state path is shared state they update while
 * walking. The static helpers build name lists from the module itself and then from each of its
 * dependencies: panes, action, condition, dynamic and validation rules, and sorted state paths.
 * Every name is prefixed as "alias:name" through getResourcePrefix, which throws if the user
 * module has no alias for the owner module.
 */
package com.daldador.core.fsm;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.InvalidModelException;
import com.daldador.base.persistence.LoadingException;
import com.daldador.base.persistence.PersistenceException;
import com.daldador.base.repository.CannotResolveModuleNameException;
import com.daldador.base.repository.Module;
import com.daldador.base.repository.ModuleAlias;
import com.daldador.base.repository.ModuleDependency;
import com.daldador.base.repository.ModuleException;
import com.daldador.base.repository.OResourceTypes;
import com.daldador.base.rule.IDERulesIntrospector;
import com.daldador.base.rule.RuleName;
import com.daldador.base.schema.definition.SchemaConstants;
import com.daldador.core.ui.TaggedPane;
import com.daldador.tools.IDEAdaptorException;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

public abstract class FsmVisitor implements SchemaConstants
{

	public static final String FSM_RESOURCE_FILENAME = "fsm.xsd";
	public static final String FSM_RESOURCE_PATH     = "/WEB-INF/ebx/" + FSM_RESOURCE_FILENAME;
	public static final String FSM_DESCRIPTION_PATH = "/WEB-INF/ebx/fsm.xml";
	public static final String FSM_DESCRIPTION_PATH_TEST = "/WEB-INF/ebx/fsm_output.xml";


	/**
	 * Starts at StatePath.Top; subclasses move it with setCurrentStatePath as they descend.
	 */
	protected StatePath  currentStatePath = StatePath.Top ;


	/**
	 * Parses "alias:qualifiedClassName", for example "core:com.x.MyRule" gives alias "core" and
	 * class "com.x.MyRule". StringTokenizer skips empty tokens, so ":com.x.MyRule" yields one
	 * token and is rejected. The resolved module serves only as a declaration check; the returned
	 * RuleName carries the alias, not the module.
	 */
	public static RuleName forRuleName(
	  String                                 moduleIdAndQualifiedClassName ,
	  Module                                 aModule) throws ModuleException                                                                                                      
	{
		StringTokenizer st = new StringTokenizer(moduleIdAndQualifiedClassName, ":") ;
		
		if (st.countTokens() != 2)
		{
			throw new ModuleException("rule must be made of 2 parts : moduleId and qualifiedClassName separated by ':'. string=" + moduleIdAndQualifiedClassName );
		}
		ModuleAlias moduleOwnerAlias = ModuleAlias.parse(st.nextToken()) ;
		
		String qualifiedClassName = st.nextToken() ;
		
		Module moduleOwner = aModule.resolveAliasOrNull(moduleOwnerAlias) ;
		
		if (moduleOwner == null) throw new ModuleException("rule '" + moduleIdAndQualifiedClassName + "'belonging to module alias '" + moduleOwnerAlias + "' can not be used because this alias has not been declared in '/WEB-INF/ebx/module.xml'.");
		
		return RuleName.forRuleName(qualifiedClassName, moduleOwnerAlias) ;
	}
	

	protected StatePath getCurrentStatePath()
	{
		return currentStatePath;
	}
	
	/**
	 * Prefixes the pane name with the alias under which getModule() sees the module owning the
	 * pane's resource.
	 */
	protected final String getDisplayPane(
		  TaggedPane  pane
		) {
		return getRuleNameWithWebAppOwnerPrefix(pane.getTaggedPaneName() , pane._getResource().getModuleOwner() , getModule()) ;
	}




	


	/**
	 * Lists the module's own template files first, then those of each dependency not already
	 * present. A module whose templates directory is missing, not a directory or unreadable raises
	 * LoadingException, which is swallowed, so that module contributes nothing. Every module is
	 * read with aModule's default locale.
	 */
	protected static List<String> getPaneList(Module aModule)
	  throws IDEAdaptorException
	{
		List<String> allPanes = new ArrayList<String>() ;
		
		Locale defaultLocale = aModule.getLocaleDefault() ;
		
		try
		{
		
			List<String> modulePanes = getTemplatesSortedList(aModule , defaultLocale) ;
			
			for(String modulePane : modulePanes)
			{
				allPanes.add(getRuleNameWithWebAppOwnerPrefix(modulePane, aModule, aModule)) ;
			}
			
		} catch (LoadingException e)
		{
			// TODO should we throw an EbxRuntimeException ?
		}
		
		// Dependency entries are deduplicated with a linear contains check; the module's own
		// entries are not.
		ModuleDependency[] dependencies = aModule.getDependencies();
		
		for(int mdi = 0 ; mdi < dependencies.length ; mdi++)
		{		
			ModuleDependency dependency          = dependencies[mdi]                                         ;
		
			 Module lclDependentModule  = dependency.getModule()                                ;
			
			try
			{
				List<String> modulePanes = getTemplatesSortedList(lclDependentModule , defaultLocale) ;
	
				for(String modulePane : modulePanes)
				{
					String pane = getRuleNameWithWebAppOwnerPrefix(modulePane, lclDependentModule , aModule);
					
					if (allPanes.contains(pane) == false)
					{
						allPanes.add(pane);
					}
				}
			
			} catch (LoadingException e)
			{

			}
		}
		
		return allPanes  ;
	}
	
	/**
	 * Returns the alias the user module declares for the owner plus ':', e.g. alias "core" gives
	 * "core:". Throws the unchecked InvalidModelException when no alias is found.
	 */
	private static String getResourcePrefix(Module moduleResourceOwner, Module moduleUser)
	{
	  ModuleAlias moduleAlias = moduleUser.findDependencyAliasFromModule(moduleResourceOwner);
	  if (moduleAlias == null)
	  {
	    throw new InvalidModelException(moduleUser + " does not depend on " + moduleResourceOwner + ", modify '/WEB-INF/ebx/module.xml' if necessary.");
	  }
	  return moduleAlias.getStringName() + ":";
	}




	/**
	 * Collects action rule class names from IDERulesIntrospector, own module first, then
	 * dependencies, skipping names already listed.
	 */
	protected static List<String> getRuleActionList(Module aModule)
	  throws IDEAdaptorException
	{
		List<String> fullRuleList = new ArrayList<String>() ;
		
		List<String> webProcessRuleList = new IDERulesIntrospector(aModule).getAllActionRuleClassNames() ;
		for(String webProcessRule : webProcessRuleList)
		{
			fullRuleList.add(getRuleNameWithWebAppOwnerPrefix(webProcessRule, aModule, aModule)) ;
		}
		
		ModuleDependency[] dependencies = aModule.getDependencies();
		
		for(ModuleDependency dependency : dependencies)
		{		
			Module lclDependentModule  = dependency.getModule()                                ;
			
			List<String> lclList = new IDERulesIntrospector(lclDependentModule).getAllActionRuleClassNames() ;
			
			for(String lcl : lclList)
			{
				String newEl = getRuleNameWithWebAppOwnerPrefix(lcl,lclDependentModule, aModule) ;
				
				if (fullRuleList.contains(newEl) == false)
				{
					fullRuleList.add(newEl) ;
				}
			}
		}
	
		return fullRuleList  ;
	}

	/**
	 * Same gathering as the action list, over condition rule class names.
	 */
	protected static List<String> getRuleConditionList(Module aModule)
	  throws IDEAdaptorException
	{
		List<String> fullRuleList = new ArrayList<String>() ;
		
		List<String> webProcessRuleList = new IDERulesIntrospector(aModule).getAllConditionRuleClassNames() ;
		for(String webProcessRule : webProcessRuleList)
		{
			fullRuleList.add(getRuleNameWithWebAppOwnerPrefix(webProcessRule, aModule, aModule)) ;
		}
		
		ModuleDependency[] dependencies = aModule.getDependencies();
		
		for(ModuleDependency dependency : dependencies)
		{		
			Module lclDependentModule  = dependency.getModule()                                ;
			
			List<String> lclList = new IDERulesIntrospector(lclDependentModule).getAllConditionRuleClassNames() ;
			
			for(String lcl : lclList)
			{
				String newEl = getRuleNameWithWebAppOwnerPrefix(lcl,lclDependentModule , aModule) ;
				
				if (fullRuleList.contains(newEl) == false)
				{
					fullRuleList.add(newEl) ;
				}
			}
		}
	
		return fullRuleList  ;
	}

	/**
	 * Same gathering as the action list, over dynamic rule class names.
	 */
	protected static List<String> getRuleDynamicList(Module aModule)
	  throws IDEAdaptorException
	{
		List<String> fullRuleList = new ArrayList<String>() ;
		
		List<String> webProcessRuleList = new IDERulesIntrospector(aModule).getAllDynamicRuleClassNames() ;
		for(String webProcessRule : webProcessRuleList)
		{
			fullRuleList.add(getRuleNameWithWebAppOwnerPrefix(webProcessRule, aModule, aModule)) ;
		}
		
		ModuleDependency[] dependencies = aModule.getDependencies();
		
		for(ModuleDependency dependency : dependencies)
		{		
			Module lclDependentModule  = dependency.getModule()                                ;
			
			List<String> lclList = new IDERulesIntrospector(lclDependentModule).getAllDynamicRuleClassNames() ;
			
			for(String lcl : lclList)
			{
				String newEl = getRuleNameWithWebAppOwnerPrefix(lcl,lclDependentModule, aModule) ;
				
				if (fullRuleList.contains(newEl) == false)
				{
					fullRuleList.add(newEl) ;
				}
			}
		}
	
		return fullRuleList  ;
	}
	
	/**
	 * Resolves the rule's owning module relative to the user module; a failed resolution is
	 * rethrown as the unchecked EbxRuntimeException.
	 */
	public static String getRuleNameWithWebAppOwnerPrefix(RuleName ruleName, Module aModuleUser)
	{
	  try
	  {
      return getRuleNameWithWebAppOwnerPrefix(ruleName.getRuleName(), ruleName.resolveToModule(aModuleUser), aModuleUser);
    }
	  catch (CannotResolveModuleNameException ex)
	  {
	    throw new EbxRuntimeException("Rule '" + ruleName + "' used by " + aModuleUser + " not found", ex);
	  }
	}
	
	/**
	 * Example: owner aliased "core" by the user and name "com.x.MyRule" give "core:com.x.MyRule".
	 */
	public static String getRuleNameWithWebAppOwnerPrefix(String qualifiedRuleName, Module ruleModuleOwner, Module moduleUser)
	{
    return getResourcePrefix(ruleModuleOwner, moduleUser) + qualifiedRuleName;  }




	/**
	 * Unlike the other rule lists, dependency entries are appended without a duplicate check, so
	 * the same prefixed name can appear more than once.
	 */
	protected static List<String> getRuleValidationList(Module aModule)
	  throws IDEAdaptorException
	{
		List<String> fullRuleList = new ArrayList<String>() ;
		
		List<String> webProcessRuleList = new IDERulesIntrospector(aModule).getAllValidationRuleClassNames() ;
		for(String webProcessRule : webProcessRuleList)
		{
			fullRuleList.add(getRuleNameWithWebAppOwnerPrefix(webProcessRule, aModule, aModule)) ;
		}
		
		ModuleDependency[] dependencies = aModule.getDependencies();
		
		for(ModuleDependency dependency : dependencies)
		{		
			Module lclDependentModule  = dependency.getModule()                                ;
			
			List<String> lclList = new IDERulesIntrospector(lclDependentModule).getAllValidationRuleClassNames() ;
			
			for(String lcl : lclList)
			{
				fullRuleList.add(getRuleNameWithWebAppOwnerPrefix(lcl, lclDependentModule, aModule)) ;
			}
		}
	
		return fullRuleList  ;
	}


	/**
	 * Returns the top state's sub state paths as strings, without the Initial path (compared by
	 * identity), sorted case-insensitively by insertion.
	 */
	public static List<String> getStatePathList(Module aModule)
	{

		List<StatePath> statePathList = aModule.getFiniteStateMachine().getTopState().getSubStatePathList() ;
		
		List<String> statePathStringList = new ArrayList<String>() ;
		for(StatePath lclStatePath : statePathList)
		{


			if (lclStatePath != StatePath.Initial)
			{
				String newPath = lclStatePath.getPathString();
				
				// insert path into list by alphabetical order
				int j=0;
				for(; j < statePathStringList.size() ; j++)
				{
					String pathAlreadyOrdered = statePathStringList.get(j) ;
					
					// Insertion point is the first entry not lower than newPath. Example: list
					// ["a", "C"] and new "b": "b" > "a" continues, "b" < "C" breaks at j=1, giving
					// ["a", "b", "C"]. An equal entry also breaks, so the new path goes before it.
					if (newPath.compareToIgnoreCase(pathAlreadyOrdered) > 0)
					{
						// continue to scan, as newPath is higher than an already ordered state path
					}
					else
					{
						break ;
					}
						
				}
				
				statePathStringList.add(j, newPath) ;
			}
		}
		
		return statePathStringList ;
	
	}
	
	/**
	 * Resolves the template directory for the locale (empty file name gives the directory itself)
	 * and throws LoadingException if it is missing, not a directory or unreadable.
	 */
	protected static List<String> getTemplatesSortedList(Module aModule, Locale locale)
		throws LoadingException
	{
		String pathInModule = OResourceTypes.InternalTemplate.getResourcePathInModule(locale,"");
		File templatesDir = aModule.getInternalResourcesRepository().getResourceExistingFile(pathInModule);
		 
		if (templatesDir == null)
		{
			throw new LoadingException("exception when loading templates directory : " + pathInModule + " does not exist.");
		}
		
		if (!templatesDir.isDirectory())
		{
			throw new LoadingException("exception when loading templates directory : " + pathInModule + " is not a directory.");
		}
		if (!templatesDir.canRead())
		{
			throw new LoadingException("exception when loading templates directory : " + pathInModule + " can not be read.");
		}
		final List<String> result = new ArrayList<String>();
		final File[] templatesVector = templatesDir.listFiles();
		// Only plain files are kept; subdirectories are ignored.
		for (File template : templatesVector)
		{
			if (template.isFile())
			{
				result.add(template.getName());
			}
		}
		// Natural String order, which is case-sensitive, unlike the ordering in getStatePathList.
		Collections.sort(result);
		return result;
	}




	protected abstract String getSchemaVersion();


	/**
	 * Used by getDisplayPane as the module that sees a pane's owner.
	 */
	protected abstract Module getModule();


	protected void setCurrentStatePath(StatePath newStatePath)
	{
		currentStatePath = newStatePath ;
	}


	/**
	 * Visit callbacks, one per node kind; the nodes call them back from acceptFsmVisitor. The
	 * event filter callbacks may throw PersistenceException.
	 */
	protected abstract void visitCompositeState(CompositeState state);

	protected abstract void visitExitState(ExitState state);

	protected abstract void visitInitialState(InitialState state);

	protected abstract void visitMacroEventAll(AllEventsFilter event) throws PersistenceException ;

	protected abstract void visitMacroEventAllSubStates(AllSubStatesEventFilter event) throws PersistenceException ;

	protected abstract void visitMacroEventSimple(SimpleEventFilter event) throws PersistenceException ;

	protected abstract void visitSimpleState(SimpleState state);

	protected abstract void visitTopState(TopState state);

	protected abstract void visitTransition_Action(ActionTransition actionTransition);

	protected abstract void visitTransition_Condition(ConditionalTransition conditionTransition);

	protected abstract void visitTransition_Constant(ConstantTransition transition);

	protected abstract void visitTransition_CurrentState(CurrentStateTransition transition);

	protected abstract void visitTransition_CurrentStateAndPane(CurrentStateAndPaneTransition transition);

	protected abstract void visitTransition_CurrentStateChangingContent(CurrentStateChangingContentTransition transition);

	protected abstract void visitTransition_Dynamic(DynamicTransition dynTransition);

	protected abstract void visitTransition_Pane(PaneTransition paneTransition);

}
