/*
 * Wraps an ImportReport DTO in read-only accessors for callers of the archive import API. Both the
 * report and each of its items turn their message lists into a single string of "level:content"
 * entries joined by the platform line separator, using the shared collectMessages helper. Items
 * are re-wrapped in ImportReportItemFacade on every call to getItems, so the DTO stays the only
 * holder of the data.
 */
package com.valbenia.staging.startup;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.staging.domain.ImportReport;
import com.valbenia.staging.domain.StgMessageBean;
import com.valbenia.staging.element.StagingElementId;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Facade on the DTO {@link ImportReport}.
 */
@EBXInternalAPI
public final class ImportReportFacade
{

  private final ImportReport importReport;

  /** Return the DTO associated to the facade. */
  public ImportReport getImportReportDTO()
  {
    return this.importReport;
  }

  public ImportReportFacade(ImportReport anImportReport)
  {
    this.importReport = anImportReport;
  }

  public String getDomain()
  {
    return this.importReport.domain;
  }

  public ImportReport.ImportDomainStatus getStatus()
  {
    return this.importReport.status;
  }

  public String getMessage()
  {
    // An empty message list gives an empty string; two messages at level L with contents a and b
    // give "L:a" and "L:b" on separate lines.
    return collectMessages(this.importReport.messages);
  }

  public List<ImportReportItemFacade> getItems()
  {
    // Builds a new list of new facades on each call, so adding to or removing from the returned
    // list does not change the report's items.
    return this.importReport.reportItems.stream().map(ImportReportItemFacade::new).collect(Collectors.toList());
  }

  private static String collectMessages(List<StgMessageBean> messages)
  {
    // The level is joined through string concatenation, so its text comes from the level's
    // toString.
    return messages.stream().map((message) -> message.getLevel() + ":" + message.getContent()).collect(Collectors.joining(System.lineSeparator()));
  }

  @EBXInternalAPI
  public static final class ImportReportItemFacade
  {

    private final ImportReport.ImportReportItem importReportItem;

    /**
     * Package-private, so only code in this package can create item facades, as getItems does.
     */
    ImportReportItemFacade(ImportReport.ImportReportItem anImportReportItem)
    {
      this.importReportItem = anImportReportItem;
    }

    public String getName()
    {
      return this.importReportItem.name;
    }

    public StagingElementId getId()
    {
      return this.importReportItem.stagingElementId;
    }

    public ImportReport.ImportComponentStatus getStatus()
    {
      return this.importReportItem.status;
    }

    public String getMessage()
    {
      // Uses the same joining rule as the report-level message, applied to this item's own
      // messages.
      return collectMessages(this.importReportItem.messages);
    }
  }
}
