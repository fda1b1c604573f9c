/*
 * Shows fixed about text in a small system font, each line centred and spaced one font height plus
 * a pixel apart from y=5. It starts inactive, and the first FIRE press reactivates it and returns
 * to the menu.
 */
package com.zenberio.gameframe;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class AboutScreen extends GameCanvas {
	
	private final String[] lines={
            "ChineseCheckers",
            "V1.0.2",
            "Copyright",
            "Sample Studio Co.",
            "All Rights Reserved",
            "sample-studio.example"
        };
	
	public AboutScreen(GameFrameMIDlet dlet) {
		super(dlet);
		deactivate();
	}
	public void keyPressed(int keyCode){
		if(!isActive()&&getGameAction(keyCode)==FIRE){
			activate();
			midlet.showMenu();
		}
	}
	public void paint(Graphics g) {
		super.paint(g);
		g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
		for(byte i=0;i<lines.length;i++)
			drawTextAt(g,lines[i],5+(g.getFont().getHeight()+1)*i);
		// Restores the default font for later drawing on this Graphics.
		g.setFont(Font.getDefaultFont());
	}
}
