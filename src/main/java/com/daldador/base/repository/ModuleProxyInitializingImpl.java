/*
 * Gives module registration callers a narrowed handle on a ModuleProxy, which can move out of
 * INITIALIZING only once. The constructor rejects a proxy in any other state. Both setters forward
 * only while the proxy is still initializing, so a second call, or a call after the module is
 * enabled, is ignored.
 */
package com.daldador.base.repository;

/**
 * See interface comment.
 */
final class ModuleProxyInitializingImpl implements ModuleProxyInitializing
{
    private final ModuleProxy moduleProxy;

    ModuleProxyInitializingImpl(ModuleProxy aModuleProxy)
    {
        if (ModuleProxy.State.INITIALIZING != aModuleProxy.getState())
        {
            throw new IllegalArgumentException("Initialization status for module '"
                    + aModuleProxy.getModuleName().getStringName() + "' is incorrect.");
        }
        this.moduleProxy = aModuleProxy;
    }

    @Override
    public ModuleName getModuleName()
    {
        return this.moduleProxy.getModuleName();
    }

    @Override
    public void setDisabledState()
    {
        if (this.moduleProxy.isInitializing())
        {
            this.moduleProxy.setDisabledState();
        }
    }

    @Override
    public void setInitializedState()
    {
        if (this.moduleProxy.isInitializing())
        {
            this.moduleProxy.setInitializedState();
        }
    }
}
