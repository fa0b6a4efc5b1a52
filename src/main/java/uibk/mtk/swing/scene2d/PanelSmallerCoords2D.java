/*
 * Adds four arrow buttons that narrow the visible coordinate range of a MathPanel2D's scene, one
 * side at a time. Each press reads the scene's original limits, moves one bound toward the other
 * by SCALEFACTOR times the current span, and passes the rectangle back through setLimits before
 * repainting. A bound moves only if the result stays on its own side of the opposite bound, so a
 * press never inverts the range. setEnabledY and setEnabledX switch the vertical and horizontal
 * button pairs on or off together.
 */
package uibk.mtk.swing.scene2d;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.ImageIcon;

import uibk.mtk.draw2d.base.MathPanel2D;
import uibk.mtk.geom.geom2d.CoordinateRect2D;
import uibk.mtk.lang.Messages;
import uibk.mtk.swing.base.ButtonNoFocus;
import uibk.mtk.swing.base.TitledPanel;

public class PanelSmallerCoords2D extends TitledPanel implements ActionListener
{
    /**
     * These four buttons are created in initComponents, so setEnabledY and setEnabledX must not be
     * called before the constructor has finished.
     */
    ButtonNoFocus buttonUp ; 
    ButtonNoFocus buttonDown ; 
    ButtonNoFocus buttonLeft ; 
    ButtonNoFocus buttonRight ; 
    MathPanel2D mathpanel2d ; 
    
    /**
     * Share of the current span that is cut off per press: a 0 to 10 range loses 1 unit each time.
     */
    final static double SCALEFACTOR = 0.1;
    private static final String BUNDLE_NAME = "uibk.mtk.swing.scene2d.messages"; 
    
	public PanelSmallerCoords2D(MathPanel2D mathpanel2d)
	{
	    // The title is looked up under a PanelEnlargeCoords2D key in the package's message bundle.
	    super(Messages.getString(BUNDLE_NAME, "PanelEnlargeCoords2D.0")); //$NON-NLS-1$
	    this.mathpanel2d = mathpanel2d ; 
	    initComponents() ; 
	}
	
	void initComponents()
	{
	    
		setLayout(new GridBagLayout());
        // Caps the height at 110 pixels so the panel keeps its size in a stacking layout while
        // still stretching in width.
        setMaximumSize(new Dimension(2000,110)) ; 
		
		URL urlIconDown = getClass().getResource("/uibk/mtk/swing/res/arrowdown.gif");
		URL urlIconUp = getClass().getResource("/uibk/mtk/swing/res/arrowup.gif");
        URL urlIconLeft= getClass().getResource("/uibk/mtk/swing/res/arrowleft.gif");
        URL urlIconRight = getClass().getResource("/uibk/mtk/swing/res/arrowright.gif");
		
		// Each button is given its action command string and this panel as listener, so every
		// press is routed to actionPerformed and dispatched by that string.
		buttonDown = new ButtonNoFocus(new ImageIcon(urlIconDown),
            "down",this, //$NON-NLS-1$
            Messages.getString(BUNDLE_NAME, "PanelEnlargeCoords2D.6")); //$NON-NLS-1$
	    buttonUp = new ButtonNoFocus(new ImageIcon(urlIconUp),
	        "up",this, //$NON-NLS-1$
	        Messages.getString(BUNDLE_NAME, "PanelEnlargeCoords2D.8")); //$NON-NLS-1$
	    buttonLeft = new ButtonNoFocus(new ImageIcon(urlIconLeft),
            "left",this, //$NON-NLS-1$
            Messages.getString(BUNDLE_NAME, "PanelEnlargeCoords2D.10")); //$NON-NLS-1$
	    buttonRight = new ButtonNoFocus(new ImageIcon(urlIconRight),
            "right",this, //$NON-NLS-1$
            Messages.getString(BUNDLE_NAME, "PanelEnlargeCoords2D.12")); //$NON-NLS-1$
	    
	    
		// Down sits on row 0 across both columns, right and left share row 1, and up sits on row
		// 2; the 14-pixel left inset on the spanning rows shifts those arrows over the middle of
		// the pair below.
		add(buttonDown, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 14, 5,
						0), 0, 0));
		add(buttonRight, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0,
                        5), 0, 0));
		add(buttonLeft, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0,
                        0), 0, 0));
        add(buttonUp, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 14, 0,
                        0), 0, 0));
        

	}
	
	public void actionPerformed(ActionEvent ev)
	{
		// Lowers ymax: with ymin 0 and ymax 10 the test is 10 - 1 > 0, so ymax becomes 9.
		if(ev.getActionCommand().equals("down"))
		{
            CoordinateRect2D coordrect = mathpanel2d.getScene2d().getOriginalLimits();
            if(coordrect.ymax-(coordrect.ymax-coordrect.ymin)*SCALEFACTOR > coordrect.ymin) 
            {
                coordrect.ymax -= Math.abs(coordrect.ymax-coordrect.ymin)*SCALEFACTOR; 
                mathpanel2d.getScene2d().setLimits(coordrect);
            }

			
		}
        // Raises ymin: with ymin 0 and ymax 10 the test is 0 + 1 < 10, so ymin becomes 1.
        if(ev.getActionCommand().equals("up"))
        {
            CoordinateRect2D coordrect = mathpanel2d.getScene2d().getOriginalLimits();
            if(coordrect.ymin+(coordrect.ymax-coordrect.ymin)*SCALEFACTOR < coordrect.ymax) 
            {
                coordrect.ymin += Math.abs(coordrect.ymax-coordrect.ymin)*SCALEFACTOR; 
                mathpanel2d.getScene2d().setLimits(coordrect);
            }
        }
        
        // Lowers xmax by a tenth of the horizontal span when the result still exceeds xmin.
        if(ev.getActionCommand().equals("left"))
        {
            CoordinateRect2D coordrect = mathpanel2d.getScene2d().getOriginalLimits();
            if(coordrect.xmax-(coordrect.xmax-coordrect.xmin)*SCALEFACTOR > coordrect.xmin) 
            {
                coordrect.xmax -= Math.abs(coordrect.xmax-coordrect.xmin)*SCALEFACTOR; 
                mathpanel2d.getScene2d().setLimits(coordrect);
            }
        }
        
        // Raises xmin by a tenth of the horizontal span when the result is still below xmax.
        if(ev.getActionCommand().equals("right"))
        {
            CoordinateRect2D coordrect = mathpanel2d.getScene2d().getOriginalLimits();
            if(coordrect.xmin+(coordrect.xmax-coordrect.xmin)*SCALEFACTOR < coordrect.xmax) 
            {
                coordrect.xmin += Math.abs(coordrect.xmax-coordrect.xmin)*SCALEFACTOR; 
                mathpanel2d.getScene2d().setLimits(coordrect);
            }
        }

		// Repaints after every action, even when the guard left the limits unchanged.
		mathpanel2d.repaint() ; 
		
	}
	
	/**
	 * Enables or disables the up and down pair together.
	 */
	public void setEnabledY(boolean b)
	{
	    buttonUp.setEnabled(b) ; 
	    buttonDown.setEnabled(b) ; 
	}
    /**
     * Enables or disables the left and right pair together.
     */
    public void setEnabledX(boolean b)
    {
        buttonLeft.setEnabled(b) ; 
        buttonRight.setEnabled(b) ; 
    }
	
	
	
}
