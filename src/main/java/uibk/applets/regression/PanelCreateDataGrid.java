/*
 * Lets the user size an empty data grid by entering column and row counts. Enter in either field
 * and the button all fire the same "creategrid" command. actionPerformed validates rows, then
 * columns, each parse storing into a private field and reporting its own error. It then requires
 * at least as many rows as columns before recreating main.table. Because Control rejects tables
 * with fewer rows than columns minus one, this check always leaves enough rows to compute.
 */
package uibk.applets.regression;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;

import uibk.mtk.lang.Messages;
import uibk.mtk.swing.base.TextField;
import uibk.mtk.swing.base.TitledPanel;

public class PanelCreateDataGrid extends TitledPanel implements ActionListener
{
	AppletRegression main;
	
	// DATA INPUT
	TextField textnumbercols;
	TextField textnumberrows;
	
	// checked values
	private int rows;
	/**
	 * rows and cols hold meaningful values only after getRows and getCols have returned true.
	 */
	private int cols;
	
	public PanelCreateDataGrid(AppletRegression main)
	{
	    super (Messages.getString("uibk.applets.regression.messages", "PanelCreateDataGrid.0")); //$NON-NLS-1$ //$NON-NLS-2$
		this.main = main;
		initComponents();
	}
	
/////////INITIALIZE///////////////////////
	
	void initComponents()
	{
		setLayout( new GridBagLayout());
		
	    // DATA GRID
		// text
		textnumbercols = new TextField(10);
		// The shared action command makes Enter in a field behave like the button.
		textnumbercols.setActionCommand("creategrid"); //$NON-NLS-1$
		textnumbercols.addActionListener(this);
		textnumbercols.setToolTipText(Messages.getString("uibk.applets.regression.messages", "PanelCreateDataGrid.2")); //$NON-NLS-1$ //$NON-NLS-2$
		
		textnumberrows = new TextField(10);
		textnumberrows.setActionCommand("creategrid"); //$NON-NLS-1$
		textnumberrows.addActionListener(this);
		textnumberrows.setToolTipText(Messages.getString("uibk.applets.regression.messages", "PanelCreateDataGrid.4")); //$NON-NLS-1$ //$NON-NLS-2$
		
		// Button
		JButton buttoncreate= new JButton(Messages.getString("uibk.applets.regression.messages", "PanelCreateDataGrid.5")); //$NON-NLS-1$ //$NON-NLS-2$
		buttoncreate.setActionCommand("creategrid"); //$NON-NLS-1$
		buttoncreate.addActionListener(this);
		buttoncreate.setToolTipText(Messages.getString("uibk.applets.regression.messages", "PanelCreateDataGrid.7")); //$NON-NLS-1$ //$NON-NLS-2$
		
		// SIZE / LAYOUT
		setMaximumSize(new Dimension(2000,120));
		// Labels sit in column 0, right-aligned; fields sit in column 1, left-aligned; the button
		// spans both columns in row 3 with a 20-pixel gap above.
		add(new JLabel(Messages.getString("uibk.applets.regression.messages", "PanelCreateDataGrid.8")),  //$NON-NLS-1$ //$NON-NLS-2$
				new GridBagConstraints(0,1,1,1,0.0,0.0,
						GridBagConstraints.EAST,GridBagConstraints.NONE,
						new Insets(0,0,0,0),0,0));
		add(textnumbercols,
			new GridBagConstraints(1,1,1,1,0.0,0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(0,5,0,0),0,0));
		add(new JLabel(Messages.getString("uibk.applets.regression.messages", "PanelCreateDataGrid.9")),  //$NON-NLS-1$ //$NON-NLS-2$
					new GridBagConstraints(0,2,1,1,0.0,0.0,
					GridBagConstraints.EAST,GridBagConstraints.NONE,
					new Insets(5,0,0,0),0,0));
				add(textnumberrows,
					new GridBagConstraints(1,2,1,1,0.0,0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(5,5,0,0),0,0));
				add(buttoncreate,
					new GridBagConstraints(0,3,2,1,0.0,0.0,
					GridBagConstraints.CENTER,GridBagConstraints.NONE,
					new Insets(20 ,0,0,0),0,0));
		
	} // init
	
	///////////REQUESTS COMPONENTS////////////////////////
	
	/////////GET ROWS///////////////
	boolean getRows()
	{
		// Accepts only whole numbers from 2 to MAXROWS: "1" and "101" fail, "100" passes;
		// Integer.parseInt does not trim, so " 5", "" or "2.5" raise NumberFormatException and
		// report an error.
		try
		{
			rows = Integer.parseInt(textnumberrows.getText());
		}
		catch (NumberFormatException e )
		{
	    	// error message
			main.mathpanel2d.reportError(Messages.getString("uibk.applets.regression.messages", "PanelCreateDataGrid.10"), //$NON-NLS-1$ //$NON-NLS-2$
					main);
	        return false;
		}

		if (rows < 2)
		{
	    	// error message
			main.mathpanel2d.reportError(Messages.getString("uibk.applets.regression.messages", "PanelCreateDataGrid.11"), //$NON-NLS-1$ //$NON-NLS-2$
					main);
	        return false;
		}

		if (rows > AppletRegression.MAXROWS)
		{
	    	// error message
			main.mathpanel2d.reportError(Messages.getString("uibk.applets.regression.messages", "PanelCreateDataGrid.12")+AppletRegression.MAXROWS+Messages.getString("uibk.applets.regression.messages", "PanelCreateDataGrid.13"), //$NON-NLS-1$ //$NON-NLS-2$
					main);
	        return false;
		}
		return true;
	} //get rows
		
	/////////GET COLS///////////////
	boolean getCols()
	{
		// Same pattern as getRows, with the range 2 to MAXCOLS, so "20" passes and "21" fails.
		try
		{
			cols = Integer.parseInt(textnumbercols.getText());
		}
		catch (NumberFormatException e )
		{
	    	// error message
			main.mathpanel2d.reportError(Messages.getString("uibk.applets.regression.messages", "PanelCreateDataGrid.14"), //$NON-NLS-1$ //$NON-NLS-2$
					main);
			return false;
		}
		
		if (cols < 2)
		{
	    	// error message
			main.mathpanel2d.reportError(Messages.getString("uibk.applets.regression.messages", "PanelCreateDataGrid.15"), //$NON-NLS-1$ //$NON-NLS-2$
					main);
			return false;
		}
		if (cols > AppletRegression.MAXCOLS) // see applet for maxcols
		{
	    	// error message
			main.mathpanel2d.reportError(Messages.getString("uibk.applets.regression.messages", "PanelCreateDataGrid.16")+AppletRegression.MAXCOLS+Messages.getString("uibk.applets.regression.messages", "PanelCreateDataGrid.17"), //$NON-NLS-1$ //$NON-NLS-2$
					main);
	        return false;
		}
		return true;
	} // get cols

	
	//////////ACTION EVENTS////////////////////////////////
	
	public void actionPerformed(ActionEvent ev)
	{
		if (ev.getActionCommand().equals("creategrid")) //$NON-NLS-1$
		{
			// Short-circuit evaluation skips getCols when the rows are invalid, so only one error
			// is reported.
			if (!getRows() || !getCols())
			{
				return;
			}
			// For example, 3 rows and 4 columns are rejected, while 4 rows and 4 columns are
			// accepted.
			if (rows < cols)
			{
				main.mathpanel2d.reportError(Messages.getString("uibk.applets.regression.messages", "PanelCreateDataGrid.19")); //$NON-NLS-1$ //$NON-NLS-2$
				return;
			}
			// create the table grid
			main.table.create(rows,cols);
			// Column 0 can never be chosen as a variable, so it is kept narrow at 40 pixels.
			main.table.getColumn(main.table.getColumnName(0)).setMaxWidth(40);
			// Reports the new size, for example "5x3", followed by localized text.
			main.mathpanel2d.reportSuccess(""+rows+"x"+cols+Messages.getString("uibk.applets.regression.messages", "PanelCreateDataGrid.21")); //$NON-NLS-1$ //$NON-NLS-2$
		} //creategrid
		
	} // action performed

}
