/*
 * Keeps highlights in insertion order. vurguAl returns a blank Vurgular past the end, and
 * deleteMealler drops translation entries.
 */
package com.ralvinor.okumaarabic;

import java.util.ArrayList;

public class VurgularList {

	ArrayList<Vurgular> vurgularList;
	
	VurgularList() {
		vurgularList = new ArrayList<>();
	}
	
	public void vurguEkle(Vurgular vurgu) {
		vurgularList.add(vurgu);
	}

	int getSize() {
		return vurgularList.size();
	}

	Vurgular vurguAl(int no) {
		if (no<vurgularList.size())
			return vurgularList.get(no);
		else
			return new Vurgular();
	}

	public void deleteMealler() {
		// Walks from the end so that a removal never shifts an index still to be visited.
		for (int i=vurgularList.size()-1;i>=0;i--) {
			if (vurgularList.get(i).mealMi)
				vurgularList.remove(i);
		}
	}
}
