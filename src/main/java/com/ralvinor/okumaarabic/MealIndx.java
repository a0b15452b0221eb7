package com.ralvinor.okumaarabic;

public class MealIndx {

    int kitaptaBasIndx; //sayfadaki satırın sayfada başladığı yerdeki index no
    int kitaptaSonIndx; //satırın sayfada bitiği yerdeki index
    int mealKitabindaBasIndx; //sayfadaki satırın başladığı yerdeki meal kitabındaki index
    int mealKitabindaSonIndx;

    /**
     * The end index in the book is start plus boy; the end index in the meal book is its start
     * plus the fourth argument. For example 100, 20, 500, 30 gives book 100-120 and meal 500-530.
     */
    MealIndx(int kitaptaBasIndx, int boy, int mealKitabindaBasIndx, int kitaptaBas2Indx) {
        this.mealKitabindaBasIndx = mealKitabindaBasIndx;
        this.mealKitabindaSonIndx = mealKitabindaBasIndx + kitaptaBas2Indx;

        this.kitaptaBasIndx = kitaptaBasIndx;
        this.kitaptaSonIndx = kitaptaBasIndx + boy;
    }

    /**
     * Copies the book range and the meal end from snt and replaces only the meal start.
     */
    MealIndx(int mealKitabindaBasIndx, MealIndx snt){
        this.kitaptaBasIndx = snt.kitaptaBasIndx;
        this.kitaptaSonIndx = snt.kitaptaSonIndx;

        this.mealKitabindaBasIndx = mealKitabindaBasIndx;
        this.mealKitabindaSonIndx = snt.mealKitabindaSonIndx;
    }

}
