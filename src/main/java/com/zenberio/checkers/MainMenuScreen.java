/*
 * Draws the main menu over the shared menu background and marks the entry at midlet.menuSelection
 * with its own item image. How much of startImage shows depends on whether saved scores data
 * exists.
 */
package com.zenberio.checkers;

import com.zenberio.gameframe.MenuScreen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MainMenuScreen extends MenuScreen {
    int menuIndex;
    Image menuBg, menuBar, startImage;
    Image[] itemImages = new Image[6];
    public byte S_MENU_X =36,
                menuWidth=56;

    public MainMenuScreen(CCheckers midlet) {
        super(midlet);
        menuBg = loadImage("/imgs/MenuBG.png");
        menuBar = loadImage("/imgs/MenuBGBar.png");
        startImage = loadImage("/imgs/startmenu.png");
        for (menuIndex = 0; menuIndex < 6; menuIndex++) {

            itemImages[menuIndex] = loadImage(new StringBuffer().append("/imgs/Menu0").append(menuIndex).append(".png").toString());
        }
        menuY = 83;
        gapSize=12;
        deactivate();
    }
    public void paint(Graphics g) {
        super.fillBackground(g, 0xffffff, 0);
        drawImageCentered(g, menuBg);

        if (midlet.scores.hasData) {
            g.drawImage(startImage, 29, 77, Graphics.LEFT | Graphics.TOP);

        } else {
            // Without saved data, the clip hides rows 77 to 90 of startImage and menuBar is drawn
            // at y 90 in their place. The clip reset assumes a 128 by 160 screen.
            g.setClip(29, 91, 71, 81);
            g.drawImage(startImage, 29, 77, Graphics.LEFT | Graphics.TOP);
            g.setClip(0, 0, 128, 160);
            g.drawImage(menuBar, 29, 90, Graphics.LEFT | Graphics.TOP);
        }

        // The item image is centered in the 56-pixel column that starts at x 36 and placed 12
        // pixels per entry below y 83. For example, entry 2 with a 40-pixel image lands at 44,
        // 107.
        g.drawImage(itemImages[midlet.menuSelection], S_MENU_X+(menuWidth-itemImages[midlet.menuSelection].getWidth())/2, menuY + midlet.menuSelection * gapSize, Graphics.LEFT | Graphics.TOP);

    }


}
