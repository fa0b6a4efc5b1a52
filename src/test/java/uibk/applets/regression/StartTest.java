/*
 * Checks what the program shows right after it starts: the command panel and its tabs, the four
 * main tabs with their components, the navigation bar and status line, the Info dialog, and the
 * fact that no visible text shows a missing bundle key. Two tests start it as an application
 * through AppTestSupport. The third builds a plain applet inside a bare frame, and there the file
 * panel is missing and Home is enabled. tearDown cleans up whichever of the two a test created.
 */
package uibk.applets.regression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.TitledBorder;

import org.junit.After;
import org.junit.Test;

import uibk.mtk.lang.Messages;
import uibk.mtk.swing.appletbase.PanelNavigation;

/**
 * The start: the window after start, the Info button, and the file panel
 * that only an application offers.
 */
public class StartTest {

    /**
     * This is the applet's bundle; the navigation buttons read their texts from NAVBUNDLE.
     */
    private static final String BUNDLE = AppletRegression.BUNDLE_NAME;
    private static final String NAVBUNDLE = "uibk.mtk.swing.appletbase.messages";

    /**
     * A test sets either this field or frame, and the other stays null.
     */
    private AppletRegression applet;
    private JFrame frame;

    @After
    public void tearDown() throws Exception {
        // The plain-applet test never calls AppTestSupport.start, so applet can still be null.
        if (applet != null)
            AppTestSupport.stop(applet);
        if (frame != null)
            SwingUtilities.invokeAndWait(frame::dispose);
    }

    @Test
    public void startShowsCommandPanelMainTabsNavigationAndStatusLineWithoutMissingKeys() throws Exception {
        applet = AppTestSupport.start();
        // flush lets pending layout finish before isShowing is checked.
        AppTestSupport.flush();
        assertTrue(applet.isShowing());

        // command panel: two tabs, the first holding the four panels in order
        assertTrue(applet.command.isShowing());
        // The first tabbed pane inside the command panel, taken in component order.
        JTabbedPane commandTabs = AppTestSupport.find(applet.command, JTabbedPane.class).get(0);
        assertEquals(2, commandTabs.getTabCount());
        assertEquals(Messages.getString(BUNDLE, "PanelCommand.0"), commandTabs.getTitleAt(0));
        assertEquals(Messages.getString(BUNDLE, "PanelCommand.4"), commandTabs.getTitleAt(1));
        Container first = (Container) commandTabs.getComponentAt(0);
        Class<?>[] expected = {PanelDataExamples.class, PanelCreateDataGrid.class, PannelFileIO.class,
                PanelRegression.class};
        assertEquals(expected.length, first.getComponentCount());
        // assertSame on the class requires exactly these classes, so a subclass would fail.
        for (int i = 0; i < expected.length; i++)
            assertSame(expected[i], first.getComponent(i).getClass());
        assertSame(applet.panelregression, first.getComponent(3));

        // main tabs: table, output, statistics, plot
        JTabbedPane mainTabs = (JTabbedPane) SwingUtilities.getAncestorOfClass(JTabbedPane.class, applet.mathpanel2d);
        assertTrue(mainTabs.isShowing());
        assertEquals(4, mainTabs.getTabCount());
        // Bundle keys for the tab titles, listed in tab order, which differs from the order of
        // their numbers.
        String[] titles = {"AppletRegression.5", "AppletRegression.7", "AppletRegression.12", "AppletRegression.9"};
        for (int i = 0; i < titles.length; i++)
            assertEquals(Messages.getString(BUNDLE, titles[i]), mainTabs.getTitleAt(i));
        // The table tab is a scroll pane whose view is the table itself.
        assertSame(applet.table, ((JScrollPane) mainTabs.getComponentAt(0)).getViewport().getView());
        assertSame(applet.paneloutput, mainTabs.getComponentAt(1));
        assertSame(applet.paneloutput2, mainTabs.getComponentAt(2));
        // The plot panel sits somewhere inside tab 3, so a descendant check is used instead of
        // identity.
        assertTrue(SwingUtilities.isDescendingFrom(applet.mathpanel2d, mainTabs.getComponentAt(3)));

        // navigation and the status line next to it
        PanelNavigation nav = AppTestSupport.find(applet, PanelNavigation.class).get(0);
        assertTrue(nav.isShowing());
        assertNotNull(AppTestSupport.statusLine(applet));

        // no visible text shows a missing bundle key, nor does the title main gives the window
        List<String> texts = new ArrayList<String>();
        collectTexts(applet, texts);
        // The window title is added because it is not the text of any component in the tree.
        texts.add(Messages.getString(BUNDLE, "AppletRegression.11"));
        for (String t : texts)
            assertFalse("missing key in: " + t, t.matches("(?s).*![\\w.]+!.*"));
    }

    @Test
    public void infoButtonShowsAuthorAndCopyrightAndHomeIsOffInAnApplication() throws Exception {
        applet = AppTestSupport.start();
        PanelNavigation nav = AppTestSupport.find(applet, PanelNavigation.class).get(0);
        // When started as an application, the Home button is disabled.
        assertFalse(button(nav, "PanelNavigation.0").isEnabled());

        AppTestSupport.dialogs.clear();
        JButton info = button(nav, "PanelNavigation.4");
        SwingUtilities.invokeAndWait(info::doClick); // returns once the closer has shut the dialog
        assertEquals(1, AppTestSupport.dialogs.size());
        String message = AppTestSupport.dialogs.get(0);
        // The Info message must contain both of these bundle texts.
        assertTrue(message, message.contains(Messages.getString(BUNDLE, "AppletRegression.3")));
        assertTrue(message, message.contains(Messages.getString(BUNDLE, "AppletRegression.2")));
    }

    @Test
    public void plainAppletHasNoFilePanel() throws Exception {
        // The applet is built and initialized directly inside a frame rather than through
        // AppTestSupport, so it runs as a plain applet.
        AppletRegression plain = new AppletRegression();
        SwingUtilities.invokeAndWait(() -> {
            frame = new JFrame();
            frame.getContentPane().add(plain);
            // init runs after the applet is added to the frame, on the event thread.
            plain.init();
        });
        assertEquals(1, AppTestSupport.find(plain, PanelDataExamples.class).size());
        assertEquals(1, AppTestSupport.find(plain, PanelRegression.class).size());
        assertTrue(AppTestSupport.find(plain, PannelFileIO.class).isEmpty());
        // in a browser the Home button is offered
        assertTrue(button(AppTestSupport.find(plain, PanelNavigation.class).get(0), "PanelNavigation.0").isEnabled());
    }

    private static JButton button(PanelNavigation nav, String key) {
        // Buttons are matched by their visible text from the navigation bundle; if none matches,
        // an AssertionError is thrown.
        String text = Messages.getString(NAVBUNDLE, key);
        for (JButton b : AppTestSupport.find(nav, JButton.class))
            if (text.equals(b.getText()))
                return b;
        throw new AssertionError("no button " + text);
    }

    /** Texts of labels, buttons, tooltips, tab titles and titled borders below c. */
    private static void collectTexts(Component c, List<String> texts) {
        if (c instanceof JLabel)
            texts.add(((JLabel) c).getText());
        if (c instanceof AbstractButton)
            texts.add(((AbstractButton) c).getText());
        // Every JComponent can carry a tooltip and a border, and these texts are collected as
        // well.
        if (c instanceof JComponent) {
            texts.add(((JComponent) c).getToolTipText());
            addBorderTitles(((JComponent) c).getBorder(), texts);
        }
        if (c instanceof JTabbedPane) {
            JTabbedPane tp = (JTabbedPane) c;
            // Tab titles and tab tooltips are not child components, so they are read from the pane
            // itself.
            for (int i = 0; i < tp.getTabCount(); i++) {
                texts.add(tp.getTitleAt(i));
                texts.add(tp.getToolTipTextAt(i));
            }
        }
        // Recursion covers the whole tree below c.
        if (c instanceof Container)
            for (Component child : ((Container) c).getComponents())
                collectTexts(child, texts);
        // Absent texts are collected as null and dropped here, at every level of the recursion.
        texts.removeIf(t -> t == null);
    }

    private static void addBorderTitles(Border b, List<String> texts) {
        if (b instanceof TitledBorder)
            texts.add(((TitledBorder) b).getTitle());
        // A compound border can nest further borders, so both of its sides are searched
        // recursively.
        if (b instanceof CompoundBorder) {
            addBorderTitles(((CompoundBorder) b).getOutsideBorder(), texts);
            addBorderTitles(((CompoundBorder) b).getInsideBorder(), texts);
        }
    }
}
