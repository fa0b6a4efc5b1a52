package uibk.mtk.swing.base;

import javax.swing.JPanel;

import uibk.mtk.lang.StandardOptions;

/**
 * A panel in the toolkit's background colour.
 */
public class MPanel extends JPanel {

    public MPanel() {
        setBackground(StandardOptions.COMPONENTSCOLOR);
    }
}
