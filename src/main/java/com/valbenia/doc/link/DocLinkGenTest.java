package com.valbenia.doc.link;

public final class DocLinkGenTest
{

  public static void main(String[] args)
  {
    // The system properties ebx.doc.srcDir and ebx.doc.destDir point at the folders of this
    // machine.
    final String path = System.getProperty("ebx.doc.srcDir", "D:\\HEAD\\_ebx-doc\\src-docbook");
    final DocLinkClassGenerator docGen = new DocLinkClassGenerator();
    docGen.setSrcDir(path);
    docGen.setDestDir(System.getProperty("ebx.doc.destDir", "D:\\HEAD\\_ebx\\src"));
    // Runs the generator outside Ant. init() prepares the task before execute().
    docGen.init();
    docGen.execute();
  }

}
