package uibk.mtk.swing.appletbase;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;

import uibk.mtk.lang.Messages;
import uibk.mtk.swing.base.TitledPanel;

/**
 * A titled panel to pick an example by name and load it: the load button runs the action that
 * belongs to the selected name.
 */
public class PanelLoadExample extends TitledPanel {

    /**
     * Loads one example; receives the example's name.
     */
    public interface LoadAction {
        void execute(String item);
    }

    private static final String BUNDLE_NAME = "uibk.mtk.swing.appletbase.messages"; //$NON-NLS-1$

    private final String[] names;

    private final LoadAction[] actions;

    private final JComboBox<String> combo;

    /**
     * actions[i] belongs to names[i]; the tooltip goes to the combo box and the load button.
     */
    public PanelLoadExample(String title, String tooltip, String[] names, LoadAction[] actions) {
        super(title);
        this.names = names;
        this.actions = actions;

        combo = new JComboBox<String>(names);
        combo.setToolTipText(tooltip);
        JButton buttonload = new JButton(Messages.getString(BUNDLE_NAME, "PanelLoadExample.0")); //$NON-NLS-1$
        buttonload.setToolTipText(tooltip);
        buttonload.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                load();
            }
        });
        add(combo);
        add(buttonload);
        // Keeps a vertical BoxLayout from stretching the panel.
        setMaximumSize(new Dimension(2000, getPreferredSize().height));
    }

    private void load() {
        int i = combo.getSelectedIndex();
        if (i >= 0) {
            actions[i].execute(names[i]);
        }
    }
}
