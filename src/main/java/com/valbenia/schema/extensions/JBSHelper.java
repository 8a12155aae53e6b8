package com.valbenia.schema.extensions;

import com.daldador.base.repository.Module;
import com.daldador.base.repository.ModuleName;
import com.daldador.boot.VM;
import com.valbenia.instance.Repository;
import com.valbenia.ui.service.definition.UsdServiceManager;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * This class provide some JBSJavaBeanSpec utility methods
 * 
 */
public final class JBSHelper 
{

    /**
     * Returns a list of barebone JBS defined as 'library'.
     * 
     * @return the library JBS
     */
    private static Set<String> getLibraryBeans()
    {
        // A new set is built on every call, so isLibraryBean rebuilds it for each check and
        // callers never share one instance.
        Set<String> libraryBeans = new HashSet<>();
        libraryBeans.add("com.valbenia.workflow.ScriptTaskBean");
        libraryBeans.add("com.valbenia.workflow.ConditionBean");
        libraryBeans.add("com.valbenia.workflow.ActionPermissionsOnWorkflow");
        libraryBeans.add("com.valbenia.workflow.WorkflowTriggerBean");
        libraryBeans.add("com.valbenia.workflow.WaitTaskBean");
        libraryBeans.add("com.valbenia.workflow.SubWorkflowsInvocationBean");
        return libraryBeans;
    }
    
    /**
     * Searches for the {@linkplain JBSBeanDeclaration} declared in the module of the specified {@linkplain JBSBeanKey}.
     * 
     * @param key
     *            The key of the searched bean declaration, be careful as the key of the bean must be registered in the {@link JBSBeanDeclarations}.
     * @return The searched bean declaration or null if it is not found.
     */
    public static JBSBeanDeclaration lookUpBeanDeclarationInAllModules(JBSBeanKey key)
    {
        
        // Only the module named by the key is searched. A key with no module name gives null
        // rather than an error.
        ModuleName moduleName = key.getModuleName();
        if (moduleName == null)
        {
            return null;
        }

        // A module name that does not resolve, for example one no longer installed, also gives
        // null instead of throwing.
        Module module = moduleName.resolveOrNull();
        if (module == null)
        {
            return null;
        }
        
        JBSBeanDeclarations declarationBeanManager = module.getBeanDeclarations();
        
        return declarationBeanManager.lookupBeanDeclaration(key);
    }

    
    
    /**
     * Retrieves all registered Java bean declarations that extend the specified class (calling
     * {@link JBSBeanDeclarations#addBeanDeclarationsOfType(Class, List)} for each enabled module).
     * 
     * @param expectedClass
     *          The type to retrieve.
     * @param collector
     *          The list where the installed Java bean declarations of the specified class are added.
     */
    public static void addAllBeanDeclarationsFromModulesOfType(Class<?> expectedClass,
                                                                      List<? super JBSBeanDeclaration> collector)
    {
        // Only enabled modules are visited. Results are appended in module order, and the
        // collector is never cleared, so calling this twice with the same list adds entries twice.
        for (Module module : VM.moduleHome.findAllEnabledModules())
        {
            JBSBeanDeclarations declarationBeanManager = module.getBeanDeclarations();
            declarationBeanManager.addBeanDeclarationsOfType(expectedClass, collector);
        }
    }

    
    /**
	 * Add to the collector {@linkplain JBSServiceDeclaration} which are declared in modules of
	 * current repository and for workflow.
	 * 
	 * @param collector The list where the {@link JBSServiceDeclaration declarations} are collected.
	 * @param aRepository The repository to check {@link JBSServiceDeclaration}. {@link JBSServiceDeclaration declarations}
	 * that are not for workflow are excluded.
	 */
    public static void addAllWorkflowServiceDeclarationsFromModules(List<? super JBSServiceDeclaration> collector, Repository aRepository)
    {
        
        // Declarations come from the repository's service manager, not from a module scan. The
        // collector is appended to and never cleared.
        JBSServiceDeclarations serviceDeclarations = UsdServiceManager.get(aRepository).getAllJBSServiceDeclarations();
        for (JBSServiceDeclaration sd : serviceDeclarations.getAllDeclarations())
        {
            if(sd.isForWorkflow()){
                collector.add(sd);
            }
        }
    }
    
    
    /**
	 * Add to the collector {@linkplain JBSServiceDeclaration} which are declared in modules of
	 * current repository and for perspective.
	 * 
	 * @param collector The list where the {@link JBSServiceDeclaration declarations} are collected.
	 * @param aRepository The repository to check {@link JBSServiceDeclaration}s. {@link JBSServiceDeclaration declarations}
	 * that are not for perspective are excluded.
	 */
    public static void addAllPerspectiveServiceDeclarationsFromModules(List<? super JBSServiceDeclaration> collector, Repository aRepository)
    {
        
        // Same source as the workflow variant. A declaration flagged for both uses goes to each
        // collector it is passed to.
        JBSServiceDeclarations serviceDeclarations = UsdServiceManager.get(aRepository).getAllJBSServiceDeclarations();
        for (JBSServiceDeclaration sd : serviceDeclarations.getAllDeclarations())
        {
           
            if(sd.isForPerspective()) {
                collector.add(sd);
            }
        }
    } 

    /**
     * Looks the key up among all service declarations known to the repository's service manager.
     * No workflow or perspective filter is applied here.
     */
    public static JBSServiceDeclaration lookUpServiceDeclarationInAllModules(JBSServiceDeclarationKey serviceDeclarationKey, Repository aRepository)
    {
        
        JBSServiceDeclarations serviceDeclarations = UsdServiceManager.get(aRepository).getAllJBSServiceDeclarations();
        
        return serviceDeclarations.lookupServiceDeclaration(serviceDeclarationKey);
    }    
    
    
    /**
     * Check if the specified Java bean class extends or implements one of the library bean classes
     * returned by {@link #getLibraryBeans()}.
     * 
     * @param instanceClass
     *          The Java bean class to check.
     * @return <code>true</code> if the specified Java bean class is a library bean; <code>false</code> otherwise.
     */
    public static boolean isLibraryBean(Class<?> instanceClass)
    {
        // Every name is loaded on each call through Class.forName, which uses the class loader of
        // this helper and initializes the class.
        Set<String> libraryBeans = getLibraryBeans();
        
        Iterator<String> itLibraryBeans = libraryBeans.iterator();
        while (itLibraryBeans.hasNext())
        {
            String className = itLibraryBeans.next();
            try {
                
                Class<?>  clazz = Class.forName(className);
                // Matches when instanceClass is the library class itself, extends it, or
                // implements it. The first match ends the search.
                if (!clazz.isAssignableFrom(instanceClass))
                {
                    continue;
                }
                else
                {
                    return true;
                }
                
            } catch (ClassNotFoundException ex) {
                // A missing library class is logged and skipped, so the remaining names are still
                // checked. The error is logged again on every call.
                VM.log.kernelError("library bean " + className + " not found, check class name");
            }

        }
        
        return false;
    }
    
    
    /**
     * Resolves a JBSPropertyDeclaration by searching in all installed modules.
     * 
     * @param beanKey
     *          The property bean key.
     * @param propertyName
     *          The property name.
     *          
     * @return The JBSPropertyDeclaration or null if doesn't exist.               
     */    
    public static JBSPropertyDeclaration resolvePropertyDeclaration(JBSBeanKey beanKey,final String propertyName)
    {
        // Each missing stage (bean, declaration, property list) ends in null rather than an
        // exception.
        JBSBeanDeclaration beanDeclaration = JBSHelper.lookUpBeanDeclarationInAllModules(beanKey);
        if( beanDeclaration == null ){
            return null;
        }
        JBSDeclaration declaration = beanDeclaration.getDeclaration();
        if( declaration == null ){
            return null;
        }
        List<JBSPropertyDeclaration> listBeanPropertyDeclaration = declaration.getListBeanPropertyDeclaration();
        if( listBeanPropertyDeclaration == null || listBeanPropertyDeclaration.isEmpty() ){
            return null;
        }
        Iterator<JBSPropertyDeclaration> it = listBeanPropertyDeclaration.iterator();
        while (it.hasNext()) {
            JBSPropertyDeclaration propertyDeclaration = it.next();
            // Names are compared case-sensitively, and the first property in declaration order
            // with that name wins.
            if( propertyDeclaration.getName().equals(propertyName) ){
                return propertyDeclaration;
            }
        }
        return null;
    }
    
    /**
     * Resolves a JBSPropertyDeclaration by searching in all installed modules.
     * 
     * @param serviceDeclarationKey
     *          The property service key.
     * @param propertyName
     *          The property name.
     * @param aRepository
     *          The repository where the service declarations are looked up.
     *          
     * @return The JBSPropertyDeclaration or null if doesn't exist.               
     */    
    public static JBSPropertyDeclaration resolvePropertyDeclaration(JBSServiceDeclarationKey serviceDeclarationKey,final String propertyName, Repository aRepository)
    {
        // Same resolution steps as the bean overload, but the declaration is found through the
        // repository's service declarations.
        JBSServiceDeclaration serviceDeclaration = JBSHelper.lookUpServiceDeclarationInAllModules(serviceDeclarationKey, aRepository);
        if( serviceDeclaration == null ){
            return null;
        }
        JBSDeclaration declaration = serviceDeclaration.getDeclaration();
        if( declaration == null ){
            return null;
        }
        List<JBSPropertyDeclaration> listBeanPropertyDeclaration = declaration.getListBeanPropertyDeclaration();
        if( listBeanPropertyDeclaration == null || listBeanPropertyDeclaration.isEmpty() ){
            return null;
        }
        Iterator<JBSPropertyDeclaration> it = listBeanPropertyDeclaration.iterator();
        while (it.hasNext()) {
            JBSPropertyDeclaration propertyDeclaration = it.next();
            if( propertyDeclaration.getName().equals(propertyName) ){
                return propertyDeclaration;
            }
        }
        return null;
    }

    

}
