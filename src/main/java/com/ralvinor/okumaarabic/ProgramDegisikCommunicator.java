package com.ralvinor.okumaarabic;

// Interface to communicate program shelf and program dialogs
// programSecildi implemented shows selected program in current okuma base activity
public interface ProgramDegisikCommunicator {
    /**
     * Implementations show the chosen program; programDegisecek is passed as 0 on restart.
     */
    void programSecildi(String kitapListesi_, int programDegisecek);
    void dialogDismissed();
    void prgProgramRafOlustur();
    void prgDirekKalinanYeriAc(String programName);
    void prgProgramdakiYeriAc(String programName);
}
