/*
 * Renders the wizard form and ties its submission to field-level validation. doResponse first
 * finishes compiling the session data model in the activation's dataspace. It then writes one
 * input per entry of FIELDS, followed by a ConstraintsCheck component, so constraints run only on
 * values the inputs have already pre-validated. WizardInstallation reads the same Path constants
 * back once the submission is accepted.
 */
package com.valbenia.manager.wizard;

import com.daldador.base.schema.definition.SchemaCompilationBridge;
import com.daldador.base.schema.definition.SchemaCompilationContext;
import com.daldador.base.schema.definition.SchemaCompilationStep;
import com.daldador.base.schema.definition.SchemaCompilerBridge;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.validation.ValidationContext;
import com.daldador.core.fsm.EventName;
import com.daldador.core.session.SessionConstants;
import com.daldador.core.ui.TagParser;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIConfigurator;
import com.daldador.core.ui.component.UIComponent;
import com.daldador.core.ui.component.UIComponentChangingValue;
import com.daldador.core.ui.component.UIComponentOnOneAspect;
import com.daldador.core.ui.component.UIPasswordInputField;
import com.daldador.core.ui.component.UIStatusSummary;
import com.daldador.core.ui.component.UITextInputField;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.schema.Path;
import com.valbenia.ui.form.internal.MdwPassword;
import com.valbenia.ui.form.internal.MdwTextBox;

/**
 * Screen of the installation wizard, included in its pane by the tag
 * <code>[[javaClass:com.valbenia.manager.wizard.WizardPane]]</code>.
 * <p>
 * It writes a form with one input per field of the wizard's group of the session tree
 * (<code>/domain/wizard</code>, declared by the manager's data model) and the errors of the last
 * submission. The form submits the event {@link #SUBMIT}, which pre-validates the inputs of the
 * page and then checks the constraints of the fields, among which the license key constraint
 * ({@link com.daldador.boot.WizardLicenseConstraint}).
 */
@EBXInternalAPI
public final class WizardPane extends UIComponent
{
  /**
   * Event encoded in the form's action link by doResponse.
   */
  public static final EventName SUBMIT = EventName.forName("wizardSubmit");

  /**
   * Root of the wizard group under the session domain; every field path below is a child of it,
   * and ConstraintsCheck is bound to this group path itself.
   */
  static final Path WIZARD = SessionConstants._Domain.add("wizard");

  static final Path LICENSE_KEY = WIZARD.add("licenseKey");
  /**
   * May be left empty: WizardInstallation then generates a random id.
   */
  static final Path REPOSITORY_ID = WIZARD.add("repositoryId");
  /**
   * May be left empty: WizardInstallation then uses the repository id as label.
   */
  static final Path REPOSITORY_LABEL = WIZARD.add("repositoryLabel");
  static final Path ADMIN_LOGIN = WIZARD.add("adminLogin");
  /**
   * The only field written as a password input; WizardInstallation hashes it before the
   * installation.
   */
  static final Path ADMIN_PASSWORD = WIZARD.add("adminPassword");
  static final Path ADMIN_FIRST_NAME = WIZARD.add("adminFirstName");
  static final Path ADMIN_LAST_NAME = WIZARD.add("adminLastName");
  static final Path ADMIN_EMAIL = WIZARD.add("adminEmail");

  /** The fields, in the order of the form. */
  static final Path[] FIELDS = { LICENSE_KEY, REPOSITORY_ID, REPOSITORY_LABEL, ADMIN_LOGIN, ADMIN_PASSWORD,
    ADMIN_FIRST_NAME, ADMIN_LAST_NAME, ADMIN_EMAIL };

  public WizardPane(final TagParser aParser)
  {
    super();
  }

  @Override
  public void doResponse(final UIBuilder aBuilder, final UIConfigurator aConfigurator)
  {
    final ValidationContext context = aBuilder.getValidationContext();
    // The session tree is typed by the module's data model compiled outside any repository, whose
    // formats and constraints are set up by the compilation steps after the first one: they run
    // here, in the dataspace of the activation, before the inputs are written and pre-validated.
    final DstDataset activation = aBuilder.getHead();
    final SchemaCompilationContext compilation = SchemaCompilationBridge.newCompilationContextForLoadedHome(activation.getDataspace(), null);
    for (final SchemaCompilationStep step : SchemaCompilationStep.getAllSteps())
    {
      if (step != SchemaCompilationStep.STEP_A)
      {
        // Each step is ensured on the schema compiler of the validation context, which getTNode
        // and the inputs below then rely on.
        SchemaCompilerBridge.ensureCompilationForStepOnContext(context.getSchema().getSchemaCompiler(), step, compilation);
      }
    }
    // The action is the escaped request link for SUBMIT, so posting the form fires that event with
    // every input of the page.
    aBuilder.add("<form method=\"post\" action=\"").add(aBuilder.getRequestLinkEscaped(SUBMIT)).add("\">").add_cr();
    // Written inside the form and before the table, so errors of the last submission appear above
    // the fields.
    new UIStatusSummary().doResponse(aBuilder);
    aBuilder.add("<table>").add_cr();
    for (final Path field : FIELDS)
    {
      // The label comes from the field's schema node through the display policy, falling back to
      // its name.
      aBuilder.add("<tr><td>").add(aBuilder.getDisplayPolicy().getSchemaNodeLabelOrName(context.getTNode(field))).add("</td><td>");
      final UIComponentOnOneAspect input;
      // A reference comparison is enough, since the loop iterates the very constants that FIELDS
      // holds.
      if (field == ADMIN_PASSWORD)
      {
        // Masked input for the administrator password; every other field gets a plain text box.
        input = new UIPasswordInputField(context, MdwPassword.newInstance(field));
      }
      else
      {
        input = new UITextInputField(context, MdwTextBox.newInstance(field));
      }
      input.doResponse(aBuilder);
      aBuilder.add("</td></tr>").add_cr();
    }
    aBuilder.add("</table>").add_cr();
    // Registered after the inputs, so it is pre-validated after them.
    new ConstraintsCheck(context).doResponse(aBuilder);
    aBuilder.add("<input type=\"submit\">").add_cr();
    aBuilder.add("</form>").add_cr();
  }

  /**
   * Component of the form that has no input of its own: its pre-validation checks the constraints
   * of the fields, on the values that the inputs have just pre-validated.
   */
  private static final class ConstraintsCheck extends UIComponentChangingValue
  {
    ConstraintsCheck(final ValidationContext aContext)
    {
      // Takes the group path, not a field path, together with a text box widget for the base
      // class.
      super(aContext, MdwTextBox.newInstance(WIZARD));
    }

    @Override
    public void preValidate(final UIBuilder aBuilder, final ValidationContext aContext, final UIConfigurator aConfigurator)
    {
      // Runs for every field of the form, in form order and whatever changed, on the values
      // already set by the inputs' own pre-validation.
      for (final Path field : FIELDS)
      {
        aContext.getValueWrapper(field).checkConstraints();
      }
    }

    @Override
    public UIComponentOnOneAspect instantiateNew(final ParameterName anAlias, final Path aPath, final ValidationContext aContext)
    {
      // Always bound to the wizard group, whatever alias and path are passed.
      return new ConstraintsCheck(aContext);
    }
  }
}
