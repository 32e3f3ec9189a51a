package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Font and drawing helpers.
 */
public final class Ui {
   public static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);

   public static Image loadImage(String path) {
      try {
         return Image.createImage(path);
      } catch (IOException e) {
         e.printStackTrace();
         return null;
      }
   }

   /** Fills the box, then frames it with three nested 1 px rectangles, outermost first. */
   public static void drawBox(Graphics g, int fill, int outer, int middle, int inner, int x, int y, int w, int h) {
      g.setColor(fill);
      g.fillRect(x, y, w, h);
      g.setColor(outer);
      g.drawRect(x, y, w, h);
      g.setColor(middle);
      g.drawRect(x + 1, y + 1, w - 2, h - 2);
      g.setColor(inner);
      g.drawRect(x + 2, y + 2, w - 4, h - 4);
   }

   /** Draws frame number frame of a strip of w x h frames stacked top to bottom. */
   public static void drawRegion(Graphics g, Image image, int frame, int x, int y, int w, int h) {
      g.drawRegion(image, 0, frame * h, w, h, 0, x, y, Graphics.TOP | Graphics.LEFT);
   }

   /** Adds text, from character start on, as lines no wider than width px, broken between characters. */
   public static void addWrappedText(Vector lines, String text, int width, int start) {
      while(start < text.length()) {
         int end = start + 1;
         while(end < text.length() && font.substringWidth(text, start, end + 1 - start) <= width) {
            ++end;
         }

         lines.addElement(text.substring(start, end));
         start = end;
      }
   }
}
