/*
 * Stand-in for the Nokia UI API's DirectGraphics, which no registry serves:
 * only the drawImage with a manipulation that the game calls
 * (0 as is, 8192 flipped horizontally, 90/180/270 rotated).
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Image;

public interface DirectGraphics {

	void drawImage(Image img, int x, int y, int anchor, int manipulation);
}
