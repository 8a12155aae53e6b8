/*
 * Builds an Ant project that runs like the command-line tool, wiring a console logger before
 * initialisation and setting the base directory afterwards.
 */
package com.daldador.tools.ant;

import java.io.File;

import org.apache.tools.ant.DefaultLogger;
import org.apache.tools.ant.Project;

/**
 * Utilities to run the Ant tasks of this package from code rather than from a build file.
 */
public final class AntUtils
{
    private AntUtils()
    {
    }

    /**
     * Creates an initialized project whose messages, at information level and above, are printed
     * on the standard output and error streams, as Ant does from the command line.
     *
     * @param modulesPath the base directory of the project; null stands for the parent directory
     *            "..".
     * @return the project.
     */
    public static Project createDefaultProject(String modulesPath)
    {
        final Project project = new Project();
        final DefaultLogger logger = new DefaultLogger();
        logger.setOutputPrintStream(System.out);
        logger.setErrorPrintStream(System.err);
        logger.setMessageOutputLevel(Project.MSG_INFO);
        // Added before init, so that any message init logs already reaches the console.
        project.addBuildListener(logger);
        project.init();
        // Ant requires the base directory to exist; a relative path, such as the default "..", is
        // taken from the JVM working directory.
        project.setBaseDir(new File(modulesPath != null ? modulesPath : ".."));
        return project;
    }
}
