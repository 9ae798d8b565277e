/*
 * Keeps one game session's tally in static fields that every caller shares: total score, coins,
 * gaps, and the current and best chain and combo depths. reBegin must run before each session,
 * because it is the only place that sets baseScore and zeroes the maxima. During play, addChain
 * and AddCombo deepen the current streaks and AddComboScore turns a blast into points. The
 * game-over screens then read the totals through the getters.
 */
package com.game.comm.score;

public class GameStatistics {
	
	private static int sumScore;
	private static int numCoin;
	
	private static int baseScore;
	private static int chainDepth;
	private static int comboDepth;
	private static int maxCombo;
	private static int maxChain;
	private static int numGap;
	
	public static void reBegin(){
		baseScore = 10;
		chainDepth = 0;
		maxChain = 0;
		comboDepth = 0;
		maxCombo = 0;
		sumScore = 0;
		numGap = 0;
		numCoin = 0;
	}
	/**
	 * With depth 0 the reward is points per ball plus a chain bonus: with baseScore 10, 3 balls
	 * and chainDepth 2, that is 30+20=50. Otherwise it is multiplied by depth+1, so depth 2 gives
	 * 10*3*3=90.
	 */
	public static int AddComboScore(int blastNumber,int depth){
		int rewardScore = 0;
		if( depth == 0 ) {
			rewardScore = baseScore*blastNumber+chainDepth*baseScore;
		}else{
			rewardScore = baseScore*blastNumber * (depth+1);
			if( maxCombo < depth ) maxCombo = depth;
		}
		sumScore += rewardScore;
		return  rewardScore;
	}
	public static void AddChainScore(int blastNumer){
	}
	public static void AddScore(int blastNumer){
	}
	public static void AddGapScore(int blastNumber){
	}
	/**
	 * Only the current depths reset, so getMaxChain and getMaxCombo still report the session's
	 * best.
	 */
	public static void clearComboAndChain(){
		chainDepth = 0;
		comboDepth = 0;
	}
	public static int getChain(){
		return chainDepth;
	}
	public static int getCombo(){
		return comboDepth;
	}
	public static int getSumScore(){
		return sumScore;
	}
	public static int getSumCoin(){
		return numCoin;
	}
	public static int getMaxCombo(){
		return maxCombo;
	}
	public static int getMaxChain(){
		return maxChain;
	}
	public static int getGap(){
		return numGap;
	}
	public static void addChain() {
		chainDepth++;
		if( maxChain < chainDepth ) maxChain = chainDepth;
	}
	public static int AddCombo() {
		comboDepth++;
		if( maxCombo < comboDepth ) maxCombo = comboDepth;
		return comboDepth;
	}
	public static void updateMaxDepth(int depth) {
		if( maxCombo < depth ) maxCombo = depth;
	}
	
	public static void debug(){
	}
	public static void addGap() {
		numGap++;
	}
	public static void addCoin(int i) {
		numCoin += i;
	}
	public static void directAddScore(int score) {
		sumScore += score;
	}


}
