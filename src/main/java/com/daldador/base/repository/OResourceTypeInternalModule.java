package com.daldador.base.repository;

import java.util.Locale;

/**
 * Resource type for internal resources from module. that is Application Templates and Properties files.
 */
public final class OResourceTypeInternalModule extends OResourceTypeInternal
{
	/**
	 * protected access, use OResourceTypes.
	 */
	protected OResourceTypeInternalModule(String aSubPathString,boolean isTagged)
	{
		super(aSubPathString,isTagged);
	}

	@Override
	public void collectPathInModule(Locale aLocale,String aResourceName,StringBuilder aBuffer)
	{
		// With locale folder F, InternalTemplate and "t.html" give
		// "/WEB-INF/ebx/F/templates/t.html". InternalProperties gives "/WEB-INF/ebx/F/t.html".
		aBuffer.append("/WEB-INF/");
		aBuffer.append("ebx/");
		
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
	protected I18nResourceFile createResourceFile(OResource resource)
	{
		// Follows the same tagged flag that picks the resource class in createResource.
		if (this.isTagged())
		{
			return new I18nResourceFileTagged(resource);
		}
		return new I18nResourceFile(resource);
	}
	
	@Override
	protected String getKeyPrefix()
	{
		return InternalWebAppKeyPrefix;
	}
}
