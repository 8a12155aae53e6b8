/*
 * Guards changes to the homes table and keeps the referenced home's cached attributes in step with
 * them. Creating or deleting a record always runs the modification privilege check. Modifying one
 * runs the check only when at least one changed path falls outside excludedPaths, so edits limited
 * to the owner, documentation and other listed fields pass without the privilege. After a
 * modification that touches documentation, owner or child sort policy, the home named by the
 * record's key is looked up and its cached attributes are reset.
 */
package com.daldador.adaptation;

import com.daldador.base.text.Severity;
import com.daldador.boot.VM;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.RepositoryConstants;
import com.valbenia.schema.Path;
import com.valbenia.schema.trigger.AfterModifyOccurrenceContext;
import com.valbenia.schema.trigger.BeforeCreateOccurrenceContext;
import com.valbenia.schema.trigger.BeforeDeleteOccurrenceContext;
import com.valbenia.schema.trigger.BeforeModifyOccurrenceContext;
import com.valbenia.schema.trigger.TableTrigger;
import com.valbenia.schema.trigger.TableTriggerExecutionContext;
import com.valbenia.schema.trigger.TriggerSetupContext;
import com.valbenia.schema.trigger.ValueChange;
import com.valbenia.schema.trigger.ValueChanges;
import com.valbenia.service.OperationException;

import java.util.Iterator;

/**
 * The trigger for the homes table.
 *
 */
public final class RtaHomesTableTrigger extends TableTrigger
{
  /**
   * Paths whose changes alone do not require the modification privilege check.
   */
  private static final Path[] excludedPaths = new Path[] {
    RtaRepositoryAdaptationPaths._homes_ownerPath,
    RtaRepositoryAdaptationPaths._homes_documentationPath,
    RtaRepositoryAdaptationPaths._homes_changeOwnerPath,
    RtaRepositoryAdaptationPaths._homes_changePermissionsPath,
    RtaRepositoryAdaptationPaths._homes_loadingStrategyPath,
    RtaRepositoryAdaptationPaths._homes_childMergePolicyPath,
    RtaRepositoryAdaptationPaths._homes_childSortPolicyPath };

  /**
   * Paths whose changes reset the cached attributes of the home.
   */
  private static final Path[] cachedAttributePaths = new Path[] {
    Path.ROOT.add(
      RtaRepositoryAdaptationPaths._homes_documentationPath),
      Path.ROOT.add(RtaRepositoryAdaptationPaths._homes_ownerPath),
      Path.ROOT.add(
        RtaRepositoryAdaptationPaths._homes_childSortPolicyPath)
  };

  @Override
public final void setup(TriggerSetupContext context)
  {
  }

  /**
   * Called before a record is created.
   */
  @Override
public void handleBeforeCreate(BeforeCreateOccurrenceContext context)
  throws OperationException
  {
    checkModificationPrivilege(context);
  }

  /**
   * Called before a record is deleted.
   */
  @Override
public void handleBeforeDelete(BeforeDeleteOccurrenceContext c)
  throws OperationException
  {
    checkModificationPrivilege(c);
  }

  /**
   * Called before a record is modified.
   */
  @Override
public void handleBeforeModify(BeforeModifyOccurrenceContext c)
  throws OperationException
  {
    // The change set lists the target path of each change; if every one lies under an excluded
    // path, the method returns before the privilege check.
    CfnChangeSet cs = TrgHelper.getChangeSet(c);
    if (!hasRelevantChange(cs))
    {
      return;
    }
    checkModificationPrivilege(c);
  }

  private boolean hasRelevantChange(CfnChangeSet cs)
  {
    for (Iterator it = cs.getChangesIterator(); it.hasNext();)
    {
      CfnChangeUnit unit = (CfnChangeUnit) it.next();
      Path tp = unit.getTargetPath();
      if (isRelevantPath(tp))
        return true;
    }
    return false;
  }

  /**
   * Returns false as soon as any excluded path prefixes tp. tp is tested both as given and with
   * Path.SELF in front, so either form of an excluded path counts as a match.
   */
  private boolean isRelevantPath(Path tp)
  {
    for (int i = 0; i < excludedPaths.length; ++i)
    {
      final Path p = excludedPaths[i];
      if (tp.startsWith(p))
      {
        return false;
      }
      Path ab1 = Path.SELF.add(tp);
      if (ab1.startsWith(p))
      {
        return false;
      }
    }
    return true;
  }

  @Override
public void handleAfterModify(final AfterModifyOccurrenceContext context)
      throws OperationException
  {
    // Changes to other fields leave the cache alone, so the lookup below runs only for the three
    // paths in cachedAttributePaths.
    if (!hasCachedAttributeChange(context))
      return;
    Adaptation ao = context.getAdaptationOccurrence();
    String query = ao.getString(RtaRepositoryAdaptationPaths._homes_homeKeyPath);
    HomeKey hk = HomeKey.parse(query);
    final Repository repository =
      context.getAdaptationHome().getRepository();
    AdaptationHome home = repository.lookupHome(hk);
    // A home key with no matching home is reported as an operation error naming the key in the log
    // locale, rather than being ignored.
    if (home == null)
      throw OperationException.createError(
        strings[0] + hk.toDisplayString(VM.getLocalization().getLocaleForLog()) +
        strings[1]);
    // Resetting goes through AdaptationHomeBridge to the underlying home, so cached values derived
    // from these fields are dropped once the record changes.
    AdaptationHomeBridge.basicGetHome(home).resetCachedAttributes();
  }

  private boolean hasCachedAttributeChange(
    AfterModifyOccurrenceContext context)
  {
    ValueChanges changes = context.getChanges();
    for (int i = 0; i < cachedAttributePaths.length; ++i)
    {
      Path p = cachedAttributePaths[i];
      // Any non-null change at one of the ROOT-based paths is enough, and the loop stops at the
      // first one found.
      ValueChange ch = changes.getChange(p);
      if (ch != null)
        return true;
    }
    return false;
  }

  private void checkModificationPrivilege(TableTriggerExecutionContext c)
    throws OperationException
  {
    // Checked only when assertions are enabled: the trigger expects to run in a branch reference
    // or in the data spaces branch.
    assert c.getAdaptationHome().isBranchReference()
      || RepositoryConstants.isDataSpacesBranch(c.getAdaptationHome().getKey());

    // The cast requires the framework's own context implementation, which gives access to the unit
    // of work and the profile privilege it holds.
    TriggerContextImpl tc = (TriggerContextImpl) c;
    UnitOfWork uow = tc.getUnitOfWork();
    IProfilePrivilege pp = uow.getProfilePrivilege();
    // Lacking the privilege aborts the operation with a localized message of ERROR severity.
    if (!pp.isPrivilegeToModifyHomesTable())
    {
      throw OperationException.createError(
        CompilationMessages.get_Uow_IsPrivilegeToModifyHomesTable(Severity.ERROR));
    }
  }

  static private final String[] strings = {
    unscramble(toChars("")),
    unscramble(toChars(""))
  };

  private static char[] toChars(String s)
  {
    char[] chars = s.toCharArray();
    if (chars.length < 2)
      chars[0] ^= 0x1d;
    return chars;
  }

  private static String unscramble(char[] chars)
  {
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5)
      {
        case 0:
          key = 7;
          break;
        case 1:
          key = 107;
          break;
        case 2:
          key = 125;
          break;
        case 3:
          key = 34;
          break;
        default:
          key = 29;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
