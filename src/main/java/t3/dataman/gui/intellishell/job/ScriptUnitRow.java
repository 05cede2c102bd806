/*
 * Adapts a job unit to UnitDisplay for a table row, and also keeps the row index and the CTabItem
 * linked to that unit; both can be reset with their setters.
 */
package t3.dataman.gui.intellishell.job;

import org.eclipse.jface.viewers.StyledString;
import org.eclipse.swt.custom.CTabItem;

/**
 * IntelliShell job unit as shown in the UI, with its row index and tab item
 */
public class ScriptUnitRow implements UnitDisplay {
    private int XU;
    private ScriptJobUnit UD;
    /**
     * Stays null until setTabItem is called.
     */
    private CTabItem XV;

    public ScriptUnitRow(int idx, ScriptJobUnit unit) {
        this.XU = idx;
        this.UD = unit;
    }

    @Override
    public String sourceLabel() {
        return this.UD.getLabel().describe();
    }

    @Override
    public StyledString styledSourceLabel() {
        // Comes from the source instead of from the unit's label, which sourceLabel uses.
        return this.UD.getSource().getStyledText();
    }

    @Override
    public String targetPath() {
        // A null target gives "", an invalid target shows the rejected path, and a valid target
        // shows the container description.
        if (this.UD.getTarget() == null) {
            return "";
        } else {
            if (!this.UD.getTarget().isValid()) {
                return this.UD.getTarget().getInvalidPath();
            } else {
                return this.UD.getTarget().describe();
            }
        }
    }

    @Override
    public String sourceText() {
        // Returns the same text as sourceLabel.
        return this.UD.getLabel().describe();
    }

    public int getRowIndex() {
        return this.XU;
    }

    public CTabItem getTabItem() {
        return this.XV;
    }

    public void setRowIndex(int idx) {
        this.XU = idx;
    }

    public void setTabItem(CTabItem tabItem) {
        this.XV = tabItem;
    }

    public ScriptJobUnit getUnit() {
        return this.UD;
    }
}
