/*
 * Supplies the allowed values for a field that lists directory user fields; each value is a user
 * table field path, formatted from the root. setup must run first: it stores the user table's
 * record root node, which displayOccurrence then uses to turn a path back into that field's
 * localized label. getValues returns the full list for any context, and checkOccurrence accepts
 * any value. The other lists are constants read by other code, such as DEFAULT_VALUES in the
 * editor.
 */
package com.valbenia.service.directory;

import com.valbenia.build.EBXReflection;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * VALUES holds eleven user fields, and DEFAULT_VALUES is the same list without comments.
 * READABLE_VALUES drops avatar, password and comments but adds login, and the cloud list is the
 * readable list without login. Each list is unmodifiable, so any attempt to change one throws.
 */
@EBXReflection
public final class SelfEditionFieldsEnumeration implements ConstraintEnumeration<String> {

	/**
	 * Constant for the path of the _Directory_Users.Password field 
	 */
	protected static final String PASSWORD = fromRoot(DirectoryPaths._Directory_Users._Password);

	/**
	 * Constant for the path of the _Directory_Users.Avatar field 
	 */
	protected static final String AVATAR = fromRoot(DirectoryPaths._Directory_Users._Avatar);

    /**
     * Constant for the path of the _Directory_Users.PasswordLastUpdate field
     */
    protected static final String PASSWORD_LAST_UPDATE = fromRoot(DirectoryPaths._Directory_Users._PasswordLastUpdate);

	/**
	 * Constant for the list of all valid values
	 */
	protected static final List<String> VALUES =
			Collections.unmodifiableList(Arrays.asList(
		    	fromRoot(DirectoryPaths._Directory_Users._Salutation),
		        fromRoot(DirectoryPaths._Directory_Users._FirstName),
		        fromRoot(DirectoryPaths._Directory_Users._LastName),
		        fromRoot(DirectoryPaths._Directory_Users._Email),
		        fromRoot(DirectoryPaths._Directory_Users._Avatar),
		        fromRoot(DirectoryPaths._Directory_Users._Password),
		        fromRoot(DirectoryPaths._Directory_Users._JobFunction),
		        fromRoot(DirectoryPaths._Directory_Users._OfficePhoneNumber),
		        fromRoot(DirectoryPaths._Directory_Users._MobilePhoneNumber),
		        fromRoot(DirectoryPaths._Directory_Users._FaxNumber),
		        fromRoot(DirectoryPaths._Directory_Users._Comments)
				));

	/**
	 * Constant for the list of default values
	 */
	public static final List<String> DEFAULT_VALUES = 
			Collections.unmodifiableList(Arrays.asList(
		    	fromRoot(DirectoryPaths._Directory_Users._Salutation),
		        fromRoot(DirectoryPaths._Directory_Users._FirstName),
		        fromRoot(DirectoryPaths._Directory_Users._LastName),
		        fromRoot(DirectoryPaths._Directory_Users._Email),
		        fromRoot(DirectoryPaths._Directory_Users._Avatar),
		        fromRoot(DirectoryPaths._Directory_Users._Password),
		        fromRoot(DirectoryPaths._Directory_Users._JobFunction),
		        fromRoot(DirectoryPaths._Directory_Users._OfficePhoneNumber),
		        fromRoot(DirectoryPaths._Directory_Users._MobilePhoneNumber),
		        fromRoot(DirectoryPaths._Directory_Users._FaxNumber)
				));

	/**
     * Constant for the list of all valid readable values
     */
    protected static final List<String> READABLE_VALUES =
            Collections.unmodifiableList(Arrays.asList(
                fromRoot(DirectoryPaths._Directory_Users._Login),
                fromRoot(DirectoryPaths._Directory_Users._Salutation),
                fromRoot(DirectoryPaths._Directory_Users._FirstName),
                fromRoot(DirectoryPaths._Directory_Users._LastName),
                fromRoot(DirectoryPaths._Directory_Users._Email),
                fromRoot(DirectoryPaths._Directory_Users._JobFunction),
                fromRoot(DirectoryPaths._Directory_Users._OfficePhoneNumber),
                fromRoot(DirectoryPaths._Directory_Users._MobilePhoneNumber),
                fromRoot(DirectoryPaths._Directory_Users._FaxNumber)
                ));

    /**
     * Constant for the list of all valid readable values
     * specific to TIBCO Cloud
     */
    protected static final List<String> READABLE_VALUES_CLOUD_TIBCO =
            Collections.unmodifiableList(Arrays.asList(
                fromRoot(DirectoryPaths._Directory_Users._Salutation),
                fromRoot(DirectoryPaths._Directory_Users._FirstName),
                fromRoot(DirectoryPaths._Directory_Users._LastName),
                fromRoot(DirectoryPaths._Directory_Users._Email),
                fromRoot(DirectoryPaths._Directory_Users._JobFunction),
                fromRoot(DirectoryPaths._Directory_Users._OfficePhoneNumber),
                fromRoot(DirectoryPaths._Directory_Users._MobilePhoneNumber),
                fromRoot(DirectoryPaths._Directory_Users._FaxNumber)
                ));

    /**
     * Prefixes the field path with the root and formats it, so every value is an absolute path
     * string; displayOccurrence later turns it back into a Path with Path.parse.
     */
    private static String fromRoot(Path aPath)
    {
    	return Path.ROOT.add(aPath).format();
    }

    /**
     * Set only by setup to the user table's record root node; it stays null until setup has run,
     * and displayOccurrence dereferences it.
     */
    private SchemaNode userNode;

    public SelfEditionFieldsEnumeration() {super();}

	@Override
    public String displayOccurrence(String aValue, ValueContext aContext, Locale aLocale)
			throws InvalidSchemaException {
		String stringValue = aValue;
		Path path = Path.parse(stringValue);
		// Resolves the absolute field path under the user record root, not under the node this
		// constraint is attached to.
		SchemaNode node = this.userNode.getNode(path, true, true);

		// A value that names no user field is shown as its raw path string instead of a label.
		if (node == null) {
			return stringValue;
		}
		return node.getLabel(aLocale);
	}

	@Override
	public void checkOccurrence(String aValue, ValueContextForValidation vc)
			throws InvalidSchemaException {

		//Do nothing as there is no constraint on the values to enter
	}

	@Override
	public List<String> getValues(ValueContext aContext) throws InvalidSchemaException {
		// Returns the same shared unmodifiable list for every context, so callers cannot add or
		// remove values through it.
		return VALUES;
	}

	@Override
	public void setup(ConstraintContext aContext) {
		// Walks from the schema root to the user table node and then to its record root, so labels
		// later come from user record fields.
		userNode = aContext.getSchemaNode().getNode(Path.ROOT).getNode(DirectoryPaths._Directory_Users.getPathInSchema()).getTableOccurrenceRootNode();
	}

	@Override
	public String toUserDocumentation(Locale userLocale, ValueContext aContext)
			throws InvalidSchemaException {
		// Null means this enumeration provides no user documentation.
		return null;
	}

}
