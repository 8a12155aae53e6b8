/*
 * Exposes read-only information about the session's module. The customization name and the module
 * name are read live from the dataset handed to _initialize, while the my-profile flag is a plain
 * field set by callers. osdDefineType declares the three values as schema elements, with false as
 * the default for the flag.
 */
package com.daldador.core.session;

import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TypeFacade;
import com.daldador.base.schema.definition.TypeString;
import com.daldador.base.schema.definition.Type_boolean;
import com.daldador.base.schema.instance.StaticallyTypedObject;
import com.daldador.base.schema.path.AspectKey;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.cache.dataset.DstDataset;

/**
 * Information about the session such as the module name or its status.
 */
@EBXReflection
public final class UserSession_generalInformation extends StaticallyTypedObject {

	// private fields
	private DstDataset head; // The object to interrogate to access to the
								// internal caches.
    private boolean isMyProfileEdition;

	// -------------- OBJECT DEFINITION --------------------------

	public static final AspectKey _webProcessName = AspectKey.forName("webProcessName"); //$NON-NLS-1$
	public static final AspectKey _customizationName = AspectKey.forName("customizationName"); //$NON-NLS-1$
    public static final AspectKey _myProfileEdition = AspectKey.forName("myProfileEdition"); //$NON-NLS-1$

	/**
	 * Initialize the head.
	 * <p>
	 * 
	 * @param newCustomization the new customization
	 */
	public void _initialize( //
			DstDataset newCustomization) {
		// Must run before getCustomizationName or getWebProcessName. Both dereference head and
		// throw a NullPointerException while it is unset.
		head = newCustomization;
	}

	/**
	 * Return the customization name.
	 * <p>
	 * 
	 * @return the customization name
	 */
	public String getCustomizationName() {
		// Read from the dataset's reference on every call rather than cached, so it follows
		// whatever dataset head currently points to.
		return head.getReference().getStringName();
	}

	/**
	 * Return the web application name.
	 * <p>
	 * 
	 * @return the web application name
	 */
	public String getWebProcessName() {
		// Taken from the module name of the dataset's schema, not from the dataset's own
		// reference.
		return head.getSchema().getModuleName().getStringName();
	}

	/**
	 * Return myprofile edition indication
	 * <p>
	 * 
	 * @return boolean
	 */
	public boolean isMyProfileEdition()
	{
	    return isMyProfileEdition;
	}

	/**
	 * Set myprofile edition indication
	 * <p>
	 * 
	 * @param _isMyProfileEdition the new value
	 */
	public void setMyProfileEdition(boolean _isMyProfileEdition)
	{
	    isMyProfileEdition=_isMyProfileEdition;
	}
	
	
	
	/**
	 * Return the object definition. It is strictly identical to the definition
	 * in the data model (XSD).
	 * <p>
	 * 
	 * @param aSchema the schema into which this type is defined
	 */
	public static void osdDefineType( //
			Schema aSchema) {
		TypeFacade __typeFacade = aSchema
				.createTypeFacade(UserSession_generalInformation.class);
		// The type itself is declared persistent. The setIsPersistent(false) call after each
		// createSubType below goes with that element, so the three elements are declared
		// non-persistent.
		__typeFacade.setIsPersistent(true);
		__typeFacade.setIsCustomizable(false);

		__typeFacade.createSubType(_webProcessName, new TypeString());
		__typeFacade.setValueAccessSpecString("--:--:R-"); //$NON-NLS-1$

		__typeFacade.setIsPersistent(false);

		__typeFacade.createSubType(_customizationName, new TypeString());
		__typeFacade.setValueAccessSpecString("--:--:R-"); //$NON-NLS-1$

		__typeFacade.setIsPersistent(false);
		
		__typeFacade.createSubType(_myProfileEdition, new Type_boolean());
        __typeFacade.setValueAccessSpecString("--:--:R-"); //$NON-NLS-1$

        __typeFacade.setIsPersistent(false);
        // The schema default matches the field's initial Java value of false.
        __typeFacade.setDefaultValue(Boolean.FALSE);

	}

}
