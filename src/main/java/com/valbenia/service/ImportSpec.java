package com.valbenia.service;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.misc.FileUtils;
import com.daldador.base.misc.OToString;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.dataservices.rest.json.importz.ImportJSONSpec;
import com.valbenia.schema.SchemaNode;

import java.io.File;
import java.io.InputStream;

/**
 * Mutable holder of import options with no validation in any setter. The target, the source file
 * or stream, the selection node and both the CSV and JSON specs stay null until they are set.
 */
@EBXPublicAPI
public class ImportSpec
{

  private ImportSpecMode mode;
  private Adaptation targetAdaptation;
  private SchemaNode selectionNode;
  private File sourceFile;
  private InputStream sourceStream;
  /**
   * Only meaningful for the stream given to setSourceStream; a source file has no matching flag
   * here.
   */
  private boolean closeStreamWhenFinished;
  private boolean detailedResult;

  /**
   * Set only through the protected setter, which ImportSpecBridge exposes outside this class.
   */
  private boolean importInDataServices;

  private boolean isUnmatchedXMLElementIgnored;
  private boolean computedValuesIncluded;
  private ExportImportCSVSpec csvSpec;
  private ImportJSONSpec importJSONSpec;

  /**
   * Backs both isByDelta/setByDelta and the deprecated isUpdateByDelta/setUpdateByDelta, so either
   * pair reads and writes the same value.
   */
  private boolean byDelta;

  /**
   * Create an Import Specification.
   * <br>
   * By default :
   * <br>- Value for {@link #setImportMode(ImportSpecMode)} is {@link ImportSpecMode#INSERT},
   * <br>- Value for {@link #setCloseStreamWhenFinished(boolean)} is true,
   * <br>- Value for {@link #setDetailedResult(boolean)} is false,
   * <br>- Value for {@link #setUnmatchedXMLElementIgnored(boolean)} is false,
   * <br>- Value for {@link #setComputedValuesIncluded(boolean)} is true,
   * <br>- Value for {@link #setByDelta(boolean)} is false.
   */
  public ImportSpec()
  {
    // These values must match the default list in the constructor Javadoc; change both together.
    this.mode = ImportSpecMode.INSERT;
    this.closeStreamWhenFinished = true;
    this.detailedResult = false;
    this.importInDataServices = false;

    this.isUnmatchedXMLElementIgnored = false;
    this.computedValuesIncluded = true;
    this.byDelta = false;
  }

  /**
   * Obtain the xml structure target. An xml structure can target a data set or a table.
   *
   *
   * @return In case of xml structure targeting a data set this method returns the data set target.<br />
   * In case of xml structure targeting a table this method returns the xml container adaptation of the
   * table.
   */
  public Adaptation getTargetAdaptation()
  {
    return this.targetAdaptation;
  }

  /**
   * Set the xml structure target. An xml structure can target a data set or a table.
   *
   * @param aTarget The xml structure target. If the target is a table you might prefer to use the
   *          {@link #setTargetAdaptationTable(AdaptationTable)} method.
   */
  public void setTargetAdaptation(Adaptation aTarget)
  {
    // Replaces only the target. A selection node left by an earlier setTargetAdaptationTable call
    // is kept.
    this.targetAdaptation = aTarget;
  }

  /**
   * Set the xml structure target and a selection node related to a table.
   * <p>
   * The target becomes the container adaptation of the table and the selection node becomes
   * the table occurrence root node.
   *
   * @param aTargetTable The target table as a table.
   */
  public void setTargetAdaptationTable(AdaptationTable aTargetTable)
  {
    // Sets the target and the selection node as a pair. A null table throws NullPointerException
    // before either field changes.
    this.targetAdaptation = aTargetTable.getContainerAdaptation();
    this.selectionNode = aTargetTable.getTableOccurrenceRootNode();
  }

  /**
   * @return The mode for the import. The possible values are defined by the class {@link ImportSpecMode}.
   * @see ImportSpecMode
   */
  public ImportSpecMode getImportMode()
  {
    return this.mode;
  }

  protected void setImportInDataServices(boolean importInDataServices)
  {
    this.importInDataServices = importInDataServices;
  }

  /**
   * @param mode The mode for the import. The possible values are defined by the class {@link ImportSpecMode}.
   * @see ImportSpecMode
   */
  public void setImportMode(ImportSpecMode mode)
  {
    this.mode = mode;
  }

  /**
   * @return The source file containing the xml structure used for the import, or <code>null</code>
   * if none has been set.
   */
  public File getSourceFile()
  {
    return this.sourceFile;
  }

  /**
   * Set the source file containing the xml structure used for the import.
   *
   * @param aSource The source file containing the xml structure
   */
  public void setSourceFile(File aSource)
  {
    this.sourceFile = aSource;
  }

  /**
   * @return The source stream containing the xml structure used for the import, or <code>null</code>
   * if none has been set.
   */
  public InputStream getSourceStream()
  {
    return this.sourceStream;
  }

  /**
   * Setter of the source stream containing the xml structure used for the import.
   *
   * @param aSource The source stream containing the xml structure
   */
  public void setSourceStream(InputStream aSource)
  {
    this.sourceStream = aSource;
  }

  /**
   * @return The value indicating if the stream defined by {@link #setSourceStream(InputStream)} must be closed.
   */
  public boolean isCloseStreamWhenFinished()
  {
    return this.closeStreamWhenFinished;
  }

  /**
   * Set the value indicating if the stream defined by {@link #setSourceStream(InputStream)} must be closed.
   *
   * @param closeStreamWhenFinished the new value which indicating if the stream must be closed.
   */
  public void setCloseStreamWhenFinished(boolean closeStreamWhenFinished)
  {
    this.closeStreamWhenFinished = closeStreamWhenFinished;
  }

  /**
   * Non-null only after setTargetAdaptationTable; a plain setTargetAdaptation call never sets it.
   */
  protected SchemaNode getSelectionNode()
  {
    return this.selectionNode;
  }

  /**
   * @return CSV Specification defined for the import. The method returns the instance of the specification
   * defined by {@link #setCSVSpec(ExportImportCSVSpec)}.
   */
  public ExportImportCSVSpec getCSVSpec()
  {
    return this.csvSpec;
  }

  /**
   * @param csvSpec The CSV Specification for the import.
   */
  public void setCSVSpec(ExportImportCSVSpec csvSpec)
  {
    this.csvSpec = csvSpec;
  }

  /**
   * @return The boolean indicates if the import use a CSV specification or not.
   */
  protected boolean isImportFromCSV()
  {
    // A non-null CSV spec is the only thing that switches the import to CSV. Setting it back to
    // null reverts to the other formats.
    return this.csvSpec != null;
  }

  /**
   * Defaults to false, so an unmatched XML element is not ignored unless this is set.
   */
  public boolean isUnmatchedXMLElementIgnored()
  {
    return isUnmatchedXMLElementIgnored;
  }

  public void setUnmatchedXMLElementIgnored(boolean isUnmatchedXMLElementIgnored)
  {
    this.isUnmatchedXMLElementIgnored = isUnmatchedXMLElementIgnored;
  }

  /**
   * @return The boolean indicates if the import is done in Data Services or not.
   */
  protected boolean isImportInDataServices()
  {
    return this.importInDataServices;
  }

  /**
   * When this option is set to <code>true</code>, the import will
   * include computed values described in XML file,
   *
   * Otherwise such values will be ignored.
   */
  public boolean isComputedValuesIncluded()
  {
    return this.computedValuesIncluded;
  }

  public void setComputedValuesIncluded(boolean computedValuesIncluded)
  {
    this.computedValuesIncluded = computedValuesIncluded;
  }

  /**
   * Same field as the deprecated isUpdateByDelta, kept in step by sharing it.
   */
  public boolean isByDelta()
  {
    return this.byDelta;
  }

  public void setByDelta(boolean byDelta)
  {
    this.byDelta = byDelta;
  }

  /**
   * When this option is set to <code>true</code>, the import will
   * return a detailed result in the object {@link ImportResult}.
   *
   * @return The value indicating if the import returns a detailed result or not.
   */
  public boolean isDetailedResult()
  {
    return this.detailedResult;
  }

  public void setDetailedResult(boolean detailedResult)
  {
    this.detailedResult = detailedResult;
  }

  protected ImportJSONSpec getImportJSONSpec()
  {
    return this.importJSONSpec;
  }

  protected void setImportJSONSpec(ImportJSONSpec anImportJSONSpec)
  {
    this.importJSONSpec = anImportJSONSpec;
  }

  /**
   * @return <code>true</code> if the import by update uses the differences with the current data.
   */
  @Deprecated
  public boolean isUpdateByDelta()
  {
    return this.byDelta;
  }

  /**
   * Set if the import by update uses the differences with the current data.
   *
   * @param updateByDelta
   */
  @Deprecated
  public void setUpdateByDelta(boolean updateByDelta)
  {
    this.byDelta = updateByDelta;
  }

  /**
   * Returns a String representation of this object. This method is for debugging purpose only.
   *
   * @return A String
   *
   * @see #toString()
   */
  public String toStringInfo()
  {
    // Builds text such as "target undefined, source undefined" when nothing has been set.
    String info = "target";
    if (getTargetAdaptation() == null)
    {
      info += " undefined";
    }
    else
    {
      info += "=" + getTargetAdaptation().toPublicReference();
    }
    // When both a file and a stream are set, only the file is reported. A stream alone adds
    // nothing to the text.
    if (getSourceFile() != null)
    {
      info += ", source file=" + FileUtils.getPreferredAbsolutePath(getSourceFile());
    }
    else if (getSourceStream() == null)
    {
      info += ", source undefined";
    }
    return info;
  }

  /**
   * Returns a String representation of this object. This method is for debugging purpose only.
   *
   * @return A String
   */
  @Override
  public String toString()
  {
    // The hash code is appended so that two specs with identical info text can still be told apart
    // in logs.
    return new OToString(this).appendBasic(toStringInfo()).finishWithHashCode();
  }

}
