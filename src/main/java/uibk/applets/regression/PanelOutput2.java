/*
 * Shows the outcome of a regression: a column of labels with the data count, r², standard error, F
 * statistic and its p value, followed by a scrolling table with the coefficients, their standard
 * errors and t-test p values. initComponents builds the fixed layout once. createOutput then fills
 * the labels and swaps in a new table on every call, and clear blanks them again. The labels are
 * written as small HTML strings so that each caption is shown in colour before its value.
 */
package uibk.applets.regression;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

import uibk.mtk.lang.InputException;
import uibk.mtk.lang.Messages;
import uibk.mtk.math.Rounder;
import uibk.mtk.math.regression.FStatisik;
import uibk.mtk.math.regression.FormFunctionRegression;
import uibk.mtk.math.regression.TStatisik;
import uibk.mtk.swing.base.MPanel;
import uibk.mtk.swing.datatable.DataTable;
import uibk.mtk.swing.datatable.MyAbstractTableModel;
import uibk.mtk.swing.datatable.TableModelWithRowNames;

/**
 * Panel that shows the computed results
 */
public class PanelOutput2 extends MPanel
{

    /**
     * Field initializers run before this body, so every label and the scroll pane already exist
     * when the layout is built.
     */
    public PanelOutput2()
    {
        initComponents();
    }

    /**
     * Uses a fixed four-decimal pattern with US symbols, so the decimal separator is always a dot
     * whatever the default locale is; for example 12.3 becomes "12.3000".
     */
    DecimalFormat  format     = new DecimalFormat("0.0000", new DecimalFormatSymbols(Locale.US));

    JLabel         labelheader1     = new JLabel(Messages.getString("uibk.applets.regression.messages","PanelOutput2.0"));
    JLabel         labelN    = new JLabel("");
    JLabel         labelKoeffizenten    = new JLabel("");
    JLabel         labelrsquare = new JLabel("");
    JLabel         labelStdErr  = new JLabel("");
    JLabel         labelFstat   = new JLabel("");
    JLabel         labelpWert   = new JLabel("");
    JScrollPane    scrollPane   = new JScrollPane();
    
    /**
     * The table has three columns, and createOutput sizes its data array by this length, so adding
     * a column here also needs a matching data row filled there.
     */
    private final String[] columnNames =  {Messages.getString("uibk.applets.regression.messages","PanelOutput2.11"),
                                           Messages.getString("uibk.applets.regression.messages","PanelOutput2.12"),
                                           Messages.getString("uibk.applets.regression.messages","PanelOutput2.13"),};
    
    /**
     * Goes into the font tag without quotes, so it must be a single token such as a colour name.
     */
    private static String FORMATCOLOR = "blue";
    
    /**
     * Creates and connects the layout
     */
    void initComponents() 
    {
        // Each label gets a 5 px empty border. The coefficient heading gets a 15 px top border so
        // it stands apart from the statistics above it.
        labelheader1.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
        labelN.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
        labelrsquare.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
        labelStdErr.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
        labelFstat.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
        labelpWert.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
        labelKoeffizenten.setBorder(BorderFactory.createEmptyBorder(15,5,5,5));
      
        // The labels sit stacked at NORTH, and the table's scroll pane at CENTER takes the
        // remaining space.
        setLayout(new BorderLayout());
        setMinimumSize(new Dimension(300,300));
        
        MPanel panel = new MPanel();
        panel.setLayout(new BoxLayout(panel,BoxLayout.Y_AXIS));
        panel.add(labelheader1);
        panel.add(labelN);
        panel.add(labelrsquare);
        panel.add(labelStdErr);
        panel.add(labelFstat);  
        panel.add(labelpWert);
        panel.add(labelKoeffizenten);
        this.add(panel,BorderLayout.NORTH);
        this.add(scrollPane,BorderLayout.CENTER);
    }
    
    /**
     * Shows the results of a regression.
     * 
     * @param regression Result
     * @param formfunctions Names of the form functions
     * @throws InputException
     */
    public void createOutput(FormFunctionRegression regression,String[] formfunctions) throws InputException
    {
        // The data count is an int, so this call goes through the int overload of makeString.
        labelN.setText(makeString(Messages.getString("uibk.applets.regression.messages","PanelOutput2.1"),regression.getNumberDataSets()));
        labelKoeffizenten.setText(Messages.getString("uibk.applets.regression.messages","PanelOutput2.2"));
        labelrsquare.setText(makeString(Messages.getString("uibk.applets.regression.messages","PanelOutput2.3"),format.format(regression.getrsquare())));
        labelStdErr.setText(makeString(Messages.getString("uibk.applets.regression.messages","PanelOutput2.4"),format.format(regression.getStandadError())));
        FStatisik fStatisik = regression.getFstatistik();
        labelFstat.setText(makeString(Messages.getString("uibk.applets.regression.messages","PanelOutput2.5"),format.format(fStatisik.getValue())));
        labelpWert.setText(makeString(Messages.getString("uibk.applets.regression.messages","PanelOutput2.6"),format.format(fStatisik.getpValue())));
         
        // The first two row names come from message keys and the form-function names follow them.
        // The loop below fills entries 2 to length+1.
        String[] rowNames = new String[formfunctions.length+2];
        rowNames[0] = Messages.getString("uibk.applets.regression.messages","PanelOutput2.10");
        rowNames[1] = Messages.getString("uibk.applets.regression.messages","PanelOutput2.14");
        
        double[] koeff = regression.getCoefficients();
        double[] errorKoeff = regression.getStandadErrorKoeff(); 
        TStatisik[] tStat = regression.getTstatistik();
        // Index order is [column][row]: one row for each form function plus one extra, with the
        // three statistics as columns. The coefficient, error and t-statistic arrays must hold at
        // least formfunctions.length+1 entries.
        double[][] data = new double[columnNames.length][formfunctions.length+1];
                    
        // Fill the table with the data
        for(int i=0;i<formfunctions.length+1;i++)                 // Rounding
        {
            // Every value is passed through Rounder with 3 as the places argument before it is
            // shown.
            data[0][i] = Rounder.roundNumPlacesNext(koeff[i],3);
            data[1][i] = Rounder.roundNumPlacesNext(errorKoeff[i],3);
            data[2][i] = Rounder.roundNumPlacesNext(tStat[i].getpValue(),3);
            if(i < (rowNames.length - 2))
                rowNames[i+2] = formfunctions[i];
        }
        
        // Creating the table
        MyAbstractTableModel tableModel =  new TableModelWithRowNames(data, rowNames);
        tableModel.setColumnNames(columnNames);
        tableModel.setEditable(false);                // Table should not be editable
        DataTable table = new DataTable(tableModel);
        
        // Adding the table to the panel
        scrollPane.setViewportView(table);
        // Caps the height so it fits the rows. For example, 4 rows give 24+17*4 = 92 px.
        scrollPane.setMaximumSize(new Dimension(1000,24+17*table.getRowCount()));   // Exact match with rows
          
    }

    /**
     * Clears the table and the information panel.
     */
    public void clear()
    {
        // Restores the header text and empties every result label.
        labelheader1.setText(Messages.getString("uibk.applets.regression.messages","PanelOutput2.0"));
        labelN.setText("");
        labelKoeffizenten.setText("");
        labelrsquare.setText("");
        labelStdErr.setText("");
        labelFstat.setText("");
        labelpWert.setText("");
        // Removing the viewport view drops the table, leaving the scroll pane empty until the next
        // createOutput.
        scrollPane.setViewportView(null);
    }
    
    private String makeString(String name,int value)
    {
        return makeString(name,Integer.toString(value));
    }

    /**
     * Writes a format string in a HTML text of the given color.
     * 
     * @param name Name
     * @param value Value
     * @return String
     */
    private String makeString(String name,String value)
    {
        // A JLabel renders text that starts with "<html>" as HTML, giving for instance
        // "<html><font color=blue>N: </font>25".
        return "<html><font color="+FORMATCOLOR+">"+name+": </font>"+value;
    }
}
