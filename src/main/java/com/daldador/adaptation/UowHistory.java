/*
 * Keeps the XML history of main units of work in a History directory under the repository root. At
 * most one UowHistoryRecorder is open at a time, named by the current date id plus a hexadecimal
 * part index. It is closed when the date changes and at shutdown. Before a new recorder opens,
 * in-progress files left by earlier recorders are found by suffix and finalized. shutdown,
 * recordMainUnit and notifyUpdateLogFiles are synchronized, so recorder and recorderDateId change
 * under this object's lock.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.DateUtils;
import com.daldador.boot.VM;
import com.valbenia.service.preferences.UserPreferencesHomeSpec;

import java.io.CharArrayWriter;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * It main role is to create a new recorder, a {@link UowHistoryRecorder}, for
 * each main {@link UnitOfWork}.
 */
public final class UowHistory
{
  private final CfRepository repository;

  /**
   * Date id of the open recorder, compared with the current date id to detect a day change.
   */
  private String recorderDateId;
  private UowHistoryRecorder recorder;

  /**
   * Matches names that begin with a date id plus the part marker, to collect the indexes a day
   * already used.
   */
  private static final class DateFilter
    implements FilenameFilter
  {
    private final String prefix;
  
    public DateFilter(String aPrefix)
    {
      this.prefix=aPrefix;
    }
  
    @Override
    public boolean accept(File dir, String name)
    {
      return name.startsWith(prefix);
    }
    
  }

  /**
   * Matches files a recorder left in progress, by their Ref.xml or Content.txt suffix.
   */
  private static final FilenameFilter IN_PROGRESS_FILTER = new FilenameFilter()
  {
    @Override
    public boolean accept(File dir, String name)
    {               
      return name.endsWith(IN_PROGRESS_REF_SUFFIX) || name.endsWith(IN_PROGRESS_CONTENT_SUFFIX);
    }    
  };

  private static final String PREFIX_PART="-part";

  private static final String IN_PROGRESS_REF_SUFFIX = "Ref.xml";
  private static final String IN_PROGRESS_CONTENT_SUFFIX = "Content.txt";
  private static final String TEMP_XML_SUFFIX = "Temp.xml";
  private static final String FINAL_XML_SUFFIX = ".xml";

  protected UowHistory(CfRepository aRepository)
  {
    repository=aRepository;
  }

  /**
   * This does nothing when XML history is off. Otherwise the current recorder is closed first; if
   * that succeeds its in-progress files are gone, so the sweep does not close it again.
   */
  protected synchronized void shutdown()
  {
    if (!repository.isXMLHistoryActivated())
    {
      return;
    }
    closeRecorder();
    closeOldRecorders(getHistoryDirectory());
  }

  protected synchronized void recordMainUnit(UnitOfWork anAction, UowHistoryRecorderForSubUnits aRecorderForSubUnits)
  {                
    // Rolls over first, so a unit recorded after the date changed goes into a new day's file.
    checkRecorderCloseNeeded();
    
    if (recorder==null)
    {
      File historyDirectory=getHistoryDirectory();
      if (historyDirectory.exists())
      {
        // close recorders left in progress in the history directory
        closeOldRecorders(historyDirectory);
      }
      else
      {
        historyDirectory.mkdirs();
      }
      recorderDateId=computeRecorderDateId();

      String fullPrefix=computeAvailablePrefixWithIndex(recorderDateId);

      UowHistoryRecorder newRecorder=new UowHistoryRecorder(fullPrefix,this);
      // The recorder is published only after its files are created, so if this throws, recorder
      // stays null and the next call tries again.
      newRecorder.createInProgressConfiguration();
      recorder=newRecorder;
    }

    try
    {
      // The unit is printed into memory, then appended to the content file along with the entries
      // the sub-unit recorder collected; I/O failures are only logged.
      CharArrayWriter out=new CharArrayWriter();
      anAction.addToPrinter(new UowLogPrinter(out));
      recorder.writeMainUnit_synched(out,aRecorderForSubUnits);
    }
    catch (UnsupportedEncodingException ex)
    {
      VM.log.kernelError("Unable to write history file",ex);
    }
    catch (IOException ex)
    {
      VM.log.kernelError("Unable to write history file",ex);
    }
  }
  
  /**
   * Returns null, meaning no sub-unit recording, when XML history is off or the run's home key is
   * the branch key.
   */
  protected UowHistoryRecorderForSubUnits getRecorderForSubUnits(UnitOfWorkRun aRun)
  {
    if (!this.repository.isXMLHistoryActivated())
    {
      return null;
    }
    if (UserPreferencesHomeSpec.BRANCH.equals(aRun.getHome().getKey()))
    {
      // In branch => no history
      return null;
    }
    return UowHistoryRecorderForSubUnits.newRecorder(aRun, this);
  }

  private String computeRecorderDateId()
  {
    return DateUtils.formatDateToStandardXsDate(new Date());
  }

  protected synchronized void notifyUpdateLogFiles()
  {
    // close the current recorder if the day has changed
    checkRecorderCloseNeeded();
  }

  /**
   * Close the current recorder if the day has changed
   */
  private void checkRecorderCloseNeeded()
  {
    if (recorder==null)
    {
      return;
    }
    String newRecorderDateId=computeRecorderDateId();
    if (!newRecorderDateId.equals(recorderDateId))
    {
      closeRecorder();
    }
  }
  
  /**
   * A prefix shows up once per in-progress file, for example both D-part01Ref.xml and
   * D-part01Content.txt, so closedPrefixes closes each prefix only once. Nothing happens when
   * listFiles returns null.
   */
  private void closeOldRecorders(File historyDirectory)
  {
    File[] files=historyDirectory.listFiles(IN_PROGRESS_FILTER);
    if (files==null)
    {
      return;
    }
    List<String> closedPrefixes=new ArrayList<>(files.length);
    for (int i=0; i<files.length; i++)
    {
      File file=files[i];
      String fullPrefix=parseFullPrefix(file);
      if (fullPrefix==null)
      {
        continue;
      }
      if (!closedPrefixes.contains(fullPrefix))
      {
        closedPrefixes.add(fullPrefix);
        // create a recorder in order to close it
        UowHistoryRecorder oldRecorder=new UowHistoryRecorder(fullPrefix,this);
        oldRecorder.closeRecorder();
      }
    }
  }

  /**
   * The field is cleared whatever the close outcome, so the next main unit opens a fresh part.
   */
  private void closeRecorder()
  {
    if (recorder!=null)
    {
      recorder.closeRecorder();
    }
    recorder=null;
  }

  protected File getHistoryDirectory()
  {
    return new File(repository.getRootDirectory(),"History");
  }

  /**
   * Compute a unique prefix for the day dateId : dateId + index
   */
  private String computeAvailablePrefixWithIndex(String dateId)
  {
    // Example with D as the date id: D-part00.xml and D-part0aRef.xml give indexes 0 and 10, so
    // the result is D-part0b. With no matching files, the result is D-part00. Past ff the index
    // grows to three digits.
    String prefix=dateId+PREFIX_PART;
    DateFilter filter=new DateFilter(prefix);
    File[] files=getHistoryDirectory().listFiles(filter);

    int maxIndex=-1;
    for (int i=0; i<files.length; i++)
    {
      File file=files[i];
      maxIndex=Math.max(maxIndex,parseIndex(prefix,file));
    }

    String index=Integer.toHexString(maxIndex+1);
    if (index.length()==1)
    {
      index="0"+index;
    }

    return prefix+index;
  }

  private int parseIndex(String filePrefix, File aFile)
  {
    String name=aFile.getName();
    // Ref.xml is searched before .xml because a Ref.xml name also contains .xml, which would leave
    // Ref inside the index text and make parsing fail.
    int suffixIndex=name.indexOf(IN_PROGRESS_REF_SUFFIX);
    if (suffixIndex==-1)
    {
      suffixIndex=name.indexOf(FINAL_XML_SUFFIX);
    }
    if (suffixIndex==-1)
    {
      suffixIndex=name.indexOf(IN_PROGRESS_CONTENT_SUFFIX);
    }
    if (suffixIndex==-1)
    {
      return -1;
    }
    String indexString=name.substring(filePrefix.length(),suffixIndex);
    try
    {
      // indexes are written in hexadecimal
      return Integer.parseInt(indexString,16);
    }
    catch (NumberFormatException e)
    {
      return -1;
    }
  }

  private String parseFullPrefix(File aFile)
  {
    String name=aFile.getName();
    // The longer suffixes are tried before .xml for the same reason, so D-part01Ref.xml yields
    // D-part01.
    int suffixIndex=name.indexOf(IN_PROGRESS_CONTENT_SUFFIX);
    if (suffixIndex==-1)
    {
      suffixIndex=name.indexOf(IN_PROGRESS_REF_SUFFIX);
    }
    if (suffixIndex==-1)
    {
      suffixIndex=name.indexOf(FINAL_XML_SUFFIX);
    }
    if (suffixIndex==-1)
    {
      return null;
    }
    return name.substring(0,suffixIndex);
  }
  

  protected File computeInProgressContentFile(String filePrefix)
  {
    return computeFile(filePrefix,IN_PROGRESS_CONTENT_SUFFIX);
  }
  
  protected File computeInProgressXmlRefFile(String filePrefix)
  {
    return computeFile(filePrefix,IN_PROGRESS_REF_SUFFIX);
  }
  
  protected File computeTempXmlFile(String filePrefix)
  {
    return computeFile(filePrefix,TEMP_XML_SUFFIX);
  }
  
  protected File computeFinalXmlFile(String filePrefix)
  {
    return computeFile(filePrefix,FINAL_XML_SUFFIX);
  }

  private File computeFile(String filePrefix, String suffix)
  {
    return new File(getHistoryDirectory(),filePrefix+suffix);
  }

}
