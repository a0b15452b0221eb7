/*
 * Groups a line number and its LinesType with a word number and its WordType, so one word's
 * position can be passed as a single value.
 */
package com.ralvinor.okumaarabic.genel;

public class LineWordNo {
    public int lineNo,wordNo;
    public LinesType satir;
    public WordType wrd;
    public LineWordNo(int lineNo,LinesType satir,int wordNo, WordType wrd){
        this.lineNo=lineNo;
        this.satir=satir;
        this.wordNo=wordNo;
        this.wrd=wrd;
    }
}
