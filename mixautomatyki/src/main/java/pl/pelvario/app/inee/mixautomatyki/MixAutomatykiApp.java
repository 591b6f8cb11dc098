/*
 * Starts the desktop client: it loads the logging configuration, optionally clears stored
 * settings, reads a special code and the installation GUID into static containers, then sets the
 * look and feel. appFork uses the stored registration status to choose between the registration
 * dialog and going straight to login. The login loop repeats until the user cancels or the web
 * service accepts the credentials; on success the session data go into LoggedUserContainer, the
 * main window opens and a daemon thread pings the service with the session GUID. A declined
 * registration, a cancelled login or a missing partner code ends in System.exit(0).
 */
package pl.pelvario.app.inee.mixautomatyki;

import java.awt.Dimension;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import org.apache.axis2.databinding.types.NormalizedString;

import pl.pelvario.app.inee.mixautomatyki.dao.PrefGUIDDAO;
import pl.pelvario.app.inee.mixautomatyki.dao.PrefRejestracjaInstDAO;
import pl.pelvario.app.inee.mixautomatyki.gui.CzyszczenieRejestru;
import pl.pelvario.app.inee.mixautomatyki.gui.LoginDialog;
import pl.pelvario.app.inee.mixautomatyki.gui.MixAutomatykiMainWnd;
import pl.pelvario.app.inee.mixautomatyki.gui.RejestracjaInstalacjiDialog;
import pl.pelvario.app.inee.mixautomatyki.gui.StatusPolaczeniaRunner;
import pl.pelvario.app.inee.mixautomatyki.model.PrefRejestracjaInstDTO;
import pl.pelvario.app.inee.mixautomatyki.utils.MixServiceStubContainer;
import pl.pelvario.app.inee.mixautomatyki.utils.PrefConnectionFactory;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSException;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSShowException;
import pl.pelvario.app.inee.mixautomatyki.ws.helpers.LogowanieResponse;
import pl.pelvario.app.inee.mixautomatyki.ws.helpers.LogowanieWSHelper;
import pl.pelvario.app.inee.mixautomatyki.ws.helpers.SprawdzStatusInstWSHelper;
import pl.pelvario.tools.config.Config;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.MIXServiceStub;

/**
 * Główna klasa aplikacji MixAutomatyki
 */

public class MixAutomatykiApp {
    
    //error message forwarded into Login dialog
    private String errMsgToDialog = "";
    
    //has been logging successful
    private boolean loginOK = false;
    
    /**
     * Order matters: the GUID must be in GUIDContainer before appFork, whose normal-mode test
     * calls isGUID, and the look and feel is set before the first dialog is built.
     */
    public static void main(String[] args) {
        
        //logging
        initLogger();
        
        //cleaning registry by use of cleaning dialog
        if (args.length == 1 && "CLEAN-REG".equals(args[0])) {
            // Triggered only when there is exactly one argument and it equals CLEAN-REG; startup
            // then carries on, so the GUID and registration data are read after the cleaning.
            cleanReg();
        }
        
        //reading special code
        SpecCodeContainer.setSpecCode(Config.getOptionalProperty("ineecode"));
        Logger.getLogger(MixAutomatykiApp.class.getName()).log(Level.FINE, "czytanie kodu specjalnego");
        // A missing or empty special code only changes the log message; startup continues either
        // way.
        if (SpecCodeContainer.getSpecCode() == null || SpecCodeContainer.getSpecCode().length() <= 0) {
            Logger.getLogger(MixAutomatykiApp.class.getName()).log(Level.FINE, "kod specjalny nie został podany");            
        } else {
            Logger.getLogger(MixAutomatykiApp.class.getName()).log(Level.FINE, "kod specjalny został podany");            
        }
        
        //reading GUID
        Preferences pref = PrefConnectionFactory.getTechConnection();
        // A null or empty result leaves isGUID false, which later forces the registration dialog
        // even when the status is A.
        GUIDContainer.setGUID(PrefGUIDDAO.getInstance().odczytGUID(pref));
        Logger.getLogger(MixAutomatykiApp.class.getName()).log(Level.INFO, "czytanie GUID instalacji");
        if (GUIDContainer.isGUID()) {
            Logger.getLogger(MixAutomatykiApp.class.getName()).log(Level.FINE, "GUID znany " + GUIDContainer.getGUID());
        } else {
            Logger.getLogger(MixAutomatykiApp.class.getName()).log(Level.FINE, "GUID nieznany");
        }
        
        MixAutomatykiApp app = new MixAutomatykiApp();
        app.beforeRunApp();
        app.appFork();
    }

    /**
     * Builds the cleaning dialog without showing it and calls its clean action directly, so no
     * user input is needed.
     */
    private static void cleanReg() {
        CzyszczenieRejestru c = new CzyszczenieRejestru(null, true);
        c.cleanButtonPressed();
    }
    
    /**
     * Konfiguracja logowania
     */
    private static void initLogger() {
        try {
            // A missing resource makes getResourceAsStream return null, which readConfiguration
            // rejects with NullPointerException; that case, and any I/O or security failure, only
            // prints a message and leaves the default logging setup.
            LogManager.getLogManager().readConfiguration(MixAutomatykiApp.class.getResourceAsStream("/logging.properties"));
        } catch (NullPointerException | IOException | SecurityException ex) {
            System.out.println("Nie można odczytać pliku z konfuguracją logowania!");
        }
    }
    
    /**
     * Rozgałęzienie aplikacji na tryb pracy normalnej lub tryb instalacji
     */
    private void appFork() {
        Logger.getLogger(MixAutomatykiApp.class.getName()).log(Level.FINE, "app fork: czytanie RI");
        //instalacja określona jako zarejestrowana tylko, gdy ma GUID oraz status równy "A"
        //w innym przypadku zostanie uruchomiony interfejs rejestracji z tym samym albo z ponownie zarejestrowanym wnioskiem
        //nie usuwamy wpisu w rejestrze Windowsa
        Preferences pref = PrefConnectionFactory.getRIConnection();
        // The logging line below dereferences rej, so the DAO is expected to return an object even
        // when nothing is stored.
        PrefRejestracjaInstDTO rej = PrefRejestracjaInstDAO.getInstance().odczytDaneRejInst(pref);
        Logger.getLogger(MixAutomatykiApp.class.getName()).log(Level.FINE, "app fork: RI odczytane: kodPart=" + rej.getKodPartnera() + " status=" + rej.getStatus());
        
        //jeśli status wniosku jest równy "N"
        //przeszukaj WS i postępuj zgodnie z wyszukanym statusem
        if (rej.getStatus() != null && rej.getStatus().equals("N")) {
            // Only a pending N status is rechecked online. A returned A is stored both in rej and
            // in the preferences. Any other result leaves N, and a failure is logged and also
            // leaves N, so the registration dialog follows.
            try {
                String newStatus = SprawdzStatusInstWSHelper.checkInstReqState(rej.getIdWniosku());
                if (newStatus.equals("A")) {
                    rej.setStatus(newStatus);
                    PrefRejestracjaInstDAO.getInstance().aktualizacjaStatusuWniosku(pref, newStatus);
                }
            } catch (MixAutomatykiAppWSException | MixAutomatykiAppWSShowException | BackingStoreException ex) {
                Logger.getLogger(MixAutomatykiApp.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        
        //jeśli status wniosku jest równy "A"
        //uruchom tryb standardowy, wcześniej wyświetlając okno logowania
        if (rej.getStatus() != null && rej.getStatus().equals("A") && GUIDContainer.isGUID()) {
            // Reached only with status A and a known GUID. For example, status A with an empty
            // GUID goes to the registration dialog instead, and that dialog's answer decides
            // between login and exit.
            runAppNormMode();
        } else if(runAppWniosekMode()) {
            runAppNormMode();
        } else {
            closeApp();
        }
        
    }
    
    /**
     * Returns the dialog's getContToNormal after setVisible returns; false makes appFork close the
     * application.
     */
    private boolean runAppWniosekMode() {
        RejestracjaInstalacjiDialog rid = new RejestracjaInstalacjiDialog(null, true);
        rid.setLocationRelativeTo(null);
        rid.setResizable(false);
        rid.setVisible(true);        
        return rid.getContToNormal();
    }
    
    private void beforeRunApp() {
        setLookAndFeel();
    }

    private void runAppNormMode() {
        //read inst code
        Preferences pref = PrefConnectionFactory.getRIConnection();
        // The partner code is read again from the stored registration data rather than taken from
        // appFork's rej.
        InstInfoContainer.setKodParnera(PrefRejestracjaInstDAO.getInstance().odczytDaneRejInst(pref).getKodPartnera());
        Logger.getLogger(MixAutomatykiApp.class.getName()).log(Level.INFO, "Kod partnera : {0}", InstInfoContainer.getKodParnera());

        //loging dialog loop
        boolean run = true;
        boolean showMainWnd = false;
        
        // Without a partner code the loop below is skipped and the method ends in closeApp.
        if (InstInfoContainer.getKodParnera() == null || InstInfoContainer.getKodParnera().length() < 1) {
            JOptionPane.showMessageDialog(null, "<html>Nie można pobrać zapisanego" +
                "kodu partnera. " +
                "<br>" +
                "<br> Skontaktuj się z dostawcą oprogramowania." +
                "</html>", "INEE MixAutomatyki", JOptionPane.ERROR_MESSAGE);
            run = false;
            showMainWnd = false;
        }

        // Each pass builds a fresh dialog; a failure message kept in errMsgToDialog makes the next
        // dialog 40 pixels taller (260 instead of 220) so the message fits.
        while (run) {
            LoginDialog dialog = new LoginDialog(new JFrame(), true);
            if (errMsgToDialog.length() == 0) {
                dialog.setSize(new Dimension(370, 220));
            } else {
                dialog.setSize(new Dimension(370, 260));
                dialog.setErrMsg(errMsgToDialog);
            }
            dialog.setLocationRelativeTo(null);
            dialog.setVisible(true);
            // The owner frame is released with the dialog; the entered values stay readable.
            dialog.getOwner().dispose();
            // Cleared right after the dialog closes so each message is shown only once; the
            // failure branches below set it again.
            errMsgToDialog = "";
            //1 - zatwierdzono dane logowania
            if (dialog.getExitState() != 1) {
                // Any exit state other than 1 ends the loop with showMainWnd false, so closeApp
                // follows.
                Logger.getLogger(MixAutomatykiApp.class.getName()).log(Level.INFO, "zamknięcie aplikacji przed logowaniem");
                run = false;
            } else {
                Logger.getLogger(MixAutomatykiApp.class.getName()).log(Level.INFO, "podano dane do logowania");
                // The status indicator starts before the web service call and is stopped in
                // finally, so it stops on success, rejection and exception alike.
                StatusPolaczeniaRunner statusPolaczen = new StatusPolaczeniaRunner();
                statusPolaczen.start();
                try {
                    // loginOK is read after the try block to decide whether to leave the loop, so
                    // it is reset before every attempt.
                    loginOK = false;
                    LogowanieResponse lr = LogowanieWSHelper.logIn(dialog.getUser(), dialog.getPass());
                    statusPolaczen.updateStatus(0, "połączono");
                    if (lr.isLoggingOK()) {
                        // All session data are stored before loginOK is set; the keep-alive thread
                        // later takes its GUID from here.
                        LoggedUserContainer.setUser(dialog.getUser());
                        LoggedUserContainer.setSessionExpDate(lr.getTerminWaznosci());
                        LoggedUserContainer.setSessionGUID(lr.getSesjaGUID());
                        LoggedUserContainer.setOperImie(lr.getOperImie());
                        LoggedUserContainer.setOperNazwisko(lr.getOperNazwisko());
                        LoggedUserContainer.setProcesLastRun(lr.getProcesLastRun());
                        LoggedUserContainer.setUprawnienia(lr.getUprawnienia());
                        LoggedUserContainer.setBannerImg(lr.getBannerImg());
                        LoggedUserContainer.setBannerUrl(lr.getBannerUrl());
                        LoggedUserContainer.setPartner(lr.getPartner());
                        
                        Logger.getLogger(MixAutomatykiApp.class.getName()).log(Level.INFO, "logowanie poprawne jako {0} {1}({2})", 
                                new Object[]{LoggedUserContainer.getOperImie(), LoggedUserContainer.getOperNazwisko(), LoggedUserContainer.getUser()});
                        loginOK = true;
                    } else {
                        // A rejected login carries the service's own message into the next dialog.
                        errMsgToDialog = lr.getErrMsg();
                    }
                } catch (MixAutomatykiAppWSException ex) {
                    // This exception gives the user a fixed message, while
                    // MixAutomatykiAppWSShowException below passes its own message into the
                    // dialog.
                    Logger.getLogger(MixAutomatykiApp.class.getName()).log(Level.SEVERE, "Wyjątek podczas próby logowania");
                    statusPolaczen.updateStatus(0, "błąd: " + ex.getMessage());
                    errMsgToDialog = "Błąd podczas próby logowania";
                } catch (MixAutomatykiAppWSShowException ex) {
                    Logger.getLogger(MixAutomatykiApp.class.getName()).log(Level.SEVERE, "Wyjątek podczas próby logowania");
                    statusPolaczen.updateStatus(0, "błąd: " + ex.getMessage());
                    errMsgToDialog = "Błąd logowania: " + ex.getMessage();
                } finally {
                    statusPolaczen.stopShow();
                }
            }
            // Success stops the loop and opens the main window; any failure keeps run true and
            // shows the dialog again.
            if (loginOK) {
                run = false;
                showMainWnd = true;
            }
        }
        
        if (showMainWnd) {
            MixAutomatykiMainWnd mainWnd = new MixAutomatykiMainWnd();
            mainWnd.start(this);
            // The keep-alive thread starts only after mainWnd.start returns, and it uses the
            // session GUID stored during login.
            startSessionKeepAliveThread(LoggedUserContainer.getSessionGUID());
        } else {
            closeApp();
        }
    }
            
    
    /**
     * Exits with status 0 on every call, including after a cancelled login or a declined
     * registration.
     */
    public void closeApp() {
        Logger.getLogger(MixAutomatykiMainWnd.class.getName()).log(Level.INFO, "zamykanie aplikacji");
        System.exit(0);
    }
    
    /**
     * Ustaw wygląd i czucie okna
     */
    private void setLookAndFeel() {
        // Picks the installed look and feel named Windows; when none has that name the default
        // stays, and a failure to load it is only logged.
        try {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Windows".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException | UnsupportedLookAndFeelException ex) {
            Logger.getLogger(MixAutomatykiMainWnd.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    private void startSessionKeepAliveThread(String guid) {
        // Nine-minute interval; the daemon flag lets the JVM exit without stopping this thread.
        Thread t = new Thread(new KeepAliveSessionAction(guid, 9));
        t.setDaemon(true);
        t.start();
    }
    
    /**
     * Inner, non-static class, so each instance holds a reference to the enclosing application.
     */
    class KeepAliveSessionAction implements Runnable {
        private String guid;
        private int intervalMinutes;

        KeepAliveSessionAction(String guid, int intervalMinutes) {
            this.guid = guid;
            this.intervalMinutes = intervalMinutes;
        }
        
        @Override
        public void run() {
            while(!Thread.currentThread().isInterrupted()) {
                try {
                    // Sleeps before the first echo, so pings come at 9, 18, 27 minutes and so on,
                    // with 9 * 60 * 1000 = 540000 ms per wait; an interrupt during sleep ends the
                    // loop.
                    Thread.sleep(intervalMinutes * 60 * 1000);
                    sendEcho();
                } catch(InterruptedException ex) {
                    break;
                }
            }
        }

        /**
         * The local guid shadows the field, so this.guid supplies the session GUID that is wrapped
         * in a TGUID for the Echo request.
         */
        private void sendEcho() {
            MIXServiceStub.TGUID guid = new MIXServiceStub.TGUID();
            MIXServiceStub.Echo echo = new MIXServiceStub.Echo();
            guid.setTGUID(new NormalizedString(this.guid));
            echo.setGuidSesji(guid);
            try {
                MixServiceStubContainer.getStub().echo(echo);
            } catch (Exception ex) {
                // Any failure is only logged, and run keeps looping, so one failed echo does not
                // end the keep-alive.
                Logger.getLogger(MixAutomatykiApp.class.getName()).log(Level.SEVERE, null, ex);
            }
            
        }
        
    } 
    
}
