package pl.pelvario.app.inee.mixautomatyki.gui;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Shows a StatusPolaczeniaDialog and copies the stored statuses into it once per second until
 * stopShow is called.
 */
public class StatusPolaczeniaRunner extends Thread{
    
    private volatile boolean run = true;
    private final long slepTime = 1000; // [ms]
    private final String[] statusy = new String[StatusPolaczeniaDialog.getLbOPeracji()];

    public StatusPolaczeniaRunner() {
       for (int i=0; i<statusy.length;i++) {
           statusy[i] = StatusPolaczeniaDialog.oper_uknown;
       }
    }
    
    //Metoda odpowiedzialna za wyłączenie wątku.
    public void stopShow(){
        // Takes effect after one more refresh, so the last statuses stay visible for a second.
        this.run = false;
    }
    
    public void updateStatus(int operNumber, String status) {
        // operNumber must be below getLbOPeracji().
        this.statusy[operNumber] = status;
    }

    @Override
    public void run()  {
       StatusPolaczeniaDialog spd = new StatusPolaczeniaDialog(null, false);
       spd.setLocationRelativeTo(null);
       spd.setVisible(true);
       
       try {        
            boolean last = false;
            while(!last) {
                last = !run;
                for (int i=0; i<spd.getLbOPeracji();i++) {
                    spd.updateStatus(i, statusy[i]);
                }
                Thread.sleep(slepTime);
            }  
        } catch (InterruptedException ex) {
           Logger.getLogger(StatusPolaczeniaRunner.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // The dialog is hidden and released on both normal stop and interruption.
            spd.setVisible(false);
            spd.dispose();
        }   
    }
    
}
