package com.valbenia.doc.fop.config;

import com.valbenia.build.EBXAddonBuild;

import java.io.File;

import org.apache.fop.apps.FopFactory;
import org.apache.tools.ant.BuildException;

@EBXAddonBuild
public class FopConfigurator
{
  public static FopFactory initFopFactory()
  {
    final FopFactory fopFactory = FopFactory.newInstance();
    try {
      // getResource returns null if fopConfig.xml is not beside this class, and a jar: URI cannot
      // become a File. Both cases end in a BuildException.
      final File fopConfigFile = new File(FopConfigurator.class.getResource("fopConfig.xml").toURI());
      // Relative font paths resolve against the directory holding fopConfig.xml.
      fopFactory.getFontManager().setFontBaseURL(fopConfigFile.getParentFile().toURI().toString());
      fopFactory.setUserConfig(fopConfigFile);
      return fopFactory;
    } catch (Exception ex) {
      throw new BuildException("An error occured while configuring the FOP factory.", ex);
    }
  }
}
