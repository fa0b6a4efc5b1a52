/*
 * Builds the command side as a bordered vertical panel containing a two-tab pane. The first tab
 * stacks the example loader, the grid creator, the file panel (only when running as a Java
 * application) and the regression input panel. The second tab starts empty and is refilled by
 * setPlot. Creating PanelRegression here is what sets main.panelregression, which
 * PanelDataExamples and Control read later.
 */
package uibk.applets.regression;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JTabbedPane;

import uibk.mtk.lang.Messages;
import uibk.mtk.swing.appletbase.Type;
import uibk.mtk.swing.base.MPanel;

/**
 * <p>
 * Command panel for applet AppletRegression
 * </p>
 */
class PanelCommand extends MPanel
{ 
    private final AppletRegression main;
    /**
     * Kept as a field so setPlot can replace its contents.
     */
    private final MPanel tab3;

    public PanelCommand(AppletRegression main)
    {
        this.main = main;
        MPanel tab1 = new MPanel();
        tab3 = new MPanel();

        tab1.setLayout(new BoxLayout(tab1,BoxLayout.Y_AXIS));
        tab3.setLayout(new BoxLayout(tab3,BoxLayout.Y_AXIS));
        
        setBorder(BorderFactory.createLineBorder(Color.black));
        setLayout(new BoxLayout( this, BoxLayout.Y_AXIS ));
        
        
        main.panelregression = new PanelRegression(main);
		
        tab1.add(new PanelDataExamples(main));
        tab1.add(new PanelCreateDataGrid(main));
        // File input and output are offered only when the type is JavaApplication.
        if (main.getType() == Type.JavaApplication)
        {
        	tab1.add(new PannelFileIO(main));
        }
        tab1.add(main.panelregression); 

        JTabbedPane tabbedpane = new JTabbedPane();
        tabbedpane.addTab(Messages.getString("uibk.applets.regression.messages", "PanelCommand.0"), null, tab1, //$NON-NLS-1$ //$NON-NLS-2$
        		Messages.getString("uibk.applets.regression.messages", "PanelCommand.1"));  //$NON-NLS-1$ //$NON-NLS-2$
        tabbedpane.addTab(Messages.getString("uibk.applets.regression.messages", "PanelCommand.4"), null, tab3,  //$NON-NLS-1$ //$NON-NLS-2$
        		Messages.getString("uibk.applets.regression.messages", "PanelCommand.5"));  //$NON-NLS-1$ //$NON-NLS-2$
        this.add(tabbedpane);
       
    }

    /**
     * Called by Control.compute when a new plot is requested; removeAll first, so the tab holds
     * just the latest PanelPlot.
     */
    public void setPlot(Control control,int dependentvarindex,int[] independentvarsindex,String[] formfunctions)
    {
    	tab3.removeAll();
        tab3.add(new PanelPlot(main,control,dependentvarindex,independentvarsindex,formfunctions));
        
    }
    
}
