package uibk.applets.regression;

import java.awt.Color;
import java.awt.Component;

import uibk.mtk.lang.Messages;
import uibk.mtk.math.parsing.Misc;
import uibk.mtk.math.regression.ErklaerungsAnteil;
import uibk.mtk.math.regression.RegressionCreator;
import uibk.mtk.text.Formatter;

/**
 * Control/Command implementation for applet AppletRegression
 * This class controls the regression instance and all all drawing 
 */
public class Control 
{
	
	// ATTRIBUTES
	AppletRegression main; //main driver
	PanelRegression panelregression; 
	
	// variables of left/right side
    int dependentvarindex;
    int[] independentvarsindex;
    String dependentvar;
    String[] independentvars;
    String[] formfunctions;
    
	// COLORS FOR PIECHART
	private static Color[] colors = new Color[]
	       {
	         new Color(0x98, 0xc6, 0xf3), //blue-like color
	         new Color(0xf3, 0xf4, 0xb9), //yellow-like color
	         new Color(0x97, 0xe8, 0xb4), //green-like color
	         new Color(200,200,200), //grey-like color
	         new Color(0xe4, 0xb8, 0x9a), // brown-like color (tan)
	         Color.yellow,  //yellow-like color
	         new Color(0xc4, 0xc2, 0x75) //greenish yellow
	       };
	
///////////CONSTRUCTOR////////////////////////
	
	public Control(AppletRegression main,PanelRegression panelregression)
	{
		this.main = main;
		this.panelregression = panelregression;
	}
	
	
/////////////CREATE REGRESSION //////////////////////
	
	private boolean getDependentVariable()
	{
		// Column 0 is not a variable column, so valid names run from VARNAME+"1" to
		// VARNAME+maxIndex. With 4 columns that is x1 to x3. The match must be exact after
		// trimming, so "X1" fails.
		int maxIndex = main.table.getColumnCount()-1;
		String temp = panelregression.textDependentVar.getText().trim();
		boolean match = false;
		int i;
		//check if x1,x2,..., values       // if changing see class AppletRegression
		for (i=1;i<=maxIndex;i++)
		{
			if (temp.equals(AppletRegression.VARNAME+i)) 
			{
				match=true;
				break;
			}			
		}
		if (match)
		{
			dependentvar = temp;
			// The loop stopped at the matching i, which is the table column index of the variable.
			dependentvarindex = i;
			return true;			
		}
		else
		{
			// error message for dependent variable
	    	main.mathpanel2d.reportError(Messages.getString(AppletRegression.BUNDLE_NAME, "Control.0")+AppletRegression.VARNAME+"1,..,"+AppletRegression.VARNAME+maxIndex+Messages.getString(AppletRegression.BUNDLE_NAME, "Control.2"), //$NON-NLS-1$ //$NON-NLS-2$
	    								main);
	        return false;
		}
	}
	
	private boolean getIndependentVariables()
	{
		// The form-function text also names the regressors: every VARNAME index it mentions
		// becomes an independent variable.
		String text = panelregression.textFormFunctions.getText().trim();
		if (text==null || text.equals("")) //$NON-NLS-1$
		{
	        //error message for form functions
	    	main.mathpanel2d.reportError(Messages.getString(AppletRegression.BUNDLE_NAME, "Control.4"), //$NON-NLS-1$ 
					main);
			return false;
		}
		else
		{
			int[] indices = null;
			try
			{
				indices = Misc.parseVarsIndices(",", AppletRegression.VARNAME, text); //$NON-NLS-1$// if changing see class AppletRegression
				if (indices==null || indices.length == 0)
				{
			        //error message for form functions
			    	main.mathpanel2d.reportError(Messages.getString(AppletRegression.BUNDLE_NAME, "Control.6"), //$NON-NLS-1$
											main);
			    	return false;
				}
				else
				{
					independentvarsindex = indices;
					// check indices against the table columns
					for (int j=0;j<independentvarsindex.length;j++)
					{
						// Index 0 is the non-variable first column, and anything past the last
						// column has no data.
						if (independentvarsindex[j] > main.table.getColumnCount()-1 || independentvarsindex[j] == 0)
						{
					    	main.mathpanel2d.reportError(Messages.getString(AppletRegression.BUNDLE_NAME, "Control.7") + independentvarsindex[j], //$NON-NLS-1$
											main);
							return false;
						}
					}
					
					// set independent variables
					independentvars = new String[indices.length];
					for (int j=0;j<indices.length;j++)
					{
						independentvars[j] = AppletRegression.VARNAME+indices[j];  //if changing see class AppletRegression
					}
					return true;
				}
				
			}
			catch (Exception e)
			{
		    	main.mathpanel2d.reportError( e, main);
				return false;
			}
		}
	}
	
	private boolean getFormFunctions()
	{
		String strfunc = panelregression.textFormFunctions.getText();
		if (strfunc == null || strfunc.equals("")) //$NON-NLS-1$
		{
		    main.mathpanel2d.reportError(Messages.getString(AppletRegression.BUNDLE_NAME, "Control.9"), //$NON-NLS-1$
									main);
			return false;			
		}
		else
		{
			// Split untrimmed on commas. Each piece becomes one form function and also one
			// pie-chart legend entry.
			formfunctions = Misc.split(strfunc,","); //$NON-NLS-1$
			return true;
		}
	}
	
	// DATA OF LEFT/RIGHT SIDE
    public double[] getDataY()
    {
    	// Both data getters use the indices from the last successful variable parse. They are only
    	// meaningful after createRegression returned true.
    	return main.table.getDataCol(dependentvarindex);
    }
    public double[][] getDataX()
    {
    	return main.table.getDataCols(independentvarsindex);
    }

	private boolean createRegression()
	{
		// Short-circuit order: only the first failing check reports an error, and the later ones
		// do not run.
		if (getDependentVariable() && getIndependentVariables() && getFormFunctions())
		{
			// dependent variable must not appear on the right side
			for (int i=0;i<independentvarsindex.length;i++)
			{
				if (independentvarsindex[i] == dependentvarindex)
				{
					// error message not the same left and right side
			    	main.mathpanel2d.reportError(Messages.getString(AppletRegression.BUNDLE_NAME, "Control.11") + dependentvar + Messages.getString(AppletRegression.BUNDLE_NAME, "Control.12"), //$NON-NLS-1$ //$NON-NLS-2$
											main);
					return false;
					
				}
			}
			
			try
			{
				//create regression
				main.regression = RegressionCreator.create(formfunctions,independentvars);
				return true;
				
			}
			catch (Exception e)
			{
		    	main.mathpanel2d.reportError( e, main);
				return false;
			}			
		}
		else
		{
			return false;
		}
	}
	private Color[] getPieChartColors(int n)
	{
		// One slot per variable plus a red slot for the extra legend entry appended in compute. n
		// must not exceed the seven colors in the table, which the EXPLANATIONLIMIT check in
		// compute guarantees.
		Color[]  col = new Color[n+1];
		col[n] = Color.red;
		for (int i=0;i<n;i++)
		{
			col[i] = colors[i];
		}
		return col;
	}
	
	
////////////PERFORM ALL COMP/////////////////////////
	
	public void compute(boolean withNewPlot,boolean withPopUP)
	{
		// empty grid 
		if (main.table.isEmpty())
		{
			main.mathpanel2d.reportError(Messages.getString(AppletRegression.BUNDLE_NAME, "Control.13"), //$NON-NLS-1$
								main);
			return;
		}

		// too few data,not determind
		if (main.table.getRowCount() < (main.table.getColumnCount() -1))
		{
			// Requires at least one row per variable column: 5 columns (4 variables) need at least
			// 4 rows.
			main.mathpanel2d.reportError(Messages.getString(AppletRegression.BUNDLE_NAME, "Control.14"), //$NON-NLS-1$
								main);
			return;
		}

		// incomplete data
		if (!main.table.isComplete())
		{
			main.mathpanel2d.reportError(Messages.getString(AppletRegression.BUNDLE_NAME, "Control.15"), //$NON-NLS-1$
								main);
			return;
		}
		
		if (!createRegression())
		{
			return;//error message generated in createRegression
		}
		
		try
		{
			// The data matrix must be set before regress is called with the y column.
			main.regression.setDataMatrix(getDataX());
			main.regression.regress(getDataY());
			
			// Stays null when there are more variables than EXPLANATIONLIMIT. PanelOutput then
			// hides the pie chart.
			double[] expl=null;
			// explanation limited by the number of independent variables
			if (main.regression.getNumberVars()<= AppletRegression.EXPLANATIONLIMIT)
			{
				main.erkl = new ErklaerungsAnteil(main.regression);
				main.erkl.explain();
				expl = main.erkl.getFullExplanation();
			}
			// legend of the explanation
		    String[] legend = append(formfunctions,Messages.getString(AppletRegression.BUNDLE_NAME, "Control.16")); //$NON-NLS-1$
		    // and piechart
		    Color[] chartcolors=null;
		    
			if (main.regression.getNumberVars()<= AppletRegression.EXPLANATIONLIMIT)
			{
		        int n = main.regression.getNumberVars();
		        chartcolors = getPieChartColors(n);			
			}
		    main.paneloutput.createOutput(main.regression,expl,legend,chartcolors);

		    // second output panel
		    main.paneloutput2.createOutput(main.regression,formfunctions);
		    
		    if (withNewPlot)
		    {
		        // draw plot
		        main.command.setPlot(this , dependentvarindex,independentvarsindex,formfunctions); //panelplot tab
		    }
		    
		    Formatter formatter = new Formatter();
			// With withPopUP false, the success message gets no parent component.
			Component mainFraim = null;
			if (withPopUP) mainFraim = main;
		    if (main.regression.getNumberVars()<= AppletRegression.EXPLANATIONLIMIT)
		    {
			    main.mathpanel2d.reportSuccess(Messages.getString(AppletRegression.BUNDLE_NAME, "Control.17")+ //$NON-NLS-1$
			    		formatter.formatplaces(main.regression.getrsquare(),4),mainFraim);
		    }
		    else
		    {
			    main.mathpanel2d.reportSuccess(Messages.getString(AppletRegression.BUNDLE_NAME, "Control.18")+ //$NON-NLS-1$
			    		formatter.formatplaces(main.regression.getrsquare(),4) +
			    		Messages.getString(AppletRegression.BUNDLE_NAME, "Control.19")+ //$NON-NLS-1$
			    		AppletRegression.EXPLANATIONLIMIT +
			    		Messages.getString(AppletRegression.BUNDLE_NAME, "Control.20"),mainFraim); //$NON-NLS-1$
		    }
		    // repaint output and plot
		    main.paneloutput.repaint();
		    main.mathpanel2d.repaint();
		}
		catch (Exception e)
		{
	    	// error message
	    	main.mathpanel2d.reportError( e, main);
	    	// Both output panels are cleared so that no results from an earlier run remain next to
	    	// the error.
	    	main.paneloutput.clear();
	    	main.paneloutput2.clear();
		}
	}

	/**
	 * Returns a copy one longer with item in the last slot, e.g. ["a","b"] plus "c" gives
	 * ["a","b","c"].
	 */
	private String[] append(String[] array, String item)
	{
		int n = array.length;
		String[] temp = new String[n+1];
		System.arraycopy(array,0,temp,0,n);
	    temp[n] = item;
	    return temp;
	}

}
