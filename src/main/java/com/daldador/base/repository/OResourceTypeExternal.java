/*
 * Describes a kind of resource stored under a module's www folder, in a locale or common
 * subfolder, and creates resources of that kind. Plain resources are shared per module by their
 * common-folder path, while pane resources are created new on each call.
 */
package com.daldador.base.repository;

import com.daldador.core.ui.PaneName;
import com.valbenia.build.EBXInternalAPI;

import java.util.Locale;

/**
 * External resource type : resource type of this kind are found in the module's /www/{Locale}/...<br>
 */
@EBXInternalAPI
public final class OResourceTypeExternal extends OResourceType
{
	/**
	 * protected access, use OResourceTypes.
	 */
	protected OResourceTypeExternal(String aSubPathString)
	{
		super(aSubPathString);
	}
	
	@Override
	public void collectPathInModule(Locale aLocale,String aResourceName,StringBuilder aBuffer)
	{
		// Example: subpath "images" and resource "logo.png" give /www/{locale
		// folder}/images/logo.png; an empty subpath leaves out that level.
		aBuffer.append("/www/");
		
		// append the locale
		aBuffer.append(PathUtils.getLocaleFolderName(aLocale));
		// append the subpath
		if (this.subPathString.length()>0)
		{
			aBuffer.append("/");
			aBuffer.append(this.subPathString);
		}
		aBuffer.append("/");
		aBuffer.append(aResourceName);
	}
	
	@Override
	public final OResource createResource(Module aModule,String aResourceName)
	{
		// reuse the resource already registered for this path
		final String pathInModule=this.getResourcePathInModule(OResource.COMMON_FLAG,aResourceName);
		// The key is always the common-folder path, so one object serves every locale of the same
		// file.
		OResourceExternal res=aModule.getUseOfResourcesChecker().getExternalResourceOrNull(pathInModule);
		if (res!=null)
		{
			return res;
		}
		res=new OResourceExternal(aModule,this,aResourceName);
		aModule.getUseOfResourcesChecker().addExternalResource(pathInModule,res);
		return res;
	}
	
	/**
	 * Unlike the name-based variant, nothing is looked up or registered here.
	 */
	public final OResource createResource(Module aModule,PaneName pane)
	{
		return new OResourceExternalTaggedPane(aModule,this,pane);
	}
	
	@Override
	protected I18nResourceFile createResourceFile(OResource resource)
	{
		return new I18nResourceFile(resource);
	}
	
	@Override
	protected String getKeyPrefix()
	{
		return ExternalKeyPrefix;
	}
	
	@Override
	public final ResourcesRepository getResourcesRepository(Module aModule)
	{
		return aModule.getExternalResourcesRepository();
	}
}
