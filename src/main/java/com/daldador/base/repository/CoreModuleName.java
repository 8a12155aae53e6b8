/*
 * Names a core module by prefixing the given name with "ebx-" and always reports itself as a core
 * module. It also carries a release and a build string, which stay null until code in this package
 * sets them through the protected setters.
 */
package com.daldador.base.repository;

/**
 * Name for a Core module.
 * 
 */
public final class CoreModuleName extends ModuleName
{
    /**
     * Creates an instance of <code>CoreModuleName</code>.
     */
    protected CoreModuleName(String aName)
    {
        // For example, a name "foo" becomes "ebx-foo".
        super("ebx-" + aName);
    }

    @Override
    public boolean isCoreModule()
    {
        return true;
    }

    
	private String             moduleVersion;   
	private String             moduleBuild;   

	
	public final String getModuleVersion()
	{
    	return moduleVersion;
    }

	
	public final String getModuleBuild()
	{
    	return moduleBuild;
    }
	

	protected final void setModuleVersion(String aVersion)
	{
		moduleVersion = aVersion;
    }
    

	protected final void setModuleBuild(String aBuild)
	{
		moduleBuild = aBuild;
    }
}
