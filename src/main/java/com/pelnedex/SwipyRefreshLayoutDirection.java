/*
 * Maps the integer codes 0, 1 and 2 to TOP, BOTTOM and BOTH. getFromInt falls back to BOTH for any
 * code that matches none of them, such as 5.
 */
package com.pelnedex;

public enum SwipyRefreshLayoutDirection {

    TOP(0), BOTTOM(1), BOTH(2);

    private int mValue;

    private SwipyRefreshLayoutDirection(int value){
        this.mValue = value;
    }

    public static SwipyRefreshLayoutDirection getFromInt(int value){
        for(SwipyRefreshLayoutDirection direction : SwipyRefreshLayoutDirection.values()){
            if(direction.mValue == value){
                return direction;
            }
        }
        return BOTH;
    }

}
