/*
 * Offers a dataset-level service that exports single history tables to zipped CSV files. Set-up
 * captures the dataset on first display, and the pane lists four tables, each with its own CSV
 * button. A click runs export for that table path: the rows are written to a CSV under the
 * repository's TEMP directory inside a unit of work, and the file is then zipped next to it. The
 * dataset field is shared between set-up and every later button action.
 */
package com.valbenia.workflow.impl.history;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.base.misc.EbxRuntimeException;
import com.valbenia.schema.Path;
import com.valbenia.service.ExportImportCSVSpec;
import com.valbenia.service.ExportSpec;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.ui.UIButtonSpecNavigation;
import com.valbenia.ui.selection.DatasetEntitySelection;
import com.valbenia.userservice.UserService;
import com.valbenia.userservice.UserServiceDisplayConfigurator;
import com.valbenia.userservice.UserServiceEventOutcome;
import com.valbenia.userservice.UserServiceObjectContextBuilder;
import com.valbenia.userservice.UserServicePane;
import com.valbenia.userservice.UserServicePaneContext;
import com.valbenia.userservice.UserServicePaneWriter;
import com.valbenia.userservice.UserServiceProcessEventOutcomeContext;
import com.valbenia.userservice.UserServiceSetupDisplayContext;
import com.valbenia.userservice.UserServiceSetupObjectContext;
import com.valbenia.userservice.UserServiceValidateContext;

import java.io.File;
import java.util.Collections;

public class WfiHistoryTableExportService implements UserService<DatasetEntitySelection>
{

  /**
   * Set during initial display and read by every export; export assumes setupObjectContext has
   * already run.
   */
  private Adaptation dataset;

  @Override
  public void setupObjectContext(UserServiceSetupObjectContext<DatasetEntitySelection> aContext, UserServiceObjectContextBuilder aBuilder)
  {
    // Only the first display records the dataset, so later set-up calls keep the value captured
    // then.
    if (aContext.isInitialDisplay())
    {
      this.dataset = aContext.getEntitySelection().getDataset();
    }
  }

  @Override
  public void setupDisplay(UserServiceSetupDisplayContext<DatasetEntitySelection> aContext, UserServiceDisplayConfigurator aConfigurator)
  {
    aConfigurator.setLeftButtons(aConfigurator.newCloseButton());

    // Set the content of the pane
    aConfigurator.setContent((UserServicePane) this::writePane);
  }

  private void writePane(UserServicePaneContext aContext, UserServicePaneWriter aWriter)
  {
    aWriter.add("<div").addSafeAttribute("class", "ebx_ContainerWithText").addSafeAttribute("style", "max-width:500px;").add(">");
    aWriter.add("<table ").addSafeAttribute("class", "ebx_StandardTable ebx_FullWidth ebx_VertAlignTop").add(">");
    aWriter.add("<tbody>");
    // Header row; each createLine call below adds one row for one history table.
    aWriter.add("<tr><td>History table</td><td>Export actions</td></tr>");
    createLine(aWriter, WfiHPaths._Process.getPathInSchema());
    createLine(aWriter, WfiHPaths._Event.getPathInSchema());
    createLine(aWriter, WfiHPaths._Step.getPathInSchema());
    createLine(aWriter, WfiHPaths._Profile.getPathInSchema());
    aWriter.add("</tbody></table></div>");
    // The naming described here matches export: for the Event table the files are wfhEvent.csv and
    // wfhEvent.zip.
    aWriter.add("You may find your export file in directory TEMP of your EBX repository under the name 'wfh' and suffixed by table name (Ex: wfhEvent.zip).");
  }

  private void createLine(UserServicePaneWriter writer, Path tablePath)
  {
    writer.add("<tr><td>");
    writer.add(tablePath.getLastStep().format());
    writer.add("</td><td>");
    // Each button's lambda captures its own table path, so a click exports only that row's table.
    UIButtonSpecNavigation button = writer.newActionButton("CSV", ctx -> export(tablePath));
    writer.addButton(button);
    writer.add("</td></tr>");
  }

  @Override
  public void validate(UserServiceValidateContext<DatasetEntitySelection> aContext)
  {
  }

  private UserServiceEventOutcome export(Path tablePath)
  {
    File rootDir = WfiHistoryImportService.getRootDirectory(dataset.getHome());
    // The target directory is the TEMP folder directly under the root directory returned by
    // WfiHistoryImportService.
    File tempDirectory = new File(rootDir.getAbsolutePath() + File.separator + "TEMP");
    AdaptationTable table = dataset.getTable(tablePath);

    ExportSpec exportSpec = new ExportSpec();
    exportSpec.setSourceAdaptation(dataset);
    exportSpec.setIncludesTechnicalData(false);
    ExportImportCSVSpec csvSpec = new ExportImportCSVSpec();
    // Fields are separated by semicolons, and technical data is excluded from the export.
    csvSpec.setFieldSeparator(';');
    exportSpec.setCSVSpec(csvSpec);
    exportSpec.setRequest(table.createRequest());

    try
    {
      // File.mkdir creates only the last level, and an already existing TEMP directory is simply
      // reused.
      tempDirectory.mkdir();
      File tableCsv = new File(tempDirectory, "wfh" + tablePath.getLastStep().format() + ".csv");
      exportSpec.setDestinationFile(tableCsv);

      // Inside the unit of work the export runs with all privileges and with history recording
      // switched off for this procedure.
      Procedure export = ctx -> {
        ctx.setAllPrivileges(true);
        ctx.setHistoryActivation(false);
        ctx.doExport(exportSpec);
      };
      // UnitOfWork.execute reports failure by returning the OperationException instead of throwing
      // it, so it is rethrown here.
      OperationException error = UnitOfWork.execute(export, "Export of history table '" + tablePath.getLastStep().format() + "'.",
          dataset.getHome());
      if (error != null)
        throw error;

      File tableCsvZipped = new File(tempDirectory, "wfh" + tablePath.getLastStep().format() + ".zip");
      // The CSV is zipped under the same base name with a .zip suffix.
      WfiHistoryImportUtils.zipFiles(Collections.singletonList(tableCsv), tableCsvZipped);
      return null;
    }
    catch (Exception e)
    {
      // Any checked or runtime failure, including the rethrown OperationException, reaches the
      // caller wrapped in EbxRuntimeException.
      throw new EbxRuntimeException(e);
    }
  }

  @Override
  public UserServiceEventOutcome processEventOutcome(UserServiceProcessEventOutcomeContext<DatasetEntitySelection> aContext,
      UserServiceEventOutcome anEventOutcome)
  {
    // Outcomes pass through unchanged.
    return anEventOutcome;
  }
}
