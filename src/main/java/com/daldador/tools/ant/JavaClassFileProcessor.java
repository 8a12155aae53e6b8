package com.daldador.tools.ant;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Utilities to locate Java class files and compute their qualified names.
 */
public final class JavaClassFileProcessor {


  /**
   * Returns regular files only, depth first; directories themselves are never listed. A null or
   * missing input gives an empty list. A directory whose listFiles() returns null is skipped.
   * Order follows listFiles(), which is unspecified.
   */
  public static List<File> listRecursiveFiles(File file) {
    List<File> fileContent = new ArrayList<>();

    if (file != null && file.exists())
    {
      if (!file.isDirectory()) {
        fileContent.add(file);
      }
      else
      {
        File[] files = file.listFiles();

        if (files != null)
        {
          for (File childFile : files)
          {
            fileContent.addAll(listRecursiveFiles(childFile));
          }
        }
      }
    }
    return fileContent;
  }


  /**
   * This method is used to compute the qualified name of the class file.
   * For example
   * classFile: com/valbenia/XXX.class
   * packageRoot: com
   * => qualifiedName: valbenia.XXX
   * @param classFile the class file
   * @param packageRoot the root of the class constant
   * @return the method retuns the qualified name. if one file doesn't exist or is not a class file then qualified name is empty.
   */
  public static String computeQualifiedName(File classFile, File packageRoot) {

    //If the input file or the package root doesn't exist then method returns empty string.
    if(!classFile.exists() || !packageRoot.exists()){
      return "";
    }

    //If the file is not a class file then method returns empty string.
    if(!classFile.getName().endsWith(".class")){
      return "";
    }

    //Use Path API
    Path relativeClassPath = packageRoot.toPath().relativize(classFile.toPath());

    // remove the directory extension with a package extension
    String qualifiedName = relativeClassPath.toString();
    qualifiedName = qualifiedName.replace(File.separator, ".");
    // Example: root /classes, file /classes/a/b/C$D.class gives "a/b/C$D.class", then "a.b.C$D".
    qualifiedName = qualifiedName.substring(0, qualifiedName.length() - ".class".length());

    return qualifiedName;
  }


  /**
   *
   * @param root the root directory of the packages
   * @param inputPackages packages or class file names separated with | symbol. For example : a.b.c.MyClass.class|a.b2.Package2
   * @return the list of File that match packages or class file.
   */
  public static List<File> listInputPackages(File root, String inputPackages){

    // inputPackages must not be null. Example: "a.b.C.class|a.b2" gives root/a/b/C.class and
    // root/a/b2. An empty segment between two pipes maps to root itself.
    String[] inputPackagesNames = inputPackages.split("\\|");
    List<File> inputPackagesFiles=new ArrayList<>();

    for (String inputPackage:inputPackagesNames) {
      String extension="";
      // The ".class" suffix is removed first so its dot is not turned into a separator.
      if(inputPackage.endsWith(".class")){
        extension=".class";
        inputPackage=inputPackage.substring(0, inputPackage.length() - ".class".length());
      }
      inputPackage=inputPackage.replace(".",File.separator);
      inputPackage=inputPackage+extension;
      inputPackagesFiles.add(new File(root.getAbsolutePath()+File.separator+inputPackage));
    }
    return inputPackagesFiles;
  }
}
