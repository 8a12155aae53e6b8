/*
 * Generates the source of a JAX-RS resource class under path /message/v1 that offers one anonymous
 * GET endpoint for each bundle with a custom target file. Each endpoint calls get<name>(Locale) on
 * the bundle class named at construction, which is the method name JsonResourseBundleGenerator
 * emits for that bundle. It passes the locale from the injected session context and wraps the
 * resulting map in a response through EnableCacheControl.
 */
package com.daldador.tools;

import com.daldador.boot.Dev;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

/** Generates a message service class. */
public final class MessageServiceGenerator
{
	private final String qualifiedClassName;
	private final String bundleClassName;
	private final List<JavaClassGeneratorForUserMessages> allJavaClassGenerators;
	
	public MessageServiceGenerator(String qualifiedClassName, String bundleClassName, List<JavaClassGeneratorForUserMessages> allJavaClassGenerators)
	{
		this.qualifiedClassName=qualifiedClassName;
		this.bundleClassName=bundleClassName;
		this.allJavaClassGenerators=allJavaClassGenerators;
	}
	
	public final boolean generate(File aTargetDirectory)
	{
		final JavaClassGenerator generator=new JavaClassGenerator(aTargetDirectory,this.qualifiedClassName,false,true);
		generator.addClassAnnotation("@Path(\""+"/message/v1"+"\")");
		generator.addImport("javax.ws.rs.*");
		generator.addImport("javax.ws.rs.core.*");
		generator.addImport("com.valbenia.rest.annotation.*");
		generator.addImport("com.valbenia.rest.inject.*");
		generator.addImport("com.valbenia.x.ui.internal.*");
		generator.addGenerationInfoToClassComment(false,this.getClass());
		final List<String> bodyLines=this.getBody();
		return generator.generateFile(false,bodyLines);
	}

	private List<String> getBody()
	{
		final List<String> result=new LinkedList<>();
		
		if(Dev.INTERNAL_DEV)
		{
			result.add("\t// @formatter:off");
		}
		
		// The injected session context supplies the caller's locale to every endpoint.
		result.add("\t@Context");
		result.add("\tprivate SessionContext sessionContext;");
		
		// Bundles are filtered and named exactly as in the JSON bundle generator, so with the same
		// list every endpoint has a matching getter; target "com.x.Foo" gives path /message/v1/Foo
		// calling getFoo.
		for(JavaClassGeneratorForUserMessages jGenerator : this.allJavaClassGenerators)
		{
			if(!jGenerator.hasCustomTargetFile())
			{
				continue;
			}
			
			final String name=this.getSimpleName(jGenerator.getTargetClassName());
			
			result.add("");
			result.add("\t@GET");
			result.add("\t@Path(\"/"+name+"\")");
			result.add("\t@Produces(MediaType.APPLICATION_JSON)");
			result.add("\t@AnonymousAccessEnabled");
			result.add("\tpublic Response get"+name+"()");
			result.add("\t{");
			// The bundle class name is pasted in as given and no import is added for it here, so
			// it must resolve from the generated class.
			result.add("\t\treturn EnableCacheControl.getResponse("+this.bundleClassName+".get"+name+"(this.sessionContext.getLocale()));");
			result.add("\t}");
		}
		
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
	
	private String getSimpleName(String aQualifiedName)
	{
		return aQualifiedName.substring(aQualifiedName.lastIndexOf('.')+1);
	}
}
