/*
 * Holds the regression input: two text fields, one for the dependent variable and one for the form
 * functions, plus a compute button. Pressing Enter in either field and clicking the button all
 * send the same "compute" command to actionPerformed, which hands the work to a Control instance.
 * That Control is built with this panel and the applet.
 */
package uibk.applets.regression;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.border.TitledBorder;

import uibk.mtk.lang.Messages;
import uibk.mtk.swing.base.MPanel;
import uibk.mtk.swing.base.TextField;

/**
 * Panel that starts the computation of the regression.
 * 
 * The computation is started when the user confirms the input in a text field
 * or presses the button.
 */
public class PanelRegression extends MPanel implements ActionListener{

    /**
     * Created in the constructor with this panel; it does the computation for every "compute"
     * event.
     */
    Control controller;
    /**
     * Assigned only in createPanelDef, so it stays null until initComponents has run, which
     * includes the whole Control construction.
     */
    TextField textFormFunctions;
    TextField textDependentVar;
    
    public PanelRegression(AppletRegression main)
    {
        // The controller is created before initComponents, so at this point the text fields do not
        // exist yet.
        controller = new Control(main,this);
        initComponents();
    }

    public void actionPerformed(ActionEvent ev)
    {
        // Passes true,true; the drag handler in PanelPlot calls compute with false,false instead.
        if(ev.getActionCommand().equals("compute"))
            controller.compute(true,true);
    }

    
    /**
     * Creates the first panel with the functions. The computation is started when the user confirms
     * the input in a text field or presses the button.
     * 
     * @return Panel
     */
    MPanel createPanelDef()
    {
         MPanel panelfunction = new MPanel();
         panelfunction.setLayout(new GridBagLayout());
  
      
         // Uses a bold version of the border's default title font.
         TitledBorder b = BorderFactory.createTitledBorder(Messages.getString("uibk.applets.regression.messages","PanelRegression.1"));
         b.setTitleFont( b.getTitleFont().deriveFont(Font.BOLD));
         panelfunction.setBorder(b);
         // Caps the height so the vertical BoxLayout in initComponents does not stretch this
         // panel.
         panelfunction.setMaximumSize(new Dimension(1000,120));
            
         textFormFunctions = new TextField(15);
         textFormFunctions.setActionCommand("compute");
         textFormFunctions.addActionListener(this);
         textFormFunctions.setToolTipText(Messages.getString("uibk.applets.regression.messages","PanelRegression.3"));
         
         textDependentVar= new TextField(15);
         textDependentVar.setActionCommand("compute");
         textDependentVar.addActionListener(this);
         textDependentVar.setToolTipText(Messages.getString("uibk.applets.regression.messages","PanelRegression.5"));
         
    
         // Position comes from gridy and not from the order of add calls, so the form-function row
         // (gridy 1) appears below the dependent-variable row (gridy 0) even though it is added
         // first.
         panelfunction.add(new JLabel(Messages.getString("uibk.applets.regression.messages","PanelRegression.6")),
                     new GridBagConstraints(0,1,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(0,0,5,0),0,0));
         // The field sits in column 1 with a 5 px left inset to separate it from its label.
         panelfunction.add(textFormFunctions,
                     new GridBagConstraints(1,1,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(0,5,5,0),0,0));
         
         panelfunction.add(new JLabel(Messages.getString("uibk.applets.regression.messages","PanelRegression.7")),
                 new GridBagConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(0,0,5,0),0,0));
         panelfunction.add(textDependentVar,
                 new GridBagConstraints(1,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(0,5,5,0),0,0));
         
         return panelfunction;
    }
    /**
     * Creates the button for starting the calculation.
     * 
     * @return Panel
     */
    private MPanel createPanelButtons()
    {
        MPanel panelbuttons = new MPanel();
        panelbuttons.setLayout(new FlowLayout());
        panelbuttons.setMaximumSize(new Dimension(2000,100));
        panelbuttons.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
        
        JButton buttoncalc=new JButton(Messages.getString("uibk.applets.regression.messages","PanelRegression.8"));
            
        buttoncalc.setActionCommand("compute");
        buttoncalc.addActionListener(this);
        buttoncalc.setToolTipText(Messages.getString("uibk.applets.regression.messages","PanelRegression.10"));
        buttoncalc.setAlignmentX(0.5f);
        panelbuttons.add(buttoncalc);
        return panelbuttons;
    }
    /**
     * Creates and combines the upper two parts in the left panel.
     */
    void initComponents() {
        setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
        add(createPanelDef());
        // The glue takes up the spare height, pushing the button panel to the bottom.
        add(Box.createVerticalGlue());
        add(createPanelButtons());
    }
    
    
    
} // End class PanelRegression
