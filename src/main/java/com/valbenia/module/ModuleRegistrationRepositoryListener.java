/*
 * Connects a module registration to repository start and shutdown. On start it resolves the module
 * from the registration's name, updates its logger, registers its REST applications and
 * publishers, and then runs the registration's startup hook inside a RepositoryStartContext. For
 * registrations that implement ModuleRegistrationAdvancedD3 it also runs a D3 startup hook when
 * the node is a D3 slave. It returns the dependencies collected in the context. Shutdown goes
 * straight to the registration.
 */
package com.valbenia.module;

import com.daldador.adaptation.CfRepository;
import com.daldador.base.misc.OToString;
import com.daldador.base.repository.ModuleLogger;
import com.daldador.base.repository.ModuleName;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.d3.D3NodeAsSlaveOnStartup;
import com.valbenia.instance.RepositoryListener;
import com.valbenia.instance.RepositoryListenerDependencies;
import com.valbenia.rest.internal.administration.RtkApplicationDesc;
import com.valbenia.rest.internal.util.RegistrationServletUtility;
import com.valbenia.service.OperationException;

import java.util.Set;

@EBXAddonAPI
final class ModuleRegistrationRepositoryListener implements RepositoryListener
  {
    private final ModuleRegistration registration;

    ModuleRegistrationRepositoryListener(ModuleRegistration aRegistration) { registration = aRegistration; }

    @Override
    public RepositoryListenerDependencies handleRepositoryStart(CfRepository aRepository) throws OperationException
    {
      // The name comes from ModuleRegistrationBridge; a null name stops startup before any module
      // state is touched.
      final ModuleName moduleName = getModuleName();
      if (null == moduleName)
        {
          throw new IllegalArgumentException("The module registration " + registration + " did not provide a module name.");
        }

      final com.daldador.base.repository.Module module = moduleName.resolveOrNull();
      if (null == module)
        {
          throw new IllegalStateException("The module " + moduleName + " of the registration " + registration + " could not be resolved.");
        }

      // The logger, REST and publisher steps run before the try block, so if one of them throws,
      // setEnabledState is never called.
      ModuleLogger.updateLogger(module);

      final Set<RtkApplicationDesc> applications = RegistrationServletUtility.SINGLETON.getApplications(module.getModuleName());
      module.registerRESTApplications(applications);
      module.updatePublishersWhenRepositoryStartup();

      final RepositoryStartContext startupContext = new RepositoryStartContext(module, aRepository);

      // Both hooks share the same start context, so its dependencies are read only after each hook
      // has had its turn.
      try
        {
          registration.handleRepositoryStartup(startupContext);
          d3HandleRepositoryStartup(startupContext);
          return startupContext.getDependencies();
        }
      finally
        {
          // Runs whether the hooks return or throw; an exception still propagates and no
          // dependencies are returned.
          module.setEnabledState();
        }
    }

    private void d3HandleRepositoryStartup(RepositoryStartContext aStartupContext) throws OperationException
    {
        // Only registrations implementing ModuleRegistrationAdvancedD3 get the second hook; for
        // all others startup ends after handleRepositoryStartup.
        if (!(registration instanceof ModuleRegistrationAdvancedD3))
        {
            // registration doesn't support D3 nodes
            return;
        }

        D3NodeAsSlaveOnStartup d3NodeAsSlaveOnStartup = D3NodeAsSlaveWrapper.createOrNull(aStartupContext);
        if (null == d3NodeAsSlaveOnStartup)
        {
            // This is not a D3 node as slave.
            return;
        }

        ModuleRegistrationAdvancedD3 d3ModuleRegistration = (ModuleRegistrationAdvancedD3) registration;
        d3ModuleRegistration.handleRepositoryStartup(d3NodeAsSlaveOnStartup);
    }

    @Override
    public void handleRepositoryShutdown()
    {
      registration.handleRepositoryShutdown();
    }

    @Override
    public ModuleName getModuleName() { return ModuleRegistrationBridge.getModuleName(registration); }

    /** Get a string description for debug */
    @Override
    public String toString()
    { return new OToString(this).appendItem(registration).finishWithHashCode(); }
  }
