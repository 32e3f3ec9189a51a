// Stand-in for the Nokia UI API's com.nokia.mid.ui.FullCanvas, which no package registry serves:
// a plain MIDP 2.0 Canvas that is full screen from its constructor on.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {
   protected FullCanvas() {
      this.setFullScreenMode(true);
   }
}
