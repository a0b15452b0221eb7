/*
 * Holds one highlight span with start and end positions, an RGB colour, and flags for underline,
 * lesson note and translation.
 */
package com.ralvinor.okumaarabic;

public class Vurgular {
	int kitapBoyamaBas;
	int kitapBoyamaSon;
	int renkRGB;
	boolean boyamaVarMi;
	boolean altCizgi;
	boolean dersNotuMu;
	boolean mealMi;
	
	/**
	 * dersNotuMu and mealMi keep Java's false default here.
	 */
	Vurgular() {
		kitapBoyamaBas = 0;
		kitapBoyamaSon = 0;
		renkRGB = 0;
		boyamaVarMi = true;
		altCizgi = false;
	}
	
	Vurgular(int kBBas,int kBSon, int RgbRenk,boolean ddMi,boolean mlMi) {
		kitapBoyamaBas = kBBas;
		kitapBoyamaSon = kBSon;
		renkRGB = RgbRenk;
		dersNotuMu = ddMi;
		mealMi = mlMi;
		boyamaVarMi = true;
		altCizgi = false;
	}

}
