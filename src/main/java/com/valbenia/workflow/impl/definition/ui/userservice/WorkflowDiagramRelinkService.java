/*
 * A form service that asks WfsPLinkHelper to relink a workflow process node to another node under
 * a role. setupObjectContext loads the node named by the key parameter and checks whether it is a
 * condition. It then registers a bean with a required destination field, plus a required role
 * field for conditions limited to roles no existing link holds. A condition with no free role is
 * flagged unrelinkable instead. writePane shows either a not-available message or those rows, and
 * the submit button runs processEvent, which reads the choices and calls relink. writePane and
 * execute depend on the fields that setup fills, so setup must run first.
 */
package com.valbenia.workflow.impl.definition.ui.userservice;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.Nomenclature;
import com.daldador.base.text.NomenclatureItemValue;
import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.instance.ValueContextForInputValidation;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.dynamic.BeanDefinition;
import com.valbenia.schema.dynamic.BeanElement;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;
import com.valbenia.ui.UIButtonSpecSubmit;
import com.valbenia.ui.selection.DatasetEntitySelection;
import com.valbenia.userservice.ObjectKey;
import com.valbenia.userservice.UserService;
import com.valbenia.userservice.UserServiceDisplayConfigurator;
import com.valbenia.userservice.UserServiceEventContext;
import com.valbenia.userservice.UserServiceEventOutcome;
import com.valbenia.userservice.UserServiceNext;
import com.valbenia.userservice.UserServiceObjectContextBuilder;
import com.valbenia.userservice.UserServicePane;
import com.valbenia.userservice.UserServicePaneContext;
import com.valbenia.userservice.UserServicePaneWriter;
import com.valbenia.userservice.UserServiceProcessEventOutcomeContext;
import com.valbenia.userservice.UserServiceSetupDisplayContext;
import com.valbenia.userservice.UserServiceSetupObjectContext;
import com.valbenia.userservice.UserServiceValidateContext;
import com.valbenia.workflow.ProcessDefinitionKey;
import com.valbenia.workflow.WorkflowDefinitionsHomeSpec;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.definition.WfsHelper;
import com.valbenia.workflow.impl.definition.WfsPLink;
import com.valbenia.workflow.impl.definition.WfsPLinkHelper;
import com.valbenia.workflow.impl.definition.WfsPNode;
import com.valbenia.workflow.impl.definition.WfsPNodeHelper;
import com.valbenia.workflow.impl.definition.WfsPaths;
import com.valbenia.workflow.rest.definition.json.ModelDTOHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class WorkflowDiagramRelinkService implements UserService<DatasetEntitySelection> {
  /**
   * Holds the dataset selected in setup. Setup reads its node table from it, and execute takes the
   * process definition name from its adaptation name.
   */
  private Adaptation modelAdaptation;
  private final ObjectKey relinkObjectKey = ObjectKey.forName("relinkObjectKey");
  private final Path relinkToPath = Path.parse("to");
  private final Path relinkRolePath = Path.parse("role");
  private Adaptation nodeAdaptation;
  /**
   * Holds the destination key chosen in the form and is set in execute. It must be a formatted
   * integer key, because execute passes it through Integer.valueOf.
   */
  private String nodeKeyToValue;
  /**
   * Holds the node key from the key parameter in client form. It is always passed through
   * ModelDTOHelper.translateToServerPk before the table lookup and the relink call.
   */
  private String nodeKeyFromValue;
  private String role;
  private String modelName;
  private WorkflowRepository repository;
  private AdaptationTable stepTable;
  /**
   * Set only for a condition whose IF_FALSE and IF_TRUE roles are both taken. Setup then returns
   * before registering the bean, and writePane shows a message instead of the form.
   */
  private boolean isUnrelinkableNode;
  /**
   * True when the node's Condition field is non-null. It decides whether the role field exists,
   * whether its row is drawn and how execute picks the role.
   */
  private boolean isCondition;

  @Override
  public void setupObjectContext(
      UserServiceSetupObjectContext<DatasetEntitySelection> aContext,
      UserServiceObjectContextBuilder aBuilder) {
    modelAdaptation = aContext.getEntitySelection().getDataset();
    nodeKeyFromValue =
        aContext
            .getParameter("key");
    modelName =
        aContext
            .getParameter("modelName");
    repository = WorkflowRepository.getRepository(aContext.getRepository());
    // The node table is read from the selected dataset, so the source node must belong to that
    // dataset.
    stepTable = modelAdaptation.getTable(WfsPaths._Pnode.getPathInSchema());

    // The client key is converted to the server form and then parsed as this table's primary key.
    nodeAdaptation =
        stepTable.lookupAdaptationByPrimaryKey(
            PrimaryKey.parseString(ModelDTOHelper
                .translateToServerPk(nodeKeyFromValue)
                .toString()));
    WfsHelper wfsHelper = new WfsHelper(repository);
    wfsHelper.getDefinitionAdaptation(
        ProcessDefinitionKey.forHomeKeyAndAdaptationName(
            WorkflowDefinitionsHomeSpec.BRANCH,
            AdaptationName.forName(modelName)));
    isCondition = nodeAdaptation.get(WfsPaths._Pnode._Condition) != null;
    // Roles are computed before the check below because an empty enumeration is what marks a
    // condition with no free role.
    Nomenclature<String> roleEnumeration = createRoleEnumeration(aContext.getSession());
    // For example, a condition whose links already hold both IF_FALSE and IF_TRUE gives size 0, so
    // no bean is registered. A non-condition node is never flagged, whatever the size.
    if (isCondition && roleEnumeration.getSize() < 1) {
      isUnrelinkableNode = true;
      return;
    }
    // The bean is registered under relinkObjectKey, the key that writePane and execute use to
    // reach these fields.
    BeanDefinition beanDef = aBuilder.createBeanDefinition();
    aBuilder.registerBean(relinkObjectKey, beanDef);

    // <to> step field
    BeanElement toElement = beanDef.createElement(relinkToPath, SchemaTypeName.XS_STRING);
    // The choices are the candidate nodes from getOccurrenceToLink, labelled in the session
    // locale.
    toElement.addFacetEnumeration(createDestinationEnum(aContext.getSession().getLocale()));
    // A minimum and maximum of 1 make the destination a single required value.
    toElement.setMinOccurs(1);
    toElement.setMaxOccurs(1);
    toElement.setLabel(WorkflowMessages.get_Workflow_Services_RelocateNode_Field_Step());

    // <role> step field (Show only if step type is condition)
    if (isCondition) {

      BeanElement role = beanDef.createElement(relinkRolePath, SchemaTypeName.XS_STRING);
      role.setMinOccurs(1);
      role.setMaxOccurs(1);
      role.setLabel(WorkflowMessages.get_Workflow_Services_RelocateNode_Field_Role());

      // Only free roles are offered, so a condition cannot get a second link with a role it
      // already uses.
      role.addFacetEnumeration(roleEnumeration);
    }
  }

  /**
   * Scans the links returned by the node's getSubNodes and records whether any has the IF_FALSE or
   * the IF_TRUE role. It then offers each role only when no link holds it. For example, an
   * existing IF_TRUE link leaves only IF_FALSE, and the labels are formatted by the session
   * display policy.
   */
  private Nomenclature<String> createRoleEnumeration(Session aSession) {
    WfsPNode conditionNode = WfsPNodeHelper.newPNodeForAdaptation(nodeAdaptation);
    conditionNode.getSubNodes();
    RequestResult res = conditionNode.getSubNodes();
    Adaptation linkFromCurrentNode;
    boolean hasFalseCondition = false;
    boolean hasTrueCondition = false;
    try {
      while ((linkFromCurrentNode = res.nextAdaptation()) != null) {
        if (repository.getPLinkHelper().newPLinkForAdaptation(linkFromCurrentNode).getRole().isIfFalse()) {
          hasFalseCondition = true;
        }
        if (repository.getPLinkHelper().newPLinkForAdaptation(linkFromCurrentNode).getRole().isIfTrue()) {
          hasTrueCondition = true;
        }
      }
    } finally {
      // Closing in finally releases the result set even if building a link throws.
      res.close();
    }

    Nomenclature<String> roleEnum = new Nomenclature<>();
    if (!hasFalseCondition) {
      String ifFalseLabel = getDisplayPolicy(aSession).formatUserMessage(WorkflowMessages.get_Workflow_Role_IfFalse());
      roleEnum.addItemValue(WfsPLink.Role.IF_FALSE.format(), ifFalseLabel);
    }
    if (!hasTrueCondition) {
      String ifTrueLabel = getDisplayPolicy(aSession).formatUserMessage(WorkflowMessages.get_Workflow_Role_IfTrue());
      roleEnum.addItemValue(WfsPLink.Role.IF_TRUE.format(), ifTrueLabel);
    }
    return roleEnum;
  }

  /**
   * Builds the destination choices. Each item's value is the node's formatted primary key, which
   * execute later parses as an integer, and its label is the node's documentation label in
   * aLocale.
   */
  private Nomenclature<String> createDestinationEnum(Locale aLocale) {
    Nomenclature<String> nom = new Nomenclature<>();

    repository.getPNodeHelper();
    WfsPNode node = WfsPNodeHelper.newPNodeForAdaptation(nodeAdaptation);
    List<WfsPNode> destinationNodes = getOccurrenceToLink(node);
    for (WfsPNode aNode : destinationNodes) {
      NomenclatureItemValue<String> value =
          new NomenclatureItemValue<>(
              aNode.getPrimaryKey().format(),
              aNode.getDocumentation().getLocalizedDocumentation(aLocale).getLabel());
      nom.addItem(value);
    }
    return nom;
  }

  /**
   * Reads every row of the node table in the same container as the node and skips the node itself
   * and any initial transition. For a condition it also skips nodes already linked from it, so a
   * condition is never offered the same target twice.
   */
  private List<WfsPNode> getOccurrenceToLink(WfsPNode node) {
    List<WfsPNode> occurrenceToDisplay = new ArrayList<>();
    AdaptationTable table =
        node
            .mdpAdapter()
            .getTableContainer()
            .getTable(WfsPaths._Pnode.getPathInSchema());
    Request request = table.createRequest();
    RequestResult result = request.execute();
    Adaptation occ;
    try {
      while ((occ = result.nextAdaptation()) != null) {

        repository.getPNodeHelper();
        WfsPNode nodeToLink = WfsPNodeHelper.newPNodeForAdaptation(occ);
        String primaryKey = nodeToLink.getPrimaryKey().format();
        if (primaryKey.equals(node.getPrimaryKey().format()) || nodeToLink.isInitialTransition()) {
          continue;
        }

        // For a condition, each candidate triggers a fresh scan of the node's links. The candidate
        // is dropped when a link already runs from this node to it, so a condition linked to node
        // 5 does not offer 5 again.
        if (node.isCondition()) {
          boolean display = true;
          RequestResult children = node.getSubNodes();
          Adaptation linkFromCurrentNode;
          try {
            while ((linkFromCurrentNode = children.nextAdaptation()) != null) {

              WfsPLink pLink = repository.getPLinkHelper().newPLinkForAdaptation(linkFromCurrentNode);
              if (pLink.getToNodeString().equals(nodeToLink.getPrimaryKey().format())
                  && pLink.getFromNodeString().equals(node.getPrimaryKey().format())) {
                display = false;
                break;
              }

            }
          } finally {
            // Each per-candidate result is closed before the outer loop moves to the next row.
            children.close();
          }
          if (!display) {
            continue;
          }
        }
        occurrenceToDisplay.add(nodeToLink);
      }
    } finally {
      // The outer table scan is closed even if a candidate check throws.
      result.close();
    }
    return occurrenceToDisplay;
  }

  @Override
  public void setupDisplay(
      UserServiceSetupDisplayContext<DatasetEntitySelection> aDisplayContext,
      UserServiceDisplayConfigurator aConfigurator) {
    // The pane and the single default submit button both depend on the state stored in
    // setupObjectContext.
    aConfigurator.setContent((UserServicePane) this::writePane);
    UIButtonSpecSubmit newSubmitButton = aConfigurator.newSubmitButton(
        WorkflowMessages.get_Workflow_Services_RelocateNode_Button_Relocate(),
        this::processEvent);
    newSubmitButton.setDefaultButton(true);
    aConfigurator.setRightButtons(newSubmitButton);
  }

  private DisplayPolicyImpl getDisplayPolicy(Session aSession) {
    return ((SessionImpl) aSession).getDisplayPolicy();
  }

  @Override
  public void validate(UserServiceValidateContext<DatasetEntitySelection> aContext) {
      // no-op
  }

  @Override
  public UserServiceEventOutcome processEventOutcome(
      UserServiceProcessEventOutcomeContext<DatasetEntitySelection> aContext,
      UserServiceEventOutcome anEventOutcome) {
    // Whatever outcome is passed in, the service closes.
    return UserServiceNext.nextClose();
  }

  /**
   * Turns an OperationException from execute into an error message on the context. It returns
   * nextClose whether or not the relink failed.
   */
  public final UserServiceEventOutcome processEvent(UserServiceEventContext anEventContext) {
    try {
      execute(anEventContext);
    } catch (OperationException ex) {
      anEventContext.addError(ex.getLocalizedMessage());
    }
    return UserServiceNext.nextClose();
  }

  /**
   * Reads the chosen destination and, for a condition, the chosen role from the bean, while any
   * other node always gets the OTHER role. The relink targets the branch definition named after
   * the selected dataset. It passes the translated source key and the destination key as an
   * Integer.
   */
  private void execute(UserServiceEventContext aContext) throws OperationException {

    ValueContextForInputValidation vc =
        aContext.getValueContext(relinkObjectKey, relinkToPath);

    if (isCondition) {
      ValueContextForInputValidation vcForRole =
          aContext.getValueContext(relinkObjectKey, relinkRolePath);
      role = (String) vcForRole.getValue();
    } else {
      role = WfsPLink.Role.OTHER.format();
    }

    nodeKeyToValue = (String) vc.getValue();

    final WorkflowRepository repository =
        WorkflowRepository.getRepository(aContext.getRepository());
    WfsPLinkHelper helper = repository.getPLinkHelper();
    helper.relink(
        aContext.getSession(),
        repository,
        ProcessDefinitionKey.forHomeKeyAndAdaptationName(
            WorkflowDefinitionsHomeSpec.BRANCH,
            AdaptationName.forName(modelAdaptation.getAdaptationName().getStringName())),
        ModelDTOHelper.translateToServerPk(nodeKeyFromValue),
        Integer.valueOf(nodeKeyToValue),
        role);
  }

  /**
   * Shows the not-available message when setup flagged the node. Otherwise it draws the
   * destination row from the bean registered under relinkObjectKey.
   */
  final public void writePane(
      UserServicePaneContext aContext,
      UserServicePaneWriter aWriter) {
      if (isUnrelinkableNode) {
        aWriter.add(WorkflowMessages.get_Workflow_Services_RelocateNode_Message_NotAvailable());
      } else {
        aWriter.setCurrentObject(relinkObjectKey);
        aWriter.addFormRow(relinkToPath);
        // The role row, like the role element itself, depends on the node's Condition field.
        if(isCondition){
          aWriter.addFormRow(relinkRolePath);
        }
      }
  }
}
