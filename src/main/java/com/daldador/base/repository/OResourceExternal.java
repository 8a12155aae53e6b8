/*
 * Represents a web resource that a module serves from its www folder, such as HTML, scripts,
 * stylesheets, images or icons, and builds the URL a page uses to include it. A resource is either
 * declared by raw text and resolved later, or created by its resource type already bound to an
 * owner module. URL lookup first picks candidate locales and returns the first one whose localized
 * file exists. Otherwise it falls back to the common folder, and in end-user debug mode it logs
 * the missing files first.
 */
package com.daldador.base.repository;

import com.daldador.adaptation.CfContent;
import com.daldador.base.misc.URLUtils;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Severity;
import com.daldador.base.validation.OCompilationError;
import com.daldador.boot.VM;
import com.daldador.boot._ProductInfo;
import com.daldador.core.session.CommonStaticHTMLResources;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.addon.AddonModuleBridge;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.ui.ResourceType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@EBXAddonAPI
public class OResourceExternal extends OModuleResource
{
	/**
	 * Declared form: the range is parsed into a module alias now, while the type name and file
	 * name stay raw until setup resolves them.
	 */
	public OResourceExternal(String range, String resourceType,String resourceFileName)
	{
		this._tmp_range=ModuleAlias.parse(range);
		this._tmp_resourceType=resourceType;
		this._tmp_resourceFileName=resourceFileName;
		this._tmp_setupDone=false;
	}
	/**
	 * Bound form, used by OResourceTypeExternal.createResource, with owner, type and name set at
	 * once.
	 */
	protected OResourceExternal(Module aModuleOwner,OResourceTypeExternal aResourceType,String aResourceName)
	{
		_initialize(aModuleOwner,aResourceType,aResourceName);
	}

	@Override
	protected OResourceType _setup_tmp_resourceType(OResourceCompiler compiler) throws OCompilationError
	{
		// Matching is exact and case-sensitive, so "HTML" or "stylesheet" falls through to the
		// compilation error, which lists the five accepted names.
		if (this._tmp_resourceType.equals("html")) { return OResourceTypes.Html; }
		if (this._tmp_resourceType.equals("jscript")) { return OResourceTypes.JScript; }
		if (this._tmp_resourceType.equals("stylesheets")) { return OResourceTypes.StyleSheet; }
		if (this._tmp_resourceType.equals("image")) { return OResourceTypes.Image; }
		if (this._tmp_resourceType.equals("icon")) { return OResourceTypes.Icon; }

		throw new OCompilationError(CompilationMessages.get_Resource_TypeExternal_Unknown(Severity.ERROR,this._tmp_resourceType,"html","jscript","stylesheets","image","icon"));
	}

	public void displayURLString(UIBuilder builder)
	{
		builder.add(this.getURLString(builder));
	}


	/***********************************************************************************
	 * equality
	 ***********************************************************************************/

	@Override
	public final boolean equalsToResource(OResource otherResource)
	{
		// A tagged-pane resource also counts as external here, because the check is instanceof.
		if (otherResource==this) { return true; }
		if (!super.equalsToResource(otherResource)) { return false; }
		if (!(otherResource instanceof OResourceExternal)) { return false; }
		return true;
	}
	
	/**
	 * Returns the URL of this resource for the best matching locale.
	 *
	 * @param  builder  the UI builder
	 * @return          the URL of the resource
	 */
	public String getURLString(UIBuilder builder)
	{
		// With no current content the schema is null, which limits a user module's lookup to the
		// builder's locale.
		final CfContent content=builder.getUserSession().getCfContent();
		final Schema schema=((content!=null)?(content.getSchema()):(null));
		return this.getBestMatchingURL(false,schema,builder);
	}
	public final String getURLStringWithoutSubFolder(UIBuilder builder,TNode currentTNode)
	{
		final Schema schema=((currentTNode!=null)?(currentTNode.getSchema()):(null));
		return this.getBestMatchingURL(true,schema,builder);
	}
	/**
	 * A single candidate, the builder's locale, is used for core and addon modules, for user
	 * modules without a schema, and for user modules with FSM enabled. Any other case uses the
	 * display policy's preferred locales for the schema. Example: candidates [fr, fr, en] with
	 * only the en file present test fr, skip the second fr, then return the en URL.
	 */
	private String getBestMatchingURL(boolean withoutSubFolder,Schema aSchemaOrNull,UIBuilder builder)
	{
		final ModuleName moduleName=this.moduleOwner.getModuleName();
		List<Locale> locales=null;
		
		// special case : external resources of core and addon modules
		if (moduleName.isCoreOrAddonModule())
		{
			locales=new ArrayList<Locale>();
			locales.add(builder.getLocale());
		}
		else
		{
			// external resources of user modules
			if (aSchemaOrNull==null)
			{
				locales=new ArrayList<Locale>();
				locales.add(builder.getLocale());				
			}
			else
			{
				// other external resources (of user modules)
				if (this.moduleOwner.isFSMEnabled())
				{
					locales=new ArrayList<Locale>();
					locales.add(builder.getLocale());
				}
				else
				{
					locales=builder.getDisplayPolicy().getLocalesToUseByPreferencesForOResourceExternal(aSchemaOrNull);
				}
			}
		}

		List<Locale> localesHandled=new ArrayList<Locale>();
		for (int i=0;i<locales.size();i++)
		{
			final Locale locale=locales.get(i);
			// some locales can be duplicated in the list. In that case, they are skipped.
			if (localesHandled.contains(locale)) { continue; }
			localesHandled.add(locale);
			
			final L10nResourceFile resource=(this._getResourceFile().getL10nResource(this.moduleOwner,locale));
			// The URL uses the locale the file reports as associated, not the candidate itself.
			if ((resource!=null)&&(resource._isExisting()))
			{
				if (withoutSubFolder)
				{
					// URL of the resource folder, without the resource name
					return builder.getURLForResource(resource.getLocaleAssociated(),this.moduleOwner,this.resourceType,"");
				}

				return this.getURLString(builder,resource.getLocaleAssociated());
			}
		}

		// debug mode, we check that all resources really exist
		if (builder.isEndUserDebugMode())
		{
			localesHandled=new ArrayList<Locale>();
			for (int i=0;i<locales.size();i++)
			{
				final Locale currentLocale=locales.get(i);
				
				// some locales can be duplicated in the list. In that case, they are skipped.
				if (localesHandled.contains(currentLocale)) { continue; }
				localesHandled.add(currentLocale);
				
				final L10nResourceFile resource=(this._getResourceFile().getL10nResource(this.moduleOwner,currentLocale));
				if ((resource==null)||(!resource._isExisting()))
				{
					final L10nResourceFile commonResource=this._getResourceFile().commonResource;
					if ((commonResource!=null)&&(commonResource._isExisting()))
					{
						VM.log.webProcessDebug("resource ["+this.getURLString(builder,currentLocale)+"] does not exist",this.moduleOwner);
						
					}
					else
					{
						VM.log.webProcessError("resource ["+this.getURLString(builder,currentLocale)+"] does not exist, and common resource ["+this.getURLString(builder,null)+"] does not exist either",this.moduleOwner);
					}
				}
			}
		}
		
		// The common folder is used whether or not the common file exists.
		if (withoutSubFolder)
		{
			// URL of the common resource folder, without the resource name
			return builder.getURLForResource(OResource.COMMON_FLAG,this.moduleOwner,this.resourceType,"");
		}
		return this.getURLString(builder,OResource.COMMON_FLAG);
	}

	/**
	 * A null locale is passed only by the error log above, to name the common resource.
	 */
	private String getURLString(UIBuilder builder, Locale localeToUse)
	{
		String anUrl=builder.getURLForResource(localeToUse,this.moduleOwner,this.resourceType,this.resourceName) ;
		if( ResourceType.JSCRIPT==this.resourceType || ResourceType.STYLESHEET==this.resourceType ) 
		{
			anUrl=getUrlWithProductBuildNumber(anUrl);
		}
		return anUrl;
	}
	
	/**
	 * Addon modules append their own build number, and core modules append the product build
	 * number except for global resources. User modules keep the URL unchanged, so their URL does
	 * not change between builds.
	 */
	private String getUrlWithProductBuildNumber(String anUrl)
	{
		final ModuleName moduleName=this.moduleOwner.getModuleName();
		if( moduleName.isAddonModule() )
      	{
			String addonBuildNumber=AddonModuleBridge.getAddonModuleInfo(moduleName).getAddonBuildNumber();
			return anUrl+"?"+URLUtils.encodeQueryParam(addonBuildNumber);
      	}
       
		if( moduleName.isCoreModule() )
        {
			// global css and jscript resources get no product version parameter
        	if( CommonStaticHTMLResources.isGlobalResource(this.resourceName) ) 
        	{
        		return anUrl;
        	}
        	return anUrl+"?"+URLUtils.encodeQueryParam(_ProductInfo.getProductBuildNumber());
        }
		return anUrl;
	}
	
	@Override
	public void declareUseOf(Locale aLocale)
	{
		this.moduleOwner.getUseOfResourcesChecker().declareUseOfExternalResource(this,aLocale);
	}
}
