/*
 * Shows the title background with a start prompt at y 110 and moves to the main menu on FIRE. Its
 * images load in field initializers, which run after the superclass constructor and before
 * deactivate().
 */
package com.zenberio.checkers;

import com.zenberio.gameframe.GameCanvas;
import com.zenberio.gameframe.GameScreen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TitleScreen extends GameScreen {
    private Image background = loadImage("/imgs/MenuBG.png");
    private Image startImage = loadImage("/imgs/start.png");

    public TitleScreen(CCheckers midlet) {
        super(midlet);
        deactivate();
    }

    public void keyPressed(int key) {
        if (isActive()) return;

        if (getGameAction(key) == GameCanvas.FIRE) {
            activate();
            this.midlet.showMenu();
            return;
        }
    }

    public void paint(Graphics g) {
        super.fillBackground(g, 0xffffff, 0);
        drawImageCentered(g, background);
        drawImageAt(g, startImage, 110);
    }

}
