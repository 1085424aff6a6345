/*
 * Stand-in for the Nokia UI API's DirectUtils, which no registry serves:
 * DirectGraphics on a MIDP 2.0 Graphics (drawn through drawRegion) and
 * a mutable image filled with one colour.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class DirectUtils {

	public static DirectGraphics getDirectGraphics(final Graphics g) {
		return new DirectGraphics() {
			public void drawImage(Image img, int x, int y, int anchor, int manipulation) {
				g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), transform(manipulation), x, y, anchor);
			}
		};
	}

	public static Image createImage(int width, int height, int argb) {
		Image img = Image.createImage(width, height);
		Graphics g = img.getGraphics();
		g.setColor(argb & 0xFFFFFF);
		g.fillRect(0, 0, width, height);
		return img;
	}

	// Nokia's degrees turn counter-clockwise, MIDP's TRANS_ROT clockwise
	private static int transform(int manipulation) {
		switch (manipulation) {
			case 8192: return Sprite.TRANS_MIRROR;
			case 90: return Sprite.TRANS_ROT270;
			case 180: return Sprite.TRANS_ROT180;
			case 270: return Sprite.TRANS_ROT90;
			default: return Sprite.TRANS_NONE;
		}
	}
}
