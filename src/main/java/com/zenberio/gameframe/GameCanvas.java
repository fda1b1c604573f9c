/*
 * Base full-screen canvas that draws into a 128×160 area shifted by offsetX and offsetY. Its
 * helpers centre text and images horizontally in that width. Subclasses use the active flag to
 * gate their FIRE handling.
 */
package com.zenberio.gameframe;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class GameCanvas extends Canvas {
	public short offsetX = 0;
	public short offsetY = 0;
	private boolean active = true;
	public GameFrameMIDlet midlet;

	public GameCanvas(GameFrameMIDlet _midlet) {
		setFullScreenMode(true);
		midlet = _midlet;
		offsetX = 0;
		offsetY = 0;
	}
	public void activate(){
		active=true;
    }
	public void deactivate(){
		active=false;
    }
	public boolean isActive(){
		return active;
        }
	public String intToString(int value){
		return String.valueOf(value);
	}
	public void sleep(int milis){
		try {
			Thread.sleep(milis);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Returns null if the resource cannot be read, so callers must check before drawing.
	 */
	public Image loadImage(String filename){
		Image output=null;
		try {
			output=Image.createImage(filename);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return output;
	}
	public void drawImageCentered(Graphics g,Image image){
		// Centres vertically in 160 rows: a 100-pixel-high image lands at y=30.
		drawImageAt(g,image,(160-image.getHeight())/2);
	}
	public void drawImageAt(Graphics g,Image image,int y){
		g.drawImage(image,offsetX+(128-image.getWidth())/2,offsetY+y,Graphics.LEFT|Graphics.TOP);
	}
	public void drawTextAt(Graphics g,String text,int y){
		g.drawString(text, offsetX+(128 - g.getFont().stringWidth(text))/2, offsetY+y, Graphics.LEFT|Graphics.TOP);
	}
	public void paint(Graphics g) {
		// Default paint: black background, with white left as the current colour for text.
		fillBackground(g,0, 0xFFFFFF);
	}
	public void fillBackground(Graphics g, int bgColor, int textColor) {
		g.setColor(bgColor);
		g.fillRect(offsetX, offsetY, 128, 160);
		g.setColor(textColor);
	}
}
