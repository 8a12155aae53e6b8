/*
 * Ant task that generates a Java source file for a message bundle under the classPath directory,
 * qualifying both the bundle name and the target class name with nameSpace; a generation failure
 * fails the build.
 */
package com.daldador.tools.ant;

import com.daldador.tools.JavaClassGeneratorForUserMessages;
import com.valbenia.build.EBXAddonBuild;

import java.io.File;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

@EBXAddonBuild
public class GenerateCustomMessagesTask extends Task
{

    private String bundleName;
    private String targetCLassName;
    private String classPath;
    private String nameSpace;
    private String severity;

    public void setBundleName(String bundleName)
    {
        this.bundleName = bundleName;
    }

    public void setTargetCLassName(String targetCLassName)
    {
        this.targetCLassName = targetCLassName;
    }

    public void setClassPath(String classPath)
    {
        this.classPath = classPath;
    }

    public void setNameSpace(String nameSpace)
    {
        this.nameSpace = nameSpace;
    }

    public void setSeverity(String severity)
    {
        this.severity = severity;
    }

    public void execute() throws BuildException
    {
        // For nameSpace "com.x", bundleName "Msgs" and severity "error", this passes "com.x.Msgs"
        // and "Severity.ERROR". Severity must be set, since toUpperCase runs outside the try; an
        // unset nameSpace becomes the text "null".
        JavaClassGeneratorForUserMessages ms = new JavaClassGeneratorForUserMessages(true, nameSpace + "." + bundleName,
            nameSpace + "." + targetCLassName, true, "Severity." + severity.toUpperCase(), true);

        try
        {
            ms.generateSourceFile(new File(classPath));
        }
        catch (Exception exception)
        {
            throw new BuildException(exception);
        }
    }

}
