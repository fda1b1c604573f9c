/*
 * Routes the application between its screens, beginning with the title screen. The board screen
 * and the main menu are created once and reused, and later visits reset them through startGame or
 * refresh. It also owns the single SoundPlayer, playing track 0 once for the menu and looping
 * track 1 during play.
 */
package com.zenberio.checkers;

import com.zenberio.gameframe.AboutScreen;
import com.zenberio.gameframe.GameFrameMIDlet;
import com.zenberio.gameframe.HighScoreScreen;

public class CCheckers extends GameFrameMIDlet {
    public BoardScreen boardScreen = null;
    MainMenuScreen menuScreen = null;

    public SoundPlayer sound=new SoundPlayer();

    protected void pauseApp() {

    }
    public void initScreens() {
		setScreen(new TitleScreen(this));
    }
    protected void destroyApp(boolean unconditional) {
    }

    protected void startApp() {
    }
    public void showMenu() {
        if (menuScreen == null) {
            menuScreen = new MainMenuScreen(this);
        } else {
        	menuScreen.refresh();
        }
        sound.playTrack(0,1);
        setScreen(menuScreen);
    }

    public void continueGame() {
        if (boardScreen == null) {
            // true makes the board load the saved game after newGame, while startNewGame passes
            // false.
            boardScreen = new BoardScreen(this, true);
        } else {
            boardScreen.startGame( true);
        }
        // A loop count of -1 repeats the game music until playback is stopped or another track is
        // played.
        sound.playTrack(1,-1);
        setScreen(boardScreen);

    }
    public void showPlayerSelect() {
        setScreen(new PlayerSelectScreen(this));
    }

    public void startNewGame() {
        if (boardScreen == null) {
            boardScreen = new BoardScreen(this, false);
        } else {
            boardScreen.startGame( false);
        }
        sound.playTrack(1,-1);
        setScreen(boardScreen);
    }

    public void showGuide() {
        setScreen(new GuideScreen(this));
    }

    public void showHighScores() {
        setScreen(new HighScoreScreen(this));
    }

    public void showAboutScreen() {
        setScreen(new AboutScreen(this));
    }

    public void showTitleScreen() {
        setScreen(new TitleScreen(this));
    }

}
