/*
 * Defines seven integer position codes, 1 to 7, for left, right and center slots, listed together
 * in INDEXS.
 */
package com.solrivik.screentorch.utlity;

public class AppConstant {

     public static int[] INDEXS={1,2,3,4,5,6,7} ;

     public static final int LEFT_FIRST=1;
     public static final int LEFT_SECOND=2;
     public static final int LEFT_THIRD=3;
     public static final int RIGHT_FIRST=4;
     public static final int RIGHT_SECOND=5;
     public static final int RIGHT_THIRD=6;
     public static final int CENTER=7;

}
