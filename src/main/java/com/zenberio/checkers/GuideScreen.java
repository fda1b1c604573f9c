/*
 * Shows two guide pages in turn. FIRE on the first page moves to the second, and FIRE on the
 * second returns to the main menu. Other keys only trigger a repaint.
 */
package com.zenberio.checkers;

import com.zenberio.gameframe.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GuideScreen extends GameCanvas {
	int page;
	Image[] guideImages = new Image[2];

	public GuideScreen(CCheckers midlet) {
		super(midlet);
		this.guideImages[0] = loadImage("/imgs/guide0.png");
		this.guideImages[1] = loadImage("/imgs/guide1.png");
		this.page = 0;
		deactivate();
	}

	public void keyPressed(int key) {
		if (!isActive() && getGameAction(key) == GameCanvas.FIRE)
			switch (this.page) {
			case 0:
				this.page += 1;
				break;
			case 1:
				// activate() comes before the handoff, since input is handled only while
				// isActive() is false.
				activate();
				this.midlet.showMenu();
			}
		repaint();
	}

	public void paint(Graphics g) {
		super.fillBackground(g, 0xffffff, 0);
		drawImageCentered(g, this.guideImages[this.page]);

	}

}
