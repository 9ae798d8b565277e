/*
 * Holds one ranking entry, a level, a score and a time text, as Settings stores them.
 */
package com.tool;

public class RankData {
	public int level;
	public int score;
	public String time;
	
	public RankData(int l,int s,String t){
		level = l;
		score = s;
		time = t;
	}
}
