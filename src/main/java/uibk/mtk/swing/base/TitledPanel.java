package uibk.mtk.swing.base;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

/**
 * A panel framed by a titled border with a bold title.
 */
public class TitledPanel extends MPanel {

    public TitledPanel(String title) {
        TitledBorder border = BorderFactory.createTitledBorder(title);
        border.setTitleFont(border.getTitleFont().deriveFont(Font.BOLD));
        setBorder(border);
    }
}
