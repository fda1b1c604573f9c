/*
 * Abstract MIDlet that holds the shared menu and player selections and the ScoreStore. It leaves
 * screen building and navigation to subclasses.
 */
package com.zenberio.gameframe;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public abstract class GameFrameMIDlet extends MIDlet {
	public abstract void continueGame();
	public abstract void showHighScores();
	public abstract void initScreens();
	public abstract void showMenu();
	public abstract void showTitleScreen();
	public abstract void showPlayerSelect();
	public abstract void showAboutScreen();
	public abstract void showGuide();
	public abstract void startNewGame();
	
	public int menuSelection = 0;
	public int currentScreen = 0;
	public int pendingScreen = 0;
	public int selectedPlayer = 0;
	public int selectedStone = 0;
	public ScoreStore scores = new ScoreStore();

	public GameFrameMIDlet(){
		// The menu starts on item 0 when stored data exists, else on item 1. initScreens runs
		// inside this constructor, before any subclass field initialisers, so it cannot rely on
		// them.
		menuSelection=scores.hasData?0:1;
		initScreens();
	}
	
	public void quit(){
		notifyDestroyed();
        }
	
	public void finishGame(int score){
		// A score above the lowest table entry goes to name entry; any other score returns to the
		// menu.
		if(scores.isHighScore(score))
			setScreen(new HighScoreEntryScreen(this, score));
		else
			showMenu();
        }
	public void setScreen(Displayable screen) {
        Display.getDisplay(this).setCurrent(screen);
	}
}
