/*
 * Generates offline SQL DDL files for every supported database, either as an Ant task or from
 * main. execute makes one subdirectory per database label under target_dir. For each database it
 * asks DbuDatabasePatches for the ordered upgrade scripts and writes each script's DDL to its own
 * numbered .sql file. A single static DbuScriptEnvironment is shared by all scripts of one
 * database, so state set after one script, such as the REL table flag, is visible to the scripts
 * that follow it.
 */
package com.valbenia.cce.rdb.installation;

import com.daldador.base.misc.FileUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.boot.VM;
import com.valbenia.build.EBXAddonBuild;
import com.valbenia.cce.rdb.DbmNamingPolicyV5;
import com.valbenia.cce.rdb.RdpDatabaseHelper;
import com.valbenia.cce.rdb.RdpDatabasePolicy;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.List;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

@EBXAddonBuild
public final class DbuScriptGeneratorAntTask extends Task {

  private File target_dir;
  
  /**
   * Runs the generator outside Ant, writing under a path relative to the working directory; mkdir
   * creates only the last directory level.
   */
  public static void main(String[] args) {

      final String targetDir = "../../generated-ddl";
      final File file = new File(targetDir);
      file.mkdir();
      
      System.out.println("Writing to directory " + FileUtils.getPreferredAbsolutePath(file));
      
      DbuScriptGeneratorAntTask g = new DbuScriptGeneratorAntTask();
      g.setTarget_dir(targetDir);
      g.execute();
  }
  
  
  public void setTarget_dir(String target_dir) {
    this.target_dir = new File(target_dir);
  }

  
  @Override
  public void execute() throws BuildException {
    
    try {
      for(RdpDatabasePolicy db : RdpDatabaseHelper.SUPPORTED_DATABASES) {
        File dbDir = new File(this.target_dir, db.getLabel());
        dbDir.mkdir();
        generateDDLScripts(dbDir, db);
      }
    }
    catch (Throwable t) {
      // Any failure, errors included, is printed and rethrown as BuildException, so the Ant build
      // stops at the first database that fails.
      t.printStackTrace();
      throw new BuildException(t);
    }
  }


  private void generateDDLScripts(File dbDir, RdpDatabasePolicy db) throws FileNotFoundException {
    
    // No store is available here, so the environment uses the fixed "EBX_" prefix and has no
    // database services.
    final DbmNamingPolicyV5 namingPolicyV5 = new DbmNamingPolicyV5(null);
    final DbuScriptEnvironment env = new DbuScriptEnvironment(db, namingPolicyV5);
    
    // Restarts at 1 for each database and leads each file name, so the generated files follow the
    // order of the patch list.
    int count = 1;
    final List<DbuProductUpgradeScript> scripts = DbuDatabasePatches.getPatches(env);
    
    for (Iterator<DbuProductUpgradeScript> ite = scripts.iterator(); ite.hasNext();) {
      final DbuProductUpgradeScript script = ite.next();
      
      final String fileName = "ddl" + StringUtils.toBase10String(count++, 2) + "_" + script.getRepositoryPatchId() + "_newIn_" + script.getFirstProductVersionAvailability()
          + ".sql";
      final File f = new File(dbDir , fileName); 
      
      final PrintWriter writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(f), VM.ENCODING_CHARSET));
      script.generateDDLScriptForEBXBuild(writer);
      writer.close();
      System.out.println("Generated file: " + f );
      
      // Later scripts in the list read this flag through the shared environment.
      if (script instanceof DbuDatabaseInstallationScript_v1) {
        // Remember that the table REL has been installed
        env.setTableRELInstalled(true);
      }
      
    }
  }

}
