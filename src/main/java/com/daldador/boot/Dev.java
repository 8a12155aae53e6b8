package com.daldador.boot;

import com.daldador.base.text.UserMessage;
import com.valbenia.addon.AddonDevelopment;
import com.valbenia.build.EBXInternalAPI;

import java.lang.management.ManagementFactory;

/**
 * Tells whether the platform runs in an internal development environment.
 * <p>
 * This environment is entered when the class <code>com.daldador.boot.InternalDevelopmentEnvironmentFlag</code> is
 * present in the classpath.
 */
@EBXInternalAPI 
public final class Dev {

    /**
     * Computed once when the class is initialized, from a separate instance.
     */
    public static final boolean INTERNAL_DEV      = new Dev().isInternalDevelopmentEnvironment();

    /**
     * Null means not computed yet. The first call to isInternalDevelopmentEnvironment fills it,
     * and later calls reuse it.
     */
    private Boolean             p_isInternalDevelopmentEnvironment;

    private static final boolean ENFORCE_TO_EXTERNAL  = false;

	/**
	 * Prepended by builtInternalInfoMessage.
	 */
	private static final String INTERNAL_DEV_TAG = "[internal] ";
    
    
    protected Dev() { }
    

    private Boolean computeIsInternalDevelopmentEnvironment() {
        return computeIsInternalDevelopmentEnvironment_basic();
    }
    
    private Boolean computeIsInternalDevelopmentEnvironment_basic() {
        // The presence of the flag class marks the internal development environment.
        try {
            // Only ClassNotFoundException means absent. Other loading or linkage errors propagate.
            Class.forName("com.daldador.boot.InternalDevelopmentEnvironmentFlag");
            return Boolean.TRUE;
        } catch (ClassNotFoundException ex) {
            return Boolean.FALSE;
        }
    }
    
    /**
     * @see com.daldador.boot.Dev#isInternalDevelopmentEnvironment_ON_SERVLET_INIT()
     */
    public boolean isInternalDevelopmentEnvironment() {
		if (p_isInternalDevelopmentEnvironment == null) {
			p_isInternalDevelopmentEnvironment = computeIsInternalDevelopmentEnvironment();
		}
		return p_isInternalDevelopmentEnvironment;
    }
    
    public boolean isDebugModeEnabled() {
        // True when any JVM input argument contains "jdwp", matched anywhere in the joined
        // argument list.
        return ManagementFactory.getRuntimeMXBean().getInputArguments().toString().indexOf("jdwp")>=0;
    }

    /**
     * This method can be used from a servlet init; it computes the flag without caching it. For further usage,
     * prefer {@link com.daldador.boot.Dev#isInternalDevelopmentEnvironment()}.
     */
    public boolean isInternalDevelopmentEnvironment_ON_SERVLET_INIT() {
        // Always repeats the class lookup and never stores the result in the cache.
        return computeIsInternalDevelopmentEnvironment_basic();
    }
    

    /**
     * Checks only in internal or add-on development environments; elsewhere it returns without
     * testing anything.
     */
    public void checkEnabledAssertions() {
        if (!(isInternalDevelopmentEnvironment() || AddonDevelopment.isInternalAddonDevelopmentEnvironment())) {
            return;
        }
        try {
            // With assertions enabled for this class, this throws AssertionError, which is caught
            // below. Without them, execution reaches the IllegalStateException, which is not
            // caught here.
            assert false;
        	throw new IllegalStateException(
                "On any internal or add-on development environment, the commmand-line argument '-enableassertions' is mandatory.");
        } catch (AssertionError e) {
            // Expected
        }
    }

	public UserMessage builtInternalInfoMessage(String aString) {
		return UserMessage.createInfo(INTERNAL_DEV_TAG+aString);
	}

}
