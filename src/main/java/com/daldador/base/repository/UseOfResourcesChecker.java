package com.daldador.base.repository;

import com.daldador.base.misc.OToString;
import com.daldador.base.rule.IDERulesIntrospector;
import com.daldador.base.rule.Rule;
import com.daldador.base.validation.RootCompiler;
import com.daldador.base.validation.TestCompiler;
import com.daldador.boot.VM;
import com.daldador.tools.IDEAdaptorException;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 *  
 *  Will check if the resources (templates, icons, images, html, javaScript, css) and rules of a module are used.
 *  
 */
public final class UseOfResourcesChecker
{

 
  /**
   * current module
   */
  private final Module module;

  /**
   * Map of all known external resources, by path in module.
   */
  private final Map<String, OResourceExternal> _existingExternalResourcesMap = new HashMap<>();

  /**
   * Map of all external resources created via getResource method : to know if a resource is really used.
   */
  private final Map<String, OModuleResource> _usedExternalResourcesMap = new HashMap<>();

  /**
   * Map of all internal resources created via getResource method : to know if a resource is really used.
   */
  private final Map<String, OModuleResource> _usedInternalResourcesMap = new HashMap<>();
  
  /**
   * Map of all rules used (all rules can be used from any where: as dynamic properties, actions)
   */
  final protected Map<String, Rule> _usedRules = new HashMap<>();

  /**
   * RootCompiler to return all informations
   */
  private RootCompiler result;

  /**
   * The module is fixed at construction, but result stays null until checkUseOfAllResources runs;
   * the rule reporting below writes to result, so it must not be reached before that.
   */
  protected UseOfResourcesChecker( Module aModule )
  {
    module = aModule;
  }

  public void checkUseOfAllResources()
  {
    // A new TestCompiler is created on every run, so messages from an earlier run never appear in
    // this one's log.
    result = new TestCompiler("All resources use of " + module.toStringForLog() );

    Date beginDate = new Date();

    // internal resources
    checkUseOfInternalResources();

    // external resources (icon, image, html, javascript, css)
    checkUseOfExternalResources();

    // Check Rules Used in custom Classes
    checkUseOfRules();

    Date endDate = new Date();

    // The elapsed time is the difference of two wall-clock readings in milliseconds; for example,
    // 1200 and 1450 log as "250 ms".
    VM.log.logValidationResult( "Checked use of resources in " + ( endDate.getTime() - beginDate.getTime() ) + " ms:", result, false );
  }

  /**
   * Check if the External Resources are used in code.
   * 
   * @param externalResourceType the type of external resource
   * @param labelForLog - to display in log
   */
  private void checkUseOfExternalResource( OResourceTypeExternal externalResourceType, String labelForLog )
  {

    // for each locale name
    // look for a resource file
    Iterator<Locale> iteLcl = module.getLocalesIterator();
    while( iteLcl.hasNext() )
    {
      Locale lcl = iteLcl.next();
      checkUseOfResourceLocalized( externalResourceType, labelForLog, lcl, _usedExternalResourcesMap );
    } 
    // The null locale pass covers the language-less folder after every declared locale.
    checkUseOfResourceLocalized( externalResourceType, labelForLog, null, _usedExternalResourcesMap );
    
  }
  
  /**
   *  Check all external resources (icon, image, html, javascript, css) are used in the code.
   */
  private void checkUseOfExternalResources()
  {
    // static Icon
    checkUseOfExternalResource( OResourceTypes.Icon, OResourceTypes.Icon.getSubPathString() );
    // static Image
    checkUseOfExternalResource( OResourceTypes.Image, OResourceTypes.Image.getSubPathString() );
    // all html
    checkUseOfExternalResource( OResourceTypes.Html, OResourceTypes.Html.getSubPathString() );
    // all JavaScript
    checkUseOfExternalResource( OResourceTypes.JScript, OResourceTypes.JScript.getSubPathString() );
    // all css
    checkUseOfExternalResource( OResourceTypes.StyleSheet, OResourceTypes.StyleSheet.getSubPathString() );
  }
  
 
  /**
   *  Check all internal resources (template) are used in the code.
   */
  private void checkUseOfInternalResources()
  {
    // for each locale name
    // look for all internal resource localized (except langLess)
    Iterator<Locale> iteLcl = module.getLocalesIterator();
    while( iteLcl.hasNext() )
    {
      Locale lcl = iteLcl.next();
      // Same order as for external resources: every module locale first, then the null locale for
      // the language-less templates.
      checkUseOfResourceLocalized( OResourceTypes.InternalTemplate, OResourceTypes.InternalTemplate.getSubPathString(), lcl, _usedInternalResourcesMap );
    } 
    // look for all langLess internal resource file
    checkUseOfResourceLocalized( OResourceTypes.InternalTemplate, OResourceTypes.InternalTemplate.getSubPathString(), null, _usedInternalResourcesMap );
  }
  
  
  /**
   * Check one resource localized is used in the code.
   * @param resourceType - the type of resource
   * @param labelForLog - to display in log message
   * @param locale
   * @param mapWithUsedResources map with value used in the code.
   */
  private void checkUseOfResourceLocalized( OResourceType resourceType, String labelForLog, Locale locale, Map<String, OModuleResource> mapWithUsedResources)
  {
    // get the absolute Path in Module 
    String pathInModule = resourceType.getResourcePathInModule( locale, "" );
    
    // get all found resources recursively
    ArrayList<String> paths = new ArrayList<>();
    // Collects every resource path under pathInModule, at any depth, into paths.
    resourceType.getResourcesRepository( module ).collectResourcesRecursively( pathInModule, paths );
    Iterator<String> ite = paths.iterator();
    while( ite.hasNext() )
    {
      String pathInModuleEl = ite.next();
      // is it used
      if( mapWithUsedResources.get( pathInModuleEl ) == null )
      {
        String currentPath = pathInModuleEl;
        {
          // can be used as a folder: look for a used parent folder.
          boolean continueLoop = true;
          do
          {
            // Walks up the folders of an unused path until a used ancestor is found. For
            // "a/b/c.png" it tries "a/b/", "a/b", "a/" and "a", then stops because "a" has no
            // slash. A slash at index 0 also ends the walk, so "/" alone is never looked up.
            int idx = currentPath.lastIndexOf( "/" );
            // is a folder 
            if( idx > 0 )
            {
              // get the parent folder
              currentPath = currentPath.substring( 0, idx + 1 );
              // is-it used
              if( mapWithUsedResources.get( currentPath ) != null )
              {
                continueLoop = false;
              }
              else
              {
                // same parent folder without the trailing slash
                currentPath = currentPath.substring( 0, currentPath.length() - 1 );
                // is-it used
                if( mapWithUsedResources.get( currentPath ) != null )
                {
                  continueLoop = false;
                }
              }
            }
            else
            {
              continueLoop = false;
            }
          }
          while( continueLoop );
        }

      }
    }
  }

  /**
   * Check that all rules declared in the module definition are used in the sources.
   */
  private void checkUseOfRules()
  {
    try
    {
      // Rule checks run after the resource checks, so a failing introspector cannot prevent those.
      IDERulesIntrospector introspector = new IDERulesIntrospector( module );
      checkUseOfRules( introspector.getAllActionRuleClassNames(), "Action" );
      checkUseOfRules( introspector.getAllConditionRuleClassNames(), "Condition" );
      checkUseOfRules( introspector.getAllDynamicRuleClassNames(), "Dynamic" );
      checkUseOfRules( introspector.getAllValidationRuleClassNames(), "Validation" );
    }
    catch(IDEAdaptorException e)
    {
      // If the introspector fails, no rule message is added and the remaining rule kinds are not
      // checked either.
      return;
    }
  }
  
  /**
   * @param pathInModule full name (with path)
   * @return (maybe null)
   */
  public final OResourceExternal getExternalResourceOrNull( String pathInModule )
  {
    return _existingExternalResourcesMap.get( pathInModule );
  }

 
  /**
   * @param pathInModule full name (with path)
   * @param aResource (Not null)
   * @return previous value
   */
  public final OResourceExternal addExternalResource( String pathInModule, OResourceExternal aResource )
  {
    // A second resource with the same path replaces the first; the replaced one is returned, or
    // null if there was none.
    return _existingExternalResourcesMap.put( pathInModule, aResource );
  }

  /**
   * 
   * @param ruleNameDefinedInWebProcess rule Class names in webProcess
   */
  private void checkUseOfRules( List<String> ruleNameDefinedInWebProcess, String labelForLog )
  {
    Iterator<String> ite = ruleNameDefinedInWebProcess.iterator();
    while( ite.hasNext() )
    {
      String qualifiedRuleNameString = ite.next();
      // Keys are fully qualified class names, the same form declareUseOfRule stores through
      // Class.getName().
      if( _usedRules.get( qualifiedRuleNameString ) == null )
      {
        result.addSpecificCompilationInfo( "rule '" + labelForLog +"' " +qualifiedRuleNameString + " declared in "+module+" is not used." );
      }
    }
  }

  /**
   * Declare that an external resource is used.
   * This is a information for compiling.
   * @param usedResource the external resource
   * @param currentLocale Locale of the resource
   */
  public final void declareUseOfExternalResource( OResourceExternal usedResource, Locale currentLocale)
  {
    String pathInModule = usedResource.getResourceType().getResourcePathInModule( currentLocale, usedResource.getResourceName() );
    _usedExternalResourcesMap.put(pathInModule, usedResource);
    
    // A used external resource is also registered as existing, so getExternalResourceOrNull finds
    // it under the same path.
    addExternalResource( pathInModule, usedResource); 

  }

  /**
   * Declare that an internal resource is used.
   * This is a information for compiling.
   * @param usedResource the internal resource
   * @param currentLocale Locale of the resource
   */
  public final void declareUseOfInternalResource( OResourceInternal usedResource, Locale currentLocale)
  {
    String pathInModule = usedResource.getResourceType().getResourcePathInModule( currentLocale, usedResource.getResourceName() );
    // Internal resources only go into the used map; they are never added to the existing external
    // resources.
    _usedInternalResourcesMap.put(pathInModule, usedResource);

  }

  /**
   * Declare that a rule is used
   * This is a information for compiling.
   * @param ruleClass The class of the rule
   * @param aRule the rule used
   */
  public final void declareUseOfRule( Class<? extends Rule> ruleClass, Rule aRule)
  {
    // The first rule declared for a class is kept, and later declarations of the same class are
    // ignored.
    if( _usedRules.get( ruleClass.getName() ) == null )
    {
      _usedRules.put(ruleClass.getName(), aRule);
    }
  }
  
  @Override
  public final String toString()
  {
    return new OToString( this).appendBasic( module).finish();
  }

}
