package com.valbenia.staging.test;

import com.valbenia.build.EBXInternalAPI;

import java.nio.file.Path;
import java.nio.file.Paths;

@EBXInternalAPI
/**
 * An utility enum to load module to test.
 * </br>
 * Modules are loaded from project or target directory depending on build configuration.
 *
 */
public enum StgModuleLocationForTest {
  /**
   * Each constant pairs a path relative to the working directory in the source tree with its
   * location under the build's target directory.
   */
  EBX_DMA("../../_ebx-dma/webapps/ebx-dma",
          "target/webapps/ebx-dma"),
  
  EBX_MANAGER("../../_ebx-tools/ebx-manager/src/main/webapp",
          "target/webapps/ebx-manager"),
  
  EBX_ROOT("../../_ebx-tools/ebx-root/src/main/webapp",
          "target/webapps/ebx-root"),
  
  EBX_UI("../../_ebx-ui/webapps/ebx-ui",
          "target/webapps/ebx-ui"),
  
  EBX_DATA_SERVICES("../../_ebx-dataservices/src-dataservices/main/webapp",
          "target/webapps/ebx-dataservices");
  
  
  /**
   * Name of the system property which, when set, makes the modules load from the target directory.
   */
  public static final String ENV_VARIABLE = "ebx.staging.test.webappsInTarget";
  
  private final String pathInProject;
  private final String pathInTarget;
  
  
  private StgModuleLocationForTest(String pathInProject, String pathInTarget){
    this.pathInProject = pathInProject;
    this.pathInTarget = pathInTarget;
  }
  
  /**
   * Return the path for an EBX module.</br>
   * Return for example :
   * {@code ../../_ebx-dma/webapps/ebx-dma} if the build is not configured to run in a target directory,
   * {@code target/webapps/ebx-dma} otherwise
   * @return
   *      the path to use to load the module
   */
  public Path getPath() {
    // The property is checked on every call, so setting or clearing it affects later calls.
    return Paths.get(areWebAppsInTarget() ? pathInTarget : pathInProject);
  }

  //private methods
  private boolean areWebAppsInTarget() {
    // Only presence counts. Any value, even "false", selects the target paths.
    return System.getProperty(ENV_VARIABLE) != null;
  }
  
  
}
