package com.valbenia.doc.fop.config;

import com.valbenia.build.EBXAddonBuild;

import java.net.URL;

import org.apache.fop.apps.FopFactory;
import org.apache.tools.ant.BuildException;

@EBXAddonBuild
public class FopConfigurator
{
  public static FopFactory initFopFactory()
  {
    final FopFactory fopFactory = FopFactory.newInstance();
    try {
      // Read through its URL, in a folder or in a jar. getResource returns null if fopConfig.xml is
      // not beside this class, which ends in a BuildException.
      final URL fopConfig = FopConfigurator.class.getResource("fopConfig.xml");
      // Relative font paths resolve against the folder holding fopConfig.xml.
      fopFactory.getFontManager().setFontBaseURL(new URL(fopConfig, ".").toString());
      fopFactory.setUserConfig(fopConfig.toString());
      return fopFactory;
    } catch (Exception ex) {
      throw new BuildException("An error occured while configuring the FOP factory.", ex);
    }
  }
}
