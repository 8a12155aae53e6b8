/*
 * Declares eight no-argument methods named after cache topics such as multithreading, invalidation
 * and revisions; no behavior is defined here.
 */
package com.daldador.adaptation;

public interface Icj_Cache
{
   public void multiThreadingAndReadWriteLocks();

   public void invalidationAndDeletion();

   public void revisionsLifeCycle();

   public void multiThreadingPrinciples();

   public void multiThreadingAndFinalFields();

   public void multiThreadingAndComplexInitializationProcessPattern();

   public void multiThreadingOnRequestResults();

   public void concreteVerifications();
}
