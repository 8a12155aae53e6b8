/*
 * Holds, for one OResource, a common (locale-less) variant and per-locale variants of a file.
 * Variant objects are created lazily by resource kind, and a locale is resolved by falling back
 * from variant to country to language to the common variant. Public lookups first call
 * reloadIfNeeded, which asks mustReload and, when needed, runs a RootOResourceCompiler on this
 * resource, turning compile errors into a runtime exception. setupI18n fills localizedResourceMap
 * with set-up variants. _localizedResourcesAlreadyExistingMap caches which existing file answers
 * each requested locale.
 */
package com.daldador.base.repository;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.OToString;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.Severity;
import com.daldador.base.validation.CompilableObject;
import com.daldador.base.validation.CompilationContext;
import com.daldador.base.validation.RootCompiler;
import com.daldador.boot.VM;
import com.daldador.core.ui.ActiveComponentModel;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CompilationMessages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Generic localized (i18n) resource which abstracts the differences between common resources and localized resources.
 * <p>
 * In localized resources files, local versions are created when necessary (once for each local).<br>
 *
 *
 */
@EBXInternalAPI	
public class I18nResourceFile implements CompilableObject
{
	public I18nResourceFile(OResource res)
	{
		super() ;
		resourceOwner = res ;
	}

	
	/**
	 * Set by setupI18n; getDefaultLocale and the non-internal setup path dereference it, so
	 * setupI18n must have run before getDefaultLocale is called.
	 */
	protected Module moduleUser ;

	/**
	 * Null until first requested; getOrCreateLocalizedResource(null) creates it, and several
	 * lookups return it as the fallback.
	 */
	protected L10nResourceFile commonResource = null ;

	/**
	 * Holds only variants that setup has actually processed; the non-creating lookups read only
	 * this map.
	 */
	protected final Map<Locale,L10nResourceFile> localizedResourceMap = new HashMap<Locale,L10nResourceFile>() ;
	
	protected OResource resourceOwner = null ;

	protected boolean setupDone = false ;

	protected final List<Locale> _localesUsed = new ArrayList<Locale>() ;
	 
	/**
	 * Maps a requested locale to the existing file found for it, which may belong to a less
	 * specific locale: fr_CA may map to the fr variant.
	 */
	protected final Map<Locale,L10nResourceFile> _localizedResourcesAlreadyExistingMap = new HashMap<Locale,L10nResourceFile>() ;
	
	protected L10nResourceFile createLocalizedResource(Locale newLocale)
	{
		L10nResourceFile res;
		// The directory check comes first, so a directory resource gets a directory variant
		// whatever its type's internal flag says.
		if(resourceOwner.isDirectoryResource())
		{
			res = new L10nDirectoryResourceFile(newLocale,this);
		}
		else if(resourceOwner.getResourceType().isInternal())
		{
			res = new L10nInternalResourceFile(newLocale,this);
		}
		else
		{
			res = new L10nExternalResourceFile(newLocale,this) ;
		}
		return res;
	}
	
	/**
	 * Indicate if the resource exists.
	 * The resource is supposed to exist if it doesn't exist for a specific language but exists as a common resource.
	 * @param currentLocale May be null for resources without languages.
	 */
	public final boolean doesResourceExist(Locale currentLocale)
	{
		// With a null locale this creates or returns the common variant, so one check covers
		// locale-less resources.
		L10nResourceFile res = getOrCreateLocalizedResource(currentLocale) ;
		if(res._isExisting())
		{
			return true ;
		}
		if(currentLocale == null)
		{
			return false ;
		}
		// The locale-specific file is missing, so the common file decides existence.
		final L10nResourceFile res1 = getOrCreateLocalizedResource(null) ;
		return res1._isExisting() ;
	}
	
	/**
	 * Returns the module's default locale.
	 */
	public final Locale getDefaultLocale()
	{
		return moduleUser.getLocaleDefault() ;
	}

	
	/**
	 * Returns the list of locales used by this resource.
	 */
	public final List<Locale> _getLocalesUsed()
	{
		return _localesUsed ;
	}
	
	/**
	 * 
	 * Get the key of the localized resource to use for the current locale.
	 * 
	 * @return Locale of the resource to use for the current locale, null for the common resource
	 *         or when the resource doesn't exist.
	 */
	public final Locale getLocaleToUse(Locale sessionLocale,Module aModule) 
	{
		// Avoids triggering a reload when the resource doesn't exist.
		if(!doesResourceExist(sessionLocale))
		{
			return null ;
		}
		
		// At this point the resource exists, so the lookup yields the locale's variant or the
		// common one, and its associated locale is returned.
		return getL10nResourceOrCommon(aModule,sessionLocale).getLocaleAssociated() ;
	}

	/**
	 * Localized resource to use for the specified locale, or the common resource if there is no localized one.
	 * @param aModule module used as context for a reload.
	 * @param aLocale the locale to look up, null for the common resource.
	 * @return the localized resource to use for given <code>aLocale</code>.
	 * @throws EbxRuntimeException
	 */
	public final L10nResourceFile getL10nResourceOrCommon(Module aModule,Locale aLocale)
	{
		reloadIfNeeded(aModule,aLocale);
		return lookupLocalizedOrCommonResource(aLocale);
	}
	
	/**
	 * Unlike getL10nResourceOrCommon there is no fallback: a locale without a set-up variant
	 * yields null even when a common variant exists.
	 */
	public final L10nResourceFile getL10nResource(Module aModule,Locale aLocale)
	{
		reloadIfNeeded(aModule,aLocale);
		if(aLocale == null)
		{
			return commonResource ;
		}
		return getFromLocalizedResourceMap(aLocale);
	}

	
	/**
	 * Never creates anything; an unknown locale falls back to commonResource, which is itself null
	 * before setup.
	 */
	protected final L10nResourceFile lookupLocalizedOrCommonResource(Locale currentLocale)
	{
		if(currentLocale == null)
		{
			return commonResource ;
		}
		L10nResourceFile result = getLocalizedResource(currentLocale) ;
		if(result == null)
		{
			return commonResource ;
		}
		return result ;
	}
	
	/**
	 * Returns null for a locale that has no set-up variant, with no fallback to the common
	 * variant.
	 */
	protected final L10nResourceFile getLocalizedResource(Locale currentLocale)
	{
		if(currentLocale == null)
		{
			return commonResource ;
		}
		return getFromLocalizedResourceMap(currentLocale);
	}

	/**
	 * Creates variants as needed, and returns the common variant when the locale's resolved file
	 * does not exist.
	 */
	protected final L10nResourceFile lookupAndCreateLocalizedOrCommonResource(Locale currentLocale)
	{
		if(currentLocale == null)
		{
			return commonResource ;
		}
		
		L10nResourceFile result = this.getOrCreateLocalizedResource(currentLocale) ;
		
		if(result != null && result._isExisting())
		{
			return result ;
		}
		return commonResource ;
	}

	protected final L10nResourceFile getOrCreateLocalizedResource(Locale aLocale)
	{
		return this.getOrCreateLocalizedResource(aLocale,aLocale) ;
	}
	
	/**
	 * aLocale is the locale being tried and aTargetLocale the one originally requested. For fr_CA
	 * with only a fr file: fr_CA is created and found missing, the country is dropped by
	 * recursion, the fr file is found and cached under fr_CA, and a later fr_CA call returns that
	 * cached variant.
	 */
	protected final L10nResourceFile getOrCreateLocalizedResource(Locale aLocale,Locale aTargetLocale)
	{
		if(aLocale == null)
		{
			// The common variant is created once and then reused.
			if(commonResource != null)
			{
				return commonResource ;
			}
			commonResource = createLocalizedResource(aLocale) ;
			return commonResource ;
		}
		
		final L10nResourceFile res = getFromLocalizedResourceMap(aTargetLocale) ;
		if(res != null)
		{
			return res ;
		}
		// The cache is read under aLocale but filled under aTargetLocale; at the top level the two
		// are equal, so a repeated request hits it.
		if(getFromLocalizedResourcesAlreadyExistingMap(aLocale) == null)
		{
			final L10nResourceFile result = createLocalizedResource(aLocale) ;
			if(result._isExisting())
			{
				putInLocalizedResourcesAlreadyExistingMap(aTargetLocale,result) ;
				return result ;
			}
			// The variant is dropped before the country, so de_CH_X tries de_CH, then de.
			if(StringUtils.isNotEmpty(aLocale.getVariant()))
			{
				final L10nResourceFile resultWithoutVariant = getOrCreateLocalizedResource(new Locale(aLocale.getLanguage(),aLocale.getCountry()),aTargetLocale) ; // recursive call
				if(resultWithoutVariant._isExisting())
				{
					putInLocalizedResourcesAlreadyExistingMap(aTargetLocale,resultWithoutVariant) ;
					return resultWithoutVariant ;
				}
			}
			if(StringUtils.isNotEmpty(aLocale.getCountry()))
			{
				final L10nResourceFile resultWithoutCountry = getOrCreateLocalizedResource(new Locale(aLocale.getLanguage()),aTargetLocale) ; // recursive call
				if(resultWithoutCountry._isExisting())
				{
					putInLocalizedResourcesAlreadyExistingMap(aTargetLocale,resultWithoutCountry) ;
					return resultWithoutCountry ;
				}
			}

			// Nothing locale-specific exists, so the common variant is returned even if its file
			// is missing too; callers still test _isExisting.
			final L10nResourceFile commonResult = getOrCreateLocalizedResource(null,aTargetLocale) ; // recursive call
			commonResource = commonResult ;
			return commonResult ;
		}
		
		final L10nResourceFile result = getFromLocalizedResourcesAlreadyExistingMap(aLocale) ;
		// A cached hit is reset and reused instead of being created again.
		result._reset() ;
		
		return result ;
	}

	public final OResource getResourceOwner()
	{
		return resourceOwner ;
	}
	
	public void doResponse(UIBuilder builder, ActiveComponentModel container)
	{
		throw new ShouldNotBeCalledException("Not yet implemented.") ;
	}
	
	/**
	 * Chooses the severity of missing-file messages in setupI18n: ERROR when true, INFO otherwise.
	 */
	protected boolean isFileTagged()
	{
		return false ;
	}

	/**
	 * Must the resource be reloaded or not ?
	 * @param aLocale must be null for the common resource
	 * @throws EbxRuntimeException
	 */
	protected final boolean mustReload(Module aModule,Locale aLocale) throws EbxRuntimeException
	{
		// Only set-up variants are consulted, and a null result means neither the locale nor the
		// common variant is loaded yet, so a load is forced.
		L10nResourceFile resource = lookupLocalizedOrCommonResource(aLocale) ;
		if(resource == null) // Not yet loaded
		{
			return true ;
		}
		// A variant whose l10nFile is null never triggers a reload.
		if(resource.l10nFile == null)
		{
			return false ;
		}
		if (getResourceOwner().isResourceReloadable())
		{
			return mustTryToReload(aLocale) ;
		}
		return false ;
	}
	
	/** Try to reload the resource */
	protected final synchronized boolean mustTryToReload(Locale currentLocale)
	{
		boolean result ;

		L10nResourceFile res = getOrCreateLocalizedResource(currentLocale) ;
		if(!res._isExisting())
		{
			if(currentLocale != null)
			{
				// Try with common
				removeFromLocalizedResourceMap(currentLocale) ;
				// The locale entry was removed first, so later lookups for this locale fall back
				// to the common variant.
				final L10nResourceFile res1 = getOrCreateLocalizedResource(null) ;
				if(!res1._isExisting())
				{
					throw new EbxRuntimeException(res.toDisplayStringWithModule() + " does not exist, and " + res1.toDisplayStringWithModule() + " does not exist either");
				}
				result = res1.mustTryToReload() ;
			}
			else
			{
				throw new EbxRuntimeException(res + " does not exist.");
			}
		}
		else
		{
			result = res.mustTryToReload() ;
		}
		return result ;
	}
	
	/**
	 * reload the resource if it needs to be reload / if its content was modified
	 * @param aModule module used as context for the reload.
	 * @param currentLocale for a localized resource, null for the common resource
	 * @throws EbxRuntimeException
	 */
	protected final void reloadIfNeeded(Module aModule,Locale currentLocale) throws EbxRuntimeException
	{
		if(mustReload(aModule,currentLocale))
		{
			// Before any setup nothing is loaded, so only genuine reloads are logged.
			if(lookupLocalizedOrCommonResource(currentLocale) != null)
			{
				VM.log.setupInfo("Reloading ["+lookupLocalizedOrCommonResource(currentLocale).toStringForLog()+"] when looking for locale [ "+ currentLocale +" ]") ;
			}
			// A new root compiler is built for every reload, with the owner and module as context;
			// errors are read back from it afterwards.
			final RootCompiler compiler = new RootOResourceCompiler(getResourceOwner(),aModule) ;
			compiler.setupResource(this,currentLocale) ;
			if(compiler.hasErrors())
			{
				final StringBuilder bf = new StringBuilder() ;
				bf.append(toStringForLog()) ;
				bf.append(" [") ;
				L10nResourceFile l10nFile ;
				// The failure message names the variant that setup was for, or "unknown" if setup
				// left none for that locale.
				if(currentLocale == null)
				{
					l10nFile = commonResource ;
				}
				else
				{
					l10nFile = getFromLocalizedResourceMap(currentLocale) ;
				}
				if(l10nFile == null)
				{
					bf.append("unknown") ;
				}
				else
				{
					bf.append(l10nFile.getResourceKey()) ;
				}
				bf.append("] Reload failure :") ;
				bf.append(compiler.formatMessages()) ;
				throw new EbxRuntimeException(bf.toString()) ;
			}
		}
	}
	
	/**
	 * Runs the emptiness check on each set-up variant, common first.
	 */
	public final void setupCheckFolderIsNotEmpty(CompilationContext compiler)
	{
		if(commonResource != null)	
		{
			commonResource.setupCheckFolderIsNotEmpty(compiler) ;
		}
		for (L10nResourceFile l10nRes:localizedResourceMap.values())
		{
			l10nRes.setupCheckFolderIsNotEmpty(compiler) ;
		}
	}
	
	public final void setupI18n(I18nResourceFileCompiler compiler)
	{
		// The non-internal branch reads moduleUser immediately, so it is assigned before
		// branching.
		moduleUser = compiler.getModule() ;
		// An internal resource compiled for a specific locale is set up only for that locale, or
		// for the common variant when the locale has no file.
		if(compiler.getCurrentLocale() != null &&  resourceOwner.isInternal())
		{// direct reload of the internal resource.
			
			// we first try with the local
			L10nResourceFile l10nResourceLcl = getOrCreateLocalizedResource(compiler.getCurrentLocale()) ;
			if(l10nResourceLcl._isExisting())
			{
				l10nResourceLcl.setupLocalized(new L10nResourceFileCompiler(compiler,l10nResourceLcl)) ;
				putInLocalizedResourceMap(compiler.getCurrentLocale(),l10nResourceLcl) ;
			}
			else
			{
				// we try then with the common
				L10nResourceFile l10nCommonResource = getOrCreateLocalizedResource(null) ;
				if(l10nCommonResource._isExisting())
				{
					l10nCommonResource.setupLocalized(new L10nResourceFileCompiler(compiler,l10nCommonResource)) ;
					commonResource = l10nCommonResource ;
				}
				else
				{
					// Neither file exists: only a message is recorded and no variant is set up.
					compiler.addMessage(CompilationMessages.get_I18nResource_L10nResource_LocalDoesNotExist(isFileTagged() ? Severity.ERROR : Severity.INFO,l10nResourceLcl,l10nCommonResource)) ;
				}
			}
		}
		else
		{
			// first try the common
			boolean isResourceCommon = false ;
			// Otherwise every external locale of the module is tried, and the common variant is
			// set up only when some locale lacks its own file.
			L10nResourceFile l10nCommonResource = getOrCreateLocalizedResource(null) ;
			if(l10nCommonResource._isExisting())
			{
				isResourceCommon = true ;
			}
			
			final List<Locale> localesToSetup = moduleUser.getExternalResourcesLocales() ;
			// With no external locales configured, the loop below does nothing; the compiler's
			// used locales are only passed on to the owner.
			if(localesToSetup.size() == 0)
			{
				Iterator<Locale> ite = compiler.getLocalesUsed().iterator() ;
				while(ite.hasNext())
				{
					resourceOwner.addLocaleUsed(ite.next()) ;
				}
			}
			boolean isCommonResNecessary = false ;
			for(int i = 0 ; i < localesToSetup.size() ; i++)
			{
				final Locale lcl = localesToSetup.get(i) ;
				L10nResourceFile l10nResourceLcl = getOrCreateLocalizedResource(lcl) ;
				if(l10nResourceLcl._isExisting())
				{
					// The compiler's current locale follows each variant during its setup and is
					// reset to null before the common setup below.
					compiler.setCurrentLocale(lcl) ;
					l10nResourceLcl.setupLocalized(new L10nResourceFileCompiler(compiler,l10nResourceLcl)) ;
					putInLocalizedResourceMap(lcl,l10nResourceLcl) ;
				}
				else
				{
					isCommonResNecessary = true ;
					// Per-locale messages are raised only when no common file exists to stand in.
					if(!isResourceCommon)
					{
						if(!l10nResourceLcl._isExisting())
						{
							compiler.addMessage(CompilationMessages.get_I18nResource_L10nResource_LocalDoesNotExist(isFileTagged() ? Severity.ERROR : Severity.INFO,l10nResourceLcl,l10nCommonResource)) ;
						}
						else
						{
							compiler.addMessage(CompilationMessages.get_I18nResource_L10nResource_NotReadable(isFileTagged() ? Severity.ERROR : Severity.INFO,l10nResourceLcl,l10nCommonResource)) ;
						}
					}
				}
			}
			compiler.setCurrentLocale(null) ;
			if(isCommonResNecessary)
			{
				if(isResourceCommon)
				{
					l10nCommonResource.setupLocalized(new L10nResourceFileCompiler(compiler,l10nCommonResource)) ;
					commonResource = l10nCommonResource ;
				}
				else
				{
					// A locale lacked its own file and no common file exists, so only a message is
					// recorded.
					compiler.addMessage(CompilationMessages.get_I18nResource_L10nResource_CommonDoesNotExist(isFileTagged() ? Severity.ERROR : Severity.INFO,l10nCommonResource)) ;
				}
			}
		}
	}
	
	/**
	 * Each accessor locks the map it touches for the single get, put or remove.
	 */
	private L10nResourceFile getFromLocalizedResourcesAlreadyExistingMap(Locale aLocale)
	{
		synchronized (_localizedResourcesAlreadyExistingMap) 
		{
			return _localizedResourcesAlreadyExistingMap.get(aLocale) ;
		}
	}
	
	private void putInLocalizedResourcesAlreadyExistingMap(Locale aLocale,L10nResourceFile aResourceFile)
	{
		synchronized (_localizedResourcesAlreadyExistingMap) 
		{
			_localizedResourcesAlreadyExistingMap.put(aLocale,aResourceFile) ;
		}
	}
	
	private void putInLocalizedResourceMap(Locale aLocale,L10nResourceFile aResourceFile)
	{
		synchronized(localizedResourceMap)
		{
			localizedResourceMap.put(aLocale,aResourceFile) ;
		}
	}
	
	private L10nResourceFile getFromLocalizedResourceMap(Locale aLocale)
	{
		synchronized(localizedResourceMap)
		{
			return localizedResourceMap.get(aLocale) ;
		}
	}
	
	private void removeFromLocalizedResourceMap(Locale aLocale)
	{
		synchronized(localizedResourceMap)
		{
			localizedResourceMap.remove(aLocale) ;
		}
	}


	public String toDisplayStringInModule()
  	{
	  	return this.resourceOwner.toDisplayStringInModule() ;
  	}


	public String toDisplayStringWithModule()
  	{
  	    return this.resourceOwner.toDisplayStringWithModule() ;
  	}
	
	
	@Override
	public final String toStringForLog() 
	{
		final StringBuilder bf = new StringBuilder(this.resourceOwner.toStringForLog()) ;
		// Example output: the owner's log text followed by "[fr,en]" when only fr and en variants
		// are set up, in map iteration order; with nothing set up, only the owner text.
		if(commonResource == null && localizedResourceMap.size() == 0) // empty resource
		{
			return bf.toString() ;
		}
		bf.append("[") ;

		if(commonResource != null)
		{
			bf.append("common") ;
		}
		Iterator<Locale> ite = localizedResourceMap.keySet().iterator() ;
		while(ite.hasNext())
		{
			Locale lcl = ite.next() ;
			bf.append(lcl) ;
			if(ite.hasNext())
			{
				bf.append(",") ;
			}
		}
		bf.append("]") ;
		return bf.toString() ;
	}
	
	@Override
	public final String toString()
	{
		// Adds "common" and each set-up locale as items, then the owner, and ends with the hash
		// code.
		final OToString oto = new OToString(this) ;
		if(commonResource != null)
		{
			oto.appendItem("common") ;
		}
		Iterator<Locale> ite = localizedResourceMap.keySet().iterator() ;
		while(ite.hasNext())
		{
			Locale lcl = ite.next() ;
			oto.appendItem(lcl) ;
		}
		oto.appendKeyValue("owner",resourceOwner) ;
		return oto.finishWithHashCode() ;
	}

}
