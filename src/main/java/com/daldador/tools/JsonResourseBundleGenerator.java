/*
 * Generates the source of a Java class whose static methods return, for a given locale, the
 * message texts of each bundle that has a custom target file, as unmodifiable key-to-text maps.
 * generate sets up a JavaClassGenerator with imports and an annotation, then hands it the lines
 * built by getBody. The bundle list given at construction drives both the extra imports and the
 * emitted methods, and both skip bundles without a custom target file. Each generated method fills
 * a shared cache on its first call for a bundle and locale, and the generated resetCache empties
 * that cache.
 */
package com.daldador.tools;

import com.daldador.base.misc.JavaClassUtils;
import com.daldador.boot.Dev;
import com.valbenia.build.EBXInternalAPI;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/** Generates a java class that gives access to a bundle as a json. */
public final class JsonResourseBundleGenerator
{
	private final String qualifiedClassName;
	private final List<JavaClassGeneratorForUserMessages> allJavaClassGenerators;
	
	public JsonResourseBundleGenerator(String qualifiedClassName, List<JavaClassGeneratorForUserMessages> allJavaClassGenerators)
	{
		this.qualifiedClassName=qualifiedClassName;
		this.allJavaClassGenerators=allJavaClassGenerators;
	}
	
	public final boolean generate(File aTargetDirectory)
	throws IOException
	{
		final JavaClassGenerator generator=new JavaClassGenerator(aTargetDirectory,qualifiedClassName,false,true);
		generator.addImport("java.util.*");
		generator.addImport("java.util.concurrent.*");
		generator.addImport("com.daldador.base.text.*");
		generator.addImport(EBXInternalAPI.class.getPackage().getName()+".*");
		generator.addClassAnnotation("@"+EBXInternalAPI.class.getSimpleName());
		generator.addGenerationInfoToClassComment(false,this.getClass());
		// The generated body names each bundle class by its simple name, so that class's package
		// is imported unless it equals the generated class's own package; the nulls for
		// same-package classes are filtered out below.
		final String targetPackageName=JavaClassUtils.getPackageName(this.qualifiedClassName);
		this.allJavaClassGenerators.stream()
		.filter(JavaClassGeneratorForUserMessages::hasCustomTargetFile)
		.map(jGenerator->
		{
			final String importPackageName=JavaClassUtils.getPackageName(jGenerator.getTargetClassName());
			return !targetPackageName.equals(importPackageName)?importPackageName+".*":null;
		})
		.filter(Objects::nonNull)
		.forEach(generator::addImport);
		
		// Returns whatever generateFile reports.
		return generator.generateFile(false,getBody());
	}

	private List<String> getBody()
	{
		final List<String> result=new LinkedList<>();
		
		// The formatter markers are emitted only in internal development builds, and they wrap the
		// whole body.
		if(Dev.INTERNAL_DEV)
		{
			result.add("\t// @formatter:off");
		}
		
		result.add("\tprivate static final Map<ResourceBundleKey, Map<String, String>> CACHE = new ConcurrentHashMap<>();");
		
		for(JavaClassGeneratorForUserMessages jGenerator : this.allJavaClassGenerators)
		{
			if(!jGenerator.hasCustomTargetFile())
			{
				continue;
			}
			
			// For example, target class "com.x.Foo" gives name "Foo", a generated method getFoo
			// and cache key ("Foo", locale).
			final String name=this.getSimpleName(jGenerator.getTargetClassName());
			
			result.add("");
			result.add("\t/**");
			result.add("\t * Returns JSON for bundle \""+name+"\".");
			result.add("\t*/");
			result.add("\tpublic static Map<String, String> get"+name+"(Locale aLocale)");
			result.add("\t{");
			result.add("\t\tResourceBundleKey key = new ResourceBundleKey(\""+name+"\", aLocale);");
			result.add("\t\tMap<String, String> map = CACHE.get(key);");
			result.add("\t\tif(map == null)");
			result.add("\t\t{");
			result.add("\t\t\tmap = new HashMap<>();");
			
			// Message properties are read now, at generation time, so each entry becomes one fixed
			// put line in the generated method, and a bundle change shows up only after
			// regeneration.
			final Map<String,String> properties=jGenerator.getPropertiesForTarget(UserMessageTargetUtils.TARGET_NEW_UI,UserMessageTargetUtils.TARGET_NEW_UI_FACET);
			
			for(Map.Entry<String,String> entry : properties.entrySet())
			{
				final String key=entry.getKey();
				final String value=entry.getValue();
				
				final String methodCall=jGenerator.generateMethodCall(key,value);
				result.add("\t\t\tput(map, aLocale, "+name+"."+methodCall+");");
			}
			
			// The map is made read-only before caching, so callers that share the cached instance
			// cannot alter it.
			result.add("\t\t\tmap = Collections.unmodifiableMap(map);");
			result.add("\t\t\tCACHE.put(key, map);");
			result.add("\t\t}");
			result.add("\t\treturn map;");
			result.add("\t}");
		}
		
		result.add("");
		result.add("\t/**");
		result.add("\t * Clears the cache.");
		result.add("\t*/");
		result.add("\tpublic static void resetCache()");
		result.add("\t{");
		result.add("\t\tCACHE.clear();");
		result.add("\t}");
		result.add("");
		result.add("\tprivate static void put(Map<String, String> map, Locale aLocale, UserMessageRef aMessage)");
		result.add("\t{");
		result.add("\t\tmap.put(aMessage.getMessageKey(), UserMessageBridge.lookupRawStringForNewUI(aMessage, aLocale));");
		result.add("\t}");
		
		if(Dev.INTERNAL_DEV)
		{
			result.add("\t// @formatter:on");
		}
		
		return result;
	}
	
	public final String getQualifiedClassName()
	{
		return this.qualifiedClassName;
	}
	
	public List<JavaClassGeneratorForUserMessages> getAllJavaClassGenerators()
	{
		return this.allJavaClassGenerators;
	}
	
	/**
	 * Returns the text after the last dot, or the whole string when there is no dot, because
	 * lastIndexOf then gives -1 and the substring starts at 0.
	 */
	private String getSimpleName(String aQualifiedName)
	{
		return aQualifiedName.substring(aQualifiedName.lastIndexOf('.')+1);
	}
}
