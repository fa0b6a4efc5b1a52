package uibk.applets.regression;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import uibk.mtk.swing.appletbase.AppletBase;
import uibk.mtk.swing.appletbase.PanelNavigation;
import uibk.mtk.swing.appletbase.PanelLoadExample;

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

    /** Picks the example set in the examples panel and presses its load button. */
    static void loadExample(AppletRegression applet, String name) throws Exception {
        PanelLoadExample panel = find(applet, PanelLoadExample.class).get(0);
        JComboBox<?> combo = find(panel, JComboBox.class).get(0);
        List<JButton> buttons = find(panel, JButton.class); // the combo's arrow first
        SwingUtilities.invokeAndWait(() -> {
            combo.setSelectedItem(name);
            buttons.get(buttons.size() - 1).doClick();
        });
    }

    /** Creates the grid with PanelCreateDataGrid and types the cells (NaN: left empty). */
    static void grid(AppletRegression applet, double[][] rows) throws Exception {
        PanelCreateDataGrid p = find(applet, PanelCreateDataGrid.class).get(0);
        SwingUtilities.invokeAndWait(() -> {
            p.textnumbercols.setText("" + rows[0].length);
            p.textnumberrows.setText("" + rows.length);
            find(p, JButton.class).get(0).doClick();
            for (int r = 0; r < rows.length; r++)
                for (int c = 0; c < rows[r].length; c++)
                    if (!Double.isNaN(rows[r][c]))
                        applet.table.setValueAt(Double.valueOf(rows[r][c]), r, c + 1);
        });
    }

    /** Presses the regression panel's compute button; returns the dialogs it opened. */
    static List<String> pressCompute(AppletRegression applet) throws Exception {
        dialogs.clear();
        SwingUtilities.invokeAndWait(() -> find(applet.panelregression, JButton.class).get(0).doClick());
        return new ArrayList<String>(dialogs);
    }

    /**
     * Presses the file panel's "load" or "save" button, approves the file in its chooser and waits
     * until the action is done.
     */
    static void chooseFile(AppletRegression applet, String command, File file) throws Exception {
        JButton button = find(find(applet, PannelFileIO.class).get(0), JButton.class).stream()
                .filter(b -> command.equals(b.getActionCommand())).findFirst().get();
        CountDownLatch done = new CountDownLatch(1);
        SwingUtilities.invokeLater(() -> {
            button.doClick();
            done.countDown();
        });
        List<JFileChooser> chooser = new ArrayList<JFileChooser>();
        for (int i = 0; i < 500 && chooser.isEmpty(); i++, Thread.sleep(20))
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing())
                    chooser.addAll(find(w, JFileChooser.class));
        SwingUtilities.invokeAndWait(() -> {
            chooser.get(0).setSelectedFile(file);
            chooser.get(0).approveSelection();
        });
        if (!done.await(10, TimeUnit.SECONDS))
            throw new AssertionError(command + " did not finish");
    }

    /** The status line: the label beside the navigation. */
    static JLabel statusLine(AppletRegression applet) {
        for (Component c : find(applet, PanelNavigation.class).get(0).getParent().getComponents())
            if (c instanceof JLabel)
                return (JLabel) c;
        return null;
    }
}
