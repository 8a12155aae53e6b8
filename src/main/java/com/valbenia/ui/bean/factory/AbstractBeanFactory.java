package com.valbenia.ui.bean.factory;

import com.daldador.adaptation.Adaptation;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.ui.bean.Bean_R;
import com.valbenia.ui.bean.Bean_RW;
import com.valbenia.userservice.ObjectKey;
import com.valbenia.userservice.UserServiceObjectContext;
import com.valbenia.userservice.UserServiceObjectContextForInputValidation;

import java.util.Map;

/**
 * Bean factory.
 *
 * @param <R> The read-only bean type.
 * @param <W> The read-write bean type.
 */
public abstract class AbstractBeanFactory<R extends Bean_R, W extends Bean_RW>
{
  /**
   * Creates a new read-only bean instance from the given data container.
   *
   * @param data the bean data
   * @return a bean instance
   */
  protected abstract R newInstance(DataContainer_R data);

  /**
   * Creates a new read-write bean instance from the given data container.
   *
   * @param data the bean data
   * @return a bean instance
   */
  protected abstract W newInstance(DataContainer_RW data);

  /**
   * Creates a new bean instance, bound to an empty map.
   * @return A new read-write bean instance.
   */
  public W newInstance() {
    DataContainer_RW data = new MapDataContainer();
    return newInstance(data);
  }

  /**
   * Creates a new bean instance, bound to the given map.
   * @param map the map
   * @return A new read-write bean instance.
   */
  public W newInstance(Map<Path, Object> map) {
    DataContainer_RW data = new MapDataContainer(map);
    return newInstance(data);
  }

  /**
   * Creates a new read-only bean instance, bound to the given adaptation.
   * @param today the adaptation
   * @return A new read-only bean instance.
   */
  public R newInstance(Adaptation today) {
    DataContainer_R data = new AdaptationDataContainer(today);
    return newInstance(data);
  }

  /**
   * Creates a new read-only bean instance, bound to the given value context.
   *
   * @param today the value context
   * @return A new read-only bean instance.
   */
  public R newInstance(ValueContext today) {
    DataContainer_R data = new ValueContextDataContainer(today);
    return newInstance(data);
  }

  /**
   * Creates a new read-write bean instance, bound to the given update value context.
   * @param today the update value context
   * @return A new read-write bean instance.
   */
  public W newInstance(ValueContextForUpdate today) {
    DataContainer_RW data = new ValueContextUpdateDataContainer(today);
    return newInstance(data);
  }

  /**
   * Creates a new read-write bean instance, bound to the given object context and object key.
   * @param objectContext the object context
   * @param objectKey the object key
   * @return A new read-write bean instance.
   */
  public W newInstance(UserServiceObjectContextForInputValidation objectContext, ObjectKey objectKey) {
    DataContainer_RW data = new InputValidationDataContainer(objectContext, objectKey);
    return newInstance(data);
  }

  /**
   * Creates a read-only bean instance, bound to the given object context and object key.
   * @param objectContext the object context
   * @param objectKey the object key
   * @return A new read-only bean instance.
   * */
  public R newInstance(UserServiceObjectContext objectContext, ObjectKey objectKey) {
    DataContainer_R data = new UserServiceDataContainer(objectContext, objectKey);
    return newInstance(data);
  }

}
