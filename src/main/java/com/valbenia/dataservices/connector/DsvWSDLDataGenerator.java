/*
 * Turns an HTTP request for a dataset's WSDL into a generator, and later writes that WSDL. Each
 * factory first obtains the dataset, either from the caller or from the request through
 * DsaRequestUtils. It then turns the comma-separated tablePaths parameter into a set of paths that
 * name existing tables. createFrom adds the raw operations parameter and the dataspace key.
 * doSerialization must be called afterwards: it fills a DsvWSDLTableGeneratorSpec with the enabled
 * operations and tables, then streams the result to the stored output stream.
 */
package com.valbenia.dataservices.connector;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.base.misc.StringUtils;
import com.valbenia.dataservices.util.ServiceURLSpec;
import com.valbenia.dataservices.util.wsdl.DsvWSDLTableGeneratorSpec;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.schema.Path;
import com.valbenia.service.Session;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

final class DsvWSDLDataGenerator {

  // The operations parameter
  private static final String OPERATIONS_PARAMETER = "operations";
  // The tables parameter
  private static final String TABLE_PATHS_PARAMETER = "tablePaths";
  /**
   * Separates table paths in tablePaths, so "/root/a,/root/b" gives two paths.
   */
  private static final String PATH_SEPARATOR = ",";

  private final Session session;
  // The request dsv key
  private final HomeKey key;
  // The request dsv
  private final Adaptation dataset;
  private final String targetNamespace;
  /**
   * Raw operations parameter, null when the request lacks it; each character selects one operation
   * in activateOperation.
   */
  private final String operations;
  /**
   * Holds only paths that resolved to a table in the dataset; it is empty when none were given or
   * none matched.
   */
  private final Set<Path> tables;
  private final ServiceURLSpec urlSpec;
  private final OutputStream out;

  private DsvWSDLDataGenerator(Session aSession, HomeKey aHomeKey, Adaptation aDataset,
      String aTargetNamespace, String operations, Set<Path> tables, ServiceURLSpec anUrlSpec,
      OutputStream anOutputStream) {
    this.session = aSession;
    this.key = aHomeKey;
    this.dataset = aDataset;
    this.targetNamespace = aTargetNamespace;
    this.operations = operations;
    this.tables = tables;
    this.urlSpec = anUrlSpec;
    this.out = anOutputStream;
  }


  /**
   * Used when the dataspace and dataset are already known, so only the tables and operations come
   * from the request.
   */
  static DsvWSDLDataGenerator createFromDirectory(Session aSession, AdaptationHome aDataspace,
      Adaptation aDataset, boolean isParametersByPathInfo, HttpServletRequest aRequest,
      ServiceURLSpec anURLSpec, String aTargetNamespace, OutputStream anOut)
      throws IllegalArgumentException {

    Set<Path> selectedTables =
        getTablesFromPathExpressionOrThrow(aDataset, aRequest.getParameter(TABLE_PATHS_PARAMETER));
    return createFrom(aSession, aDataspace, aDataset, selectedTables, isParametersByPathInfo,
        aRequest, anURLSpec, aTargetNamespace, anOut);
  }

  private static DsvWSDLDataGenerator createFrom(Session aSession, AdaptationHome aDataspace,
      Adaptation aDataset, Set<Path> tables, boolean isParametersByPathInfo,
      HttpServletRequest aRequest, ServiceURLSpec anURLSpec, String aTargetNamespace,
      OutputStream anOut) throws IllegalArgumentException {

    String operations = aRequest.getParameter(OPERATIONS_PARAMETER);
    return new DsvWSDLDataGenerator(aSession, aDataspace.getKey(), aDataset, aTargetNamespace,
        operations, tables, anURLSpec, anOut);
  }

  /**
   * Resolves the dataspace before the dataset, because the dataset lookup takes the dataspace as
   * an argument.
   */
  static DsvWSDLDataGenerator createFromHttpRequest(Session aSession, Repository aRepository,
      boolean isParametersByPathInfo, HttpServletRequest aRequest, ServiceURLSpec anURLSpec,
      String aTargetNamespace, OutputStream anOut) throws IllegalArgumentException {
    AdaptationHome dataspace =
        DsaRequestUtils.getHome(aRequest, aRepository, isParametersByPathInfo);
    Adaptation dataset =
        DsaRequestUtils.getAdaptation(aRequest, aRepository, isParametersByPathInfo, dataspace);
    Set<Path> tables =
        getTablesFromPathExpressionOrThrow(dataset, aRequest.getParameter(TABLE_PATHS_PARAMETER));
    return createFrom(aSession, dataspace, dataset, tables, isParametersByPathInfo, aRequest,
        anURLSpec, aTargetNamespace, anOut);
  }



  /**
   * A null value gives an empty list and a value without a comma gives a one-element list.
   * Otherwise String.split is used, which drops trailing empty pieces, so "a,b," yields [a, b].
   */
  private static List<String> getTableExpression(String aTableExpressions) {
    if (aTableExpressions == null) {
      return Collections.emptyList();
    }
    if (!aTableExpressions.contains(PATH_SEPARATOR)) {
      List<String> result = new ArrayList<String>();
      result.add(aTableExpressions);
      return result;
    }
    String[] split = aTableExpressions.split(PATH_SEPARATOR);
    return Arrays.asList(split);
  }

  /**
   * Keeps a path only when getTable returns non-null for it, so unknown paths are dropped without
   * error. Duplicate paths collapse into one entry of the set.
   */
  private static Set<Path> getTablesFromPathExpressionOrThrow(Adaptation aDataSet,
      String aTableExpressions) {
    Set<Path> tables = new HashSet<Path>();
    for (String tableExpression : getTableExpression(aTableExpressions)) {
      Path tablePath = Path.parse(tableExpression);
      if (aDataSet.getTable(tablePath) != null) {
        tables.add(tablePath);
      }
    }
    return tables;
  }

  String getInstance() {
    return dataset.getAdaptationName().getStringName();
  }

  /**
   * Maps one case-sensitive operation letter to its enable call. Any other letter, including
   * lowercase such as 'r', throws IllegalArgumentException.
   */
  private void activateOperation(char anOperationChar, DsvWSDLTableGeneratorSpec aSpec) {
    switch (anOperationChar) {
      case 'R':
        aSpec.enableRead();
        break;

      case 'C':
        aSpec.enableCount();
        break;

      case 'I':
        aSpec.enableInsert();
        break;

      case 'U':
        aSpec.enableUpdate();
        break;

      case 'D':
        aSpec.enableDelete();
        break;

      case 'S':
        aSpec.enableSelect();
        break;

      case 'W':
        aSpec.enableWrite();
        break;

      case 'G':
        aSpec.enableGetChanges();
        break;

      case 'E':
        aSpec.enableGetCredentials();
        break;

      default:
        throw new IllegalArgumentException(
            "Character '" + anOperationChar + "' is invalid in 'operations' parameter.");
    }
  }

  /**
   * When StringUtils.isEmpty accepts the value, every action is enabled. Otherwise characters are
   * applied left to right, so "RCX" enables read and count and then throws on X.
   */
  private void wrapperOperations(DsvWSDLTableGeneratorSpec aSpec) {
    if (StringUtils.isEmpty(operations)) {
      aSpec.enableAllActions();
    } else {
      for (int i = 0; i < operations.length(); i += 1) {
        activateOperation(operations.charAt(i), aSpec);
      }
    }
  }

  void doSerialization() throws Exception {
    DsvWSDLTableGeneratorSpec spec =
        new DsvWSDLTableGeneratorSpec(session, urlSpec, key, dataset, targetNamespace);
    wrapperOperations(spec);
    // Stays true only while no table has been added; the first table in the loop turns it false.
    boolean isExcludeMode = true;
    if (tables != null) {
      for (Path table : tables) {
        if (isExcludeMode) {
          isExcludeMode = false;
        }
        spec.addTableLastStep(table);
      }
    }
    // With no tables selected, the spec gets exclude mode and an empty table list; otherwise it
    // gets include mode over the added tables.
    if (isExcludeMode) {
      spec.setModeToExclude();
    } else {
      spec.setModeToInclude();
    }

    // Writes to the stream given at creation; this class never closes that stream.
    spec.writeWSDL(out, true);
  }
}
