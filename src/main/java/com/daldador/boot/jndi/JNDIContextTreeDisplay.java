/*
 * Builds debug-level text dumps of the JNDI naming tree and logs them. The entry point creates a
 * JNDIContextAccessor and logs two dumps, both walked from its initial context: first the
 * 'java:comp/env' sub-tree, then the whole tree from the root. Both dumps share one recursive
 * walker that appends leaf bindings as lines and collects sub-context paths to descend into. A
 * failure to list a path is written into the text rather than thrown.
 */
package com.daldador.boot.jndi;

import com.daldador.base.misc.TextUtils;
import com.daldador.boot.VM;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.naming.Binding;
import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

/**
 * Display the tree bound the JNDI initial and webapp contexts.
 */
final class JNDIContextTreeDisplay {

  /**
   * Entry point.
   */
  public void logJNDIContextTree() {

    // Returns before any JNDI access when debug is off, so the full tree walk only costs time when
    // its output will be logged.
    if (!VM.log.d3IsDebug()) {
      return;
    }

    JNDIContextAccessor contextAccessor = new JNDIContextAccessor();
    VM.log.d3Debug(listWebAppContextRecursively(contextAccessor.getInitialContext()));
    VM.log.d3Debug(listInitialContextRecursively(contextAccessor.getInitialContext()));
  }

  /**
   * Dumps the whole initial context.
   */
  @SuppressWarnings("null")
  private String listInitialContextRecursively(Context anInitCtx) {
    if (anInitCtx == null) {
      return "JNDI: InitialContext is null.";
    }

    String actionInfo = "JNDI: Make a recursive dump of initial context.";
    StringBuilder listResource = new StringBuilder();
    listResource.append(actionInfo);
    try {
      // ITSELF is the empty name, which makes listBindings list the root of the given context.
      listContextRecursively(anInitCtx, JNDIContextAccessor.ITSELF, listResource);
    } catch (Throwable t) {
      if (t instanceof OutOfMemoryError) {
        // Drops the partial buffer so its memory can be reclaimed before the error string is
        // built.
        listResource = null;
      }
      return actionInfo + ": cannot list []. Error: " + t;
    }

    return listResource.toString();
  }

  /**
   * Dumps the 'java:comp/env' sub-tree of the given context.
   */
  @SuppressWarnings("null")
  private String listWebAppContextRecursively(Context aCtx) {
    if (aCtx == null) {
      return "JNDI: Context is null.";
    }

    String actionInfo = "JNDI: Make a recursive dump of web application context 'java:comp/env'.";
    StringBuilder listResource = new StringBuilder();
    listResource.append(actionInfo);
    try {
      listContextRecursively(aCtx, JNDIContextAccessor.JAVA_COMP_ENV, listResource);
    } catch (Throwable t) {
      if (t instanceof OutOfMemoryError) {
        listResource = null;
      }
      return actionInfo + ": cannot list [" + JNDIContextAccessor.JAVA_COMP_ENV + "]. Error: " + t;
    }

    return listResource.toString();
  }

  /**
   * Appends the bindings under the given path, then descends into sub-contexts.
   */
  private void listContextRecursively(Context aCtx, String aRelativePath, StringBuilder aBuffer) {

    NamingEnumeration<Binding> namingList = null;
    try {
      namingList = aCtx.listBindings(aRelativePath);
    } catch (Throwable ex) {
      aBuffer.append(TextUtils.LINE_SEPARATOR);
      aBuffer.append("JNDI: cannot list [" + aRelativePath + "]. Error: " + ex);
      return;
    }

    // A null enumeration adds no header and no lines.
    if (namingList == null) {
      return;
    }

    aBuffer.append(TextUtils.LINE_SEPARATOR);
    aBuffer.append("JNDI: Context name [" + aRelativePath + "] contains :");
    List<String> dir = new ArrayList<String>();

    while (namingList.hasMoreElements()) {
      Binding element;
      try {
        element = namingList.nextElement();
      } catch (Exception ignore) {
        element = null;
      }
      // A binding that fails to read is skipped and the loop moves on to the next one.
      if (element == null) {
        continue;
      }

      if (!(element.getObject() instanceof Context)) {
        aBuffer.append(TextUtils.LINE_SEPARATOR);
        aBuffer
            .append("\tElement name [" + element.getName() + "] class [" + element.getObject().getClass().toString() + "] isRelative [" + element.isRelative() + "].");
      } else {
        // Joins the parent path and the binding name with one slash: "java:comp/env" and "jdbc"
        // give "java:comp/env/jdbc".
        String subContext = aRelativePath;
        if (!aRelativePath.endsWith("/")) {
          subContext += "/";
        }
        subContext += element.getName();
        dir.add(subContext);
      }
    }

    try {
      // Closed before recursing, so only one enumeration is open at a time.
      namingList.close();
    } catch (NamingException ignore) {
      // no op
    }

    // Sub-contexts are walked only after the whole level is printed, so a level's leaves appear
    // before its children's headers.
    Iterator<String> it = dir.iterator();
    while (it.hasNext()) {
      String subDir = it.next();
      listContextRecursively(aCtx, subDir, aBuffer);
    }
  }
}
