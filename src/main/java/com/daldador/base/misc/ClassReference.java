/*
 * Holds a class together with its package name and short name. The object is built either from a
 * Class, by splitting the class name on dots, or from the two names, by loading the class through
 * a given loader. getQualifiedClassName joins the two names with a dot.
 */
package com.daldador.base.misc;

import java.util.StringTokenizer;

public final class ClassReference<T> {
  
  // ---------------- Variables ---------------- 
  
  private final Class<? extends T> theClass;
  private final String packageName;
  private final String shortName;
  
  
  // ---------------- Constructors ----------------

  public ClassReference(Class<? extends T> aClass) {
      super();
      this.theClass = aClass;
      String fullClassName = aClass.getName();
      
      String token;
      StringTokenizer tkz = new StringTokenizer(fullClassName, ".");
      final StringBuilder packageNameSb = new StringBuilder();
      boolean first = true;
      // Every token but the last is added to the package name, and the last becomes the short
      // name: "java.util.Map$Entry" gives "java.util" and "Map$Entry". For a class with no package
      // the loop stops on the first token, leaving the package name empty.
      while(true) {
    	  token = tkz.nextToken();
    	  if(tkz.hasMoreTokens() == false) {
    		  // "token" variable contains the last element which is the short class name
    		  break;
    	  }

    	  if(first) {
    		  // First time we donnot prepend the '.'
    		  first = false;
    	  } else {
    		  packageNameSb.append(".");
    	  }
    	  packageNameSb.append(token);
      }

      this.packageName = packageNameSb.toString();
      this.shortName = token;
  }

  public ClassReference(String packageName, String shortName, ClassLoader aClassLoader) throws ClassNotFoundException {
      super();
      this.packageName = packageName;
      this.shortName = shortName;
      // The cast is unchecked, so the loaded class is not verified against T; loadClass throws
      // ClassNotFoundException when the name is unknown.
      theClass = (Class<? extends T>) aClassLoader.loadClass(this.getQualifiedClassName());
  }
  
  // ---------------- Methods ----------------
  
  public String getPackageName() {
      return packageName;    
  }

  public String getQualifiedClassName() {
      return packageName + "." + shortName;      
  }

  public String getShortName() {
      return shortName;
  }

  public Class<? extends T> getTheClass() {
      return theClass;
  }
  
  public ClassLoader getTheClassLoader() {
      ClassLoader cl = theClass.getClassLoader();
      // Class.getClassLoader returns null for classes loaded by the bootstrap loader, such as
      // java.lang.String.
      if(cl == null) {
          // Bootstrap class: use the class loader of this class.
          return getClass().getClassLoader();
      }
      return cl;
  }

  @Override
  public String toString() {
  	return "ClassReference(" + packageName + ", " + shortName + ")";
  }

}
