package pl.pelvario.app.inee.mixautomatyki.gui;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Shows a StatusPolaczeniaDialog and copies the stored statuses into it once per second until
 * stopShow is called.
 */
public class StatusPolaczeniaRunner extends Thread{
    
    private boolean run = true;
    private final long slepTime = 1000; // [ms]
    private String[] statusy;
    
    //Metoda odpowiedzialna za wyłączenie wątku.
    public void stopShow(){
        // Takes effect only after the current sleep, so the dialog can stay visible for up to a
        // second longer.
        this.run = false;
    }
    
    public void updateStatus(int operNumber, String status) {
        // statusy is created inside run(), so this needs the thread to have started. operNumber
        // must be below getLbOPeracji().
        this.statusy[operNumber] = status;
    }

    @Override
    public void run()  {
       StatusPolaczeniaDialog spd = new StatusPolaczeniaDialog(null, false);
       spd.setLocationRelativeTo(null);
       spd.setVisible(true);
       statusy = new String[spd.getLbOPeracji()];
       
       for (int i=0; i<spd.getLbOPeracji();i++) {
           statusy[i] = StatusPolaczeniaDialog.oper_uknown;
       }
       
       try {        
            while(run) {
                for (int i=0; i<spd.getLbOPeracji();i++) {
                    spd.updateStatus(i, statusy[i]);
                }
                Thread.sleep(slepTime);
            }  
        } catch (InterruptedException ex) {
           Logger.getLogger(StatusPolaczeniaRunner.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // The dialog is hidden on both normal stop and interruption.
            spd.setVisible(false);
        }   
    }
    
}
