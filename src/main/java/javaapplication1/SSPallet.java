/*
 * Builds a colour table for a named theme, filling the four indexes that SSHistogram reads as its
 * background and alarm colours plus five further slots, and offers brightness scaling of a colour.
 * A name that is neither of the two known themes leaves every slot null.
 */
package javaapplication1;

import java.awt.Color;

public class SSPallet {
    public Color [] colours;
    public SSPallet(String s) {
        // Only indexes 0 to 8 are ever filled, so any other index reads null.
        colours = new Color [100];
        if (s.contentEquals("defaultNight")) {
            colours[SSHistogram.BGCOLOUR] = new Color(0,0,0);
            colours[SSHistogram.OKALARMCOLOUR] = new Color(0,40,0);
            colours[SSHistogram.UPPERALARMCOLOUR] = new Color(40,0,0);
            colours[SSHistogram.LOWERALARMCOLOUR] = new Color(40,20,0);
            colours[4] =  new Color(24,24,24);
            colours[5] = new Color(16,16,16);
            colours[6] = new Color(8,8,8);
            colours[7] =  new Color(0,40,0);
            colours[8] = new Color(0,0,20);
        } else {
            if (s.contentEquals("defaultDay")) {
                colours[SSHistogram.BGCOLOUR] = new Color(0,0,0);
                colours[SSHistogram.OKALARMCOLOUR] = new Color(0,255,0);
                colours[SSHistogram.UPPERALARMCOLOUR] = new Color(255,0,0);
                colours[SSHistogram.LOWERALARMCOLOUR] = new Color(255,128,0);
                colours[4] =  new Color(200,200,200);
                colours[5] = new Color(128,128,128);
                colours[6] = new Color(64,64,64);
                colours[7] =  new Color(0,255,0);
                colours[8] = new Color(0,0,64);
            } 
        }
    }
    //brightness corrector
    //n (0-1.0)
    //real color 
    public Color getscaledcolour(Color c,double n) {
        Color colour;
        int r = c.getRed();
        int g = c.getGreen();
        int b = c.getBlue();
        // The cast truncates, so (0,255,0) at n=0.5 gives (0,127,0); an n above 1.0 or below 0 can
        // push a component outside 0-255, which the Color constructor rejects with
        // IllegalArgumentException.
        colour = new Color((int)(r*n),(int)(g*n),(int)(b*n));
        return colour;
    }
}
