/*
 * Offers the service pages found under the model's module directory as a field's allowed values.
 * getValues reads the module path from the model; a blank or missing path yields an empty list.
 * Otherwise the directory is walked recursively, and each file whose name ends in jsp is added as
 * a path relative to the module, after a leading --- entry. No check is made on a chosen value,
 * and it is displayed as stored.
 */
package com.valbenia.dma.constraint;

import com.valbenia.build.EBXReflection;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@EBXReflection
public final class ServicesEnumeration implements ConstraintEnumeration<String> {
	
	@Override
	public void checkOccurrence(String aValue,ValueContextForValidation aValidationContext) throws InvalidSchemaException{
	}
	
	@Override
	public String displayOccurrence(String aValue,ValueContext aContext,Locale aLocale) throws InvalidSchemaException{
		return aValue;
	}
	
	private List<String> displayServices(String modulePath, ValueContext aContext){
		List<String> services = new ArrayList<String>();
		// --- comes first and stays even when the path is not a directory, in which case the list
		// holds only this entry.
		services.add("---");
		File file = new File(modulePath);
		if (!file.isDirectory())
			return services;
		// Add according to module path
		getServices(file, services, file.getPath());
		return services;
	}
	
	private void getServices(File file, List<String> services, String moduleLocation){
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			for (int i = 0 ; i < files.length ; i++){
				getServices(files[i], services, moduleLocation);
			}
			return;
		}		
		// The test is only that the name ends in jsp, with no dot required.
		if (file.getName().endsWith("jsp")) { 
			String servicePath = file.getPath();
			// The part after the last occurrence of the module location is kept. Example: module
			// /srv/mod and file /srv/mod/pages/a.jsp give /pages/a.jsp, and on Windows any
			// backslashes become slashes.
			String filePath = servicePath.substring(servicePath.lastIndexOf(moduleLocation) + moduleLocation.length()).replaceAll("\\\\", "/");// URL must be '/' separator and not '\'
			services.add(filePath);
		}
	}
	
	@Override
	public List<String> getValues(ValueContext aContext) throws InvalidSchemaException {
		DmpModel model = DmpFactory.newModelForRead(aContext.getAdaptationInstance());
		String modulePath = model.getModulePath();
		if(modulePath!=null && !modulePath.trim().equals(""))
			return displayServices(modulePath,aContext);
		else
			return new ArrayList<String>();
	}
	
	@Override
	public void setup(ConstraintContext aContext){
	}
	
	@Override
	public String toUserDocumentation(Locale userLocale,ValueContext aContext) throws InvalidSchemaException{
		return "";
	}
	
}
