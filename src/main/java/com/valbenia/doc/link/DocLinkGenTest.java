package com.valbenia.doc.link;

public final class DocLinkGenTest
{

  public static void main(String[] args)
  {
    final String path = "D:\\HEAD\\_ebx-doc\\src-docbook";
    final DocLinkClassGenerator docGen = new DocLinkClassGenerator();
    docGen.setSrcDir(path);
    docGen.setDestDir("D:\\HEAD\\_ebx\\src");
    // Runs the generator outside Ant. init() prepares the task before execute().
    docGen.init();
    docGen.execute();
  }

}
