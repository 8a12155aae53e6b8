package com.daldador.base.repository;

/**
 * @ignore
 * @category Module registration callback - used to manage module initialization/status.
 */
public interface ModuleProxyInitializing
{
    /**
     * Return the {@link ModuleName}.
     * @return a module Name
     */
    public ModuleName getModuleName();

    /**
     * Sets state of module as INITIALIZED. This call is ignored
     * if module is no longer initializing.
     */
    public void setInitializedState();

    /**
     * Sets state of module as DISABLED. This call is ignored
     * if module is no longer initializing.
     */
    public void setDisabledState();
}
