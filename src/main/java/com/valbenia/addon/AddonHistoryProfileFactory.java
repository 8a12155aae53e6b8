/*
 * Builds a custom history profile in two steps: the constructor fixes the profile name, label and
 * description, then each addConfiguration call appends one branch configuration whose mode is
 * translated from Mode to the history engine's mode. create builds a label and description for
 * every configured locale and hands them, the name and the accumulated configurations to the
 * history engine. The static helpers let callers check whether a name is reserved or already used
 * in a repository before creating it.
 */
package com.valbenia.addon;

import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.boot.VM;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.history.repository.HvmBranchConfiguration;
import com.valbenia.history.repository.HvmHistoryEngine;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.Repository;
import com.valbenia.service.OperationException;

import java.util.ArrayList;
import java.util.List;

/**
 * Simple utility to create a new history profile.
 *
 */
@EBXAddonAPI
public final class AddonHistoryProfileFactory
{
   private final String profile;
   private final UserMessage label;
   private final UserMessage description;
   /**
    * Configurations keep insertion order, and several entries for the same branch are not filtered
    * out.
    */
   private final List<HvmBranchConfiguration> configurations = new ArrayList<>();
   
   /**
    * Is an history profile reserved.
    * @return <code>true</code> if the history profile is reserved; <code>false</code> otherwise
    */
   public static boolean isReserved(String profile)
   {
      return HvmHistoryEngine.isReserved(profile);
   }
   
   /**
    * Does the history profile already exists.
    * @return <code>true</code> if the history profile already exists; <code>false</code> otherwise
    */
   public static boolean isProfileExisting(String profile, Repository repository)
   {
      return HvmHistoryEngine.isProfileAlreadyExisting(profile, repository);
   }
   
   /**
    * The Constructor.
    */
   public AddonHistoryProfileFactory(String profile, UserMessage label, UserMessage description)
   {
      this.profile = profile;
      this.label = label;
      this.description = description;
   }
   
   /**
    * Adds a configuration to be added to the history profile factory.
    */
   public void addConfiguration(BranchKey branchKey, Mode mode)
   {
      // Both arguments are required; a null raises IllegalArgumentException before anything is
      // added to the list.
      if (branchKey == null || mode == null)
      {
         throw new IllegalArgumentException("Nor branchKey nor mode can be null.");
      }
      final HvmBranchConfiguration configuration = new HvmBranchConfiguration();
      configuration.setBranch(branchKey.format());
      // Modes are compared by identity; anything that is neither ALL_DESCENDANTS nor
      // CHILDREN_ONLY, which leaves BRANCH_ONLY, maps to the branch-only engine mode.
      if (mode.isAllDescendants())
      {
         configuration.setModeAsMode(HvmBranchConfiguration.Mode.ALL_DESCENDANTS);
      }
      else if (mode.isChildrenOnly())
      {
         configuration.setModeAsMode(HvmBranchConfiguration.Mode.CHILDREN_ONLY);
      }
      else
      {
         configuration.setModeAsMode(HvmBranchConfiguration.Mode.BRANCH_ONLY);
      }
      this.configurations.add(configuration);
   }
   
   /**
    * Creates the profile
    */
   public void create(Repository repository) throws OperationException
   {
      final LabelDescription labelDescription = new LabelDescription();
      labelDescription.setLocalizedDocumentations(VM.getLocalization().getLocales(), this.label, this.description);
      // The configuration list is not cleared here, so calling create again passes the same
      // accumulated configurations.
      HvmHistoryEngine.createCustomProfile(this.profile, labelDescription, this.configurations, repository);
   }
   
   /**
    * The history mode.
    */
   @EBXAddonAPI
   public static final class Mode
   {
      
      public static final Mode BRANCH_ONLY = new Mode();
      
      public static final Mode CHILDREN_ONLY = new Mode();
      
      public static final Mode ALL_DESCENDANTS = new Mode();
      
      /**
       * The private constructor limits instances to the three constants, which makes the identity
       * checks below cover every case.
       */
      private Mode()
      {
         // nop
      }
      
      public boolean isBranchOnly()
      {
         return this == BRANCH_ONLY;
      }
      
      public boolean isChildrenOnly()
      {
         return this == CHILDREN_ONLY;
      }
      
      public boolean isAllDescendants()
      {
         return this == ALL_DESCENDANTS;
      }
      
   }
   
}
