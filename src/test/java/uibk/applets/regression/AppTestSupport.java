package uibk.applets.regression;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import uibk.mtk.swing.appletbase.AppletBase;

/**
 * Starts the program as its main does and closes the dialogs it opens, recording their messages.
 */
class AppTestSupport {

    /** Messages of the dialogs closed so far, oldest first. */
    static final List<String> dialogs = new Vector<String>();

    private static Thread closer;

    /**
     * Runs the program as an application (AppletBase.runmain) and returns the applet.
     */
    static AppletRegression start() {
        startDialogCloser();
        dialogs.clear();
        AppletRegression applet = new AppletRegression();
        AppletBase.runmain(applet, "test");
        return applet;
    }

    static void stop(AppletRegression applet) {
        Window window = SwingUtilities.getWindowAncestor(applet);
        if (window != null)
            window.dispose();
    }

    /**
     * A daemon thread that closes every message dialog (JOptionPane), so that error paths do not hang.
     */
    static synchronized void startDialogCloser() {
        if (closer != null)
            return;
        closer = new Thread(() -> {
            while (true) {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing()) {
                        List<JOptionPane> panes = find((JDialog) w, JOptionPane.class);
                        if (panes.isEmpty())
                            continue; // a file chooser: the test drives it
                        dialogs.add(String.valueOf(panes.get(0).getMessage()));
                        // on the event thread: JOptionPane disposes the dialog there too
                        try {
                            SwingUtilities.invokeAndWait(() -> {
                                w.setVisible(false);
                                w.dispose();
                            });
                        } catch (Exception e) {
                            return;
                        }
                    }
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        closer.setDaemon(true);
        closer.start();
    }

    /** Every component of the given type below root, in tree order. */
    static <T> List<T> find(Component root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(root))
            found.add(type.cast(root));
        if (root instanceof Container)
            for (Component c : ((Container) root).getComponents())
                found.addAll(find(c, type));
        return found;
    }

    /** Waits until the event queue has run everything posted so far. */
    static void flush() throws Exception {
        SwingUtilities.invokeAndWait(() -> { });
    }
}
