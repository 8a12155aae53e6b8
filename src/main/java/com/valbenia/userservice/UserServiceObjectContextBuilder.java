package com.valbenia.userservice;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.dynamic.BeanDefinition;

/**
 * An object context builder which allows to register some specific {@link Adaptation records},
 * {@link AdaptationTable tables} or ViewBeans, with programming code, so that they can be accessed by the user service through an {@link UserServiceObjectContext}. 
 * 
 * <p>
 * Each of the following methods registers an object, identified by an {@link ObjectKey}, that may be retrieved and modified by the user service.
 * Registering an object does not save its value to the data space. To do so, the method
 * {@link UserServiceTransactionManager#save(ObjectKey...)} has to be called in the user service once the object has been modified.
 * </p>
 * 
 */
@EBXPublicAPI
public interface UserServiceObjectContextBuilder
{
  /**
   * Factory method for creating a {@link BeanDefinition}.

   * @return a new ViewBean definition.
   */
  public BeanDefinition createBeanDefinition();

  /**
   * Factory method for creating a {@link BeanDefinition} from an annotated ViewBean Java class.
   * 
   * @param aClass a ViewBean Java class.
   *
   * @return a new ViewBean definition.
   *
   */
  public BeanDefinition createBeanDefinition(Class<?> aClass);

  /**
   * Registers a new ViewBean identified by <code>anObjectKey</code>.
   * 
   * @param anObjectKey an object key which identifies the ViewBean.
   * @param anInitialValue the definition of the ViewBean.
   */
  public void registerBean(ObjectKey anObjectKey, BeanDefinition anInitialValue);

  /**
   * Registers a new ViewBean identified by <code>anObjectKey</code>.
   * It initializes it with a {@link BeanDefinition} and an initial bean value.
   * 
   * @param anObjectKey an object key which identifies the ViewBean.
   * @param anInitialValue the definition of the ViewBean.
   * @param anInitialBean the initial value of the ViewBean.
   */
  public void registerBean(ObjectKey anObjectKey, BeanDefinition anInitialValue,
    Object anInitialBean);

  /**
   * Registers an existing record or data set.
   * The {@link Adaptation record} will be available in the service through the {@link UserServiceObjectContext}.
   * 
   * @param anObjectKey an object key which identifies the record or data set in the user service.
   * @param aRecord a record or a data set.
   */
  public void registerRecordOrDataSet(ObjectKey anObjectKey, Adaptation aRecord);

  /**
   * Registers a new record to be created in a table.
   * 
   * @param anObjectKey an object key which identifies the new record in the user service.
   * @param aTable the table in which the record is to be created.
   */
  public void registerNewRecord(ObjectKey anObjectKey, AdaptationTable aTable);

  /**
   * Registers a new record whose values are initialized as a copy of the values of an existing record.
   * 
   * @param anObjectKey an object key which identifies the new record in the user service.
   * @param aRecordToDuplicate an existing record to duplicate.
   */
  public void registerNewDuplicatedRecord(ObjectKey anObjectKey, Adaptation aRecordToDuplicate);

  /**
   * Unregister the object corresponding to the <code>anObjectKey</code> parameter.
   * 
   * @param anObjectKey an object key which identifies an object registered in the user service.
   */
  public void unregisterObject(ObjectKey anObjectKey);

  /**
   * Unregister all the objects which have been registered in the service.
   */
  public void unregisterAllObjects();
}
