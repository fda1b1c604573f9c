/*
 * Draws the score table from the MIDlet's ScoreStore under a title and header. It starts inactive,
 * and the first FIRE press returns to the menu.
 */
package com.zenberio.gameframe;

import javax.microedition.lcdui.Graphics;

public class HighScoreScreen extends GameCanvas {
	private final String gameName="ChineseCheckers";
	private final String header="--- TOP 5 ---";
	private int margin=5;
	String scoreText;
	
	public HighScoreScreen(GameFrameMIDlet dlet) {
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
		super.fillBackground(g,0, 0xFFFFFF);
		drawTextAt(g,gameName,5);
		drawTextAt(g,header,20);
		for(byte i=0;i<midlet.scores.entries.length;i++){
			scoreText=intToString(getEntry(i).score);
			// Each row sits one font height plus 2 pixels below the last, from y=35. The rank goes
			// at the left margin, the score right-aligned to margin+70, and the name from
			// margin+80.
			g.drawString(String.valueOf(i+1),offsetX+margin,offsetY+35+i*(g.getFont().getHeight()+2),Graphics.LEFT|Graphics.TOP);
			g.drawString(scoreText,offsetX+margin+70-g.getFont().stringWidth(scoreText),offsetY+35+i*(g.getFont().getHeight()+2),Graphics.LEFT|Graphics.TOP);
			g.drawString(getEntry(i).name,offsetX+margin+80,offsetY+35+i*(g.getFont().getHeight()+2),Graphics.LEFT|Graphics.TOP);
		}
	}
	
	private ScoreEntry getEntry(int index){
		return midlet.scores.entries[index];
	}
}
