/*
 * Initializes workflow datasets by loading a named implementation class at runtime through this
 * class's loader. It builds that class with its no-argument constructor and delegates the work to
 * its doInitializeInstances.
 */
package com.valbenia.workflow;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.JavaClassUtils;
import com.valbenia.instance.Repository;

/**
 * For initializing workflow datasets.
 * 
 */
public abstract class WorkflowInitializer
{
  private static final String IMPLEMENTATION_CLASS_NAME = "com.valbenia.workflow.impl.WorkflowInitializerImpl";
  
  /**
   * Initializes workflow datasets.
   * @param aRepository The current repository
   */
  public static void initializeInstances(Repository aRepository)
  {
    Class<?> clazz;
    // Dynamic load implementation
    try 
    {
      clazz = WorkflowInitializer.class.getClassLoader().loadClass(IMPLEMENTATION_CLASS_NAME);
    } 
    catch (ClassNotFoundException ex)
    {
      throw new EbxRuntimeException(ex);
    }
    WorkflowInitializer implementation;
    try 
    {
      // The implementation must subclass WorkflowInitializer and have a no-argument constructor.
      // Otherwise the failure, like a missing class, surfaces as EbxRuntimeException.
      implementation=(WorkflowInitializer)JavaClassUtils.newInstanceUsingDefaultConstructor(clazz);
    } 
    catch (Exception anEx) 
    {
      throw new EbxRuntimeException(anEx);
    }
    implementation.doInitializeInstances(aRepository);
  }
  
  /**
   * Subclasses perform the actual initialization and cannot throw checked exceptions.
   */
  protected abstract void doInitializeInstances(Repository aRepository);
}
