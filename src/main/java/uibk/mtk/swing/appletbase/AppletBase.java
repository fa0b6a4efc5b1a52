package uibk.mtk.swing.appletbase;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.InvocationTargetException;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import uibk.mtk.swing.base.MPanel;

/**
 * Base of the applets: the control panel on the left, the main panel in the centre and below them
 * the status line and the navigation. runmain starts an applet as a desktop application.
 */
@SuppressWarnings("removal")
public class AppletBase extends JApplet {

    /**
     * Language of the messages bundles; runmain also makes it the default locale.
     */
    public static Locale language = Locale.GERMAN;

    /**
     * Built by initComponents.
     */
    protected PanelNavigation panelnav;

    private Type type = Type.Applet;

    private final JLabel labelstatus = new JLabel("");

    private Component mainpanel;

    private Component controlpanel;

    @Override
    public void init() {
        initComponents();
    }

    /**
     * Builds the navigation and the status line; subclasses add their panels with setMainPanel
     * and setControlPanel.
     */
    protected void initComponents() {
        panelnav = new PanelNavigation(this);
        labelstatus.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));

        MPanel panelbottom = new MPanel();
        panelbottom.setLayout(new BorderLayout());
        panelbottom.add(labelstatus, BorderLayout.CENTER);
        panelbottom.add(panelnav, BorderLayout.EAST);

        Container content = getContentPane();
        content.setLayout(new BorderLayout());
        content.add(panelbottom, BorderLayout.SOUTH);
    }

    /**
     * Puts the panel in the centre, replacing the previous main panel.
     */
    public void setMainPanel(Component panel) {
        mainpanel = replace(mainpanel, panel, BorderLayout.CENTER);
    }

    /**
     * Puts the panel on the left, replacing the previous control panel.
     */
    public void setControlPanel(Component panel) {
        controlpanel = replace(controlpanel, panel, BorderLayout.WEST);
    }

    private Component replace(Component old, Component panel, String position) {
        Container content = getContentPane();
        if (old != null) {
            content.remove(old);
        }
        content.add(panel, position);
        content.revalidate();
        content.repaint();
        return panel;
    }

    /**
     * Type.Applet unless started by runmain.
     */
    public Type getType() {
        return type;
    }

    /**
     * Writes the status line. Only a running applet also passes the text to the browser, since
     * without an applet stub the Applet's own showStatus fails.
     */
    @Override
    public void showStatus(String text) {
        labelstatus.setText(text);
        if (type == Type.Applet && isActive()) {
            super.showStatus(text);
        }
    }

    /**
     * Runs the applet as an application: sets the default locale to language, then shows a frame
     * holding the initialised applet (on the event thread; returns once it is shown).
     */
    public static void runmain(final AppletBase applet, final String title) {
        applet.type = Type.JavaApplication;
        Locale.setDefault(language);
        Runnable start = new Runnable() {
            @Override
            public void run() {
                JFrame frame = new JFrame(title);
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.getContentPane().add(applet, BorderLayout.CENTER);
                applet.init();
                frame.setSize(1100, 750);
                frame.setLocationRelativeTo(null);
                frame.setVisible(true);
            }
        };
        if (SwingUtilities.isEventDispatchThread()) {
            start.run();
            return;
        }
        try {
            SwingUtilities.invokeAndWait(start);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(e.getCause());
        }
    }
}
