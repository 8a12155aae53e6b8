/*
 * Checks that an update and a deletion of a historized note are recorded in the table's history,
 * and that asking for the history of a products table throws IllegalStateException. Before each
 * test an admin session and the dataspace are set up again. Changes run as procedures through a
 * programmatic service bound to that session, so the history records "admin" as their user. The
 * history is then read in full and narrowed to one note's entries.
 */
package com.daldador.adaptation;

import static com.daldador.test.module.DataFeatureData.D_DATASPACE;
import static com.daldador.test.module.DataFeatureData.D_LEFT_DATASET;
import static com.daldador.test.module.DataFeatureData.D_NOTES;
import static com.daldador.test.module.DataFeatureData.D_NOTES_DATASET;
import static com.daldador.test.module.DataFeatureData.D_NOTE_ID;
import static com.daldador.test.module.DataFeatureData.D_NOTE_TEXT;
import static com.daldador.test.module.RegisterServlet.PRODUCTS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.daldador.boot.TestRepository;
import com.valbenia.history.tableview.HvtSchemaConstants;
import com.valbenia.instance.Repository;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.Session;
import com.valbenia.service.ValueContextForUpdate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * History of a table whose data model names a history profile: the notes of the dataset
 * {@code D4600} (see {@link TestRepository}), historized in every dataspace. The data model of the
 * history view is compiled on first use; the test module has it compiled in the boot thread, since
 * outside it the licence check refuses the virtual repository that the compilation needs.
 */
class TableHistoryTest
{
  private Session session;
  private AdaptationHome dataspace;

  @BeforeEach
  void openSession()
  {
    final Repository repository = TestRepository.get();
    // The login sets the user that update and delete entries record.
    this.session = repository.createSessionFromLoginPassword("admin", "admin");
    this.dataspace = repository.lookupHome(D_DATASPACE);
  }

  private AdaptationTable notes()
  {
    return this.dataspace.findAdaptationOrNull(D_NOTES_DATASET).getTable(D_NOTES);
  }

  private Adaptation note(int anId)
  {
    return notes().lookupAdaptationByPrimaryKey(PrimaryKey.parseString(String.valueOf(anId)));
  }

  private void execute(Procedure aProcedure)
  {
    // The service is bound to the session and the dataspace, and the procedure's changes are made
    // in that dataspace.
    final ProcedureResult result = ProgrammaticService.createForSession(this.session, this.dataspace).execute(aProcedure);
    // The supplier builds the failure message only when the procedure has failed.
    assertFalse(result.hasFailed(), () -> result.getExceptionFullMessage(Locale.ENGLISH));
  }

  /** Operation, user and text of each history entry of the note, in the order of the history. */
  private List<List<Object>> history(int anId)
  {
    final List<List<Object>> entries = new ArrayList<>();
    final RequestResult history = notes().getHistory().createRequestResult(null);
    try
    {
      for (Adaptation entry; (entry = history.nextAdaptation()) != null;)
      {
        // Entries are filtered here by note id. The comparison needs the id field to hold an
        // Integer.
        if (Integer.valueOf(anId).equals(entry.get(D_NOTE_ID)))
        {
          // Each entry becomes [operation, user, text], and entries keep the order the history
          // returns them in.
          entries.add(Arrays.asList(entry.get(HvtSchemaConstants.OPERATION), entry.get(HvtSchemaConstants.USER), entry.get(D_NOTE_TEXT)));
        }
      }
    }
    finally
    {
      history.close();
    }
    return entries;
  }

  @Test
  void updateOfANoteIsInItsHistory()
  {
    execute(aContext -> {
      // The update context is taken by the record's adaptation name, changed, then applied to the
      // same record.
      final ValueContextForUpdate values = aContext.getContext(note(4601).getAdaptationName());
      values.setValue("Edited", D_NOTE_TEXT);
      aContext.doModifyContent(note(4601), values);
    });

    // The creation entry is recorded under ebx-systemUser, and the update is recorded under the
    // session user with the new text.
    assertEquals(Arrays.asList(
      Arrays.asList("C", "ebx-systemUser", "Note 4601"),
      Arrays.asList("U", "admin", "Edited")), history(4601));
  }

  @Test
  void deletionOfANoteIsInItsHistory()
  {
    // The two tests change different notes, 4601 and 4602, so neither alters the history the other
    // checks.
    execute(aContext -> aContext.doDelete(note(4602).getAdaptationName(), false));

    assertEquals(Arrays.asList(
      Arrays.asList("C", "ebx-systemUser", "Note 4602"),
      Arrays.asList("D", "admin", "Note 4602")), history(4602));
  }

  @Test
  void historyViewCompiledOutsideTheBootThreadIsUnavailable()
  {
    final AdaptationTable products = this.dataspace.findAdaptationOrNull(D_LEFT_DATASET).getTable(PRODUCTS);

    // For the products of D_LEFT_DATASET, getHistory throws IllegalStateException.
    assertThrows(IllegalStateException.class, products::getHistory);
  }
}
