/*
 * Builds MdwTable widgets for a path and configures each one from this factory's settings.
 * newInstance creates the table at the context path and passes it to the inherited initialize, and
 * initialize_core copies the page size and any toolbar flags onto it. The setters only store
 * values, so a change affects tables created afterwards. setup does nothing, and
 * isAvailableForType rejects every node spec.
 */
package com.valbenia.ui.form.internal;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.form.widget.WidgetFactoryContext;
import com.valbenia.ui.form.widget.WidgetFactorySetupContext;

/**
 * A widget factory to create mdw:table widget.
 *
 */
@EBXInternalAPI
public final class UITableFactory extends UIBuiltinWidgetFactory<MdwTable>
{


        /**
         * Starts at zero when never set, and is copied onto every table regardless.
         */
        private int pageSize;
        /**
         * Null means no preference, so the table keeps its own toolbar setting; the same holds for
         * the row toolbar flag below.
         */
        private Boolean topToolbarHidden = null;
        private Boolean rowToolbarHidden = null;


    @Override
    public MdwTable newInstance(WidgetFactoryContext aContext)
    {
            MdwTable table = MdwTable.newInstance(aContext.getPath());
            initialize(table);
            return table;
    }

    @Override
    public void setup(WidgetFactorySetupContext aContext)
    {
    }


        /*******************
         *   PRIVATE API   *
         *******************/

        @Override
        protected boolean isAvailableForType(MdwNodeSpec aSpec)
        {
            // Returns false for every spec, whatever its type.
            return false;
        }

        @Override
        protected void initialize_core(MdwTable aWidget) {
            aWidget.setPageSize(this.getPageSize());
            Boolean topToolbarHidden = getTopToolbarHidden();
            // Skipping null keeps the widget's default instead of forcing it to false.
            if (topToolbarHidden != null) {
              aWidget.setTopToolbarHidden(topToolbarHidden);
            }
            Boolean rowToolbarHidden = getRowToolbarHidden();
            if (rowToolbarHidden != null) {
              aWidget.setRowToolbarHidden(rowToolbarHidden);
            }
        }


        /**********************
         *   PUBLIC METHODS   *
         **********************/

        public int getPageSize()
        {
            return this.pageSize;
        }

        public void setPageSize(int newPageSize)
        {
            this.pageSize = newPageSize;
        }

        public Boolean getTopToolbarHidden() {
          return topToolbarHidden;
        }

        public void setTopToolbarHidden(Boolean topToolbarHidden) {
          this.topToolbarHidden = topToolbarHidden;
        }

        public Boolean getRowToolbarHidden() {
          return rowToolbarHidden;
        }

        public void setRowToolbarHidden(Boolean rowToolbarHidden) {
          this.rowToolbarHidden = rowToolbarHidden;
        }
}
