/*
 * Describes a background task to be created: two titles and an owner are fixed at construction,
 * and optional settings are filled in afterwards with setters. Every optional field starts as null
 * and the setters accept null. Code that reads a definition must therefore handle a missing key,
 * cancel method, provider context, clean-up class or user service location.
 */
package com.valbenia.background;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.service.UserReference;

import java.util.Objects;
import java.util.function.Consumer;

@EBXAddonAPI
public class BackgroundTaskDefinition
{
  private final UserMessage taskGroupTitle;
  private final UserMessage taskTitle;
  private final UserReference owner;
  private String key;
  private Consumer<BackgroundTaskProperties> cancelMethod;
  /**
   * Typed as Object, so its meaning is agreed between whoever sets it and whoever reads it.
   */
  private Object providerContext;
  /**
   * Holds the class rather than an instance; nothing in this class creates an instance of it.
   */
  private Class<? extends BackgroundTaskCleanUp> cleanUpClass;
  private BackgroundTaskUserServiceLocation userServiceLocation;

  /**
   * All three arguments are required; a null one throws NullPointerException, so a definition
   * without them cannot be built.
   */
  public BackgroundTaskDefinition(UserMessage taskGroupTitle, UserMessage taskTitle, UserReference owner)
  {
    this.taskGroupTitle = Objects.requireNonNull(taskGroupTitle);
    this.taskTitle = Objects.requireNonNull(taskTitle);
    this.owner = Objects.requireNonNull(owner);
  }

  public UserMessage getTaskGroupTitle()
  {
    return taskGroupTitle;
  }

  public UserMessage getTaskTitle()
  {
    return taskTitle;
  }

  public UserReference getOwner()
  {
    return owner;
  }

  public String getKey()
  {
    return key;
  }

  public void setKey(String key)
  {
    this.key = key;
  }

  public Consumer<BackgroundTaskProperties> getCancelMethod()
  {
    return cancelMethod;
  }

  public void setCancelMethod(Consumer<BackgroundTaskProperties> cancelMethod)
  {
    this.cancelMethod = cancelMethod;
  }

  public Object getProviderContext()
  {
    return providerContext;
  }

  public void setProviderContext(Object providerContext)
  {
    this.providerContext = providerContext;
  }

  public Class<? extends BackgroundTaskCleanUp> getCleanUpClass()
  {
    return cleanUpClass;
  }

  public void setCleanUpClass(Class<? extends BackgroundTaskCleanUp> cleanUpClass)
  {
    this.cleanUpClass = cleanUpClass;
  }

  public BackgroundTaskUserServiceLocation getUserServiceLocation()
  {
    return userServiceLocation;
  }

  public void setUserServiceLocation(BackgroundTaskUserServiceLocation userServiceLocation)
  {
    this.userServiceLocation = userServiceLocation;
  }
}
