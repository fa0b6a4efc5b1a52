/*
 * Shows the fit statistics as HTML labels, followed by a pie chart of explanation fractions.
 * Control calls createOutput after a successful regression, passing null fractions when there are
 * too many variables. After a failure it calls clear, which blanks the values and swaps the header
 * text.
 */
package uibk.applets.regression;

import java.awt.Color;
import java.awt.Dimension;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;

import uibk.mtk.lang.Messages;
import uibk.mtk.math.regression.FormFunctionRegression;
import uibk.mtk.swing.base.MPanel;
import uibk.mtk.swing.charts.PieChart;

/**
* Panel listing computed data: rsquare, ssy, ssr, sse
* and a piechart of the explanation fractions
 */
public class PanelOutput extends MPanel
{
	public PanelOutput()
	{
		initComponents();
	}


	/**
	 * US symbols force a '.' decimal separator whatever the locale; 2.5 is shown as "2.5000".
	 */
	DecimalFormat format= new DecimalFormat("0.0000",new DecimalFormatSymbols(Locale.US)); //$NON-NLS-1$
	JLabel labelrsquare = new JLabel(""); //$NON-NLS-1$
	JLabel labelsse = new JLabel(""); //$NON-NLS-1$
	JLabel labelssr = new JLabel(""); //$NON-NLS-1$
	JLabel labelssy = new JLabel(""); //$NON-NLS-1$
	JLabel labelprediction = new JLabel(""); //$NON-NLS-1$
	JLabel labelheader1 = new JLabel(Messages.getString("uibk.applets.regression.messages", "PanelOutput.6")); //$NON-NLS-1$ //$NON-NLS-2$
	JLabel labelheader2 = new JLabel(""); //$NON-NLS-1$
	PieChart piechart = new PieChart();
    
	/**
	 * The order of the add calls sets the order from top to bottom: header, R squared, SSY, SSR,
	 * SSE, prediction, second header, chart.
	 */
	void initComponents()
	{
		labelheader1.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		labelheader2.setBorder(BorderFactory.createEmptyBorder(20,5,5,5));
		labelssr.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		labelsse.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		labelssy.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		labelrsquare.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		labelprediction.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
	    setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
	    setMinimumSize(new Dimension(300,300));
	    add(labelheader1);
	    add(labelrsquare);
	    add(labelssy);
	    add(labelssr);
	    add(labelsse);
	    add(labelprediction);
	    add(labelheader2);
	    add(piechart);
	}
	/**
	 * Inserted verbatim as the HTML font color of each value's name.
	 */
	private static String FORMATCOLOR="blue"; //$NON-NLS-1$
	/**
	 * Control passes legend and colors one entry longer than the form functions, the extra colour
	 * being red; when fractions is null the chart is hidden and its header blanked, so an earlier
	 * chart does not remain.
	 */
	public void createOutput(FormFunctionRegression regression,double[] fractions,String[] labels,Color[] colors)
	{
		// clear() may have replaced the header after a failed run
		labelheader1.setText(Messages.getString("uibk.applets.regression.messages", "PanelOutput.6")); //$NON-NLS-1$ //$NON-NLS-2$
		labelssy.setText(makeString(Messages.getString("uibk.applets.regression.messages", "PanelOutput.9"),format.format(regression.getSSY()))); //$NON-NLS-1$ //$NON-NLS-2$
		labelsse.setText(makeString(Messages.getString("uibk.applets.regression.messages", "PanelOutput.10"),format.format(regression.getSSE()))); //$NON-NLS-1$ //$NON-NLS-2$
		labelssr.setText(makeString(Messages.getString("uibk.applets.regression.messages", "PanelOutput.11"),format.format(regression.getSSR()))); //$NON-NLS-1$ //$NON-NLS-2$
		labelrsquare.setText(makeString(Messages.getString("uibk.applets.regression.messages", "PanelOutput.12"), format.format(regression.getrsquare()))); //$NON-NLS-1$ //$NON-NLS-2$
	 
		// explanation limit
	    if (fractions != null)
	    {
	    	labelheader2.setText(Messages.getString("uibk.applets.regression.messages", "PanelOutput.14")); //$NON-NLS-1$ //$NON-NLS-2$
	    	piechart.setFractions(fractions, labels, colors);
	    	piechart.setVisible(true);
	    }
	    else
	    {
	    	labelheader2.setText(""); //$NON-NLS-1$
	    	piechart.setVisible(false);
	    }
	}
	   
	/**
	 * Uses a different header message; createOutput restores the normal one on the next success.
	 */
	public void clear()
	{
	   labelrsquare.setText(""); //$NON-NLS-1$
	   labelsse.setText(""); //$NON-NLS-1$
	   labelssy.setText(""); //$NON-NLS-1$
	   labelssr.setText(""); //$NON-NLS-1$
	   labelprediction.setText(""); //$NON-NLS-1$
	   labelheader2.setText(""); //$NON-NLS-1$
	   labelheader1.setText(Messages.getString("uibk.applets.regression.messages", "PanelOutput.24")); //$NON-NLS-1$ //$NON-NLS-2$
	   piechart.setVisible(false);
	}
  
	private String makeString(String name,String value)
	{
	    // Given "SSE" and "2.5000", this returns "<html><font color=blue>SSE: </font>2.5000"; the
	    // html prefix makes JLabel render the markup, colouring only the name.
	    return "<html><font color="+FORMATCOLOR+">"+name+": </font>"+value;
	}

}
