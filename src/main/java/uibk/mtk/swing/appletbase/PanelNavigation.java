package uibk.mtk.swing.appletbase;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JOptionPane;

import uibk.mtk.lang.Messages;
import uibk.mtk.swing.base.MPanel;

/**
 * The navigation buttons of an applet: Home (the home page, only in a browser), Theorie (hidden
 * unless enabled) and Info (author and copyright).
 */
@SuppressWarnings("removal")
public class PanelNavigation extends MPanel {

    private static final String BUNDLE_NAME = "uibk.mtk.swing.appletbase.messages"; //$NON-NLS-1$

    private final AppletBase applet;

    private final JButton buttontheory;

    private String strcopyright = ""; //$NON-NLS-1$

    private String strauthor = ""; //$NON-NLS-1$

    private String home;

    /**
     * The Home button is disabled unless the applet runs as Type.Applet.
     */
    public PanelNavigation(AppletBase applet) {
        this.applet = applet;
        setLayout(new FlowLayout(FlowLayout.RIGHT));

        JButton buttonhome = createButton("PanelNavigation.0", "PanelNavigation.1"); //$NON-NLS-1$ //$NON-NLS-2$
        buttonhome.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                showHome();
            }
        });
        buttonhome.setEnabled(applet.getType() == Type.Applet);

        buttontheory = createButton("PanelNavigation.2", "PanelNavigation.3"); //$NON-NLS-1$ //$NON-NLS-2$
        buttontheory.setVisible(false);

        JButton buttoninfo = createButton("PanelNavigation.4", "PanelNavigation.5"); //$NON-NLS-1$ //$NON-NLS-2$
        buttoninfo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                showInfo();
            }
        });
    }

    private JButton createButton(String keytext, String keytooltip) {
        JButton button = new JButton(Messages.getString(BUNDLE_NAME, keytext));
        button.setToolTipText(Messages.getString(BUNDLE_NAME, keytooltip));
        add(button);
        return button;
    }

    /**
     * Shows or hides the Theorie button (hidden at first).
     */
    public void enableTheoryButton(boolean enable) {
        buttontheory.setVisible(enable);
    }

    public void setStrcopyright(String strcopyright) {
        this.strcopyright = strcopyright;
    }

    public void setStrauthor(String strauthor) {
        this.strauthor = strauthor;
    }

    /**
     * The home page, relative to the applet's document base.
     */
    public void setHome(String home) {
        this.home = home;
    }

    private void showHome() {
        if (home == null) {
            return;
        }
        try {
            applet.getAppletContext().showDocument(new URL(applet.getDocumentBase(), home));
        } catch (MalformedURLException e) {
            applet.showStatus(Messages.getString(BUNDLE_NAME, "PanelNavigation.7") + home); //$NON-NLS-1$
        }
    }

    private void showInfo() {
        JOptionPane.showMessageDialog(applet, strauthor + "\n" + strcopyright, //$NON-NLS-1$
                Messages.getString(BUNDLE_NAME, "PanelNavigation.6"), //$NON-NLS-1$
                JOptionPane.INFORMATION_MESSAGE);
    }
}
