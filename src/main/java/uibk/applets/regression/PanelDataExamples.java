/*
 * Offers predefined data sets by name; choosing one fills main.table and writes the matching
 * dependent variable and form functions into the regression input fields.
 */
package uibk.applets.regression;

import javax.swing.BoxLayout;

import uibk.mtk.lang.Messages;
import uibk.mtk.swing.appletbase.PanelLoadExample;
import uibk.mtk.swing.base.MPanel;

public class PanelDataExamples extends MPanel
{
    AppletRegression main;
    
   /////////PREDEFINED EXAMPLE DATA////////////////////////

    private MPanel createPanelLoadDataExamples()
    {
    	// One action serves every example; the selected name arrives as item.
    	PanelLoadExample.LoadAction action = new PanelLoadExample.LoadAction() {

            @Override
            public void execute(String item) {
            	loadexample(item);
            }
        };
        String[] names = ExampleData.getAllSetNames();

        // actions are identical for all examples. Therefore, create
        // an action list by replicating the action instance
        PanelLoadExample.LoadAction[] actions = {action, action, action, action,
                action, action, action, action, action, action};

        return new PanelLoadExample(Messages.getString("uibk.applets.regression.messages", "PanelDataExamples.0"), 
                Messages.getString("uibk.applets.regression.messages", "PanelDataExamples.1"), 
                names, actions);
    }

    /**
     * Needs both main.table and main.panelregression, which exist once the applet has finished
     * initComponents; the input fields are overwritten without asking.
     */
    private void loadexample(String item) {
        ExampleData.DataSet dataset = ExampleData.getByName(item);
        main.table.setData(dataset.data, dataset.labels);
        main.table.setColumnWidthFromLabels();
        main.panelregression.textDependentVar.setText(dataset.dependentvar);
        main.panelregression.textFormFunctions.setText(dataset.independentvars);
    }


    public PanelDataExamples(AppletRegression main)
	{
	    this.main = main;
		setLayout(new BoxLayout( this, BoxLayout.Y_AXIS));
		add (createPanelLoadDataExamples());
    }
	

}
