package uibk.mtk.lang;

import java.awt.Color;

/**
 * Look of the toolkit's components.
 */
public final class StandardOptions {

    /**
     * Background colour of the panels.
     */
    public static final Color COMPONENTSCOLOR = new Color(0xe6, 0xec, 0xf5);

    private StandardOptions() {
    }
}
