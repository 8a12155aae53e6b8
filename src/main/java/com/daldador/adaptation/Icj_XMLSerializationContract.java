/*
 * Declares four no-argument methods named after XML serialization contract topics, with no
 * behavior.
 */
package com.daldador.adaptation;

public interface Icj_XMLSerializationContract
{
   public void internalPersistenceContractForSpecialValues();

   public void internalPersistenceContractForPrimaryKeysAndForeignKeys();

   public void externalPersistenceContract();

   public void policyRegardingSerializationErrors();
}
