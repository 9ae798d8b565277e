/*
 * Static helpers that position sprites by their centre, read sprite centres, and parse numbers
 * from any object's text. They also test whether a point lies in a rectangle and whether a second
 * segment's endpoints lie on opposite sides of the line through a first segment.
 */
package com.tool;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

public class Tool {

    public static void center(Sprite sprite ,float x,float y){
        sprite.setPosition(x-sprite.getWidth()/2, y-sprite.getHeight()/2);
    }
    
    public static void center(Sprite sp,Vector2 vector2){
        sp.setPosition(vector2.x-sp.getWidth()/2, vector2.y-sp.getHeight()/2);
    }
    
    public static void center(Sprite sp,float[] f){
        sp.setPosition(f[0]-sp.getWidth()/2, f[1]-sp.getHeight()/2);
    }
    
    public static float getSpriteCenterX(Sprite sprite){
        return sprite.getX()+sprite.getWidth()/2;
    }
    
 public static float getSpriteCenterY(Sprite sprite){
        return sprite.getY()+sprite.getHeight()/2;
    }
    
    /**返回浮点数*/
    public static float toFloat(Object obj){
        // Parses obj.toString(), so a null argument throws NullPointerException and non-numeric
        // text throws NumberFormatException. toInt below behaves the same way.
        return Float.parseFloat(obj.toString());
    }
    
    public static int toInt(Object o){
        return Integer.parseInt(o.toString());
    }
    
    public static boolean hitSprite(Vector3 p,Rectangle r){
        // All four edges are inclusive, so a point exactly on the border counts as a hit.
        if(p.x>=r.x && p.x<=(r.x+r.width) && p.y>=r.y && p.y<=(r.y+r.height))
            return true;
        return false;
    }
    
    /****************************************************************************
     * @函数名称：cross
     * @todo判断线段相交
     * @param pt1
     *            第一条线的起点
     * @param pt2
     *            第一条线的终点
     * @param pt3
     *            第二条线的起点
     * @param pt4
     *            第二条线的终点
     * @return 如果第二条线段的两个端点严格位于过第一条线的直线两侧，返回true；否则返回false
     ****************************************************************************/
    public static boolean cross(Vector2 pt1, Vector2 pt2, Vector2 pt3, Vector2 pt4)// 判断是否相交
    {
        // 判断第二条线段的两个端点是不是分布在第一条线所在直线的两侧即可
        if (pt1.x == pt2.x)// 第一条线段是垂直的
        {
            if ((pt3.x >= pt1.x && pt4.x >= pt1.x) || (pt3.x <= pt1.x && pt4.x <= pt1.x))
                return false; // 两个端点在直线同侧或在直线上
            else
                return true; // 两个端点不在直线同侧
        } else if (pt1.x != pt2.x)
        {
            // The slope is computed in float and then widened. Example: pt1 (0,0) and pt2 (2,2)
            // give k 1. pt3 (0,1) gives sub1 1 and pt4 (1,0) gives sub2 -1, so the product is
            // negative and the result is true.
            double k = (pt1.y - pt2.y) / (pt1.x - pt2.x); // 用点斜式求解过第1点的直线方程的参数
            double sub1 = pt3.y - k * pt3.x + k * pt1.x - pt1.y;
            double sub2 = pt4.y - k * pt4.x + k * pt1.x - pt1.y;
            if ((sub1 * sub2) >= 0)// 如果sub1，sub2这两个数的符号相同，或者有一个为零，不相交
            {
                return false;
            }
            if ((sub1 * sub2) < 0) { // 符号相反，两个端点分布在直线两侧
                return true;
            }
        }
        // This line is reached only when sub1*sub2 is NaN, for instance from NaN coordinates,
        // since any other product is either at least 0 or below 0.
        return false;
    }

        
}
