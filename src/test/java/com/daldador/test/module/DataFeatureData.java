/*
 * Builds, once, the dataspaces, datasets, hierarchy views and directory entries that the data
 * feature tests read, and exposes their keys as constants. create runs a fixed sequence: each top
 * dataspace is created as a child of the reference dataspace and filled inside one procedure run
 * through execute; only after that are child dataspaces, snapshots, history tables or hierarchies
 * derived from it, so they see the filled data. The package-level helpers createDataspace,
 * createRecord and execute are also used by the module's other data classes, and check turns every
 * failed procedure result into a thrown OperationException.
 */
package com.daldador.test.module;

import static com.daldador.test.module.RegisterServlet.CATALOG_MODEL;
import static com.daldador.test.module.RegisterServlet.CATEGORIES;
import static com.daldador.test.module.RegisterServlet.PRODUCTS;
import static com.daldador.test.module.RegisterServlet.PRODUCT_CATEGORY;
import static com.daldador.test.module.RegisterServlet.PRODUCT_CODE;
import static com.daldador.test.module.RegisterServlet.createCategories;
import static com.daldador.test.module.RegisterServlet.createProduct;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.text.UserMessage;
import com.daldador.test.TestEnvironment;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.hierarchy.Hierarchy;
import com.valbenia.hierarchy.HierarchyFactory_Internal;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeCreationSpec;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.instance.VersionKey;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaLocation;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.Profile;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.Role;
import com.valbenia.service.Session;
import com.valbenia.service.UserReference;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.service.directory.DirectoryDefault;
import com.valbenia.service.directory.DirectoryDefaultHelper;
import com.valbenia.service.preferences.UserPreferencesFactory;
import com.valbenia.view.hierarchy.ConfigurationBuilder;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Locale;

/**
 * Data of the tests of the data features (dataspaces, datasets, import and export, archives,
 * validation, history, comparison, hierarchies, search, directory, permissions, preferences),
 * created by {@link RegisterServlet} at the first repository start-up, in the boot thread: keys
 * 4000 to 4999, names starting with D (see {@code com.daldador.boot.TestRepository}).
 */
public final class DataFeatureData
{
  /**
   * Created empty, directly under the reference dataspace, and never filled here.
   */
  public static final BranchKey D_EMPTY_DATASPACE = HomeKey.forBranchName("D4000");
  public static final BranchKey D_MERGE_PARENT = HomeKey.forBranchName("D4100");
  public static final BranchKey D_MERGE_CHILD = HomeKey.forBranchName("D4110");
  public static final VersionKey D_SNAPSHOT = HomeKey.forVersionName("D4120");
  public static final BranchKey D_MERGE_EVENT_CHILD = HomeKey.forBranchName("D4130");
  /**
   * Shares the name D4100 with D_MERGE_PARENT, but this one is a dataset reference and the other
   * is a dataspace key.
   */
  public static final AdaptationReference D_MERGE_DATASET = AdaptationReference.forPersistentName("D4100");
  public static final BranchKey D_DATASPACE = HomeKey.forBranchName("D4200");
  public static final AdaptationReference D_LEFT_DATASET = AdaptationReference.forPersistentName("D4200");
  public static final AdaptationReference D_RIGHT_DATASET = AdaptationReference.forPersistentName("D4201");
  public static final AdaptationReference D_PROPERTIES_DATASET = AdaptationReference.forPersistentName("D4500");
  public static final AdaptationReference D_NOTES_DATASET = AdaptationReference.forPersistentName("D4600");
  public static final AdaptationReference D_IMPORT_DATASET = AdaptationReference.forPersistentName("D4800");
  public static final AdaptationReference D_ARCHIVE_DATASET = AdaptationReference.forPersistentName("D4900");
  public static final SchemaLocation D_NOTES_MODEL = TestEnvironment.getSchemaLocationInModuleEbxTest("Dnotes.xsd");
  public static final Path D_NOTES = Path.parse("/root/notes");
  /**
   * Relative paths, resolved against a record of the table at D_NOTES.
   */
  public static final Path D_NOTE_ID = Path.parse("./id");
  public static final Path D_NOTE_TEXT = Path.parse("./text");
  public static final String D_HIERARCHY_VIEW = "D4300";
  public static final BranchKey D_RANKED_DATASPACE = HomeKey.forBranchName("D4310");
  public static final AdaptationReference D_RANKED_DATASET = AdaptationReference.forPersistentName("D4310");
  public static final SchemaLocation D_RANKED_MODEL = TestEnvironment.getSchemaLocationInModuleEbxTest("Dranked.xsd");
  public static final Path D_RANK = Path.parse("./rank");
  public static final String D_RANKED_VIEW = "D4320";
  public static final Role D_ROLE = Profile.forSpecificRole("D4701");
  public static final UserReference D_USER = Profile.forUser("D4700");
  /**
   * Kept as a constant so tests can log in as D_USER; the password of D_PASSWORD_USER is set only
   * inside create.
   */
  public static final String D_USER_PASSWORD = "D4700-password";
  public static final UserReference D_PASSWORD_USER = Profile.forUser("D4702");

  private DataFeatureData()
  {
  }

  static void create(Repository aRepository, Session aSession) throws OperationException
  {
    createDataspace(aRepository, aSession, D_EMPTY_DATASPACE, aRepository.getReferenceBranch());

    final AdaptationHome mergeParent = createDataspace(aRepository, aSession, D_MERGE_PARENT, aRepository.getReferenceBranch());
    // Fills the merge parent before any child exists, so the child dataspaces and the snapshot
    // created below start from these two products.
    execute(aSession, mergeParent, aContext -> {
      final Adaptation dataset = aContext.doCreateRoot(CATALOG_MODEL, D_MERGE_DATASET, Profile.EVERYONE);
      createCategories(aContext, dataset.getTable(CATEGORIES));
      createProduct(aContext, dataset.getTable(PRODUCTS), 4101, "Pencil", "1.00", LocalDate.of(2022, 1, 1), "TOOL");
      // Eraser is given a price below zero, which is the case that PositivePriceConstraint
      // reports.
      createProduct(aContext, dataset.getTable(PRODUCTS), 4102, "Eraser", "-2.00", LocalDate.of(2022, 1, 2), "TOOL");
    });
    // The merge child, the snapshot and the merge event child all have mergeParent as their
    // parent; D_SNAPSHOT is a version key, so it yields a snapshot of the parent rather than a
    // dataspace.
    createDataspace(aRepository, aSession, D_MERGE_CHILD, mergeParent);
    createDataspace(aRepository, aSession, D_SNAPSHOT, mergeParent);
    createDataspace(aRepository, aSession, D_MERGE_EVENT_CHILD, mergeParent);

    final AdaptationHome dataspace = createDataspace(aRepository, aSession, D_DATASPACE, aRepository.getReferenceBranch());
    execute(aSession, dataspace, aContext -> {
      final Adaptation left = aContext.doCreateRoot(CATALOG_MODEL, D_LEFT_DATASET, Profile.EVERYONE);
      createCategories(aContext, left.getTable(CATEGORIES));
      final AdaptationTable leftProducts = left.getTable(PRODUCTS);
      createProduct(aContext, leftProducts, 4201, "Red pen", "2.50", LocalDate.of(2022, 2, 1), "TOOL");
      createProduct(aContext, leftProducts, 4202, "Blue pen", "3.00", LocalDate.of(2022, 2, 2), "TOOL");
      createProduct(aContext, leftProducts, 4203, "Apple pie", "-4.00", LocalDate.of(2022, 2, 3), "FOOD");
      createProduct(aContext, leftProducts, 4204, "Cookbook", "20.00", LocalDate.of(2022, 2, 4), "BOOK");

      // The right dataset differs from the left one in a fixed way: 4201 and 4204 are equal, 4202
      // has its label changed to Blue pen, large, 4203 exists only on the left and 4205 exists
      // only on the right.
      final Adaptation right = aContext.doCreateRoot(CATALOG_MODEL, D_RIGHT_DATASET, Profile.EVERYONE);
      createCategories(aContext, right.getTable(CATEGORIES));
      final AdaptationTable rightProducts = right.getTable(PRODUCTS);
      createProduct(aContext, rightProducts, 4201, "Red pen", "2.50", LocalDate.of(2022, 2, 1), "TOOL");
      createProduct(aContext, rightProducts, 4202, "Blue pen, large", "3.00", LocalDate.of(2022, 2, 2), "TOOL");
      createProduct(aContext, rightProducts, 4204, "Cookbook", "20.00", LocalDate.of(2022, 2, 4), "BOOK");
      createProduct(aContext, rightProducts, 4205, "Ruler", "1.50", LocalDate.of(2022, 2, 5), "TOOL");

      // An empty catalog dataset, with no categories and no products.
      aContext.doCreateRoot(CATALOG_MODEL, D_PROPERTIES_DATASET, Profile.EVERYONE);

      final Adaptation notes = aContext.doCreateRoot(D_NOTES_MODEL, D_NOTES_DATASET, Profile.EVERYONE);
      // Creates two notes, 4601 and 4602, whose text is built from the id, for example Note 4601.
      for (int id = 4601; id <= 4602; id++)
      {
        final ValueContextForUpdate note = aContext.getContextForNewOccurrence(notes.getTable(D_NOTES));
        note.setValue(Integer.valueOf(id), D_NOTE_ID);
        note.setValue("Note " + id, D_NOTE_TEXT);
        // The values set above become a record only when doCreateOccurrence runs on the same
        // table.
        aContext.doCreateOccurrence(note, notes.getTable(D_NOTES));
      }

      final Adaptation imports = aContext.doCreateRoot(CATALOG_MODEL, D_IMPORT_DATASET, Profile.EVERYONE);
      createCategories(aContext, imports.getTable(CATEGORIES));
      // Creates three products, codes 4801 to 4803, labelled Item 4801 to Item 4803, all in BOOK
      // at 8.00.
      for (int code = 4801; code <= 4803; code++)
      {
        createProduct(aContext, imports.getTable(PRODUCTS), code, "Item " + code, "8.00", LocalDate.of(2022, 8, 1), "BOOK");
      }

      final Adaptation archive = aContext.doCreateRoot(CATALOG_MODEL, D_ARCHIVE_DATASET, Profile.EVERYONE);
      createCategories(aContext, archive.getTable(CATEGORIES));
      createProduct(aContext, archive.getTable(PRODUCTS), 4901, "Stapler", "9.00", LocalDate.of(2022, 9, 1), "TOOL");
    });
    // The history view's data model is compiled on first use; outside the boot thread the licence
    // check refuses the virtual repository that its compilation needs.
    dataspace.findAdaptationOrNull(D_NOTES_DATASET).getTable(D_NOTES).getHistory();

    // Published after execute has returned, so the hierarchy is built from the committed left
    // dataset; passing null leaves it without an ordering field.
    publish(D_HIERARCHY_VIEW, "Products by category", dataspace.findAdaptationOrNull(D_LEFT_DATASET), null, aSession);

    final AdaptationHome ranked = createDataspace(aRepository, aSession, D_RANKED_DATASPACE, aRepository.getReferenceBranch());
    execute(aSession, ranked, aContext -> {
      final AdaptationTable products = aContext.doCreateRoot(D_RANKED_MODEL, D_RANKED_DATASET, Profile.EVERYONE).getTable(PRODUCTS);
      createCategories(aContext, products.getContainerAdaptation().getTable(CATEGORIES));
      // Index i of this array gives the category of product 4311 + i; the last product has no
      // category.
      final String[] categories = { "TOOL", "TOOL", "TOOL", "BOOK", null };
      for (int i = 0; i < categories.length; i++)
      {
        final ValueContextForUpdate product = aContext.getContextForNewOccurrence(products);
        product.setValue(Integer.valueOf(4311 + i), PRODUCT_CODE);
        product.setValue(categories[i], PRODUCT_CATEGORY);
        // The rank cycles 2, 3, 1: i from 0 to 4 gives (i + 1) % 3 + 1 = 2, 3, 1, 2, 3, so the
        // three TOOL products 4311, 4312 and 4313 are stored out of rank order.
        product.setValue(Integer.valueOf((i + 1) % 3 + 1), D_RANK);
        aContext.doCreateOccurrence(product, products);
      }
    });
    // The same hierarchy as D_HIERARCHY_VIEW, but ordered by D_RANK.
    publish(D_RANKED_VIEW, "Ranked products by category", ranked.findAdaptationOrNull(D_RANKED_DATASET), D_RANK, aSession);

    final DirectoryDefault directory = DirectoryDefault.getInstance(aRepository);
    // The role is saved before the user that lists it among its specific roles.
    check(DirectoryDefaultHelper.saveRole(DirectoryDefaultHelper.newRole(D_ROLE), null, directory));
    final DirectoryDefault.UserEntity user = DirectoryDefaultHelper.newUser(D_USER, directory);
    user.setPassword(D_USER_PASSWORD);
    user.setLastName("D4700");
    user.setSpecificRoles(Arrays.asList(D_ROLE));
    // check throws if saving the user fails, which stops create there.
    check(DirectoryDefaultHelper.saveUser(user, null, directory));
    final DirectoryDefault.UserEntity passwordUser = DirectoryDefaultHelper.newUser(D_PASSWORD_USER, directory);
    passwordUser.setPassword("D4702-password");
    passwordUser.setLastName("D4702");
    check(DirectoryDefaultHelper.saveUser(passwordUser, null, directory));
    // Sets French as D_USER's locale; the casts require the repository and the session to be
    // CfRepository and SessionImpl instances, or a ClassCastException is thrown.
    new UserPreferencesFactory((CfRepository) aRepository).setUserLocale(Locale.FRENCH, D_USER, (SessionImpl) aSession);
  }

  /** Publishes the hierarchy of the products by category, owned by everyone, ordered by the field if given. */
  private static void publish(String aName, String aLabel, Adaptation aDataset, Path anOrderingField, Session aSession)
    throws OperationException
  {
    // The dataset is wrapped once and shared by the configuration and by the hierarchy built from
    // it.
    final DstDatasetWithContentType dataset = DstDatasetWithContentType.forAdaptation(aDataset);
    // The expression targets the products table and adds a level for the values of its category
    // field.
    final ConfigurationBuilder configuration =
      ConfigurationBuilder.fromExpression("target:/root/products,enum:/root/products/category", dataset, aSession);
    if (anOrderingField != null)
    {
      configuration.withOrderingField(anOrderingField, 1);
    }
    final Hierarchy hierarchy = HierarchyFactory_Internal.fromConfiguration(configuration.build(), dataset, aSession);
    // The hierarchy is published under aName, labelled with aLabel, for the data model of
    // aDataset; the cast requires that schema location to be a SchemaName.
    HierarchyFactory_Internal.publish(aName, hierarchy, (SchemaName) aDataset.getSchemaLocation(),
      UserMessage.createInfo(aLabel), aDataset, aDefinition -> aDefinition.setOwner(Profile.EVERYONE));
  }

  static AdaptationHome createDataspace(Repository aRepository, Session aSession, HomeKey aKey, AdaptationHome aParent)
    throws OperationException
  {
    // Everyone owns the new home; the kind of key decides whether it is a dataspace or, with a
    // version key, a snapshot of aParent.
    final HomeCreationSpec spec = new HomeCreationSpec();
    spec.setKey(aKey);
    spec.setParent(aParent);
    spec.setOwner(Profile.EVERYONE);
    // Returns the created home, which callers fill with execute or use as the parent of further
    // homes.
    return aRepository.createHome(spec, aSession);
  }

  /** Creates a record from pairs of a value and its path. */
  static void createRecord(ProcedureContext aContext, AdaptationTable aTable, Object... someValuesAndPaths)
    throws OperationException
  {
    final ValueContextForUpdate record = aContext.getContextForNewOccurrence(aTable);
    // Even indexes hold values and odd indexes hold the paths they go to: (v1, p1, v2, p2) sets p1
    // to v1, then p2 to v2. An odd count throws ArrayIndexOutOfBoundsException, a non-Path at an
    // odd index throws ClassCastException, and no arguments at all create a record with no value
    // set.
    for (int i = 0; i < someValuesAndPaths.length; i += 2)
    {
      record.setValue(someValuesAndPaths[i], (Path) someValuesAndPaths[i + 1]);
    }
    // The record is created only after every pair is set, so a bad argument list creates nothing.
    aContext.doCreateOccurrence(record, aTable);
  }

  static void execute(Session aSession, AdaptationHome aDataspace, Procedure aProcedure) throws OperationException
  {
    // The procedure runs in aDataspace for aSession; its result goes through check, so a failed
    // procedure surfaces as the exception it carried.
    check(ProgrammaticService.createForSession(aSession, aDataspace).execute(aProcedure));
  }

  private static void check(ProcedureResult aResult) throws OperationException
  {
    // A successful result returns normally; a failed one throws the exception stored in it.
    if (aResult.hasFailed())
    {
      throw aResult.getException();
    }
  }
}
