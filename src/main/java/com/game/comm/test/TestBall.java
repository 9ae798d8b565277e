/*
 * Fills caller-supplied vectors with fixed rail paths given as {x, y} point pairs, one long path
 * and one shorter path. The two methods that take a ball list leave the list as given.
 */
package com.game.comm.test;

import com.obbevel.Ball;

import java.util.LinkedList;
import java.util.Vector;

public class TestBall {
	
	public static void testBallSplit(LinkedList<Ball> balls){
		
	}
        /**
         * 测试球普通测试
         */
	public static void testBallNormal(LinkedList<Ball> balls){

		// Runs 40 empty passes, so the list is unchanged when the method returns.
		for(int i=0;i<40;i++){
		}
	};
	/**
	 * 测试轨道长
	 */
	public static void testRailLong(Vector<double[]> testRail){
		// Appends 31 points to whatever the vector already holds; the path runs from (50,100) to
		// (350,500), and some neighbouring points repeat, such as (50,200) and (350,300).
		testRail.addElement(new double[]{50, 100});
		testRail.addElement(new double[]{150, 100});
		testRail.addElement(new double[]{250,100});
		testRail.addElement(new double[]{400,100});
		testRail.addElement(new double[]{430,110});
		testRail.addElement(new double[]{440,130});
		testRail.addElement(new double[]{450,150});
		testRail.addElement(new double[]{450,200});
		testRail.addElement(new double[]{450,400});
		testRail.addElement(new double[]{450,700});
		testRail.addElement(new double[]{440,720});
		testRail.addElement(new double[]{420,740});
		testRail.addElement(new double[]{400,750});
		testRail.addElement(new double[]{350,750});
		testRail.addElement(new double[]{250,750});
		testRail.addElement(new double[]{100,750});	
		testRail.addElement(new double[]{80,750});
		testRail.addElement(new double[]{60,730});
		testRail.addElement(new double[]{50,700});
		testRail.addElement(new double[]{50,500});
		testRail.addElement(new double[]{50,300});
		testRail.addElement(new double[]{50,200});
		testRail.addElement(new double[]{50,200});
		testRail.addElement(new double[]{150,200});
		testRail.addElement(new double[]{300,200});
		testRail.addElement(new double[]{330,260});
		testRail.addElement(new double[]{340,280});
		testRail.addElement(new double[]{350,300});
		testRail.addElement(new double[]{350,300});
		testRail.addElement(new double[]{350,400});
		testRail.addElement(new double[]{350,500});	
	}
	/**
	 * 测试轨道短
	 */
	public static void testRailNormal(Vector<double[]> testRail){
		// Appends 16 points, starting at (350,0) on the top edge and ending at (350,500); the
		// vector is not cleared first.
		testRail.addElement(new double[]{350, 0});
		testRail.addElement(new double[]{450, 200});
		testRail.addElement(new double[]{450,600});
		testRail.addElement(new double[]{350,650});
		testRail.addElement(new double[]{220,750});
		testRail.addElement(new double[]{150,700});	
		testRail.addElement(new double[]{100,500});
		testRail.addElement(new double[]{50,400});
		testRail.addElement(new double[]{120,200});
		testRail.addElement(new double[]{200,150});
		testRail.addElement(new double[]{250,100});
		testRail.addElement(new double[]{300,100});
		testRail.addElement(new double[]{320,200});
		testRail.addElement(new double[]{350,250});
		testRail.addElement(new double[]{250,400});
		testRail.addElement(new double[]{350,500});
	}
};
