/*
 * Lets the user widen a 2D scene's visible coordinate range one side at a time. Each of the four
 * arrow buttons carries an action command ("up", "down", "left", "right") that actionPerformed
 * matches. The handler reads the scene's original limits, moves the matching bound outward by
 * SCALEFACTOR times the span on that axis, writes the rectangle back with setLimits and repaints
 * the panel. setEnabledX and setEnabledY switch the button pairs on or off per axis.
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

/**
 * Panel zum Vergrößern des Koordinatenausschnitts.
 * Mit den jeweiligen Buttons kann der Koordinatenbereich
 * nach oben, unten, links oder rechts erweitert werden.
 *
 *
 */
public class PanelEnlargeCoords2D extends TitledPanel implements ActionListener {

  ButtonNoFocus buttonUp;
  ButtonNoFocus buttonDown;
  ButtonNoFocus buttonLeft;
  ButtonNoFocus buttonRight;

  MathPanel2D mathpanel2d;

  /**
   * Fraction of the current axis span added per click; 0.1 means 10 percent.
   */
  final static double SCALEFACTOR = 0.1;

  private static final String BUNDLE_NAME = "uibk.mtk.swing.scene2d.messages";

  void initComponents() {
    this.setLayout(new GridBagLayout());
    this.setMaximumSize(new Dimension(2000, 110));

    URL urlIconDown = getClass().getResource("/uibk/mtk/swing/res/arrowdown.gif");
    URL urlIconUp = getClass().getResource("/uibk/mtk/swing/res/arrowup.gif");
    URL urlIconLeft = getClass().getResource("/uibk/mtk/swing/res/arrowleft.gif");
    URL urlIconRight = getClass().getResource("/uibk/mtk/swing/res/arrowright.gif");

    // The command strings given here must equal the ones tested in actionPerformed, or a click
    // only repaints.
    buttonDown = new ButtonNoFocus(new ImageIcon(urlIconDown),"down",this,Messages.getString(BUNDLE_NAME, "PanelEnlargeCoords2D.6"));
    buttonUp = new ButtonNoFocus(new ImageIcon(urlIconUp),"up",this,Messages.getString(BUNDLE_NAME, "PanelEnlargeCoords2D.8"));
    buttonLeft = new ButtonNoFocus(new ImageIcon(urlIconLeft),"left",this,Messages.getString(BUNDLE_NAME, "PanelEnlargeCoords2D.10"));
    buttonRight = new ButtonNoFocus(new ImageIcon(urlIconRight),"right",this,Messages.getString(BUNDLE_NAME, "PanelEnlargeCoords2D.12"));

    // Up spans both grid columns above the left/right pair, with a 14-pixel left inset; down
    // mirrors it in the row below.
    this.add(buttonUp, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
                                               , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 14, 5, 0), 0, 0));
    this.add(buttonLeft, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                               , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
    this.add(buttonRight, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                                               , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    this.add(buttonDown, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
                                               , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 14, 0, 0), 0, 0));
  }

  public PanelEnlargeCoords2D(MathPanel2D mathpanel2d) {
    super(Messages.getString(BUNDLE_NAME, "PanelEnlargeCoords2D.0"));
    this.mathpanel2d = mathpanel2d;
    initComponents();
  }

  public void actionPerformed(ActionEvent ev) {
    // Each branch re-reads the limits, so an event changes only the one bound named by its
    // command.
    if (ev.getActionCommand().equals("down")) {
      // Ymin um Faktor * Differenz der y-Achse verkleinern
      CoordinateRect2D coordrect = mathpanel2d.getScene2d().getOriginalLimits();
      // Example: ymin = 0 and ymax = 10 give ymin = 0 - 10 * 0.1 = -1, so the range becomes -1 to
      // 10. Math.abs keeps the step positive, so ymin always moves down, even when ymax lies below
      // ymin.
      coordrect.ymin = coordrect.ymin - Math.abs(coordrect.ymax - coordrect.ymin)*SCALEFACTOR;
      mathpanel2d.getScene2d().setLimits(coordrect);
    }

    if (ev.getActionCommand().equals("up")) {
      // Ymax vergroessern
      CoordinateRect2D coordrect = mathpanel2d.getScene2d().getOriginalLimits();
      coordrect.ymax = coordrect.ymax + Math.abs(coordrect.ymax - coordrect.ymin)*SCALEFACTOR;
      mathpanel2d.getScene2d().setLimits(coordrect);
    }

    if (ev.getActionCommand().equals("left")) {
      // Xmin verkleinern
      CoordinateRect2D coordrect = mathpanel2d.getScene2d().getOriginalLimits();
      coordrect.xmin = coordrect.xmin - Math.abs(coordrect.xmax - coordrect.xmin)*SCALEFACTOR;
      mathpanel2d.getScene2d().setLimits(coordrect);
    }

    if (ev.getActionCommand().equals("right")) {
      // Xmax vergroessern
      CoordinateRect2D coordrect = mathpanel2d.getScene2d().getOriginalLimits();
      // Example: xmin = -2 and xmax = 2 give xmax = 2 + 4 * 0.1 = 2.4.
      coordrect.xmax = coordrect.xmax + Math.abs(coordrect.xmax - coordrect.xmin)*SCALEFACTOR;
      mathpanel2d.getScene2d().setLimits(coordrect);
    }

    // Runs for every event, including a command that matched no branch.
    mathpanel2d.repaint();
  }

  /**
   * Aktiviert/Deaktiviert Buttons für Zoom Funktion auf der y-Achse.
   *
   * @param b boolean
   */
  public void setEnabledY(boolean b) {
    // Only toggles the two y-axis buttons; limits already set are kept.
    buttonUp.setEnabled(b);
    buttonDown.setEnabled(b);
  }

  /**
   * Aktiviert/Deaktiviert Buttons für Zoom Funktion auf der x-Achse.
   *
   * @param b boolean
   */
  public void setEnabledX(boolean b) {
    buttonLeft.setEnabled(b);
    buttonRight.setEnabled(b);
  }

}
