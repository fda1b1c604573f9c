/*
 * Base for menu screens that share one selection index stored on the MIDlet. Up and down keys move
 * that index over six items, 0 to 5, and fire runs the matching MIDlet action. Item 0 can only be
 * reached when the score table reports data, whether the player steps through the menu or wraps
 * around its ends.
 */
package com.zenberio.gameframe;

import javax.microedition.lcdui.Graphics;

public abstract class MenuScreen extends GameCanvas {

    protected static byte gapSize = 10;
    protected static short titleY = 36;
    protected static short menuY = 62;

    public MenuScreen (GameFrameMIDlet dlet) {
        super(dlet);

    }

    public void refresh() {
        deactivate();
    }

    public void keyPressed(int keyCode) {

        // Key codes -6 and -7 are ignored here, and no key is handled while the screen is active.
        if (!isActive() && keyCode != -6 && keyCode != -7) {

            switch (getGameAction(keyCode)) {

                case FIRE: {
                    // Activating before the action blocks further menu input until refresh or
                    // another deactivate call.
                    activate();
                    activateSelected();
                    break;
                }

                case UP: {
                    // wrap to the last item; item 0 is skipped when the flag is off
                    if (midlet.scores.hasData && midlet.menuSelection == 0
                            || !midlet.scores.hasData && midlet.menuSelection == 1) {

                        midlet.menuSelection = 5;

                    } else {
                        midlet.menuSelection--;
                    }
                    break;
                }

                case DOWN: {
                    // Down from the last item wraps to the first reachable one, 0 or 1.
                    if (midlet.menuSelection == 5) {
                        midlet.menuSelection = midlet.scores.hasData ? 0 : 1;
                    } else {
                        midlet.menuSelection++;
                    }
                    break;
                }
            }
        }

        // Repaints on every key, including ignored ones.
        repaint();
    }

    private void activateSelected() {

        switch (midlet.menuSelection) {

            case 0: {
                midlet.continueGame();
                break;
            }

            case 1: {
                midlet.showHighScores();
                break;
            }

            case 2: {
                midlet.showPlayerSelect();
                break;
            }

            case 3: {
                midlet.showAboutScreen();
                break;
            }

            case 4: {
                midlet.showGuide();
                break;
            }

            case 5: {
                midlet.quit();
            }
        }
    }

    public void fillBackground(Graphics g, int primaryColor, int secondaryColor) {
        super.fillBackground(g, primaryColor, secondaryColor);
    }
}
