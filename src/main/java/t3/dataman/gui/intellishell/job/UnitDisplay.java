package t3.dataman.gui.intellishell.job;

import org.eclipse.jface.viewers.StyledString;

/**
 * A target item is an individual job unit that consists of a source and a file path
 */
public interface UnitDisplay {

    String sourceLabel();

    String targetPath();

    String sourceText();

    StyledString styledSourceLabel();
}
