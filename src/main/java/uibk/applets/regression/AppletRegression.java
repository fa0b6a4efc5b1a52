/*
 * Builds the window of an interactive form-function regression tool: a tabbed main area holding
 * the data table, two output panels and a plot panel, with the command panel on the control side.
 * The package-visible fields are state shared with the other classes. Control reads table, stores
 * regression and erkl, fills both output panels and reports messages through mathpanel2d.
 * PanelCommand assigns panelregression. The table is created only in createTabbedPane, which runs
 * after the PanelCommand constructor, so the command panels must not touch the table while they
 * are being built.
 */
package uibk.applets.regression;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import uibk.mtk.draw2d.axes2d.Axes2D;
import uibk.mtk.draw2d.base.MathPanel2D;
import uibk.mtk.draw2d.objects.DragablePointPlot2D;
import uibk.mtk.draw2d.objects.Graph2D;
import uibk.mtk.lang.Messages;
import uibk.mtk.math.regression.ErklaerungsAnteil;
import uibk.mtk.math.regression.FormFunctionRegression;
import uibk.mtk.swing.appletbase.AppletBase;
import uibk.mtk.swing.base.MPanel;
import uibk.mtk.swing.datatable.DataTable;

/**
 * Interactive display Form-Function Regression
 * 
 */
public class AppletRegression extends AppletBase
{
	// CONTROL FIELDS
	PanelCommand command;
	/**
	 * Replaced by Control on every compute that gets past input checking; null before the first
	 * one.
	 */
	FormFunctionRegression regression; 
	/**
	 * Rebuilt only when the regression has at most EXPLANATIONLIMIT variables; otherwise it keeps
	 * the value from an earlier run.
	 */
	ErklaerungsAnteil erkl;
	
	// DRAWING FIELDS
	MathPanel2D mathpanel2d = new MathPanel2D();
	/**
	 * Assigned inside the PanelCommand constructor, not here.
	 */
	PanelRegression panelregression; //package field, Control needs access
	Axes2D axes = new Axes2D();
	DataTable table;
	DragablePointPlot2D pointplot = new DragablePointPlot2D();
	Graph2D graph2d = new Graph2D();
	
	// DRAWING SETTING CONSTANTS
	final static int PLOTPOINS = 300;
	final static Color PLOTCOLOR = Color.blue;
	/**
	 * Upper bounds checked by PanelCreateDataGrid before it creates a grid; both sizes must also
	 * be at least 2.
	 */
	final static int MAXROWS = 100;
	final static int MAXCOLS = 20;
	
	// OUTPUT FIELDS
	PanelOutput paneloutput = null;
	PanelOutput2 paneloutput2 = null;
	/**
	 * Control compares regression.getNumberVars() against this; above it, no pie chart is built
	 * and the success message mentions the limit.
	 */
	final static int EXPLANATIONLIMIT = 7; //max number of variables for the explanation

	/**
	 * Control names table column i as VARNAME followed by i, counting from 1, so a 5-column table
	 * accepts x1 to x4 and column 0 is never a variable.
	 */
	final static String VARNAME = "x"; // if changing see class Control
	
	// LANGUAGE SUPPORT
	final static String BUNDLE_NAME = "uibk.applets.regression.messages"; //$NON-NLS-1$
	
/////////////////INITIALIZATION//////////////////////////////////
	
	@Override
	protected void initComponents()
	{
		super.initComponents();
		panelnav.enableTheoryButton(false);
        panelnav.setStrcopyright(Messages.getString(BUNDLE_NAME, "AppletRegression.2")); 
        panelnav.setStrauthor(Messages.getString(BUNDLE_NAME, "AppletRegression.3")); 
        panelnav.setHome("../indexP.html");
		
		mathpanel2d.setToolTipText(""); //avoid default tooltip
		
		axes.setVisible(true);
		mathpanel2d.add(axes);
		mathpanel2d.add(graph2d);
        mathpanel2d.add(pointplot);
        mathpanel2d.setListenForDragAndDrop(true);
        mathpanel2d.setVisible(false);
		mathpanel2d.getScene2d().setRoundingPercent(20);
		
		// construct command panel
		command = new PanelCommand(this);
		
		// control panel == command panel
		setMainPanel( createTabbedPane());
		// The command panel becomes the control panel.
		setControlPanel(command);		
	}
	
	
	/**
	 * Creates the table and both output panels and orders the tabs as data, output, second output,
	 * plot; mathpanel2d must already hold its drawables, since it is only placed here.
	 */
	JTabbedPane createTabbedPane() 
	{
		JTabbedPane tabbedpane = new JTabbedPane();
		// plot panel
        MPanel panelplot = new MPanel();
        panelplot.setLayout(new BorderLayout());
        panelplot.add(mathpanel2d,BorderLayout.CENTER);
		
        // data table
		table = new DataTable();
		// The scroll pane lets a grid of up to MAXROWS by MAXCOLS cells scroll.
		JScrollPane scrollPane = new JScrollPane(table);
		
        // output panels
        paneloutput = new PanelOutput();
        paneloutput2 = new PanelOutput2();
        
        tabbedpane.addTab(Messages.getString(BUNDLE_NAME, "AppletRegression.5"), null, scrollPane,  //$NON-NLS-1$
        		Messages.getString(BUNDLE_NAME, "AppletRegression.6")); //$NON-NLS-1$
		tabbedpane.addTab(Messages.getString(BUNDLE_NAME, "AppletRegression.7"), null, paneloutput,  //$NON-NLS-1$
				Messages.getString(BUNDLE_NAME, "AppletRegression.8")); //$NON-NLS-1$
		tabbedpane.addTab(Messages.getString(BUNDLE_NAME, "AppletRegression.12"), null, paneloutput2,  //$NON-NLS-1$
				Messages.getString(BUNDLE_NAME, "AppletRegression.13")); //$NON-NLS-1$
		tabbedpane.addTab(Messages.getString(BUNDLE_NAME, "AppletRegression.9"), null, panelplot,  //$NON-NLS-1$
				Messages.getString(BUNDLE_NAME, "AppletRegression.10")); //$NON-NLS-1$
		return tabbedpane;
	}	

	///////////MAIN AND BASE///////////////////////////
	
	public static void main( String[] args ) 
	{
		// Runs the applet as a standalone program with a localized window title.
		AppletRegression applet = new AppletRegression();
		runmain( applet,Messages.getString(BUNDLE_NAME, "AppletRegression.11")); //$NON-NLS-1$
	}
}
