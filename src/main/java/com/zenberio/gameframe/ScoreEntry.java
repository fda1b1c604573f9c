/*
 * A name and score pair for one high-score table row.
 */
package com.zenberio.gameframe;

public class ScoreEntry {
	public int score;
	public String name;
	
	public ScoreEntry(int i,String s){
		score=i;
		name=s;
	}
}
