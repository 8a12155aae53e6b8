/*
 * Abstract base for enumerations whose values are the paths of the current table's fields.
 * getValues lists every descendant path under the root of the entity read from the context,
 * formatted as strings. Display, setup and documentation are final here, so subclasses supply only
 * checkOccurrence and can use fieldExist to match a chosen path against the list.
 */
package com.valbenia.dma.constraint;

import com.daldador.base.schema.path.DescendantOrSelfPath;
import com.valbenia.dma.persistence.DmpEntity;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class TableFieldEnumeration implements ConstraintEnumeration<String> {

	public static boolean singlePass;
	
	@Override
	public final String displayOccurrence(String aValue,ValueContext aContext,Locale aLocale) throws InvalidSchemaException{
		return aValue;
	}

	@Override
	public final List<String> getValues(ValueContext aContext) throws InvalidSchemaException {
		List<String> paths = new ArrayList<String>();
		// The entity is read from the context, so the list follows whichever table is being
		// edited.
		DmpEntity currentEntity = DmpFactory.newEntityForRead(aContext);
		List<Path> allDescendantsPath = currentEntity.getAllDescendantsPath(Path.ROOT);
		for (Path path : allDescendantsPath) {
			paths.add(path.format());
		}
		return paths;
	}
	
	@Override
	public final void setup(ConstraintContext aContext){
	}
	
	@Override
	public final String toUserDocumentation(Locale userLocale,ValueContext aContext) throws InvalidSchemaException{
		return "";
	}
	
	/**
	 * When checkAsRelativeSelfPath is set, absolute paths on both sides get the self step prefixed
	 * before comparing, so an absolute and a self-relative spelling of one field can match; when
	 * unset, paths must be equal as parsed. A null or empty list matches nothing.
	 */
	protected final boolean fieldExist(Path currentPath, List<String> values, boolean checkAsRelativeSelfPath){
		// A descendant-or-self path is always accepted
		if(currentPath instanceof DescendantOrSelfPath)
			return true;
		// Check if there is a value matching which the given path
		if(values==null)
			return false;
		if(values.isEmpty())
			return false;
		for (String rawPath : values) {
			Path path = Path.parse(rawPath);
			if(checkAsRelativeSelfPath){
				if(!path.isRelative())
					path = Path.SELF.add(path);
				// currentPath is rewritten in place; once relative it is left alone on later
				// passes.
				if(!currentPath.isRelative())
					currentPath = Path.SELF.add(currentPath);
			}
			if(path.equals(currentPath))
				return true;
		}
		return false;
	}	
}
