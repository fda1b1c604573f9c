/*
 * Base canvas whose FIRE press while inactive reactivates it and returns to the menu.
 */
package com.zenberio.gameframe;

import javax.microedition.lcdui.Graphics;

public abstract class GameScreen extends GameCanvas {

	public GameScreen(GameFrameMIDlet dlet) {
		super(dlet);
	}
	public void keyPressed(int keyCode) {
		if(!isActive()&&getGameAction(keyCode)==FIRE){
			activate();
			midlet.showMenu();
		}
	}
	public void fillBackground(Graphics g, int bgColor, int textColor) {
		super.fillBackground(g,bgColor,textColor);
	}
}
