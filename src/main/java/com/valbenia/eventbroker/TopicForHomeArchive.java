package com.valbenia.eventbroker;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.service.ArchiveExportSpec;
import com.valbenia.service.ArchiveImportSpec;
import com.valbenia.service.ArchiveImportSpecMode;

/**
 * Event forwarded when an repository archive is imported or exported.
 * 
 * 
 */
@EBXAddonAPI
public interface TopicForHomeArchive extends TopicForHome
{

  /**
   * Method invoked when an repository archive is imported or exported on an existing Home.
   * 
   * @param anEvent
   *          the event describing the change.
   */
  public void onArchive(HomeArchiveEvent anEvent);

  /**
   * Event sent after an repository archive has been imported or exported.
   * 
   * <p>
   * This interface allows know if a repository archive has been imported or exported. As it inherits from
   * <code>Event</code> it is possible to retrieve detailed information such as <i>home key</i> that has been imported
   * or exported.
   * </p>
   */
  @EBXAddonAPI
  public final static class HomeArchiveEvent extends Event
  {

    /**
     * Gets the {@link ArchiveImportSpecMode} or <code>null</code> in the case of export.
     * 
     * @return the {@link ArchiveImportSpecMode} to the procedure used when importing a Home.
     */
    public ArchiveImportSpecMode getImportSpecMode()
    {
      return this.importSpecMode;
    }

    /**
     * Gets the location information of the archive file used for the import or export.
     * 
     * @return the location information.
     */
    public String getLocationInfo()
    {
      return this.locationInfo;
    }

    /**
     * Check if the export operation is a differential export operation.
     * 
     * @return <code>true</code> if the export occurred with differences between homes.
     */
    public boolean isExportByDifferencesBetweenHomes()
    {
      return this.exportByDifferencesBetweenHomes;
    }

    /**
     * Check if this event is an import event.
     * 
     * @return <code>true</code> if this event is an import event.
     */
    public boolean isImport()
    {
      // An import is detected only by a non-null mode, since the export constructor always leaves
      // the mode null.
      return this.importSpecMode != null;
    }

    private final boolean exportByDifferencesBetweenHomes;
    private final ArchiveImportSpecMode importSpecMode;
    private final String locationInfo;

    /**
     * Export event: the mode stays null, which is what makes isImport return false.
     */
    HomeArchiveEvent(final ArchiveExportSpec anArchiveExportSpec, final CommonInformation aCommonContext,
        final ProcedureInformation aProcedureContext, final SessionInformation aSessionContext)
    {
      super(aCommonContext, aProcedureContext, aSessionContext);
      this.importSpecMode = null;
      // The export counts as differential whenever the export spec carries a
      // differences-between-homes setting.
      this.exportByDifferencesBetweenHomes = anArchiveExportSpec.getDifferencesBetweenHomes() != null;
      this.locationInfo = anArchiveExportSpec.getArchive().getLocationInfo();
    }

    /**
     * Import event: the mode comes from the spec, and the differential flag does not apply.
     */
    HomeArchiveEvent(final ArchiveImportSpec anArchiveImportSpec, final CommonInformation aCommonContext,
        final ProcedureInformation aProcedureContext, final SessionInformation aSessionContext)
    {
      super(aCommonContext, aProcedureContext, aSessionContext);
      this.importSpecMode = anArchiveImportSpec.getMode();
      this.locationInfo = anArchiveImportSpec.getArchive().getLocationInfo();
      // Always false for imports, since the flag only describes exports.
      this.exportByDifferencesBetweenHomes = false;
    }
  }

}
