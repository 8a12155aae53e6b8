/*
 * Writes a license key into the properties file whose path VM.properties gives. It does nothing if
 * the license is injected or if the key equals the license already loaded. It reads the whole file
 * as UTF-8 into memory and replaces each line whose trimmed text starts with the license key name.
 * If there is no such line, it appends a headed block with the key. It then rewrites the file
 * through its own encoding writer. File checks throw IllegalArgumentException directly, while read
 * and write failures come out as EbxRuntimeException.
 */
package com.daldador.boot;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.FileWriterWithEbxEncoding;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.repository.ModuleName;
import com.valbenia.build.EBXInternalAPI;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Saves the User License in <code>ebx.properties</code>.
 */
@EBXInternalAPI
public final class WizardProperties_LicenseWriter
{
  private static final String SEPARATOR = "#################################################";
  /**
   * This constant is built when the class initializes, so the first use of this class also
   * initializes _ProductInfo and loads its JSON resource.
   */
  private static final String COMMENT = "## "+_ProductInfo.getProductNameVersion()+" License number (as specified by your license agreement)";

  /**
   * Saves the key in the properties file.
   * @throws EbxRuntimeException
   *           If an error occurred while saving the license key in <code>ebx.properties</code>.
   */
  public static void saveLicenseKey(String licenseKey)
  {
    if(ModuleName.CORE_PRODUCT_LICENSE_INJECTED)
    {
      return;
    }

    // Skips the rewrite only when the loaded license equals the new key. A null loaded license
    // always leads to a write.
    if((VM.properties.getLicense()!=null) && VM.properties.getLicense().equals(licenseKey))
    {
      return;
    }

    File ebxPropertiesFile=new File(VM.properties.getPropertiesPath());
    // These three checks run before the try block, so their IllegalArgumentException is not
    // wrapped in EbxRuntimeException.
    if(!ebxPropertiesFile.exists())
    {
      throw new IllegalArgumentException("File ["+VM.properties.getPropertiesPath()+"] does not exist.");
    }
    if(!ebxPropertiesFile.isFile())
    {
      throw new IllegalArgumentException("File ["+VM.properties.getPropertiesPath()+"] should not be a directory.");
    }
    if(!ebxPropertiesFile.canWrite())
    {
      throw new IllegalArgumentException("File ["+VM.properties.getPropertiesPath()+"] cannot be written.");
    }

    try (FileInputStream fstream = new FileInputStream(ebxPropertiesFile);
            DataInputStream in = new DataInputStream(fstream);
            BufferedReader br = new BufferedReader(new InputStreamReader(in, "UTF-8")))
        {
      String strLine;
      List<String> outLines = new ArrayList<String>();
      boolean isLicenseLine = false;
      String newLicenseLine = _Boot.LICENSE + "=" + licenseKey;
      while ((strLine = br.readLine()) != null)
      {
        // Prefix match on the trimmed line: '  ebx.license=OLD' becomes 'ebx.license=NEW' and
        // loses its indentation. Every matching line is replaced, so duplicates all get the new
        // key. A line starting with '#' never matches.
        if (strLine.trim().indexOf(_Boot.LICENSE) == 0)
        {
          isLicenseLine = true;
          outLines.add(newLicenseLine);
        }
        else
        {
          outLines.add(strLine);
        }
      }

      // No license line was found. The key goes at the end, after a blank line and a comment
      // framed by two separator lines.
      if (!isLicenseLine)
      {
        outLines.add("");
        outLines.add(SEPARATOR);
        outLines.add(COMMENT);
        outLines.add(SEPARATOR);
        outLines.add(newLicenseLine);
      }
      // Closed before the writer reopens the same file. Otherwise the try-with-resources would
      // keep the input open until the block ends.
      in.close();

      // The file is rebuilt from memory, and each line ends with TextUtils.LINE_SEPARATOR whatever
      // separators the file had before.
      Writer writer = new FileWriterWithEbxEncoding(ebxPropertiesFile);
      for (Iterator<String> iter = outLines.iterator(); iter.hasNext();)
      {
        String outLine = iter.next();
        writer.write(outLine);
        writer.write(TextUtils.LINE_SEPARATOR);
      }
      writer.flush();
      writer.close();
    }
    catch (Exception ex)
    {
      // Any failure while reading or writing is wrapped here with the original exception as its
      // cause.
      throw new EbxRuntimeException("Error saving license key", ex);
    }
  }

}
