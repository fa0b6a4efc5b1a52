package uibk.mtk.lang;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import uibk.mtk.swing.appletbase.AppletBase;

/**
 * Reads the strings shown to the user from the messages bundle of a package.
 */
public final class Messages {

    private Messages() {
    }

    /**
     * Missing keys (or a missing bundle) return "!key!" instead of throwing, as the per-package
     * Messages classes do.
     */
    public static String getString(String bundle, String key) {
        try {
            return ResourceBundle.getBundle(bundle, AppletBase.language).getString(key);
        } catch (MissingResourceException e) {
            return '!' + key + '!';
        }
    }
}
