package uibk.applets.regression;

import Jama.Matrix;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import uibk.mtk.draw2d.objects.MathPoint2D;
import uibk.mtk.geom.geom2d.CoordinateRect2D;
import uibk.mtk.geom.geom2d.Punkt2D;
import uibk.mtk.lang.Messages;
import uibk.mtk.math.Rounder;
import uibk.mtk.math.functions.Function;
import uibk.mtk.math.regression.FormFunctionRegression;
import uibk.mtk.math.regression.RegressionCreator;
import uibk.mtk.swing.base.MPanel;
import uibk.mtk.swing.base.TitledPanel;
import uibk.mtk.util.IntervalIterator;

/**
 * The panel to choose the plot axes
 */
public class PanelPlot extends MPanel implements ListSelectionListener,ActionListener
{
    private final AppletRegression main;
    
    private JList[] dataList = new JList[2];
    private final int[] independentvarsindex;
    private final String[] formfunctions;
    /**
     * There is one command per list entry, in the same order as the labels. valueChanged reads the
     * type letter at position 0, a one-character index at position 1, and the axis caption from
     * position 2 on.
     */
    private String[]    actionCommando;
    /**
     * This holds the points returned by setPoints. It stays set only while both axes are draggable
     * and is null otherwise, which makes actionPerformed ignore drags.
     */
    private Vector points = null;
    /**
     * These are the table columns a drag writes into. They are -1 while dragging is off.
     */
    private int columnIndexX = -1;
    private int columnIndexY = -1;
    private final Control control;
    
    /**
     * These are the list positions of the residual and estimate entries. initComponents sets them,
     * and the constructor uses them to preselect the axes.
     */
    private int indexResiduen = 0;
    private int indexSchaetzwerte = 0;
    
    public PanelPlot(AppletRegression main, Control control,
                     int dependentvarindex, int[] independentvarsindex, String[] formfunctions)
    {
        this.main = main;
        this.independentvarsindex = independentvarsindex;     
        this.formfunctions = formfunctions;
        this.control = control;
        // The plot area stays hidden until plot handles the first full selection.
        main.mathpanel2d.setVisible(false);
        this.setLayout(new BorderLayout());
        
        
        this.add(initComponents(dependentvarindex, independentvarsindex), BorderLayout.NORTH);
        this.add(Box.createVerticalGlue(), BorderLayout.CENTER);
          
        //define the listener
        main.mathpanel2d.removeAllDragListener();
        main.mathpanel2d.addDragListener(this);
        
        // Preset the positions
        dataList[0].setSelectedIndex(indexSchaetzwerte);
        dataList[1].setSelectedIndex(indexResiduen);
    }
    
    /**
     * Creating and connecting the layout
     *
     * @param dependentvarindex Index of the dependent variable
     * @param independentvarsindex Index of the independent variable
     * @return Panel
     */
    private MPanel initComponents(int dependentvarindex, int[] independentvarsindex )
    {
        MPanel panel = new MPanel();
        panel.setLayout(new GridLayout(2,1));  
        
        Vector<String>  vectorFormFun = new Vector<String>();
        Vector<Integer> vectorIndexFormFun = new Vector<Integer>();
        
        // Creating the vector
        for(int i=0; i<formfunctions.length; i++)
        {
            // Check if the function is in the independentvarsindex
            boolean formFunFound = true;
            // A form function named "x" plus an independent variable's number duplicates that
            // variable's entry, so it gets no entry of its own.
            for(int j=0; j<independentvarsindex.length; j++)
            {
                if(formfunctions[i].equals("x"+independentvarsindex[j]))
                {
                    formFunFound = false;
                    break;
                }
            }
            if(formFunFound)
            {
                vectorFormFun.add(formfunctions[i]);
                // The original position in formfunctions is kept, because getTransformedData maps
                // it to a data matrix column.
                vectorIndexFormFun.add(i);
            }
        }
        
        // Number of elements in the vector
        int anzFormFun = 0;
        // The separator after the form functions is added only when at least one of them remains.
        if(vectorFormFun.size() == 0)       // If there are no functions left
            anzFormFun = 0;
        else
            anzFormFun = vectorFormFun.size()+1;             // +1 for the delimiting line
        
        // Initialize the string
        //      2                   -> ((dependentvarindex):x(dependentvarindex) and N0 (number)
        //      independentvarindex -> (independentvarindex):xN
        //      1                   -> N0 (number)
        //      2                   -> formfunction and N0(number)
        //      1                   -> residuum (N0)
        //      1                   -> N0 (number)
        //      1                   -> schaetzwert (N0)
        
        int anz = 2 + independentvarsindex.length + 1 + 2 + 1 + anzFormFun;  
        int i   = 0;
        String labels[] = new String[anz];
        actionCommando = new String[anz];
        
        // The D command uses the variable number as its index and "x"+number as its caption. The
        // label lookup below subtracts 1 from that number. A colon ends every index.
        actionCommando[i] = "D"+dependentvarindex+":x"+dependentvarindex;
        labels[i++] = main.table.getLabel()[dependentvarindex-1];
        actionCommando[i] = "N"+0+":";
        labels[i++] = trenner(20);
        
        // fill with independent variables
        for(; i<(independentvarsindex.length+2); i++)
        {
            labels[i] = main.table.getLabel()[independentvarsindex[i-2]-1];
            actionCommando[i] = "I"+(i-2)+":x"+independentvarsindex[i-2];
        }
        // Separators carry type N. plot clears the view and then stops in its default branch for
        // them.
        actionCommando[i] = "N"+0+":";
        labels[i++] = trenner(20);
        
        // Fill with the form functions 
     
        int j        = 0;
        for(String str : vectorFormFun)
        {
            actionCommando[i] = "F"+vectorIndexFormFun.get(j++)+":"+str;
            labels[i++] = str;
        }
        if(anzFormFun > 0)
        {
            actionCommando[i] = "N"+0+":";
            labels[i++] = trenner(20);
        }
        // Residual and estimate commands carry index 0 and the localized name as their caption.
        actionCommando[i] = "R"+0+":"+Messages.getString("uibk.applets.regression.messages","PanelPlot.10");
        indexResiduen = i;
        labels[i++] = Messages.getString("uibk.applets.regression.messages","PanelPlot.10");
        actionCommando[i] = "N"+0+":";
        labels[i++] = trenner(20);
        actionCommando[i] = "S"+0+":"+Messages.getString("uibk.applets.regression.messages","PanelPlot.11");
        indexSchaetzwerte = i;
        labels[i++] = Messages.getString("uibk.applets.regression.messages","PanelPlot.11");
        
        // Both lists share the same labels and commands. List 0 chooses the X data and list 1 the
        // Y data.
        panel.add(createAxis(dependentvarindex,independentvarsindex,Messages.getString("uibk.applets.regression.messages","PanelPlot.1"),0,labels));
        panel.add(createAxis(dependentvarindex,independentvarsindex,Messages.getString("uibk.applets.regression.messages","PanelPlot.2"),1,labels));
        
        return panel;
    }
    
    /**
     * Creates a line of minus signs.
     * 
     * @param i number of minus signs
     * @return String
     */
    private String trenner(int i)
    {
        String ret = "";
        for(int j=0; j<i; j++)
            ret += "-";
        return ret;
    }
    
    /**
     * Creates the layout
     */
    private TitledPanel createAxis(int dependentvarindex, int[] independentvarsindex, String title, int actionIndex, String labels[])
    {
        TitledPanel panel = new TitledPanel(title);
        
        dataList[actionIndex] = new JList(labels);                                                 
        dataList[actionIndex].addListSelectionListener(this);
        // With HORIZONTAL_WRAP and a visible row count of -1, entries fill each row as far as the
        // width allows.
        dataList[actionIndex].setLayoutOrientation(JList.HORIZONTAL_WRAP);
        dataList[actionIndex].setVisibleRowCount(-1);
        dataList[actionIndex].setSelectionMode(ListSelectionModel.SINGLE_SELECTION);     // Only one item in the list at the same time
        JScrollPane listScroller = new JScrollPane( dataList[actionIndex]);
        listScroller.setPreferredSize(new Dimension(120, 170));
        
        panel.add(listScroller);
        return panel;
    }
    
    /*
     * Data types selectable for an axis
     */
    private enum Type { D, I, F, R, S, N };

    /**
     * Refresh the data for the plot.
     * 
     * @param ownX Data type of the x axis (see Enumeration)
     * @param ownY Data type of the y axis
     * @param indexX On which column is the data selected?
     * @param indexY On which column is the data selected?
     * @param strX Caption of the x axis
     * @param strY Like strX
     * @throws Exception
     */
    private void plot(Type ownX,Type ownY, int indexX, int indexY, String strX, String strY) throws Exception
    {
        // Clearing comes first, so a rejected selection (a separator or an out-of-range index)
        // leaves an empty plot.
        main.pointplot.clearpoints();
        main.graph2d.clearpoints();
        main.mathpanel2d.setVisible(true);
        main.graph2d.setVisible(false);                           
        main.mathpanel2d.setListenForDragAndDrop(true);
        
        // x has a single row holding the X series, which is the shape regression passes to
        // setDataMatrix.
        double x[][] = new double[1][];
        double y[]   = new double[1];
        
        // Plots axes values. For the regression, the axes have to be plotted too.
        boolean plotRegX   = false;
        boolean plotRegY   = false;
        boolean dragAbleX  = false;
        boolean dragAbleY  = false;
        
        switch (ownX)            // X data selected?   
        {
     case D: {
                    x[0] = main.table.getDataCol(indexX); 
                    plotRegX = true;
                    // D on both axes always means the same column on both, so dragging stays off.
                    if(ownY.equals(Type.D))  // D for both axes
                        ;
                    else
                        dragAbleX = true;
                    columnIndexX = indexX;
                    break;
                }
     case I: {
                    if(indexX>=0 && indexX <= independentvarsindex.length) // Is the index in range?
                    {
                        x[0] = main.table.getDataCol(independentvarsindex[indexX]); 
                        plotRegX = true;            // Plot the regression line
                     
                        // indexY is only looked up when ownY is I. The same column on both axes
                        // keeps dragging off.
                        if(ownY.equals(Type.I)     // I for both axes
                                && independentvarsindex[indexX] == independentvarsindex[indexY])
                          dragAbleX = false;
                        else                     // No I for both axes
                          dragAbleX = true;
                        
                        // This is the table column number: it is used for reading here and for
                        // writing dragged values back in actionPerformed.
                        columnIndexX = independentvarsindex[indexX];                // New index
                        break;
                    }
                    else 
                        return;
                }
     // Form function values are computed rather than taken from table columns, so dragging stays
     // off.
     case F:  plotRegX = true;
                      x[0] = getTransformedData(indexX);  
                      break;
     case R:  x[0] = main.regression.getResiduen(); break;
     case S:  x[0] = main.regression.getSchaetzwerte(); break;    
     default : return;
        }
       
        switch (ownY)
        {
     case D: y = main.table.getDataCol(indexY);
                 columnIndexY = indexY;                 // New index
                 plotRegY = true;
                 
                 if(ownX.equals(Type.D))    // D for both axes
                ;
                 else
                   dragAbleY = true;
                 break;
     case I: if(indexY>=0 && indexY <= independentvarsindex.length)
             {
                 y = main.table.getDataCol(independentvarsindex[indexY]);
                 columnIndexY = independentvarsindex[indexY];       // New index
                 plotRegY = true;
                if(ownX.equals(Type.I) && independentvarsindex[indexX] == independentvarsindex[indexY]) // I for both axes
                  dragAbleY = false;
                 else
                  dragAbleY = true;
                 break;
             }
             else
                 return;
     case F:  plotRegY = true;
                      y = getTransformedData(indexY);  
                      break;
     case R:  y = main.regression.getResiduen(); break;
     case S:  y = main.regression.getSchaetzwerte(); break;
     default: return;
        }

        // Add the plot points
        points = main.pointplot.setPoints(x[0],y);
        
        // Both start as the point limits. limits2 is replaced by the line's limits when a line is
        // drawn, so the view covers both points and line.
        CoordinateRect2D limits1 = main.pointplot.getLimits();
        CoordinateRect2D limits2 = main.pointplot.getLimits();

        if (plotRegX && plotRegY) 
            limits2 = regression(x,y);      // Compute as well
        
        if(dragAbleX && dragAbleY)          // Points can be dragged only if both axes show table columns
        {
            main.pointplot.enabledrag(true);       //points can be dragged
            main.pointplot.setColor(new Color(0,100,0));
            main.pointplot.setPointRadius(3);   
        }
        else
        {
            // With points null and both column indexes -1, actionPerformed ignores drags on these
            // points.
            points  = null;                         // List of the added points is deleted
            main.pointplot.enabledrag(false);       //non draggable points
            main.pointplot.setColor(Color.RED);
            main.pointplot.setPointRadius(2);
            columnIndexX = -1;
            columnIndexY = -1;
        }
           
        main.mathpanel2d.getScene2d().setLimits(limits1.combine(limits2));
        main.pointplot.setVisible(true);
        main.axes.setCaptionXAxis(strX);
        main.axes.setCaptionYAxis(strY);          
        main.mathpanel2d.repaint();

    }
    
    /**
     * Reads a column out of the values in the matrix.
     * 
     * @param index Column index starting at 0.
     * @return Data column
     * @throws Exception
     */
    private double[] getTransformedData(int index) throws Exception
    {
        // index is the position in formfunctions taken from an F command.
        Matrix data = main.regression.getDataMatrix();
        
        double[] ret = new double[data.getRowDimension()];  // Row number is the same everywhere
        for(int i=0; i<ret.length; i++)
            ret[i] = data.get(i,index+1);                   // +1 because of the constant
        return ret;
    }
    /**
     * Makes a regression and notches the line.
     * 
     * @param x Data for the independet variable
     * @param y Data for the dependent variable
     * @return Smalles rectangle with the plotting area
     * @throws Exception
     */
    private CoordinateRect2D regression(double[][] x, double[] y) throws Exception
    {
        // y is fitted against the single form function t, which stands for the one X series in x.
        String[] formfunctions = {"t"};
        String[] variables = {"t"};
        
        FormFunctionRegression reg = RegressionCreator.create(formfunctions,variables);
        reg.setDataMatrix(x);
        reg.regress(y);
   
        //computes minimum and maximum values
        double sorted[] = x[0].clone();
        Arrays.sort(sorted);
        // An empty series throws here. The exception reaches reportError through the callers.
        double min = sorted[0];
        double max = sorted[x[0].length-1];
      
        //Line is put in 300 intervals
        Function f = reg.getPredictionFunction();
        double temp[] = new double[1];
        Vector v = new Vector();
        IntervalIterator it = new IntervalIterator(min,max,AppletRegression.PLOTPOINS);
        while(it.hasNext())
        {
            double t = it.nextdouble();
            temp[0] = t;
            v.add(new Punkt2D(t,f.getValue(temp)[0]));
        }
        main.graph2d.setPoints(v);
        CoordinateRect2D limits = main.graph2d.getLimits();
        main.graph2d.setColor(AppletRegression.PLOTCOLOR);
        main.graph2d.setVisible(true);         
        
        return limits;
    }
    
    /**
     * Reacts to a selection in one of the lists
     */
    public void  valueChanged(ListSelectionEvent e)
    {
        try
        {
            // Nothing is plotted until both lists have a selection. After that, a change in either
            // list replots.
            if(dataList[0].getSelectedIndex() >= 0 && dataList[1].getSelectedIndex() >= 0)
            {
                String x       = actionCommando[dataList[0].getSelectedIndex()];
                String y       = actionCommando[dataList[1].getSelectedIndex()];

                // For example, "D13:x13" gives type D, index 13 and caption "x13".
                plot(Type.valueOf(x.substring(0,1)),Type.valueOf(y.substring(0,1)),
                Integer.parseInt(x.substring(1,x.indexOf(':'))),Integer.parseInt(y.substring(1,y.indexOf(':'))),
                x.substring(x.indexOf(':')+1),y.substring(y.indexOf(':')+1));
            }
        }
        catch (Exception ex)
        {
            // Errors are reported rather than rethrown, so the lists stay usable.
            main.mathpanel2d.reportError(ex,main);
        }
    }

    /**
     * Reacts on a drag (some data is changed)
     */
    public synchronized  void actionPerformed(ActionEvent ev)
    {
        try
        {
            // A drag counts only while plot has left dragging enabled and kept the points.
            if(ev.getActionCommand().equals("drag") 
                && points != null 
                    && main.pointplot.isDragEnabled())
            {
                    
                    // The arrays are rebuilt from the current point positions, including the point
                    // just dragged.
                    double[][] x = new double[1][points.size()];
                    double[]   y = new double[points.size()];
                    int i=0;
                    for(Object o:points)
                    {
                        x[0][i] = ((MathPoint2D)o).getX();
                        y[i++]  = ((MathPoint2D)o).getY();
                    }
                    
                    CoordinateRect2D limits1 = main.pointplot.getLimits();
                    CoordinateRect2D limits2 = regression(x,y);
                    main.mathpanel2d.getScene2d().setLimits(limits1.combine(limits2)); 
                    // The point index also serves as the table row, so points must stay in the row
                    // order of the columns passed to setPoints.
                    int rowIndex = main.pointplot.getIndex();
                    // The table is written before compute so that the recomputation sees the
                    // dragged values, rounded to two places.
                    main.table.setValueAt(Rounder.roundNumPlacesNext(x[0][rowIndex],2),rowIndex,columnIndexX); 
                    main.table.setValueAt(Rounder.roundNumPlacesNext(y[rowIndex],2),rowIndex,columnIndexY);
                    // Both flags are false here, while the compute button passes true for both.
                    control.compute(false,false);
                    
            }
        }
        catch (Exception ex)
        {
            main.mathpanel2d.reportError(ex,main);
        }
    }

}
