/*
 * Swing component that draws a pie chart from an array of fractions, with a legend of labels and
 * percentages to its right. setFractions validates and stores the data and picks random colors
 * when none are given. paint does nothing until data is set. Otherwise computepositions first sets
 * the shared radius and the pie and legend positions from the component size and insets, and then
 * drawpie and drawlegend read them. Fractions are not normalized: each is multiplied by 360
 * degrees and shown as a percentage.
 */
package uibk.mtk.swing.charts;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.geom.Arc2D;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

import uibk.mtk.lang.Messages;

public class PieChart extends JComponent {

    private static final String BUNDLE_NAME = "uibk.mtk.swing.charts.messages"; //$NON-NLS-1$

    /**
     * The percent pattern multiplies by 100 and uses US symbols whatever the default locale, so
     * 0.125 is shown as "12.50 %".
     */
    DecimalFormat format = new DecimalFormat("0.00 %", new DecimalFormatSymbols(Locale.US));

    String[] labels;

    double[] fractions;

    private Point poslegend = new Point();

    private Point pospie = new Point();

    private int radius;

    /**
     * Slice count, set by setFractions and used as the bound in drawpie and calccolors.
     */
    int n;

    Color edgecolor = Color.black;

    Color[] colors;
    
    public PieChart(double fractions[], String labels[], Color colors[]) {
        int w = 20;
        // The 20-pixel empty border supplies the insets that computepositions uses as margins.
        setBorder(BorderFactory.createEmptyBorder( w, w, w, w));
        if (labels != null && fractions != null) {
            setFractions(fractions, labels, colors);
        }
    }

    public PieChart() {
        this( null, null, null );
    }
    
    public void setFractions(double fractions[], String labels[], Color colors[]) {
        if (fractions == null || labels == null || fractions.length == 0)
            throw new IllegalArgumentException();
        if (fractions.length != labels.length)
            throw new IllegalArgumentException(Messages.getString(BUNDLE_NAME, "PieChart.1")); //$NON-NLS-1$
        
        if (colors != null && colors.length != fractions.length)
            throw new IllegalArgumentException(Messages.getString(BUNDLE_NAME, "PieChart.2")); //$NON-NLS-1$
        
        // n has to be set before calccolors runs, because calccolors sizes the color array from
        // it.
        n = fractions.length;
        this.fractions = fractions;
        this.labels = labels;
        if (colors == null) calccolors();
        else this.colors = colors;
    }
    
    @Override
    public void paint(Graphics g) {
        // Stays blank until setFractions has run, for example after the no-argument constructor.
        if (fractions == null || colors == null || labels == null)
            return;
        
        computepositions();
        Graphics2D g2 = (Graphics2D) g;
        drawpie(g2);
        drawlegend(g2);
    }

    private void computepositions() {
        Insets insets = getInsets();
        int left = insets.left;
        int right = insets.right;
        int top = insets.top;
        int bottom = insets.bottom;
        // Example with 400x300 and insets of 20: piewidth = (400-60)/2 = 170, height = 260, radius
        // = min(170,260)/2 = 85.
        int piewidth = (getWidth() - (left + right + Math.max(left,right)))/2;
        int height = getHeight() - (top+bottom);
        radius= Math.min(piewidth,height)/2;
        // Continuing the example, the legend starts at x = 20 + 40 + 170 = 230, which leaves a
        // 40-pixel gap after the pie's right edge at 190.
        poslegend.x = left + Math.max(left,right)*2 + radius*2 ;
        // Reset on every paint because drawlegend moves poslegend.y downward, so without it the
        // legend would drift lower on each repaint.
        poslegend.y = insets.top;
        pospie.x = insets.left;
        pospie.y = insets.top;
    }

    public void drawpie(Graphics2D g2) {

        double phistart = 0d;

        for (int i = 0; i < n; i++) {
            double phi = fractions[i] * 360;
            // Slices under one degree (fraction below 1/360) are neither drawn nor added to
            // phistart.
            if (phi < 1)
                continue;
            // Arc2D angles are in degrees, counterclockwise from three o'clock, so slices follow
            // each other around from phistart.
            fillArc(g2, pospie.x, pospie.y, radius * 2, radius * 2, phistart, phi,
                    colors[i]);
            // The outline is drawn after the fill so that it stays on top of the slice.
            drawEdgeArc(g2, pospie.x, pospie.y, radius * 2, radius * 2, phistart, phi,
                    edgecolor);
            phistart += phi;
        }
    }

    
    void calccolors() {
        colors = new Color[n];
        for (int i = 0; i < n; i++) {
            // Math.random is below 1, so each color component falls in 0 to 254.
            int r = (int) (Math.random() * 255);
            int g = (int) (Math.random() * 255);
            int b = (int) (Math.random() * 255);
    
            colors[i] = new Color(r, g, b);
        }
    }

    private void fillArc(Graphics2D g2, double x, double y, double w, double h,
            double start, double extent, Color color) {

        g2.setColor(color);
        g2.fill(new Arc2D.Double(x, y, w, h, start, extent, Arc2D.PIE));

    }

    private void drawEdgeArc(Graphics2D g2, double x, double y, double w, double h,
            double start, double extent, Color color) {

        g2.setColor(color);
        g2.draw(new Arc2D.Double(x, y, w, h, start, extent, Arc2D.PIE));

    }

    private void drawlegend(Graphics2D g2) {

        FontMetrics metrics = g2.getFontMetrics();

        int fontheight = metrics.getHeight();
        int fontdesc = metrics.getDescent();

        int vspace = 5;
        int hspace = 30;

        // Rows stop once the next one would extend past the component's bottom edge. Each row
        // takes the font height plus 5 pixels.
        for (int i = 0; i < fractions.length && poslegend.y + fontheight <= getHeight(); i++) {
            
            drawSquare(g2,colors[i], new Point(poslegend.x , poslegend.y ), fontheight);
            
            String percent = format.format(fractions[i]);
            
            // The baseline is placed at row top + height - descent so the text sits inside the
            // square's band.
            int stringposy = poslegend.y + fontheight - fontdesc;
            g2.drawString(labels[i] + ": " + percent, poslegend.x + hspace, //$NON-NLS-1$
                    stringposy);
            
            poslegend.y += fontheight;
            
            poslegend.y += vspace;
        }
    }

    void drawSquare(Graphics2D g2, Color color, Point pos, int w) {
        g2.setColor(color);
        g2.fillRect(pos.x, pos.y, w, w);
        g2.setColor(Color.black);
        // The outline is always black, independent of edgecolor. drawRect with side w covers w+1
        // pixels.
        g2.drawRect(pos.x, pos.y, w, w);
    }
}
