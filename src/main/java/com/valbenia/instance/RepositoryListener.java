package com.valbenia.instance;

import com.daldador.adaptation.CfRepository;
import com.daldador.base.repository.ModuleName;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.service.OperationException;

/**
 * 
 * <p>
 * Listen to repositories startup and shutdown events.
 * </p>
 * 
 * <p>
 * To {@linkplain AddonModuleActivationDeclaration#addRepositoryListener(RepositoryListener)
 * register} an instance a {@code RepositoryListener}, add an instance via
 * {@link AddonModuleActivationDeclaration#addRepositoryListener(RepositoryListener)}.
 * </p>
 * 
 * 
 */
@EBXAddonAPI
public interface RepositoryListener
{

  /**
   * @return The name of the module defining this {@code RepositoryListener}.
   *         <p>
   *         If not {@code null}, the implementation instance must be defined within the scope of the
   *         returned module.
   *         </p>
   *         <p>
   *         If not {@code null}, it indicates on which data model module the passed repository must
   *         depend on during the course of the data model startup.
   *         </p>
   *         <p>
   *         As a consequence, the startup listener will only be notified if this dependency is met.
   *         In other words, if the listener is designed to work with the tables of a module, the
   *         latter should be mentioned by this method.
   *         </p>
   */
  default ModuleName getModuleName()
  {
    // Null means the listener is not restricted to any module. Implementations override only the
    // callbacks they need.
    return null;
  }

  /**
   * <p>The component is in the data model startup, repository opened.
   * </p>
   * 
   *<p>
   * A repository startup listener allows to inject custom logic during the course of a repository
   * startup. It is only notified of this event when its opening is postponed to the latest
   * possible to avoid cyclic dependencies as much as possible.
   * </p> 
   * <p>
   * Generally, the application of a listener is bound to a given data model: only the startups of
   * data models that contains instances of this listener are notified.
   * </p>
   * <p>
   * Moreover, the listener scope can be restricted to a particular module referenced by its name.
   * In this case, the startup event is only triggered if the data model and the referenced module
   * belong to the repository.
   * </p>
   * @param aRepository
   *          It contains the repository recently started in read/write mode.
   *          <p>
   *          The repository is not already officially opened, so one has to be careful when using
   *          the passed repository: call to method that access to data may cause a
   *          {@link BootRuntimeException}. In all cases, however, the given home can be used to
   *          capture a reference to other data models and conversely.
   *          </p>
   * @return Implementation instance that defines parameters about dependencies of this
   *         {@code RepositoryListener} towards other repositories. In particular, it enables to
   *         notify a change in another repository beyond the one that triggers this method.
   *         <p>
   *         Returning {@code null} when there are no dependencies.
   *         </p>
   * @exception OperationException
   *              Exception leading to the cancellation of the ongoing startup and the immediate
   *              stopping of the data model.
   */
  default RepositoryListenerDependencies handleRepositoryStart(final CfRepository aRepository)
    throws OperationException
  {
    // Returning null tells the caller there are no dependencies to initialize. Throwing
    // OperationException instead cancels the startup, as the method documentation describes.
    return null;
  }

  /**
   * <p>
   * The component is in the data model shutdown phase. This event has no particular impact on the
   * course of the procedure: it is only a notification sent to each listener.
   * </p>
   */
  default void handleRepositoryShutdown()
  {

  }
}
