package com.valbenia.ui.form.internal;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.ui.base.ColorUtils;
import com.valbenia.ui.base.Size;
import com.valbenia.ui.base.SizeBridge;
import com.valbenia.ui.form.widget.WidgetFactoryContext;

/**
 * A widget factory to create UITextBox widget.
 *
 */
@EBXInternalAPI
public final class UITextBoxFactory extends UIAtomicWidgetFactory<MdwTextBox>
{

        /**
         * These are the resolved sizes. They are set directly or, during setup, from the matching
         * bean spec, which then replaces any value set directly.
         */
        private Size width = null;
        private Size height = null;
        private boolean isMultiLine = false;
        private boolean isPreviewButtonDisplayable = true;
        private String bgColor;
        private String fgColor;

        /**
         * Raw size specs become Size values only in setupWidget, because the conversion needs the
         * node and the compiler to report errors.
         */
        private JavaBeanSpecification heightSpec;
        private JavaBeanSpecification widthSpec;


    @Override
    public MdwTextBox newInstance(WidgetFactoryContext aContext)
    {
            MdwTextBox aWidget = MdwTextBox.newInstance(aContext.getPath());
            initialize(aWidget);
            return aWidget;
    }

    @Override
    protected void setupWidget(TNode aNode, SchemaCompiler aCompiler)
    {
            // Computed fields get a compilation error, and their size specs are then never
            // resolved.
            if (aNode.getComputationRuleHolder() != null)
                aCompiler.addSpecificCompilationError(aNode, "UITextBox widget cannot be defined on computed fields.");
            else {
            // A null spec keeps any size already set through setHeight(Size) or setWidth(Size).
            if(this.heightSpec != null)
                this.height = SizeBridge.createSizeFromJavaBeanSpec(this.heightSpec, aNode, aCompiler);
            if(this.widthSpec != null)
                this.width = SizeBridge.createSizeFromJavaBeanSpec(this.widthSpec, aNode, aCompiler);
            }
    }

        /*******************
         *   PRIVATE API   *
         *******************/

        @Override
        protected boolean isAvailableForType(MdwNodeSpec aSpec)
        {
            // Booleans, passwords and foreign keys are excluded; every other node accepts a text
            // box.
            SchemaTypeName aTypeName=aSpec.getSchemaTypeName();
            if (aTypeName==SchemaTypeName.XS_BOOLEAN) {
                return false;
            }

            if (aTypeName==SchemaTypeName.OSD_PASSWORD) {
                return false;
            }

            if (aSpec.isForeignKey()) {
                return false;
            }

            return true;
        }

        /**
         * A null width or height is passed to the widget as it is.
         */
        @Override
        protected void initialize_atomicWidget(MdwTextBox aWidget)
        {
            aWidget.setMultiLine(this.isMultiLine());
            aWidget.setWidth(this.width);
            aWidget.setHeight(this.height);
            aWidget.setPreviewButtonDisplayable(this.isPreviewButtonDisplayable);
            aWidget.setBackgroundColor(this.getBackgroundColor());
            aWidget.setForegroundColor(this.getForegroundColor());
        }

        /**********************
         *   PUBLIC METHODS   *
         **********************/

        /**
         * Possible to define a multi line 'textbox'
         *
         * @param isMultiLine if true, the 'textBox' is rendered as a text area. If false, a one line text box is rendered
         */
        public void setMultiLine(boolean isMultiLine)
        {
            this.isMultiLine = isMultiLine;
        }

        /**
         * Returns true if the textBox is defined as a multi line
         *
         * @return true if the textBox is defined as a multi line
         */
        public boolean isMultiLine()
        {
            return this.isMultiLine;
        }
        /**
         * A height set here is overwritten at setup when a height spec is also present.
         */
        public void setHeight(Size height) {
            this.height = height;
        }


        public final void setWidth(Size width) {
            this.width = width;
        }

        /**
         * These overloads store only the spec. The Size is computed at setup and replaces one set
         * through the Size overloads.
         */
        public final void setHeight(JavaBeanSpecification aSpec) {
            this.heightSpec = aSpec;
        }

        public final void setWidth(JavaBeanSpecification aSpec) {
            this.widthSpec = aSpec;
        }

        final public JavaBeanSpecification getHeightSpec() {
            return this.heightSpec;
        }

        final public JavaBeanSpecification getWidthSpec() {
            return this.widthSpec;
        }

        final public Size getHeight() {
            return this.height;
        }

        final public Size getWidth() {
            return this.width;
        }


        /**
         * @return True if the 'preview' button of the text input field is visible, else false.
         */
        public boolean isPreviewButtonDisplayable()
        {
            return this.isPreviewButtonDisplayable;
        }

        /**
         * Set to True to make the 'preview' button of the text
         * input field visible or False to hide it.
         * @param isPreviewButtonDisplayable preview button displayable setting
         */
        public void setPreviewButtonDisplayable(boolean isPreviewButtonDisplayable)
        {
            this.isPreviewButtonDisplayable = isPreviewButtonDisplayable;
        }

        /**
         * Set the color of form input
         * @param htmlBackgroundColor: "#7EBEEE" | "#FFF"
         */
        public void setBackgroundColor(String htmlBackgroundColor) {
          if (this.bgColor != null && !ColorUtils.isColorWellFormatted(htmlBackgroundColor)) {
              throw new IllegalArgumentException("Invalid color (it must match pattern #[0-9A-F]{6}|#[0-9A-Z]{3})");
          }
          this.bgColor = htmlBackgroundColor;
        }

        public String getBackgroundColor() {
          return this.bgColor;
        }

        /**
         * Set the color of text input
         * @param htmlForegroundColor: "#7EBEEE" | "#FFF"
         */
        public void setForegroundColor(String htmlForegroundColor) {
          if (this.fgColor != null && !ColorUtils.isColorWellFormatted(htmlForegroundColor)) {
              throw new IllegalArgumentException("Invalid color (it must match pattern #[0-9A-F]{6}|#[0-9A-Z]{3})");
          }
          this.fgColor = htmlForegroundColor;
        }

        public String getForegroundColor() {
          return this.fgColor;
        }

}
