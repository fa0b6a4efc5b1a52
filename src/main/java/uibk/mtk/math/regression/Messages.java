/*
 * Looks up localized strings for the regression math code in a resource bundle that is loaded
 * once, in AppletBase's language, when the class is first used.
 */
package uibk.mtk.math.regression;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import uibk.mtk.swing.appletbase.AppletBase;

public class Messages {
    private static final String BUNDLE_NAME = "uibk.mtk.math.regression.messages"; //$NON-NLS-1$

    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(
            BUNDLE_NAME, AppletBase.language);

    private Messages() {
    }

    public static String getString(String key) {
        try {
            return RESOURCE_BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            // A missing key returns the key wrapped in exclamation marks instead of throwing, so
            // an absent translation stays visible.
            return '!' + key + '!';
        }
    }
}
