/*
 * Models a dependency on a service selection held as a string map, keyed by names such as branch,
 * version, instance, xpath and viewPublication. exists checks these keys in a fixed order. A view
 * publication alone decides the result. Otherwise a branch, then a version, selects the dataspace
 * home, and an instance is looked up in that home and optionally probed at an xpath. The label
 * joins every entry, and equality and hashing use the whole map.
 */
package com.valbenia.staging.dependency;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.i18n.StagingMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;
import com.valbenia.service.preferences.TableViewFactory;
import com.valbenia.staging.domain.dto.DependencyDTO;
import com.valbenia.staging.element.StagingFactory;
import com.valbenia.staging.exception.StagingException;
import com.valbenia.ui.view.ViewPublicationName;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * A dependency on a service selection: a view publication, or a dataspace (branch or version), optionally with a
 * dataset and a path in it.
 */
@EBXAddonAPI
public final class ServiceSelectionStagingDependency extends StagingDependency {

  /** The service selection map. */
  private final Map<String, String> serviceSelection;

  ServiceSelectionStagingDependency(Map<String, String> serviceSelection, String fromPath,
                                    String... restPath) {
    super(fromPath,
          restPath);

    // A null or empty map is rejected, but a map holding only unrecognised keys is accepted and
    // later reported as missing.
    if (serviceSelection == null || serviceSelection.isEmpty()) {
      throw new StagingException("Dependency on a null or empty service selection is not supported");
    }

    // The caller's map is stored without copying, so later changes by the caller show through; the
    // copy constructor instead builds its own HashMap.
    this.serviceSelection = serviceSelection;
  }

  ServiceSelectionStagingDependency(ServiceSelectionStagingDependency original) {
    super(original);
    this.serviceSelection = new HashMap<>();
    this.serviceSelection.putAll(original.serviceSelection);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    ServiceSelectionStagingDependency that = (ServiceSelectionStagingDependency) obj;
    return Objects.equals(this.serviceSelection, that.serviceSelection);
  }

  @Override
  public int hashCode() {
    return 37 + getClass().hashCode() * 39 + serviceSelection.hashCode();
  }

  @Override
  public String computeTargetLabel(StagingFactory stagingFactory) {
    // Entries are joined as key:value with commas, in the map's iteration order; {branch=B1} gives
    // "branch:B1".
    final String joinedSelection =
        serviceSelection.entrySet().stream().map((e) -> e.getKey() + ":" + e.getValue())
            .collect(Collectors.joining(","));
    UserMessage message = StagingMessages.get_Staging_Label_Dependency_SelectionService(joinedSelection);
    return message.formatMessage(stagingFactory.getSession().getLocale());
  }

  @Override
  public boolean exists(StagingFactory stagingFactory) {
    String branch = this.serviceSelection.get("branch");
    String version = this.serviceSelection.get("version");
    String instance = this.serviceSelection.get("instance");
    String path = this.serviceSelection.get("xpath");
    String viewPublication = this.serviceSelection.get("viewPublication");

    // When viewPublication is present, the result depends only on finding a published custom view
    // with that name; every other key is ignored.
    if (this.serviceSelection.containsKey("viewPublication")) {
      TableViewFactory tableViewFactory = new TableViewFactory(stagingFactory.getRepository());
      return tableViewFactory.findCustomViewFromPublicationName(ViewPublicationName.forName(viewPublication))
          != null;
    }

    AdaptationHome home = null;

    if (branch != null) {
      home = stagingFactory.getRepository().lookupHome(HomeKey.forBranchName(branch));
      if (home == null) {
        return false;
      }
    }

    // If both branch and version are given, the version's home replaces the branch's. A branch
    // that could not be found has already returned false.
    if (version != null) {
      home = stagingFactory.getRepository().lookupHome(HomeKey.forVersionName(version));
      if (home == null) {
        return false;
      }
    }

    // An instance needs a home from branch or version; without one, the selection is missing.
    if (this.serviceSelection.containsKey("instance")) {
      if (home == null) {
        return false;
      }
      Adaptation dataset = home.findAdaptationOrNull(AdaptationReference.forPersistentName(instance));

      if (dataset == null) {
        return false;
      }

      if (this.serviceSelection.containsKey("xpath")) {
        // Checks that the path exist
        try {
          // The read only probes the path; a PathAccessException means the path is absent.
          dataset.get(Path.parse(path));
        } catch (PathAccessException exception) {
          return false;
        }
      }

      return true;
    }

    // Reached only when there is no instance key. Failed lookups have already returned false, so a
    // home found through version or branch means the selection exists.
    if (this.serviceSelection.containsKey("version")) {
      return home != null;
    }

    if (this.serviceSelection.containsKey("branch")) {
      return home != null;
    }

    // A map with none of the recognised keys is reported as missing.
    return false;
  }

  /**
   * Get the parameter value for the given parameter id.
   *
   * @param parameterId
   *          the id of the parameter
   * @return the value for given input
   */
  public String getParameter(String parameterId) {
    return serviceSelection.get(parameterId);
  }

  public Iterable<? extends Map.Entry<String, String>> getParameters() {
    // Returns the live entry set of the stored map, not a snapshot.
    return this.serviceSelection.entrySet();
  }

  @Override
  public DependencyDTO toDTO() {
    DependencyDTO dto = super.toDTO();
    // The DTO receives the same map instance that this dependency holds.
    dto.serviceSelection = this.serviceSelection;
    dto.type = StgDependencyType.SERVICE_SELECTION.getName();
    return dto;
  }
}
