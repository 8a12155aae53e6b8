package com.daldador.boot.jndi;

import com.daldador.base.misc.TextUtils;
import com.daldador.boot.BootException;
import com.daldador.boot.VM;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Get these initial JNDI initial contexts and provide these few methods to get
 * access to the deployment entries of the web application ebx.
 */
final class JNDIContextAccessor {

  /** Webapp contexts root name in initial context. */
  protected static final String JAVA_COMP_ENV = "java:comp/env";

  /** Use to get the webapp context in the initial context. */
  protected static final String ITSELF = "";

  /**
   * Lookup the deployment entry of the webapp. If not, using the initial
   * context. Threat errors.
   * 
   * @param aRelativeResourceName
   *          name of the resource to lookup.
   * @param aResourceClass
   *          expected class of the resource.
   * @return the resource object.
   * @throws BootException
   *           encloses all types of errors when looking up a resource.
   * 
   */
  protected static Object lookupResource(String aRelativeResourceName, Class<?> aResourceClass) throws BootException {

    // Each call builds a new accessor, so every lookup creates a fresh InitialContext and repeats
    // the 'java:comp/env' lookup. Nothing is cached between calls.
    JNDIContextAccessor context = new JNDIContextAccessor();
    return context.lookupResource_safe(aRelativeResourceName, aResourceClass);
  }

  /** An in-JNDI reference to the initial context. */
  private final InitialContext initialContext;

  /** An in-JNDI reference to the webapp context. */
  private final Context webAppContext;

  /**
   * Constructor. Initializes the contexts.
   * 
   * @throws BootException
   *           if the initial context is not reachable.
   */
  protected JNDIContextAccessor() throws BootException {

    try {
      this.initialContext = new InitialContext();
    } catch (NamingException ex) {
      // Without an initial context no lookup is possible, so this failure is fatal. A failure to
      // reach the webapp context below is not.
      throw new BootException(
          "Problem when getting initial JNDI context, "
              + "please verify the JNDI configuration of the application server.", ex);
    }

    Context localWebAppContext;

    // Any Exception counts as failure here, including a ClassCastException when the bound object
    // is not a Context.
    try {
      localWebAppContext = (Context) this.initialContext.lookup(JAVA_COMP_ENV);

    } catch (Exception ex) {
      String msg = "JNDI: error when looking up 'java:comp/env'.";
      msg += TextUtils.LINE_SEPARATOR + " InitialContext: " + getSafeDisplayStringForContext(this.initialContext) + ".";
      msg += TextUtils.LINE_SEPARATOR + " Will try a direct lookup on the initial context. Error is: ";
      msg += ex;

      VM.log.kernelWarn(msg);
      // A null webapp context is the fallback signal: later lookups go through the initial context
      // with the full prefixed name.
      this.webAppContext = null;
      return;
    }

    this.webAppContext = localWebAppContext;
  }

  /**
   * Never null once construction has succeeded.
   */
  protected final InitialContext getInitialContext() {
    return this.initialContext;
  }

  /**
   * Null when 'java:comp/env' could not be resolved at construction.
   */
  protected final Context getWebAppContext() {
    return this.webAppContext;
  }

  /**
   * Return a resource of a given type with a given name.
   * 
   * @param aRelativeResourceName
   *          the name of an object.
   * @param aResourceClass
   *          expected resource class.
   * @return the object linked to the name.
   * @throws BootException
   *           when the lookup fails.
   * @see javax.naming.Context#lookup(String)
   */
  private Object lookupResource_safe(String aRelativeResourceName, Class<?> aResourceClass) {

    String name;
    Context ctx;
    String contextLabel;
    if (this.webAppContext == null) {
      // Example: "jdbc/EBX_REPOSITORY" becomes "java:comp/env/jdbc/EBX_REPOSITORY".
      name = JAVA_COMP_ENV + "/" + aRelativeResourceName;
      ctx = this.initialContext;
      contextLabel = "initial context";
    } else {
      name = aRelativeResourceName;
      ctx = this.webAppContext;
      contextLabel = "webapp context";
    }

    try {
      // aResourceClass only labels the log lines and the type is not checked here. A mismatch
      // shows up as a ClassCastException at the caller's cast.
      Object resource = ctx.lookup(name);
      VM.log.kernelInfo("JNDI: got " + aResourceClass.getName() + " in " + contextLabel + " at '" + name + "': ["
          + getSafeDisplayStringForResource(resource) + "].");
      return resource;
    } catch (Exception ex) {
      String msg = "JNDI: error when looking up " + aResourceClass.getName() + " in " + contextLabel
          + " at '" + name + "'.";
      // Both contexts are described, the webapp one as "none" when null, so the message shows
      // which context the deployment lacked.
      msg += TextUtils.LINE_SEPARATOR + " Initial context: " + getSafeDisplayStringForContext(this.initialContext)
          + ".";
      msg += TextUtils.LINE_SEPARATOR + " Webapp context 'java:comp/env': "
          + getSafeDisplayStringForContext(this.webAppContext) + ".";
      msg += TextUtils.LINE_SEPARATOR
          + " Verify the deployment of the web application 'ebx' in the application server.";

      throw new BootException(msg, ex);
    }

  }

  /**
   * Try to return a string caracterizing a context.
   * 
   * @param aContext
   *          the context.
   * @return the resulting string.
   */
  private String getSafeDisplayStringForContext(Context aContext) {
    if (aContext == null) {
      return "none";
    }

    String nameInNamespace;
    try {
      // Some providers do not support this call; "na" lets the diagnostic still be built.
      nameInNamespace = aContext.getNameInNamespace();
    } catch (NamingException ex) {
      nameInNamespace = "na";
    }

    String toString;
    try {
      // Guards the message against a context whose toString throws.
      toString = String.valueOf(aContext);
    } catch (Exception ex) {
      toString = "na (" + aContext.getClass().getName() + ")";
    }

    return "nameInNamespace=" + nameInNamespace + ", toString=" + toString;
  }

  /**
   * Try to return a string caracterizing a resource.
   * 
   * @param aResource
   *          the resource.
   * @return the resulting string.
   */
  private String getSafeDisplayStringForResource(Object aResource) {
    try {
      // String.valueOf(null) gives "null", so the catch branch only runs for a non-null resource
      // whose toString throws.
      return String.valueOf(aResource);
    } catch (Exception ex) {
      return "na (" + aResource.getClass().getName() + ")";
    }
  }
}
