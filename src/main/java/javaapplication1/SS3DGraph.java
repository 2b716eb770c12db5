/*
 * Draws a perspective bar chart of the samples in an SSDataContainer. Sample 0 is the widest,
 * brightest row at the bottom, and later samples recede toward the top. Callers must set the fonts
 * and edge positions with setFonts and setVert before the panel is painted, while the palette is
 * reread from the settings on every paint. paintComponent maps each index to a height through
 * normalpos, interpolates the minimum and maximum edges between bottom and top, and fills one
 * trapezoid per sample coloured by its alarm state. Navigation labels and the current, maximum,
 * minimum and mean readouts are drawn last so they sit above the bars.
 */
package javaapplication1;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;

public class SS3DGraph extends JPanel { 
   
    /**
     * max0 and min0 are the x positions of the maximum and minimum edges at index 0, the bottom
     * row; max1 and min1 are those edges at index data.limit, the top.
     */
    public int width,height,borderpx,max0,max1,min0,min1;
    /**
     * Indexed by the colour constants below, so the palette needs at least seven entries
     * (GREYCOLOUR is 6).
     */
    public Color[] colours;
    /**
     * Indexed by STANDARDFONT and LARGEFONT; it must be set before the first paint, since
     * paintComponent reads it without a null check.
     */
    public Font[] fonts;
    public SSBoolean flash;
    public SSDataContainer data;
    public SSSettings mysettings;

    public static final int BGCOLOUR=0;
    public static final int OKALARMCOLOUR=1;
    public static final int UPPERALARMCOLOUR=2;
    public static final int LOWERALARMCOLOUR=3;
    public static final int GREYCOLOUR=6;
    
    public static final int STANDARDFONT=0;
    public static final int LARGEFONT=1;

    
    public SS3DGraph(SSDataContainer d, SSSettings s, SSBoolean f,int w, int h) {
        data=d;
        flash=f;
        width=w;
        height=h;
        borderpx=1;
        mysettings=s;
    }

    /**
     * Only changes the stored size that getPreferredSize reports and that paintComponent uses for
     * its layout maths.
     */
    public void setsize(int w, int h){
        width=w;
        height=h;
    }
        
    @Override
    public Dimension getPreferredSize() {
        return new Dimension(width, height);
    }
 
    /**
     * paintComponent calls this with mysettings.pallet.colours on every paint, so a palette passed
     * in here lasts only until the next repaint.
     */
    public void setPallet(Color[] c){
        colours=c;
    }

    public void setFonts(Font[] f){
        fonts=f;
    }
        
    public void setBorderPX(int i){ // border width in pixels.
        borderpx=i;
    }
        
    /**
     * In paintComponent the 0 values are the edges used at index 0 (bottom of the panel) and the 1
     * values the edges at index data.limit (top), with every row between them interpolated.
     */
    public void setVert(int mx0,int mx1,int mn0,int mn1){ // Max & Min - positions of max position on left & right of graph.
        max0=mx0;
        max1=mx1;
        min0=mn0;
        min1=mn1;
    }
       
    /**
     * Maps index n to a fraction of the drawing height, from 1 at n=0 down to 0 at n=data.limit,
     * square-root compressed so recent samples get taller rows; with limit 100, n=25 gives
     * 1-5/10=0.5 and n=1 already gives 0.9.
     */
    public double normalpos(int n){
        return 1-Math.sqrt(n)/Math.sqrt(data.limit);
    }
    
    /**
     * Multiplies each RGB component by n and truncates; n must stay within 0 to 1 or the Color
     * constructor rejects components above 255. The callers pass 0.1+normalpos*0.9, which is 1.0
     * at the bottom row and falls toward 0.1 at the top.
     */
    public Color getscaledcolour(Color c,double n){
        int r=c.getRed();
        int g=c.getGreen();
        int b=c.getBlue();
        Color colour=new Color((int)(r*n),(int)(g*n),(int)(b*n));
        return colour;
    }
    
    
    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        // The following allows for Anti aliasing with fonts, so that they look better than grott.
        Graphics2D g2 = (Graphics2D) g;
        RenderingHints rh = new RenderingHints(RenderingHints.KEY_TEXT_ANTIALIASING,
                                               RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2.setRenderingHints(rh);
        setPallet(mysettings.pallet.colours);
        
        // Usable height inside the border; height 300 with borderpx 1 gives 298, so rows run
        // between y=1 and y=299.
        int imght=height-borderpx*2;
        int maxpx0,minpx0,maxpx1,minpx1;
        int pxll0,pxul0,pxll1,pxul1;
        int[] x=new int[4];
        int[] y=new int[4];
        String s;
        FontMetrics fm=g.getFontMetrics(fonts[LARGEFONT]);
        g.setFont(fonts[LARGEFONT]);
        
        for(int i=0;i<data.limit;i++){
            // Near-side edges of row i; at i=0 the factor is 0, giving exactly max0 and min0.
            maxpx0=(int)((1-normalpos(i))*(max1-max0))+max0;
            minpx0=(int)((1-normalpos(i))*(min1-min0))+min0;
            // getnorm(i) places the bar end between the minimum edge (0) and the maximum edge (1);
            // x[3] reuses the same value so the bar keeps its proportion on both sides of the row.
            x[0]=(int)((maxpx0-minpx0)*data.getnorm(i))+minpx0;
            x[1]=minpx0;
            maxpx1=(int)((1-normalpos(i+1))*(max1-max0))+max0;
            minpx1=(int)((1-normalpos(i+1))*(min1-min0))+min0;
            pxll0=(int)((maxpx0-minpx0)*data.getnormll())+minpx0;
            pxll1=(int)((maxpx1-minpx1)*data.getnormll())+minpx1;
            pxul0=(int)((maxpx0-minpx0)*data.getnormul())+minpx0;
            pxul1=(int)((maxpx1-minpx1)*data.getnormul())+minpx1;
            x[3]=(int)((maxpx1-minpx1)*data.getnorm(i))+minpx1;
            x[2]=minpx1;
            // Row i spans normalpos(i) to normalpos(i+1); because normalpos falls as the index
            // rises, y[2] lies above y[0].
            y[0]=(int)(normalpos(i)*imght)+borderpx;
            y[1]=y[0];
            y[2]=(int)(normalpos(i+1)*imght)+borderpx;
            y[3]=y[2];
            Color c=colours[OKALARMCOLOUR];
            if(data.get(i)>data.upperalarmval) {
                c=colours[UPPERALARMCOLOUR];
            }
            // Checked after the upper alarm, so a value beyond both limits is shown in the lower
            // alarm colour.
            if(data.get(i)<data.loweralarmval) {
                c=colours[LOWERALARMCOLOUR];
            }
            
            // Draw the vertical bar
            g.setColor(getscaledcolour(c,0.1+normalpos(i)*0.9));
            g.fillPolygon(x, y, 4);
            
            // draw out a line along side the bar
            g.setColor(getscaledcolour(colours[GREYCOLOUR],0.1+normalpos(i)*0.9));
            // Grey guide from the bar end to the maximum edge along the near side of the row, then
            // up the maximum edge to the next row.
            g.drawLine(x[0],y[1], maxpx0,y[1]);
            g.drawLine(maxpx0,y[1], maxpx1,y[2]);
            
            // Draw upper alarm limit
            g.setColor(getscaledcolour(colours[UPPERALARMCOLOUR],0.1+normalpos(i)*0.9));
            g.drawLine(pxul0, y[0], pxul1, y[2]);
            
            // Draw lower alarm limit
            g.setColor(getscaledcolour(colours[LOWERALARMCOLOUR],0.1+normalpos(i)*0.9));
            g.drawLine(pxll0, y[0], pxll1, y[2]);            
        }
        
        // Deal with text in a seperate for loop to ensure it is always on top of the bars
        // Also need to use a larger font.
        g.setFont(fonts[LARGEFONT]);
        String navflag;
        // Only rows with a non-null flag recompute their near maximum edge and baseline, and the
        // label is drawn starting at that edge.
        for(int i=0;i<data.limit;i++){
            navflag=data.getnavflag(i);
            if(navflag!=null){
                maxpx0=(int)((1-normalpos(i))*(max1-max0))+max0;
                y[0]=(int)(normalpos(i)*imght)+borderpx;
                g.setColor(getscaledcolour(colours[GREYCOLOUR],0.1+normalpos(i)*0.9));

                g.drawString(navflag,maxpx0,y[0]);
            }
        }       
        
        // Display text.
        s=String.format("Current : "+data.format,data.get(0));
        // data.format is joined into the format string, so its specifier is applied to the value;
        // bounds come from the large-font metrics fetched at the start of the paint.
        Rectangle2D rect=fm.getStringBounds(s, g);
        int textHeight = (int)(rect.getHeight());
        int textWidth = (int)(rect.getWidth());
        Color c=colours[OKALARMCOLOUR];
        if(data.get(0)>data.upperalarmval) {
            c=colours[UPPERALARMCOLOUR];
        }
        if(data.get(0)<data.loweralarmval) {
            c=colours[LOWERALARMCOLOUR];
        }
        g.setColor(c);
        // Readouts start just right of max0 when it lies in the left half of the panel and
        // otherwise end just left of it; each of the four lines uses its own text height times its
        // row number (1 to 4) as the baseline.
        if(max0<width/2) g.drawString(s, max0+borderpx, textHeight);
        else g.drawString(s, max0-textWidth-borderpx, textHeight);

        s=String.format("Maximum : "+data.format,data.max);
        rect=fm.getStringBounds(s, g);
        textHeight = (int)(rect.getHeight());
        textWidth = (int)(rect.getWidth());
        c=colours[OKALARMCOLOUR];
        if(data.max>data.upperalarmval) {
            c=colours[UPPERALARMCOLOUR];
        }
        if(data.max<data.loweralarmval) {
            c=colours[LOWERALARMCOLOUR];
        }
        g.setColor(c);
        if(max0<width/2)g.drawString(s, max0+borderpx, textHeight*2);
        else  g.drawString(s, max0-textWidth-borderpx, textHeight*2);

        s=String.format("Minimum : "+data.format,data.min);
        rect=fm.getStringBounds(s, g);
        textHeight = (int)(rect.getHeight());
        textWidth = (int)(rect.getWidth());
        c=colours[OKALARMCOLOUR];
        if(data.min>data.upperalarmval) {
            c=colours[UPPERALARMCOLOUR];
        }
        if(data.min<data.loweralarmval) {
            c=colours[LOWERALARMCOLOUR];
        }
        g.setColor(c);
        if(max0<width/2)g.drawString(s, max0+borderpx, textHeight*3);
        else  g.drawString(s, max0-textWidth-borderpx, textHeight*3);

        s=String.format("Mean : "+data.format,data.mean);
        rect=fm.getStringBounds(s, g);
        textHeight = (int)(rect.getHeight());
        textWidth = (int)(rect.getWidth());
        c=colours[OKALARMCOLOUR];
        if(data.mean>data.upperalarmval) {
            c=colours[UPPERALARMCOLOUR];
        }
        if(data.mean<data.loweralarmval) {
            c=colours[LOWERALARMCOLOUR];
        }
        g.setColor(c);
        if(max0<width/2)g.drawString(s, max0+borderpx, textHeight*4);
        else  g.drawString(s, max0-textWidth-borderpx, textHeight*4);

    }
}
