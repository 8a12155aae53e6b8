/*
 * Holds a right-hand dataspace and the diff against it, both loaded from an archive extraction.
 * getDcsDiffHome creates the diff home when it is absent and attaches the right home when it has
 * none. setLeftHome goes through it, so both sides land on the same object.
 */
package com.daldador.adaptation;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataspace.DspDataspace;

@EBXInternalAPI
public final class DcsChangeSet
{
    private DspDataspace rightHome;
    private DcsDiffHome differences = new DcsDiffHome ();

    public AdaptationHome getRightHome ()
    {
        return this.rightHome;
    }

    void setFromArchiveExtractor (ArchiveExtractor extractor)
        throws Exception
    {
        this.rightHome = extractor.getSourceHomeInArchive ();
        this.differences = DcsHelper.buildDcsDiffHomeFromDirectory (extractor.getExtractionDir ());
    }

    public DcsDiffHome getDcsDiffHome ()
    {
        if (this.differences == null)
        {
            this.differences = new DcsDiffHome ();
        }
        if (this.differences.getHomeOnRight () == null)
        {
            this.differences.setHomeOnRight (getRightHome ());
        }
        return this.differences;
    }

    public void release ()
    {
        // rightHome starts null, so setFromArchiveExtractor must run first; only archive-source
        // repositories are shut down.
        CfRepository sourceRepository = this.rightHome.getRepository ();
        if (sourceRepository.isArchiveSource ())
        {
            sourceRepository.shutdown ();
        }
    }

    public void setLeftHome (AdaptationHome aHome)
    {
        getDcsDiffHome ().setHomeOnLeft (aHome);
    }
}
