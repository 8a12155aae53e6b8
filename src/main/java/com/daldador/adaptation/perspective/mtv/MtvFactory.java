/*
 * Builds a virtual table for the viewer it wraps and returns it. createView logs the session,
 * picks a base branch from the viewer's dataspace and gets a virtual home for that branch. It then
 * runs one unit of work that registers a schema built by MtvSchemaBuilder around this factory, and
 * a second one, given this factory, that fills the table. It returns the table of the DATA_SET
 * dataset, or null when that dataset is missing before or after the table step. The hierarchy
 * definition only supplies the view documentation.
 */
package com.daldador.adaptation.perspective.mtv;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfHome;
import com.daldador.adaptation.RepositoryInternal;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.adaptation.rep.virtual.VirtualHomeFactory;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.SchemaOnBuilderName;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.boot.VM;
import com.daldador.core.session.UserSession;
import com.valbenia.instance.BranchKey;
import com.valbenia.persistence.MdpEntityOnOccurrence;
import com.valbenia.service.preferences.HierarchyDefinition;

public final class MtvFactory
{
  private final MtvViewer viewer;
  private final HierarchyDefinition hierarchyDefinition;
  /**
   * Dataset reference that createView looks up in the virtual home, both before and after the
   * table unit of work.
   */
  public static final AdaptationReference DATA_SET = AdaptationReference.forPersistentName(charsToString(stringToChars("")));

  /**
   * Text used by createView: index 0 is the log prefix, 1 replaces the session id when there is no
   * user session, 3 names the schema unit of work and 2 names the table unit of work.
   */
  private static final String[] encodedStrings = { 
    charsToString(stringToChars("")), 
    charsToString(stringToChars("")), 
    charsToString(stringToChars("")), 
    charsToString(stringToChars("") ) };

  public MtvFactory(HierarchyDefinition hierarchyDefinition, MtvViewer viewer) { this.hierarchyDefinition = hierarchyDefinition;
    this.viewer = viewer;
  }

  public LabelDescription getViewDocumentation()
  {
    // With no hierarchy definition there is no documentation, so null is returned instead of
    // failing.
    if (this.hierarchyDefinition == null) {
      return null;
    }
    return this.hierarchyDefinition.getDocumentation();
  }

  public MtvViewer getViewer()
  {
    return this.viewer;
  }

  public final AdaptationTable createView()
  {
    // The static flag is read once, so the whole call sees one value.
    boolean bDebugMode = MtvViewer.debugEnabled;
    UserSession session = this.viewer.getSession().getUserSession();
    VM.log.kernelInfo(encodedStrings[0] + (
      session == null ? 
      encodedStrings[1] : 
      session.getSessionInfo().getSessionId()));

    RepositoryInternal repository = (RepositoryInternal)this.viewer.getSession().getRepository();
    AdaptationHome dataspace = this.viewer.adaptation.getHome();

    // A branch is used as is, an initial version uses its first child branch and needs at least
    // one, and any other version uses its parent branch.
    AdaptationHome baseHome = dataspace.isBranch() ? dataspace : dataspace.isInitialVersion() ? 
      (AdaptationHome)dataspace.getBranchChildren().get(0) : 
      dataspace.getParentBranch();
      
    // The cast to BranchKey depends on baseHome being a branch, which the choice above provides.
    CfHome mtvDataspace = VirtualHomeFactory.getHome((BranchKey)baseHome.getKey(), repository);

    SchemaOnBuilderName schemaLocation = SchemaName.forJavaBuilder(new MtvSchemaBuilder(this), ModuleName.ROOT_NAME);
    UnitOfWork.execute(new SchemaBuilderForMtv(schemaLocation), encodedStrings[3], mtvDataspace);

    // The dataset is checked only after the schema unit of work has run, and the table step is
    // skipped if it is still absent.
    if (mtvDataspace.getAdaptationHome().findAdaptationOrNull(DATA_SET) == null) {
      return null;
    }

    UnitOfWork.execute(new MtvTableUnitOfWork(this), encodedStrings[2], mtvDataspace);

    // The dataset is looked up again because the table unit of work ran since the first check.
    Adaptation AdaptationOfTable = mtvDataspace.getAdaptationHome().findAdaptationOrNull(DATA_SET);
    if (AdaptationOfTable == null) {
      return null;
    }
    AdaptationTable table = AdaptationOfTable.getTable(MtvViewType.VIEW);
    if (bDebugMode) {
      MdpEntityOnOccurrence.counter += 1;
    }
    return table;
  }

  // Decodes an obfuscated string constant (first step).
  private static char[] stringToChars(String str) {
    char[] charArray = str.toCharArray();
    // Only a one-character input is changed here, and longer inputs pass through to charsToString
    // unchanged.
    if (charArray.length < 2) {
      charArray[0] = (char)(charArray[0] ^ '`');
    }
    return charArray;
  }

  // Decodes an obfuscated string constant (second step).
  private static String charsToString(char[] charArray) {
    // Each character is XORed with a key chosen by its index modulo 5, so index 7 uses the case 2
    // key.
    for (int i = 0; charArray.length > i; i++) {
      char c = charArray[i];
      switch (i % 5) { case 0:
        charArray[i] = (char)(c ^ 'h');
        break;
      case 1:
        charArray[i] = (char)(c ^ '+');
        break;
      case 2:
        charArray[i] = (char)(c ^ 'C');
        break;
      case 3:
        charArray[i] = (char)(c ^ '\'');
        break;
      default:
        charArray[i] = (char)(c ^ '`');
      }
    }

    // Interning makes equal decoded constants share one String instance.
    return new String(charArray).intern();
  }
}
