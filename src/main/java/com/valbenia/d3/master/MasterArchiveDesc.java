/*
 * Builds the description of what the master sends to a slave for one broadcast snapshot. That is a
 * delta archive of the differences between the slave's current snapshot and the broadcast one, a
 * full archive of the broadcast snapshot, or no archive when the two snapshots do not differ. The
 * static factory validates the preparation and chooses between full and delta. It then exports the
 * archive into a temporary zip file under the preparation's session. Last, it computes the
 * checksum and the number of parts the archive needs under the JMS maximum archive size. The
 * result keeps the keys from the preparation and the temporary file, which deleteArchive removes
 * once.
 */
package com.valbenia.d3.master;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.d3.D3Utils;
import com.valbenia.d3.common.ArchiveDesc;
import com.valbenia.d3.communication.CommunicationKey;
import com.valbenia.instance.Repository;
import com.valbenia.instance.VersionKey;
import com.valbenia.service.Archive;
import com.valbenia.service.ArchiveExportSpec;
import com.valbenia.service.ArchiveExportSpecBridge;
import com.valbenia.service.Archive_ZipFile;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.ReadOnlyProcedure;
import com.valbenia.service.comparison.DifferenceBetweenHomes;
import com.valbenia.service.comparison.DifferenceHelper;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class MasterArchiveDesc extends ArchiveDesc
{

    /**
     * Snapshot the slave reports as its current one; when it is null, the factory always chooses a
     * full refresh.
     */
    private final VersionKey slaveVersionKey;
    private final CommunicationKey masterCommunicationKey;
    /**
     * Null when there was nothing to send; isEmpty and deleteArchive both rely on this.
     */
    private final Archive_ZipFile d3Archive;
    private final MasterArchivePreparation masterArchivePreparation;
    
    private boolean isArchiveDeleted = false;
    
    /**
     * Deletes the local archive file, at most once.
     */
    void deleteArchive()
    {
        // An empty description has no temporary file to delete.
        if (d3Archive == null)
        {
            return;
        }
        if (isArchiveDeleted)
        {
            return;
        }
        // The flag is set before the deletion, so later calls return early even if this deletion
        // fails.
        isArchiveDeleted = true;
        D3Utils.deleteArchiveTempFile(d3Archive, D3Utils.ArchiveType.master); 
    }
    
    /**
     * Private: instances come only from the factory, which passes a null archive and a null
     * checksum when the delta is empty.
     */
    private MasterArchiveDesc(LabelDescription aBranchDocumentation,
                              LabelDescription aVersionDocumentation,
                              MasterArchivePreparation aMasterArchivePreparation,
                              Archive_ZipFile aD3Archive,
                              boolean isFullRefresh,
                              String aCheckSum,
                              List<AdaptationName> fullRefreshAdaptationNames,
                              boolean useJMSXGroupID,
                              int aJMSXGroupSeqCount)
    throws IOException, OperationException, NoSuchAlgorithmException
    {
        super(aBranchDocumentation,
        	  aVersionDocumentation,
        	  isFullRefresh,
        	  aCheckSum,
        	  fullRefreshAdaptationNames,
        	  useJMSXGroupID,
        	  aJMSXGroupSeqCount);
        
        this.slaveVersionKey = aMasterArchivePreparation.getSlaveVersionKey();
        this.masterCommunicationKey = aMasterArchivePreparation.getMasterCommunicationKey();
        this.masterArchivePreparation = aMasterArchivePreparation;

        this.d3Archive = aD3Archive;
    }

    

    static MasterArchiveDesc createDeltaOrFullD3ArchiveIfNecessary(MasterArchivePreparation aMasterArchivePreparation)
    throws IOException, OperationException, NoSuchAlgorithmException
    {
        // The broadcast target must be an existing snapshot, not a dataspace, and a session is
        // required because the export runs as a programmatic service in it. Each missing piece
        // raises IllegalArgumentException before any file is created.
        if (aMasterArchivePreparation.getMasterCommunicationKey().getVersionKey() == null)
        {
            throw new IllegalArgumentException("Master version must be specified.");
        }
        DspDataspace broadcastVersion = (DspDataspace)Repository.getDefault().lookupHome(true, aMasterArchivePreparation.getMasterCommunicationKey().getVersionKey());
        if (broadcastVersion == null)
        {
            throw new IllegalArgumentException("Broadcast version key is either unfound or not belonging to D3");
        }
        if (aMasterArchivePreparation.getSession() == null)
        {
            throw new IllegalArgumentException("Session must be specified.");
        }
        if (broadcastVersion.isBranch())
        {
            throw new IllegalArgumentException("Broadcast version cannot be a dataspace [" + broadcastVersion.getKey().getName() + "].");
        }

        final ArchiveExportSpec spec = new ArchiveExportSpec();
        ArchiveExportSpecBridge.setD3(spec, true);
        
        // filled with all the adaptation names of the broadcast version when the refresh is full
        final List<AdaptationName> fullRefreshAdaptationNames = new ArrayList<>();
                
        final DspDataspace parentBranch = broadcastVersion.getParentBranch();
        // The documentation of the parent dataspace and of the snapshot travels in the description
        // next to the archive.
        final LabelDescription branchDocumentation = parentBranch._getHomeDocumentation();
        final LabelDescription versionDocumentation = broadcastVersion._getHomeDocumentation();
        
        final boolean isFullRefresh;
        // build specification depending on the full flag
        if (aMasterArchivePreparation.isFullResync() || (aMasterArchivePreparation.getSlaveVersionKey() == null))
        {
            isFullRefresh = true;
            VM.log.d3Info("Full resynchronization will be proceeded for snapshot [" + broadcastVersion.getKey().getName() + "]...");
        }
        else
        {
            final AdaptationHome currentVersion = Repository.getDefault().lookupHome(aMasterArchivePreparation.getSlaveVersionKey());
            if (currentVersion == null)
            {
                isFullRefresh = true;
                VM.log.d3Info("Slave snapshot unknown on master [" + aMasterArchivePreparation.getSlaveVersionKey().getName() + "] full resynchronization will be processed for snapshot [" + broadcastVersion.getKey().getName() + "]...");
            }
            else
            {
                isFullRefresh = false;
                
                // In the delta, the slave's snapshot is the left side of the comparison and the
                // broadcast snapshot the right, and the spec asks for minimal contents on the
                // right.
                spec.setDifferencesWithMinimalContentsOnRight(true);
                final long startCompareHomes = System.currentTimeMillis();
                if (VM.log.d3IsDebug())
                {
                    final Locale locale = VM.getLocalization().getLocaleForLog();
                    VM.log.d3Debug("Snapshots to compare current [" + currentVersion.toDisplayString(locale) + "] and broadcast [" + broadcastVersion.toDisplayString(locale) + "]");
                }
                final DifferenceBetweenHomes compareHomes = DifferenceHelper.compareHomes(currentVersion, broadcastVersion, false);
                if (VM.log.d3IsDebug())
                {
                    VM.log.d3Debug("Compare homes for minimal contents duration = " + (System.currentTimeMillis() - startCompareHomes) + " ms.");
                    VM.log.d3Debug("Snapshots to compare done.");
                }
                // No differences: returns without creating a file, with a sequence count of 1, no
                // checksum and no JMSXGroupID, so isEmpty is true on the result.
                if (compareHomes.isEmpty())
                {
                    final Archive_ZipFile d3Archive = null;
                    final String checkSum = null;
                    final int seqCount = 1;
                    final boolean useJMSXGroupID = false;
                    return new MasterArchiveDesc(branchDocumentation,
                            					 versionDocumentation,
                            					 aMasterArchivePreparation, 
                            					 d3Archive,
                            					 isFullRefresh,
                            					 checkSum,
                            					 fullRefreshAdaptationNames,
                            					 useJMSXGroupID,
                            					 seqCount);
                }
                spec.setDifferencesBetweenHomes(compareHomes);
            }
        }
        
        // create the archive + check sum
        final D3Utils.ArchiveType type = D3Utils.ArchiveType.master;
        // The file name carries the broadcast snapshot name; the returned description holds the
        // file, and deleteArchive removes it.
        final File tempFile = D3Utils.createArchiveTempFile(type, "VERSION_"+ broadcastVersion.getKey().getName());
        final Archive_ZipFile d3Archive = (Archive_ZipFile)Archive.forFile(tempFile);
        
        spec.setArchive(d3Archive);
        
        // Only a full refresh lists the adaptation names; for a delta the list stays empty.
        if (isFullRefresh)
        {
        	// collect all adaptation names of the broadcast version
            collectAllAdaptationNameFromHome(broadcastVersion, fullRefreshAdaptationNames);
        }

        final long startExportArchive = System.currentTimeMillis();
        final Procedure export = new ReadOnlyProcedure()
        {
            @Override
            public void execute(ProcedureContext aContext) throws Exception
            {
                aContext.setAllPrivileges(true);
                aContext.doExportArchive(spec);
            }
        };
        final ProgrammaticService ps = ProgrammaticService.createForSession(aMasterArchivePreparation.getSession(), broadcastVersion);
        final ProcedureResult execute = ps.execute(export);
        if (VM.log.d3IsDebug())
        {
            VM.log.d3Debug("Make archive duration = " + (System.currentTimeMillis() - startExportArchive) + " ms.");
        }
        // A failed export is rethrown as the procedure result's exception, so no description is
        // returned.
        if (execute.hasFailed())
        {
            throw execute.getException();
        }
        // calculates the checkSum
        final String checkSum = D3Utils.calculateCheckSum(d3Archive);
        
        {
            final StringBuilder sb = new StringBuilder();
            sb.append("The ");
            sb.append("'").append(type.name()).append("' ");
            sb.append("archive located ["); 
            sb.append(d3Archive); 
            sb.append("] is created and checkSum is ["); 
            sb.append(checkSum); 
            sb.append("].");
            VM.log.d3Info(sb.toString());  
        }
        
        // computes the sequence count
        final int seqCount = calculateSequenceCount(tempFile);
        
        // check if one should use the JMSXGroupID
        final boolean useJMSXGroupID = shallUseJMSXGroupId(seqCount > 1);
        
        return new MasterArchiveDesc(branchDocumentation,
                                     versionDocumentation,
        							 aMasterArchivePreparation, 
        							 d3Archive,
        							 isFullRefresh,
        							 checkSum,
        							 fullRefreshAdaptationNames,
        							 useJMSXGroupID,
        							 seqCount);
    }

    /**
     * Calculates the sequence count.
     * 
     * @param aFile a File instance.
     * @return the resulting count.
     * @throws NumberFormatException on arithmetic overflow.
     */
    private static int calculateSequenceCount(File aFile)
    {
        // With no configured maximum, the archive always goes as one part.
        if ( ! VM.getJMSEnvironment().hasArchiveMaxSize())
        {
            return 1;
        }
        final long fileSize = aFile.length();
        // The configured maximum is in kilobytes and is converted to bytes here.
        final long maxSize = VM.getJMSEnvironment().getArchiveMaxSize() * 1024L;
        
        // Ceiling division. With a 1024 KB maximum (1048576 bytes), a 2500000-byte file gives 2
        // with a remainder, so 3 parts. An exact multiple adds no extra part, and an empty file
        // gives 0.
        long seqCount = fileSize / maxSize;
        if (fileSize % maxSize != 0)
        {
            ++seqCount;
        }
        // The count is kept as a long so this check can catch a value the int result cannot hold.
        if (seqCount > Integer.MAX_VALUE)
        {
            throw new NumberFormatException("Sequence count is outside of int range [" + seqCount + "] !");
        }
        return (int)seqCount;
    }
    
    /**
     * @param isArchiveExceedLimit whether the archive exceeds the maximum size.
     * @return <code>true</code> if the JMSXGroupID shall be used.
     */
    private static boolean shallUseJMSXGroupId(boolean isArchiveExceedLimit)
    {
        return VM.getJMSEnvironment().shallUseJMSXGroupId(isArchiveExceedLimit);
    }
    
    
    final boolean isEmpty()
    {
        // Empty means the comparison found no differences, so no archive was built.
        if (this.d3Archive == null)
        {
            return true;
        }
        return false;
    }

    final Archive getArchive()
    {
        return this.d3Archive;
    }

    final VersionKey getSlaveVersionKey()
    {
        return this.slaveVersionKey;
    }

    final CommunicationKey getMasterCommunicationKey()
    {
        return this.masterCommunicationKey;
    }
    
    final MasterArchivePreparation getMasterArchivePreparation()
    {
        return this.masterArchivePreparation;
    }
}
