/*
 * Controls the zoom of a 2D scene by changing its x and y scale factors rather than its limits.
 * Two grouped radio buttons choose between equal and independent axes. In equal mode only the pair
 * of buttons that scales both axes is enabled; otherwise only the separate x and y buttons are.
 * Every action ends with update, which takes a fresh clone of the scene's original limits,
 * re-syncs the radio buttons with the scene and re-enables the matching buttons; then the panel
 * repaints. Switching mode puts the saved limits back and resets both scale factors to 1.0.
 */
package uibk.mtk.swing.scene2d;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JRadioButton;

import uibk.mtk.draw2d.base.MathPanel2D;
import uibk.mtk.draw2d.base.Scene2D;
import uibk.mtk.geom.geom2d.CoordinateRect2D;
import uibk.mtk.lang.Messages;
import uibk.mtk.swing.base.ButtonNoFocus;
import uibk.mtk.swing.base.TitledPanel;

/**
 * Panel zum vergrößern bzw. zum verkleinern der Ausdehnung.
 * Hier werden die Skalierungsfaktoren der Scene2D verändert.
 * 
 * @see MathPanel2D
 * @see PanelEnlargeCoords2D
 *
 *
 */
public class PanelScale2D extends TitledPanel implements ActionListener {

  protected JRadioButton optAxesEqual;
  protected JRadioButton optAxesIndependent;
  /**
   * Each zoom pair shares one plus and one minus icon; the action command set on each button, not
   * its icon, selects the branch in actionPerformed.
   */
  protected ButtonNoFocus buttonBothZoomIn, buttonBothZoomOut;
  protected ButtonNoFocus buttonXZoomIn, buttonXZoomOut;
  protected ButtonNoFocus buttonYZoomIn, buttonYZoomOut;

  MathPanel2D mathpanel2d;
  /**
   * Snapshot of the scene's original limits, replaced by update after every action and put back
   * when the axis mode changes.
   */
  CoordinateRect2D limits = new CoordinateRect2D();

  private static final String BUNDLE_NAME = "uibk.mtk.swing.scene2d.messages";

  /**
   * Looked up once, when the class is first initialized, so all panels share these texts.
   */
  private static final String STRTITLE = Messages.getString(BUNDLE_NAME, "PanelScale2D.0");
  private static final String STRINDEPENDENTLY = Messages.getString(BUNDLE_NAME, "PanelScale2D.1");
  private static final String STREQUAL = Messages.getString(BUNDLE_NAME, "PanelScale2D.2");

  /**
   * Factor applied per zoom click; setScaleFactor only accepts values above 1.0.
   */
  private double scalefactor=1.3;

  /**
   * Captured in the constructor, whereas update asks mathpanel2d for the scene each time.
   */
  Scene2D scene2d;

  void initComponents() {
    // Layout Objekt,Gui
    this.setLayout(new GridBagLayout());
    this.setMaximumSize(new Dimension(2000, 220));

    optAxesIndependent = new JRadioButton(STRINDEPENDENTLY);
    optAxesIndependent.setActionCommand("axes_independent");
    optAxesIndependent.addActionListener(this);
    optAxesEqual = new JRadioButton(STREQUAL);
    optAxesEqual.setActionCommand("axes_equal");
    optAxesEqual.addActionListener(this);

    // The group makes the two options mutually exclusive, so update only has to select one.
    ButtonGroup groupAxesOpt = new ButtonGroup();
    groupAxesOpt.add(optAxesEqual);
    groupAxesOpt.add(optAxesIndependent);

    URL urlIconPlus = getClass().getResource("/uibk/mtk/swing/res/plus.gif");
    URL urlIconMinus = getClass().getResource("/uibk/mtk/swing/res/minus.gif");

    buttonBothZoomIn = new ButtonNoFocus(new ImageIcon(urlIconPlus));
    buttonBothZoomOut = new ButtonNoFocus(new ImageIcon(urlIconMinus));
    buttonBothZoomIn.setActionCommand("bothzoomin");
    buttonBothZoomOut.setActionCommand("bothzoomout");

    buttonXZoomIn = new ButtonNoFocus(new ImageIcon(urlIconPlus));
    buttonXZoomOut = new ButtonNoFocus(new ImageIcon(urlIconMinus));
    buttonXZoomIn.setActionCommand("xzoomin");
    buttonXZoomOut.setActionCommand("xzoomout");

    buttonYZoomIn = new ButtonNoFocus(new ImageIcon(urlIconPlus));
    buttonYZoomOut = new ButtonNoFocus(new ImageIcon(urlIconMinus));
    buttonYZoomIn.setActionCommand("yzoomin");
    buttonYZoomOut.setActionCommand("yzoomout");

    buttonBothZoomIn.addActionListener(this);
    buttonBothZoomOut.addActionListener(this);

    buttonXZoomIn.addActionListener(this);
    buttonXZoomOut.addActionListener(this);

    buttonYZoomIn.addActionListener(this);
    buttonYZoomOut.addActionListener(this);

    // Must run after every button exists, since update enables and disables them; it also sets the
    // first radio selection from the scene.
    update();

    // layout
    this.add(optAxesEqual, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                  , GridBagConstraints.WEST,
                                                  GridBagConstraints.NONE,
                                                  new Insets(0, 0, 0, 0), 0, 0));
    this.add(buttonBothZoomOut, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                                       , GridBagConstraints.WEST,
                                                       GridBagConstraints.NONE,
                                                       new Insets(0, 0, 0, 0), 0, 0));
    this.add(buttonBothZoomIn, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                                                      , GridBagConstraints.WEST,
                                                      GridBagConstraints.NONE,
                                                      new Insets(0, 10, 0, 0), 0, 0));

    // The y-axis buttons span both grid columns in the rows around the independent-axes row, so
    // plus sits above the x pair and minus below it.
    this.add(buttonYZoomIn, new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0
                                                   , GridBagConstraints.WEST,
                                                   GridBagConstraints.NONE,
                                                   new Insets(10, 15, 0, 0), 0, 0));

    this.add(optAxesIndependent, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                                        , GridBagConstraints.WEST,
                                                        GridBagConstraints.NONE,
                                                        new Insets(0, 0, 0, 0), 0, 0));

    this.add(buttonXZoomOut, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                                                    , GridBagConstraints.WEST,
                                                    GridBagConstraints.NONE,
                                                    new Insets(0, 0, 0, 0), 0, 0));
    this.add(buttonXZoomIn, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
                                                   , GridBagConstraints.WEST,
                                                   GridBagConstraints.NONE,
                                                   new Insets(0, 10, 0, 0), 0, 0));

    this.add(buttonYZoomOut, new GridBagConstraints(1, 3, 2, 1, 0.0, 0.0
                                                    , GridBagConstraints.WEST,
                                                    GridBagConstraints.NONE,
                                                    new Insets(0, 15, 0, 0), 0, 0));
  }

  public PanelScale2D(MathPanel2D mathpanel2d) {
    super(STRTITLE);

    // Checked before the scene is read from the panel and before initComponents runs.
    if (mathpanel2d == null) {
      throw new NullPointerException("MathPanel is null");
    }
    this.mathpanel2d = mathpanel2d;
    // Set before initComponents, because the update called from there needs mathpanel2d.
    this.scene2d = mathpanel2d.getScene2d();
    initComponents();
  }

  public void actionPerformed(ActionEvent ev) {

    if (ev.getActionCommand().equals("bothzoomout")) {
      // Zoom out multiplies both factors: with the default 1.3, a factor of 1.0 becomes 1.3, then
      // 1.69 on the next click. Zoom in divides, so 1.69 returns to 1.3.
      scene2d.setScaleFactorX(scene2d.getScaleFactorX()*scalefactor);
      scene2d.setScaleFactorY(scene2d.getScaleFactorY()*scalefactor);
    }
    if (ev.getActionCommand().equals("bothzoomin")) {
      scene2d.setScaleFactorX(scene2d.getScaleFactorX()*1.0/scalefactor);
      scene2d.setScaleFactorY(scene2d.getScaleFactorY()*1.0/scalefactor);
    }

    if (ev.getActionCommand().equals("xzoomout")) {
      // The x and y commands change only their own factor, so in independent mode the axes can
      // differ, for example x at 1.3 and y at 1/1.3.
      scene2d.setScaleFactorX(scene2d.getScaleFactorX()*scalefactor);
    }
    if (ev.getActionCommand().equals("yzoomout")) {
      scene2d.setScaleFactorY(scene2d.getScaleFactorY()*scalefactor);
    }
    if (ev.getActionCommand().equals("xzoomin")) {
      scene2d.setScaleFactorX(scene2d.getScaleFactorX()*1.0/scalefactor);
    }
    if (ev.getActionCommand().equals("yzoomin")) {
      scene2d.setScaleFactorY(scene2d.getScaleFactorY()*1.0/scalefactor);
    }

    // Restores the limits saved by the last update, turns equal axes on and resets both factors to
    // 1.0, so the new mode starts unzoomed.
    if (ev.getActionCommand().equals("axes_equal")) {
      scene2d.setLimits(limits);
      scene2d.axesequal(true);
      scene2d.setScaleFactorX(1.0);
      scene2d.setScaleFactorY(1.0);
    }

    if (ev.getActionCommand().equals("axes_independent")) {
      scene2d.setLimits(limits);
      scene2d.axesequal(false);
      scene2d.setScaleFactorX(1.0);
      scene2d.setScaleFactorY(1.0);
    }
    // Refreshes the saved limits and the button states after each command, so the next mode switch
    // restores the limits as they are now.
    update();
    mathpanel2d.repaint();
  }

  public void update() {
    // Takes a clone, so the snapshot is a separate rectangle object from the scene's own.
    limits = (CoordinateRect2D) mathpanel2d.getScene2d().
        getOriginalLimits().clone();

    if (mathpanel2d.getScene2d().isAxesEqualEnabled()) {
      optAxesEqual.setSelected(true);
    }
    else {
      optAxesIndependent.setSelected(true);
    }

    // The radio state set just above decides which buttons are live: equal axes enable only the
    // combined pair, and independent axes only the four per-axis buttons.
    if (optAxesEqual.isSelected()) {
      optAxesEqual.setSelected(true);
      buttonXZoomIn.setEnabled(false);
      buttonXZoomOut.setEnabled(false);
      buttonYZoomIn.setEnabled(false);
      buttonYZoomOut.setEnabled(false);
      buttonBothZoomIn.setEnabled(true);
      buttonBothZoomOut.setEnabled(true);
    }
    else {
      optAxesIndependent.setSelected(true);
      buttonXZoomIn.setEnabled(true);
      buttonXZoomOut.setEnabled(true);
      buttonYZoomIn.setEnabled(true);
      buttonYZoomOut.setEnabled(true);
      buttonBothZoomIn.setEnabled(false);
      buttonBothZoomOut.setEnabled(false);
      optAxesIndependent.setSelected(true);
    }
  }

  /**
   * Setzt den Faktor, um den beim Vergoessern bzw. Verkleinern skaliert wird.
   * Der Faktor muss groesser 1.0 sein, sonst wird eine
   * IllegalArgumentException geworfen.
   *
   * @param factor Vergroeßerungsfaktor
   */
  public void setScaleFactor(double factor) {
    // A factor of 1.0 would make zoom clicks change nothing, and one below 1.0 would swap the
    // effect of the in and out buttons; with 0.5, zoom out would halve the factor.
    if (factor<=1.0) {
      throw new IllegalArgumentException("");
    }
    scalefactor = factor;
  }

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);

    // Only enabling re-syncs the panel with the scene; disabling just calls the superclass.
    if (enabled==true) {
      if (mathpanel2d.getScene2d().isAxesEqualEnabled()) {
        optAxesEqual.setSelected(true);
      }
      else {
        optAxesIndependent.setSelected(true);
      }
      update();
    }
  }
}
